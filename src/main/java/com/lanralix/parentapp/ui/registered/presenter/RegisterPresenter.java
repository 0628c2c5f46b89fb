/*
 * Sends a registration request built from a string map to DataManager and hands each result to a
 * RegisterView. The call runs on the io scheduler with callbacks on the main thread.
 */
package com.lanralix.parentapp.ui.registered.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.registered.view.RegisterView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RegisterPresenter {
    RegisterView view;
    public RegisterPresenter(RegisterView registerView) {
            view = registerView;
    }

    public void performRegister(Map<String,String> body){
        // body is passed on unchanged; LocationFragment fills it with Phone, FirstName, LastName,
        // Latitude, Longitude and Password. The loader shows on subscribe and is hidden after each
        // result and again on completion, and a failure goes only to SchoolBusUtils.showError
        // because the trailing error consumer is empty.
        DataManager.getInstance().performRegister(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.onShowLoader())
                .doOnError(throwable -> SchoolBusUtils.showError(view,throwable))
                .doOnComplete(() -> view.onDismissLoader())
                .subscribe(parentDTOObjectModel -> {
                            view.onRegisterResult(parentDTOObjectModel);
                            view.onDismissLoader();
                        }
                        ,throwable -> {}) ;

    }
}
