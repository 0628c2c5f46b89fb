/*
 * Connects MakeCallFragment's annotated view fields to views inside a given root and clears them
 * again. The constructor looks each view up by id and type, and unbind nulls every field so the
 * fragment no longer holds the views; a second unbind throws.
 */
package com.lanralix.parentapp.ui.home.view.makeCall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class MakeCallFragment_ViewBinding implements Unbinder {
  private MakeCallFragment target;

  @UiThread
  public MakeCallFragment_ViewBinding(MakeCallFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time rather than later.
    target.makeCallData = Utils.findRequiredViewAsType(source, R.id.makeCallData, "field 'makeCallData'", LinearLayout.class);
    target.makeCallEmpty = Utils.findRequiredViewAsType(source, R.id.makeCallEmpty, "field 'makeCallEmpty'", LinearLayout.class);
    target.callSchool = Utils.findRequiredViewAsType(source, R.id.callSchool, "field 'callSchool'", LinearLayout.class);
    target.callDriver = Utils.findRequiredViewAsType(source, R.id.callDriver, "field 'callDriver'", LinearLayout.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driverName, "field 'driverName'", TextView.class);
    target.okDissmiss = Utils.findRequiredViewAsType(source, R.id.okDissmiss, "field 'okDissmiss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeCallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.makeCallData = null;
    target.makeCallEmpty = null;
    target.callSchool = null;
    target.callDriver = null;
    target.schoolName = null;
    target.driverName = null;
    target.okDissmiss = null;
  }
}
