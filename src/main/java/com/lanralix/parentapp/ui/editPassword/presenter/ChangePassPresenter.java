/*
 * Sends a password change request through DataManager on a background thread and reports loading,
 * success and failure to an EditPasswordView on the main thread.
 */
package com.lanralix.parentapp.ui.editPassword.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.editPassword.view.EditPasswordView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePassPresenter {


    EditPasswordView view;

    public ChangePassPresenter(EditPasswordView view) {
        this.view = view;
    }


    public void changePassword(String oldPass, String password) {
        // The request runs on the io scheduler and every callback below runs on the main thread;
        // the loader is shown on subscribe and hidden on success and on completion, while failures
        // go to SchoolBusUtils.showError.
        DataManager.getInstance().changePassword(oldPass, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    view.onShowLoader();
                })
                .doOnError(throwable -> {
                    SchoolBusUtils.showError(view, throwable);
                })
                .doOnComplete(() -> {
                    view.onDismissLoader();
                })
                .subscribe(response -> {
                    view.onPasswordChanged(response);
                    view.onDismissLoader();
                }, throwable -> {
                    // errors are already reported in doOnError
                });

    }
}
