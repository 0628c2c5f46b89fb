/*
 * Fetches one page of attendance records on an IO thread and delivers it to the view on the main
 * thread. It shows the loader when the request starts and hides it when a page arrives or the
 * stream completes.
 */
package com.lanralix.parentapp.ui.studentAbsence.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.studentAbsence.view.AbsecnceView;
import com.lanralix.parentapp.utils.SchoolBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AttendancePresenter {
    private final AbsecnceView view;

    public AttendancePresenter(AbsecnceView view) {
        this.view = view;
    }

    public void getAllAttends(int offset, long id)
    {
        // The empty error consumer at the end keeps RxJava from raising
        // OnErrorNotImplementedException after doOnError has already run.
        DataManager.getInstance().getAllAttends(offset,id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.onShowLoader())
                .doOnError(ex -> SchoolBusUtils.showError(view, ex))
                .doOnComplete(() -> view.onDismissLoader())
                .subscribe(model -> {
                            view.onDismissLoader();
                            view.onAttendanceResult(model);
                        },//onNext
                        ex -> {
                            // errors are already reported in doOnError
                        });
    }
}
