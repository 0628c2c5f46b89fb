/*
 * Requests one page of notifications by number through DataManager on the io scheduler and passes
 * it to a NotificationsView on the main thread, with a loader shown from subscription.
 */
package com.lanralix.parentapp.ui.home.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.home.view.NotificationsView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NotificationsPresenter {


    NotificationsView view;

    public NotificationsPresenter(NotificationsView view) {
        this.view = view;
    }

    public void getAllNotifications(int pageNo) {
        // The view gets the page before the loader is hidden. pageNo is forwarded unchanged, so
        // page numbering and the first-page value follow DataManager. Errors only reach
        // SchoolBusUtils.showError.
        DataManager.getInstance().getAllNotifications(pageNo).subscribeOn(Schedulers.io())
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
                .subscribe(notificationDTOListModel -> {
                    view.onNotificationResult(notificationDTOListModel);
                    view.onDismissLoader();
                }, throwable -> {
                });
    }
}
