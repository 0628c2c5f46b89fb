/*
 * Wires the five widget fields of an EditPasswordActivity to views found by id, and clears them
 * again on unbind. The single-argument constructor searches the activity's window decor view.
 * unbind can succeed only once per instance.
 */
package com.lanralix.parentapp.ui.editPassword.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.lanralix.parentapp.R;

public class EditPasswordActivity_ViewBinding implements Unbinder {
  private EditPasswordActivity target;

  @UiThread
  public EditPasswordActivity_ViewBinding(EditPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPasswordActivity_ViewBinding(EditPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type; the quoted field
    // name is used in that exception's message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etCurrentPass = Utils.findRequiredViewAsType(source, R.id.etCurrentPass, "field 'etCurrentPass'", TextInputEditText.class);
    target.etNewPass = Utils.findRequiredViewAsType(source, R.id.etNewPass, "field 'etNewPass'", TextInputEditText.class);
    target.passCancel = Utils.findRequiredViewAsType(source, R.id.passCancel, "field 'passCancel'", TextView.class);
    target.passSave = Utils.findRequiredViewAsType(source, R.id.passSave, "field 'passSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPasswordActivity target = this.target;
    // A second unbind finds target already null and throws; the local copy lets the fields still
    // be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etCurrentPass = null;
    target.etNewPass = null;
    target.passCancel = null;
    target.passSave = null;
  }
}
