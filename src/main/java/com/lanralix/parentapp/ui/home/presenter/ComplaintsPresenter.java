/*
 * Loads one page of complaints by page number through DataManager in the background and delivers
 * it to a ComplaintsView on the main thread.
 */
package com.lanralix.parentapp.ui.home.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.home.view.ComplaintsView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ComplaintsPresenter {


    ComplaintsView view;

    public ComplaintsPresenter(ComplaintsView view) {
        this.view = view;
    }

    /**
     * Each call is an independent request for pageNo, and nothing here records which pages were
     * loaded, so paging state stays with the caller. The result reaches the view before the loader
     * is hidden.
     */
    public void getAllComplaints(int pageNo) {
        DataManager.getInstance().getAllComplaints(pageNo).subscribeOn(Schedulers.io())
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
                .subscribe(complaintDTOListModel -> {
                    view.onComplaintResult(complaintDTOListModel);
                    view.onDismissLoader();
                }, throwable -> {
                });
    }
}
