/*
 * Binds CheckAccountActivity's views and click handlers by resource id. The constructor finds each
 * required view under the source view, casts it to the field's type and assigns it to the
 * activity. It also attaches debouncing click listeners to the two send buttons and the flag
 * container, which call the activity's handlers. unbind clears the fields, detaches the listeners
 * and throws if it is called a second time.
 */
package com.lanralix.parentapp.ui.checkAccount.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hbb20.CountryCodePicker;
import com.lanralix.parentapp.R;

public class CheckAccountActivity_ViewBinding implements Unbinder {
  private CheckAccountActivity target;

  /**
   * flagParent has a listener but no field on the activity, so this reference is the only way
   * unbind can reach it.
   */
  private View flagParentView;

  private View fabDisabledView;

  private View fabEnabledView;

  @UiThread
  public CheckAccountActivity_ViewBinding(CheckAccountActivity target) {
    // Looks up views under the window's decor view, so the layout must be set first, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckAccountActivity_ViewBinding(final CheckAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or of the wrong type, so the layout must
    // contain every id bound here.
    target.mCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'mCountryCodePicker'", CountryCodePicker.class);
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'mPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fabDisabled, "field 'mFabDisabled' and method 'OnfabDisabledClicked'");
    target.mFabDisabled = Utils.castView(view, R.id.fabDisabled, "field 'mFabDisabled'", FloatingActionButton.class);
    fabDisabledView = view;
    // The debouncing listener ignores clicks until the main thread posts its reset, so a quick
    // double tap on send calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnfabDisabledClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabEnabled, "field 'mFabenabled' and method 'OnfabEnabledClicked'");
    target.mFabenabled = Utils.castView(view, R.id.fabEnabled, "field 'mFabenabled'", FloatingActionButton.class);
    fabEnabledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnfabEnabledClicked(p0);
      }
    });
    target.country_code_lable = Utils.findRequiredViewAsType(source, R.id.country_code_lable, "field 'country_code_lable'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.country_code_img = Utils.findRequiredViewAsType(source, R.id.country_code_img, "field 'country_code_img'", ImageView.class);
    // Bound by method only, so the description names no field.
    view = Utils.findRequiredView(source, R.id.flagParent, "method 'OnFlageClicked'");
    flagParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnFlageClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckAccountActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of hitting listener
    // references that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryCodePicker = null;
    target.mPhoneNum = null;
    target.mFabDisabled = null;
    target.mFabenabled = null;
    target.country_code_lable = null;
    target.toolbar = null;
    target.country_code_img = null;

    // Removing the listeners drops their captured references to the activity.
    fabDisabledView.setOnClickListener(null);
    fabDisabledView = null;
    fabEnabledView.setOnClickListener(null);
    fabEnabledView = null;
    flagParentView.setOnClickListener(null);
    flagParentView = null;
  }
}
