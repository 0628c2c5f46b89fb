/*
 * Fetches the list of children through DataManager on a background thread and hands it to a
 * TrackingView on the main thread, showing a loader while the request runs.
 */
package com.lanralix.parentapp.ui.home.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.home.view.TrackingView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChildernPresenter {


    TrackingView view;

    public ChildernPresenter(TrackingView view) {
        this.view = view;
    }

    public void getAllChildern() {
        // On success the loader is hidden before onChildernResult runs. Errors are reported only
        // through SchoolBusUtils.showError, and the empty consumer swallows them afterwards.
        DataManager.getInstance().getAllChildern().subscribeOn(Schedulers.io())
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
                .subscribe(studentDTOListModel -> {
                    view.onDismissLoader();
                    view.onChildernResult(studentDTOListModel);
                }, throwable -> {
                });
    }


}
