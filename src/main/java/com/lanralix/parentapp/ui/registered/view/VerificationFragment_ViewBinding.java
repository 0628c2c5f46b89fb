/*
 * Fills the fragment's bound fields with views found by id under the given root, and connects the
 * two floating buttons' clicks to the fragment's handlers through DebouncingOnClickListener, which
 * drops rapid repeat clicks. The constructor runs on the UI thread, and each required lookup
 * throws if the layout lacks that id. unbind reverses the work: it nulls every field and detaches
 * both click listeners.
 */
package com.lanralix.parentapp.ui.registered.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanralix.parentapp.R;

public class VerificationFragment_ViewBinding implements Unbinder {
  private VerificationFragment target;

  /**
   * Kept so unbind can detach the disabled button's click listener.
   */
  private View view7f0900dc;

  /**
   * Kept so unbind can detach the enabled button's click listener.
   */
  private View view7f0900e1;

  @UiThread
  public VerificationFragment_ViewBinding(final VerificationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fabDisabledVrification, "field 'mFabDisabled' and method 'OnfabDisabledClicked'");
    target.mFabDisabled = Utils.castView(view, R.id.fabDisabledVrification, "field 'mFabDisabled'", FloatingActionButton.class);
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnfabDisabledClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabEnabledVrification, "field 'mFabenabled' and method 'OnfabEnabledClicked'");
    target.mFabenabled = Utils.castView(view, R.id.fabEnabledVrification, "field 'mFabenabled'", FloatingActionButton.class);
    view7f0900e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnfabEnabledClicked(clickedView);
      }
    });
    target.mTvResend1 = Utils.findRequiredViewAsType(source, R.id.tvResend, "field 'mTvResend1'", TextView.class);
    target.mTVerification = Utils.findRequiredViewAsType(source, R.id.tvVerificationTitle, "field 'mTVerification'", TextView.class);
    target.wait_message = Utils.findRequiredViewAsType(source, R.id.tvCounter, "field 'wait_message'", TextView.class);
    target.mEtvcode1 = Utils.findRequiredViewAsType(source, R.id.vcode1, "field 'mEtvcode1'", EditText.class);
    target.mEtvcode2 = Utils.findRequiredViewAsType(source, R.id.vcode2, "field 'mEtvcode2'", EditText.class);
    target.mEtvcode3 = Utils.findRequiredViewAsType(source, R.id.vcode3, "field 'mEtvcode3'", EditText.class);
    target.mEtvcode4 = Utils.findRequiredViewAsType(source, R.id.vcode4, "field 'mEtvcode4'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationFragment target = this.target;
    // The target is nulled on the first call, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFabDisabled = null;
    target.mFabenabled = null;
    target.mTvResend1 = null;
    target.mTVerification = null;
    target.wait_message = null;
    target.mEtvcode1 = null;
    target.mEtvcode2 = null;
    target.mEtvcode3 = null;
    target.mEtvcode4 = null;

    // Removing the listeners drops their references to the fragment once it is unbound.
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
  }
}
