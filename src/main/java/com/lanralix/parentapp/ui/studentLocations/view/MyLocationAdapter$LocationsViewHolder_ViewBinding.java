/*
 * Connects a LocationsViewHolder to the name, caption and check-mark views inside one inflated
 * item_address row, and later releases them. The constructor must run before the holder's fields
 * are read, and unbind clears the fields and may be called only once.
 */
package com.lanralix.parentapp.ui.studentLocations.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class MyLocationAdapter$LocationsViewHolder_ViewBinding implements Unbinder {
  private MyLocationAdapter.LocationsViewHolder target;

  @UiThread
  public MyLocationAdapter$LocationsViewHolder_ViewBinding(MyLocationAdapter.LocationsViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view has a
    // different type.
    target.tvLocName = Utils.findRequiredViewAsType(source, R.id.tvLocName, "field 'tvLocName'", TextView.class);
    target.tvLocCaption = Utils.findRequiredViewAsType(source, R.id.tvLocCaption, "field 'tvLocCaption'", TextView.class);
    target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLocationAdapter.LocationsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocName = null;
    target.tvLocCaption = null;
    target.selected = null;
  }
}
