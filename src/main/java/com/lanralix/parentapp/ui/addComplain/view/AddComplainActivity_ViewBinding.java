/*
 * Binds the toolbar, complaint text field and save button of AddComplainActivity from its view
 * tree, and nulls them on unbind. When no root view is given, the window's decor view is searched.
 */
package com.lanralix.parentapp.ui.addComplain.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class AddComplainActivity_ViewBinding implements Unbinder {
  private AddComplainActivity target;

  @UiThread
  public AddComplainActivity_ViewBinding(AddComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddComplainActivity_ViewBinding(AddComplainActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing from the layout or the view has another type,
    // and the quoted field name appears in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.complainTxt = Utils.findRequiredViewAsType(source, R.id.complainTxt, "field 'complainTxt'", EditText.class);
    target.saveComplain = Utils.findRequiredViewAsType(source, R.id.saveComplain, "field 'saveComplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddComplainActivity target = this.target;
    // Unbinding works once: the first call nulls target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.complainTxt = null;
    target.saveComplain = null;
  }
}
