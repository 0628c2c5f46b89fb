/*
 * Runs the three address requests of the locations screen through DataManager. Each request works
 * on the io scheduler and delivers its result on the Android main thread to the MyLocationsView
 * given at construction. Each call shows the loader when subscribed, hides it on success or
 * completion, and passes any error to SchoolBusUtils.showError.
 */
package com.lanralix.parentapp.ui.studentLocations.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.studentLocations.view.MyLocationsView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MyLocationPresenter {
    MyLocationsView view;

    public MyLocationPresenter(MyLocationsView view) {
        this.view = view;
    }


    public void loadMyLocations(long studentId){
        // The subscribe error consumer is empty because doOnError already routes errors to
        // SchoolBusUtils.showError. The result list goes to onLocations.
        DataManager.getInstance().loadMyLocations(studentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(d -> view.onShowLoader()).doOnError(throwable -> SchoolBusUtils.showError(view,throwable)).doOnComplete(() -> {view.onDismissLoader();})
                .subscribe(objectModel -> {view.onLocations(objectModel); view.onDismissLoader();}, throwable -> {});

    }
    public void addOrUpdateAddress(Map<String,String>map){
        // The map comes from MyLocationsActivity.onActivityResult, and it carries an Id entry only
        // when an existing address is edited.
        DataManager.getInstance().addOrUpdateAddress(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(d -> view.onShowLoader()).doOnError(throwable -> SchoolBusUtils.showError(view,throwable)).doOnComplete(() -> {view.onDismissLoader();})
                .subscribe(objectModel -> {view.onDismissLoader();view.onLocationAdded(objectModel);}, throwable -> {});

    }
    public void selectLocation(long studentId,long addressId){
        // The response goes to onLocations, so the list is redrawn with the newly selected address
        // marked.
        DataManager.getInstance().selectLocation(studentId,addressId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(d -> view.onShowLoader()).doOnError(throwable -> SchoolBusUtils.showError(view,throwable)).doOnComplete(() -> {view.onDismissLoader();})
                .subscribe(objectModel -> {view.onLocations(objectModel); view.onDismissLoader();}, throwable -> {});

    }
}
