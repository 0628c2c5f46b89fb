/*
 * Sends the splash screen's requests to DataManager and hands the results back to a MetaDataView.
 * Each request subscribes on the IO scheduler and delivers on the Android main thread. Errors go
 * to the view through doOnError rather than the subscriber. The save methods pass straight through
 * to DataManager.
 */
package com.lanralix.parentapp.ui.splash.presenter;

import android.annotation.SuppressLint;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.model.data.DTO.MetaDataDTO;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.ui.splash.view.MetaDataView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MetaDataPresenter {
    /**
     * Set in the constructor and never cleared. Every callback below goes to it.
     */
    MetaDataView metaDataView;

    public MetaDataPresenter(MetaDataView metaDataView) {
        this.metaDataView = metaDataView;
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped, so the
     * request cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    public void getAllMetaData() {
        // The empty error consumer in subscribe stops RxJava from raising its missing-handler
        // error. Errors are reported only through SchoolBusUtils.showError.
        DataManager.getInstance().getAllMetaData().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                }).doOnError(throwable ->
                SchoolBusUtils.showError(metaDataView, throwable)
        )
                .doOnComplete(() -> {
                })
                .subscribe(dtoObjectModel -> {
                            // No loader is shown for this request. The view decides what a null
                            // model means.
                            metaDataView.onMetaDataResult(dtoObjectModel);

                        }
                        , error -> {
                        });
    }

    @SuppressLint("CheckResult")
    public void getCustomerProfile() {
        DataManager.getInstance().getCustomerProfile().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // The loader is shown when the request starts. It is dismissed after the
                    // result and again in doOnComplete. On error neither of those runs.
                    metaDataView.onShowLoader();
                }).doOnError(throwable ->
                SchoolBusUtils.showError(metaDataView, throwable)
        )
                .doOnComplete(() -> {
                    metaDataView.onDismissLoader();
                })
                .subscribe(dtoObjectModel -> {
                            metaDataView.onDriverProfileResult(dtoObjectModel);
                            metaDataView.onDismissLoader();
                        }
                        , error -> {
                        });
    }

    /**
     * Called directly, with no scheduler switch in this class.
     */
    public void saveUserData(ParentDTO parentDTO) {
        DataManager.getInstance().saveUserData(parentDTO);
    }

    public void saveMetaData(MetaDataDTO metaDataDTO) {
        DataManager.getInstance().saveMetaData(metaDataDTO);
    }

    public void addToken(Map<String, String> token) {
        // The view is told the token step ended on success, on error and on completion alike, so
        // it moves on whatever the outcome. A success followed by completion calls it twice.
        DataManager.getInstance().addToken(token).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                }).doOnError(throwable ->
                metaDataView.ontokenAdded()
        )
                .doOnComplete(() -> {
                    metaDataView.ontokenAdded();
                })
                .subscribe(result -> {
                            metaDataView.ontokenAdded();
                        }
                        , error -> {
                        });
    }
}
