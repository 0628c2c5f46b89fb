/*
 * Presenter that asks DataManager whether a phone number has an account and hands the result to
 * the check-account view.
 */
package com.lanralix.parentapp.ui.checkAccount.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.checkAccount.view.CheckAccoutView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CheckAccountPresenter {

    CheckAccoutView checkAccoutView;

    public CheckAccountPresenter(CheckAccoutView checkAccoutView) {
        this.checkAccoutView = checkAccoutView;
    }

    public void performAccountChecking(String phoneNo) {
        // The request runs on the io scheduler and its callbacks on the main thread. The loader
        // appears on subscribe, errors are routed to SchoolBusUtils.showError, and the loader is
        // dismissed on completion.
        DataManager.getInstance()
                .performAccountChecking(phoneNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> checkAccoutView.onShowLoader())
                .doOnError(throwable -> SchoolBusUtils.showError(checkAccoutView,throwable))
                .doOnComplete(() -> checkAccoutView.onDismissLoader())
                .subscribe(objectModel -> {
                    // The loader is also hidden here, right after the view has handled the result.
                    checkAccoutView.onCheckMobileResult(objectModel);
                    checkAccoutView.onDismissLoader();
                }, throwable -> {
                    // errors are already reported in doOnError
                });
    }
}
