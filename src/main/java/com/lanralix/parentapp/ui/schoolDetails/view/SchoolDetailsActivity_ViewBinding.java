/*
 * Assigns the activity's five view fields from views looked up by id under a root view, and sets
 * them back to null on unbind.
 */
package com.lanralix.parentapp.ui.schoolDetails.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class SchoolDetailsActivity_ViewBinding implements Unbinder {
  private SchoolDetailsActivity target;

  @UiThread
  public SchoolDetailsActivity_ViewBinding(SchoolDetailsActivity target) {
    // With no root given, the window's decor view is used, so the ids are searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolDetailsActivity_ViewBinding(SchoolDetailsActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view has a different type. The quoted field name is used in
    // that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
    target.schoolDirect = Utils.findRequiredViewAsType(source, R.id.schoolDirect, "field 'schoolDirect'", LinearLayout.class);
    target.studentCall = Utils.findRequiredViewAsType(source, R.id.studentCall, "field 'studentCall'", LinearLayout.class);
    target.schoolComplain = Utils.findRequiredViewAsType(source, R.id.schoolComplain, "field 'schoolComplain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDetailsActivity target = this.target;
    // Unbinding works only once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.schoolName = null;
    target.schoolDirect = null;
    target.studentCall = null;
    target.schoolComplain = null;
  }
}
