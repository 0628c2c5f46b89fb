/*
 * Binds the four views of SchoolsActivity to its fields with ButterKnife, then nulls them again on
 * unbind.
 */
package com.lanralix.parentapp.ui.childernSchools.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class SchoolsActivity_ViewBinding implements Unbinder {
  private SchoolsActivity target;

  @UiThread
  public SchoolsActivity_ViewBinding(SchoolsActivity target) {
    // Uses the window's decor view as the root, so all ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolsActivity_ViewBinding(SchoolsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSchoolsRecycleView = Utils.findRequiredViewAsType(source, R.id.school_rc, "field 'mSchoolsRecycleView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ConstraintLayout.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolsActivity target = this.target;
    // unbind works only once; a second call throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mSchoolsRecycleView = null;
    target.emptyView = null;
    target.swipe_container = null;
  }
}
