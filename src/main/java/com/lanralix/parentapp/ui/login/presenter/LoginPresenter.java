/*
 * Runs the login and forgot-password requests for a LoginView and writes the login result to
 * storage. Each request runs on the IO scheduler and is delivered on the main thread; it shows the
 * loader on subscribe, hands errors to SchoolBusUtils.showError, and hides the loader on
 * completion or after a result. saveAccessToken tells the view once the token is stored, and
 * LoginActivity uses that call to leave the screen.
 */
package com.lanralix.parentapp.ui.login.presenter;

import android.annotation.SuppressLint;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.DTO.TokenDTO;
import com.lanralix.parentapp.ui.login.view.LoginView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter {
    LoginView loginView;

    public LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
    }

    @SuppressLint("CheckResult")
    public void login(String phone, String password) {
        // The error consumer is empty because doOnError already reports the failure; having one
        // keeps RxJava from raising an unhandled-error crash. The returned Disposable is
        // discarded, hence the CheckResult suppression.
        DataManager.getInstance().login(phone, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    loginView.onShowLoader();
                })
                .doOnError(error -> {
                    SchoolBusUtils.showError(loginView, error);
                })
                .doOnComplete(() -> {
                    loginView.onDismissLoader();
                })
                .subscribe(loginResp -> {
                    loginView.OnDriverLogin(loginResp);
                    loginView.onDismissLoader();
                }, throwable -> {

                });
    }

    public void saveUserData(ParentDTO userData) {
        DataManager.getInstance().saveUserData(userData);
    }

    public void saveAccessToken(TokenDTO accessToken) {
        DataManager.getInstance().saveAccessToken(accessToken);
        // The view is notified synchronously right after storage, so whatever the view does next
        // can already read the token.
        loginView.onTokenSaved();
    }

    public void forgetPassword(String phone) {
        DataManager.getInstance().forgetPassword(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    loginView.onShowLoader();
                })
                .doOnError(error -> {
                    SchoolBusUtils.showError(loginView, error);
                })
                .doOnComplete(() -> {
                    loginView.onDismissLoader();
                })
                .subscribe(newPasswordResp -> {
                    loginView.onDismissLoader();
                    loginView.OnNewPassword(newPasswordResp);

                }, throwable -> {

                });
    }
}
