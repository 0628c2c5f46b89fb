/*
 * Sends a parent's phone, phone key and SSN to DataManager for checking and passes each result to
 * an SsnView through onParentRegistered. The request runs on the io scheduler and its callbacks on
 * the main thread.
 */
package com.lanralix.parentapp.ui.registered.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.ui.registered.view.SsnView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CheckSsnPresenter {
    SsnView view;

    public CheckSsnPresenter(SsnView view){
        this.view = view;

    }
    public void  performSsnChecking(ParentDTO obj){

        // obj must be non-null. The loader shows on subscribe and is hidden after each result and
        // again on completion. A failure goes to SchoolBusUtils.showError with the view, and the
        // empty error consumer keeps it from reaching RxJava's global error handler.
        DataManager.getInstance().performSsnChecking(obj.getPhone(),obj.getPhoneKey(),obj.getSSN())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> view.onShowLoader())
        .doOnError(throwable -> SchoolBusUtils.showError(view,throwable))
        .doOnComplete(() -> view.onDismissLoader())
        .subscribe(parentDTOObjectModel -> {
                    view.onParentRegistered(parentDTOObjectModel);
                    view.onDismissLoader();
                }
                ,throwable -> {}) ;
    }
}
