/*
 * Binds the schoolName TextView of a SchoolsAdapter row holder by id, and clears it on unbind.
 */
package com.lanralix.parentapp.ui.childernSchools.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class SchoolsAdapter$SchoolViewHolder_ViewBinding implements Unbinder {
  private SchoolsAdapter.SchoolViewHolder target;

  @UiThread
  public SchoolsAdapter$SchoolViewHolder_ViewBinding(SchoolsAdapter.SchoolViewHolder target,
      View source) {
    this.target = target;

    target.schoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolsAdapter.SchoolViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolName = null;
  }
}
