/*
 * Loads the full school list from the shared data manager on an I/O thread and hands the result to
 * a view on the Android main thread. The view is told to show a loader when the request starts and
 * to hide it on completion. Failures are reported through the shared error helper.
 */
package com.lanralix.parentapp.ui.childernSchools.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.childernSchools.view.SchoolsView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchoolsPresenter {
    SchoolsView view;

    public SchoolsPresenter(SchoolsView mainView) {
        this.view = mainView;
    }

    public void getAllSchools() {
        // The upstream is an Observable, so completion also triggers onDismissLoader. The view can
        // therefore be told to hide the loader twice: once after the results and once on
        // completion.
        DataManager.getInstance().getAllSchools().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.onShowLoader())
                .doOnError(throwable -> {
                    SchoolBusUtils.showError(view, throwable);
                })
                .doOnComplete(() -> {
                    view.onDismissLoader();
                })
                .subscribe(results -> {
                    view.onSchoolsResult(results);
                    view.onDismissLoader();
                }, throwable -> {

                });
    }
}
