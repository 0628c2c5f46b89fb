/*
 * Sends a complaint body through DataManager on an IO thread and reports the loader state and the
 * result back to the view on the main thread.
 */
package com.lanralix.parentapp.ui.addComplain.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.addComplain.view.AddComplainView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AddComplaintPresenter {
    AddComplainView view;

    public AddComplaintPresenter(AddComplainView view) {
        this.view = view;
    }

    public void addComplain(Map<String, Object> body) {

        // The loader shows on subscribe and is dismissed on success or completion; errors reach
        // SchoolBusUtils.showError through doOnError, and the empty error consumer keeps RxJava
        // from treating them as unhandled.
        DataManager.getInstance().addComplain(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.onShowLoader())
                .doOnError(e -> SchoolBusUtils.showError(view, e))
                .doOnComplete(() -> view.onDismissLoader())
                .subscribe(complaintDTOObjectModel -> {
                    view.onAddComplain(complaintDTOObjectModel);
                    view.onDismissLoader();
                }, e -> {
                });
    }
}
