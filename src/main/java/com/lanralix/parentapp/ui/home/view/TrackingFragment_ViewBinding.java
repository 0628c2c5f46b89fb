/*
 * Fills TrackingFragment's three view fields from its inflated layout and clears them again. The
 * constructor looks up each view by id with findRequiredViewAsType, which throws if the view is
 * missing or has another type, so a layout without one of these ids fails at bind time. unbind
 * nulls the fields and drops the target, and a second call throws.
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

public class TrackingFragment_ViewBinding implements Unbinder {
  private TrackingFragment target;

  @UiThread
  public TrackingFragment_ViewBinding(TrackingFragment target, View source) {
    this.target = target;

    target.mChildsRecycleView = Utils.findRequiredViewAsType(source, R.id.child_rc, "field 'mChildsRecycleView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ConstraintLayout.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildsRecycleView = null;
    target.emptyView = null;
    target.swipe_container = null;
  }
}
