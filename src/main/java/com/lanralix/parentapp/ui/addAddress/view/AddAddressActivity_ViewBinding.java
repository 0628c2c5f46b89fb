/*
 * Binds the two address text fields of AddAddressActivity from its view tree and clears them again
 * on unbind; the one-argument constructor searches the window's decor view.
 */
package com.lanralix.parentapp.ui.addAddress.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    // Each lookup fails straight away if the id is absent or the view has another type, and the
    // quoted field name appears in the error.
    target.etCaption = Utils.findRequiredViewAsType(source, R.id.add_addrs_caption, "field 'etCaption'", EditText.class);
    target.etGoogleAddress = Utils.findRequiredViewAsType(source, R.id.add_addrs_googleAD, "field 'etGoogleAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // Unbinding works once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCaption = null;
    target.etGoogleAddress = null;
  }
}
