/*
 * Binds LoginActivity's toolbar, password field, forgot-password text and two floating buttons,
 * and wires the buttons' clicks to OnfabDisabledClicked and OnfabEnabledClicked. Each view is
 * looked up by id and type from the given root. unbind nulls the fields, removes the click
 * listeners and throws if it is called a second time.
 */
package com.lanralix.parentapp.ui.login.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lanralix.parentapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View fabDisabledPassView;

  private View fabEnabledPassView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the window's decor view is searched, so any id in the activity's content
    // view is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
    target.tvForgetPass = Utils.findRequiredViewAsType(source, R.id.tvForgetPass, "field 'tvForgetPass'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fabDisabledPass, "field 'mFabDisabled' and method 'OnfabDisabledClicked'");
    target.mFabDisabled = Utils.castView(view, R.id.fabDisabledPass, "field 'mFabDisabled'", FloatingActionButton.class);
    // The button views are kept in fields so unbind can detach their listeners later.
    fabDisabledPassView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run its queued
    // re-enable step after a handled click, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnfabDisabledClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabEnabledPass, "field 'mFabenabled' and method 'OnfabEnabledClicked'");
    target.mFabenabled = Utils.castView(view, R.id.fabEnabledPass, "field 'mFabenabled'", FloatingActionButton.class);
    fabEnabledPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnfabEnabledClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etPassword = null;
    target.tvForgetPass = null;
    target.mFabDisabled = null;
    target.mFabenabled = null;

    // Removing the listeners stops the buttons from holding the activity through these anonymous
    // classes.
    fabDisabledPassView.setOnClickListener(null);
    fabDisabledPassView = null;
    fabEnabledPassView.setOnClickListener(null);
    fabEnabledPassView = null;
  }
}
