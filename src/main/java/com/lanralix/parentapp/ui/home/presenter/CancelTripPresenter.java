/*
 * Submits trip cancellation requests through DataManager.CancelTrip on a background thread and
 * delivers the outcome to a CancelTripView on the main thread. CancelGoing and CancelAll build
 * identical pipelines from the DTO the caller passes. They differ only in which view callback gets
 * the result, onCancelGo or onCancelAll. Any difference in what is cancelled must therefore come
 * from the DTO the caller builds.
 */
package com.lanralix.parentapp.ui.home.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.model.data.DTO.CancelTripDTO;
import com.lanralix.parentapp.ui.home.view.cancelTrip.CancelTripView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CancelTripPresenter {

    private final CancelTripView view;

    public CancelTripPresenter(CancelTripView view) {
        this.view = view;
    }

    public void CancelGoing(CancelTripDTO cancelTripDTO) {
        // The loader appears on subscribe; on success it is hidden before the view is told, and
        // completion hides it too. Failures are passed to SchoolBusUtils.showError, and the empty
        // consumer keeps them from reaching RxJava's global error handler.
        DataManager.getInstance().CancelTrip(cancelTripDTO).subscribeOn(Schedulers.io())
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
                .subscribe(cancelTripDTOObjectModel -> {
                    view.onDismissLoader();
                    view.onCancelGo(cancelTripDTOObjectModel);
                }, throwable -> {
                });
    }


    public void CancelAll(CancelTripDTO cancelTripDTO) {
        DataManager.getInstance().CancelTrip(cancelTripDTO).subscribeOn(Schedulers.io())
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
                .subscribe(cancelTripDTOObjectModel -> {
                    view.onDismissLoader();
                    view.onCancelAll(cancelTripDTOObjectModel);
                }, throwable -> {
                });
    }

}
