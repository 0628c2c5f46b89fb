/*
 * Binds a TrackStudentActivity to its layout: the constructor looks up six views by id, stores
 * them in the activity's fields, and attaches click listeners on fabNext and fabPrev that forward
 * to onNext and onPrev. unbind reverses this by clearing those fields and listeners. It can run
 * only once per binding, because the second call finds no target and throws.
 */
package com.lanralix.parentapp.ui.trackStudent.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class TrackStudentActivity_ViewBinding implements Unbinder {
    private TrackStudentActivity target;

    /**
     * Kept so unbind can detach the click listener from the fabNext view.
     */
    private View view7f0900e2;
    /**
     * Kept so unbind can detach the click listener from the fabPrev view.
     */
    private View view7f0900e3;

    @UiThread
    public TrackStudentActivity_ViewBinding(TrackStudentActivity target) {
        // Searches the whole window's decor view, so the activity's layout must already be set or
        // the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackStudentActivity_ViewBinding(final TrackStudentActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.backBTN = Utils.findRequiredViewAsType(source, R.id.backBTN, "field 'backBTN'", ImageView.class);
        target.callDriver = Utils.findRequiredViewAsType(source, R.id.callDriver, "field 'callDriver'", ImageView.class);
        target.studentName = Utils.findRequiredViewAsType(source, R.id.studentName, "field 'studentName'", TextView.class);
        target.tripStatus = Utils.findRequiredViewAsType(source, R.id.tripStatus, "field 'tripStatus'", TextView.class);
        target.driverName = Utils.findRequiredViewAsType(source, R.id.driverName, "field 'driverName'", TextView.class);
        target.busNum = Utils.findRequiredViewAsType(source, R.id.busNum, "field 'busNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fabNext, "method 'onNext'");
        view7f0900e2 = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not
        // call onNext twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNext(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabPrev, "method 'onPrev'");
        view7f0900e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPrev(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrackStudentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first is what makes a second unbind call throw.
        this.target = null;

        target.backBTN = null;
        target.callDriver = null;
        target.studentName = null;
        target.tripStatus = null;
        target.driverName = null;
        target.busNum = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views stop referencing it.
        view7f0900e2.setOnClickListener(null);
        view7f0900e2 = null;
        view7f0900e3.setOnClickListener(null);
        view7f0900e3 = null;
    }
}
