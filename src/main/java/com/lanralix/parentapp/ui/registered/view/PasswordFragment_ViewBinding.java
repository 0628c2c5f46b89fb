/*
 * Binds PasswordFragment's text field, error label and both floating buttons to the layout. It
 * attaches debouncing click listeners that call OnfabDisabledClicked and OnfabEnabledClicked, and
 * releases all of them in unbind.
 */
package com.lanralix.parentapp.ui.registered.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lanralix.parentapp.R;

public class PasswordFragment_ViewBinding implements Unbinder {
  private PasswordFragment target;

  private View view7f0900da;

  private View view7f0900df;

  @UiThread
  public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.passError, "field 'tvError'", TextView.class);
    // Each button is both a field and a click target, so it is looked up once with
    // findRequiredView and cast to FloatingActionButton with castView. It is kept in view7f0900da
    // for unbind.
    view = Utils.findRequiredView(source, R.id.fabDisabledPass, "field 'mFabDisabled' and method 'OnfabDisabledClicked'");
    target.mFabDisabled = Utils.castView(view, R.id.fabDisabledPass, "field 'mFabDisabled'", FloatingActionButton.class);
    view7f0900da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnfabDisabledClicked(clicked);
      }
    });
    // The same is done for fabEnabledPass, which is kept in view7f0900df.
    view = Utils.findRequiredView(source, R.id.fabEnabledPass, "field 'mFabenabled' and method 'OnfabEnabledClicked'");
    target.mFabenabled = Utils.castView(view, R.id.fabEnabledPass, "field 'mFabenabled'", FloatingActionButton.class);
    view7f0900df = view;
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
    PasswordFragment target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are dropped and both click listeners removed, so the binding no longer
    // holds the fragment or its views.
    target.etPassword = null;
    target.tvError = null;
    target.mFabDisabled = null;
    target.mFabenabled = null;

    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
  }
}
