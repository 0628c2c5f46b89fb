/*
 * Serves the home screen. It hands DataManager's parent data to a HomeView synchronously. It also
 * runs the sign-out request in the background and clears DataManager's stored state only after
 * that request succeeds.
 */
package com.lanralix.parentapp.ui.home.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.home.view.HomeView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomePresenter {

    HomeView homeView;

    public HomePresenter(HomeView homeView) {
        this.homeView = homeView;
    }


    public void getParentDTO() {
        homeView.onParentDTO(DataManager.getInstance().getParentDTO());
    }


    public void signOut() {
        DataManager.getInstance().signOut().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    homeView.onShowLoader();
                })
                .doOnError(throwable -> {
                    SchoolBusUtils.showError(homeView, throwable);
                })
                .doOnComplete(() -> {
                    homeView.onDismissLoader();
                })
                .subscribe(booleanObjectModel -> {
                    // Local data is cleared before onSignOut runs, so the view already sees an
                    // emptied DataManager. On failure nothing is cleared, and the error goes to
                    // SchoolBusUtils.showError.
                    DataManager.getInstance().clearAll();
                    homeView.onSignOut(booleanObjectModel);
                }, throwable -> {
                });
    }
}
