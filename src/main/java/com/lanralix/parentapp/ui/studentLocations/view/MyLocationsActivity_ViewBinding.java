/*
 * Wires MyLocationsActivity to its layout. It looks up the toolbar, address list, empty view and
 * refresh container by id, and routes taps on the current-location and from-map buttons to
 * OnCurrentClicked and OnMapClicked. The one-argument constructor searches the activity window's
 * decor view. unbind reverses all of this and throws if called twice.
 */
package com.lanralix.parentapp.ui.studentLocations.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class MyLocationsActivity_ViewBinding implements Unbinder {
  private MyLocationsActivity target;

  /**
   * Kept so unbind can remove the click listener from the current-location button.
   */
  private View view2131296492;

  /**
   * Kept for the same reason for the from-map button.
   */
  private View view2131296493;

  @UiThread
  public MyLocationsActivity_ViewBinding(MyLocationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLocationsActivity_ViewBinding(final MyLocationsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.maddressRC = Utils.findRequiredViewAsType(source, R.id.addressRC, "field 'maddressRC'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ConstraintLayout.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
    // A missing id in the layout makes the lookup throw, so a layout that drops one of these ids
    // fails as soon as the views are bound.
    view = Utils.findRequiredView(source, R.id.getCurrentLocation, "method 'OnCurrentClicked'");
    view2131296492 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it handled, so a
    // double tap starts AddAddressActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCurrentClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getLocationFromMap, "method 'OnMapClicked'");
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMapClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLocationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.maddressRC = null;
    target.emptyView = null;
    target.swipe_container = null;

    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
  }
}
