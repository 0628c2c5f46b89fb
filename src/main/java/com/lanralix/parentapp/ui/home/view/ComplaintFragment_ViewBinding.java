/*
 * Binds ComplaintFragment's list, add button, empty placeholder and swipe container to views of
 * the inflated layout, and nulls those four fields on unbind. The constructor fails at bind time
 * if any id is missing or belongs to another view class. unbind clears target first, so a second
 * call throws instead of running again.
 */
package com.lanralix.parentapp.ui.home.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class ComplaintFragment_ViewBinding implements Unbinder {
    private ComplaintFragment target;

    @UiThread
    public ComplaintFragment_ViewBinding(ComplaintFragment target, View source) {
        this.target = target;

        target.mComplaintsRecycleView = Utils.findRequiredViewAsType(source, R.id.Complaint_rc, "field 'mComplaintsRecycleView'", RecyclerView.class);
        target.addComplainParent = Utils.findRequiredViewAsType(source, R.id.addComplainParent, "field 'addComplainParent'", LinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ConstraintLayout.class);
        // Must resolve to a SwipeRefreshLayout because the fragment sets its refresh listener,
        // colours and spinner state.
        target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ComplaintFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mComplaintsRecycleView = null;
        target.addComplainParent = null;
        target.emptyView = null;
        target.swipe_container = null;
    }
}
