/*
 * Connects LocationFragment's two text views and its two location buttons to the inflated layout,
 * and undoes this on unbind. Both buttons get debouncing click listeners that call
 * OnCurrentClicked and OnMapClicked.
 */
package com.lanralix.parentapp.ui.registered.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  /**
   * The button views are kept so that unbind can remove their listeners.
   */
  private View view7f0900ec;

  private View view7f0900ed;

  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and findRequiredView throw an exception naming the field or method if
    // the layout lacks the id.
    target.tvLocName = Utils.findRequiredViewAsType(source, R.id.tvLocName, "field 'tvLocName'", TextView.class);
    target.tvLocCaption = Utils.findRequiredViewAsType(source, R.id.tvLocCaption, "field 'tvLocCaption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.getCurrentLocation, "method 'OnCurrentClicked'");
    view7f0900ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnCurrentClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.getLocationFromMap, "method 'OnMapClicked'");
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnMapClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFragment target = this.target;
    // A second unbind throws. The target is cleared first, then its fields are set to null and the
    // listeners removed, so neither side keeps the other reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocName = null;
    target.tvLocCaption = null;

    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
  }
}
