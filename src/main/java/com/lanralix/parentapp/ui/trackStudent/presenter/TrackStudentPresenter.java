/*
 * Runs the tracking screen's two data requests on an IO thread and hands their results to the view
 * on the main thread. Each request shows the loader on subscribe and passes any error, with the
 * view, to SchoolBusUtils.showError. Each also hides the loader when a result arrives and again on
 * completion.
 */
package com.lanralix.parentapp.ui.trackStudent.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.trackStudent.view.TrackStudentView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TrackStudentPresenter {

    TrackStudentView view;

    public TrackStudentPresenter(TrackStudentView view) {
        this.view = view;
    }

    public void getAllChildern() {

        DataManager.getInstance().getAllChildern()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.onShowLoader())
                .doOnError(throwable -> {
                    SchoolBusUtils.showError(view, throwable);
                })
                .doOnComplete(() -> view.onDismissLoader())
                .subscribe(result -> {

                    view.onDismissLoader();
                    view.onChildernResult(result);
                }, throwable -> {
                });

    }

    public void getCurrentTrip(long student_id) {

        DataManager.getInstance().getCurrentTrip(student_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.onShowLoader())
                .doOnError(throwable -> {
                    SchoolBusUtils.showError(view, throwable);
                })
                .doOnComplete(() -> view.onDismissLoader())
                .subscribe(result -> {

                    // Here the view gets the trip before the loader is hidden, the reverse of the
                    // order in getAllChildern.
                    view.onCurrentTrip(result);
                    view.onDismissLoader();
                }, throwable -> {
                });

    }

}
