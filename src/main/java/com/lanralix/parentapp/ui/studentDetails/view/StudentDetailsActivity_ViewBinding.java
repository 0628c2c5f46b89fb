/*
 * Looks up each of the eight view fields of StudentDetailsActivity by id under a root view and
 * assigns them, and unbind sets them all back to null.
 */
package com.lanralix.parentapp.ui.studentDetails.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class StudentDetailsActivity_ViewBinding implements Unbinder {
  private StudentDetailsActivity target;

  @UiThread
  public StudentDetailsActivity_ViewBinding(StudentDetailsActivity target) {
    // With no root view given, the window's decor view is the root, so every view in the
    // activity's content is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentDetailsActivity_ViewBinding(StudentDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", TextView.class);
    target.accountAddress = Utils.findRequiredViewAsType(source, R.id.accountAddress, "field 'accountAddress'", ImageView.class);
    target.homeCaption = Utils.findRequiredViewAsType(source, R.id.homeCaption, "field 'homeCaption'", TextView.class);
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.homeTitle, "field 'homeTitle'", TextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    target.accountSchoolDetail = Utils.findRequiredViewAsType(source, R.id.accountSchoolDetail, "field 'accountSchoolDetail'", ImageView.class);
    target.studentAbsence = Utils.findRequiredViewAsType(source, R.id.studentAbsence, "field 'studentAbsence'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped before its fields are nulled, so this binding no longer holds
    // the activity.
    this.target = null;

    target.toolbar = null;
    target.accountName = null;
    target.accountAddress = null;
    target.homeCaption = null;
    target.homeTitle = null;
    target.schoolName = null;
    target.accountSchoolDetail = null;
    target.studentAbsence = null;
  }
}
