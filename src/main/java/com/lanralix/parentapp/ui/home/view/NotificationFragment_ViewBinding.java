/*
 * Binds NotificationFragment's three view fields for ButterKnife. The constructor finds each view
 * by id in the inflated layout and assigns it, and findRequiredViewAsType fails when a view is
 * missing or of another type; unbind sets all three fields back to null.
 */
package com.lanralix.parentapp.ui.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class NotificationFragment_ViewBinding implements Unbinder {
    private NotificationFragment target;

    @UiThread
    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        target.mNotificatonsRecycleView = Utils.findRequiredViewAsType(source, R.id.notification_rc, "field 'mNotificatonsRecycleView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ConstraintLayout.class);
        target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNotificatonsRecycleView = null;
        target.emptyView = null;
        target.swipe_container = null;
    }
}
