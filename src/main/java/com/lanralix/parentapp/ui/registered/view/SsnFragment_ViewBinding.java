/*
 * Connects SsnFragment's annotated fields and click handlers to views in the inflated fragment_ssn
 * layout. The constructor looks up the SSN field and both action buttons by id and stores them in
 * the fragment's fields. It gives each button a debouncing listener that forwards to
 * OnfabDisabledClicked or OnfabEnabledClicked. unbind reverses this: it nulls the fragment's
 * fields, removes both listeners and drops its own references.
 */
package com.lanralix.parentapp.ui.registered.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lanralix.parentapp.R;

public class SsnFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, so a second unbind finds it null and throws IllegalStateException.
   */
  private SsnFragment target;

  /**
   * The two button views are kept only so unbind can remove their click listeners.
   */
  private View view7f0900db;

  private View view7f0900e0;

  @UiThread
  public SsnFragment_ViewBinding(final SsnFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: a layout without this id, or with a view of another type, fails here with
    // an exception that names the field.
    target.etParentSSN = Utils.findRequiredViewAsType(source, R.id.parentSsnEt, "field 'etParentSSN'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.fabDisabledSsn, "field 'mFabDisabled' and method 'OnfabDisabledClicked'");
    target.mFabDisabled = Utils.castView(view, R.id.fabDisabledSsn, "field 'mFabDisabled'", FloatingActionButton.class);
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnfabDisabledClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabEnabledSsn, "field 'mFabenabled' and method 'OnfabEnabledClicked'");
    target.mFabenabled = Utils.castView(view, R.id.fabEnabledSsn, "field 'mFabenabled'", FloatingActionButton.class);
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnfabEnabledClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SsnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etParentSSN = null;
    target.mFabDisabled = null;
    target.mFabenabled = null;

    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
  }
}
