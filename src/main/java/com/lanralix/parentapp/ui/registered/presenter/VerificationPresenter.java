/*
 * Asks DataManager to verify an account by phone and code and reports the outcome to a
 * VerificationView, running the work on the io scheduler and the callbacks on the main thread.
 */
package com.lanralix.parentapp.ui.registered.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.registered.view.VerificationView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VerificationPresenter {
    VerificationView verificationView;

    public VerificationPresenter(VerificationView view){
        verificationView = view;
    }
    /**
     * Verifies the account for phone with code. On success the view gets onAccountVerified.
     */
    public void verifyAccount(String phone,String code){
        // The loader is shown on subscribe and dismissed both after each result and when the
        // stream completes. On failure SchoolBusUtils.showError gets the view and the throwable.
        // The empty error consumer keeps the error away from RxJava's global handler, so the view
        // learns of it only through showError.
        DataManager.getInstance().verifyAccount(phone,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> verificationView.onShowLoader())
                .doOnError(throwable -> SchoolBusUtils.showError(verificationView,throwable))
                .doOnComplete(() -> verificationView.onDismissLoader())
                .subscribe(parentDTOObjectModel -> {
                            verificationView.onAccountVerified(parentDTOObjectModel);
                            verificationView.onDismissLoader();
                        }
                        ,throwable -> {}) ;
    }
}
