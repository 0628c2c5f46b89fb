/*
 * Connects UseNameFragment's two name fields and two action buttons to views of its inflated
 * layout by id. The constructor fills the fragment's fields and gives each button a debouncing
 * listener that forwards clicks to OnfabDisabledClicked or OnfabEnabledClicked. unbind nulls all
 * four fields, removes both listeners and drops its own references, so afterwards the fragment's
 * fields hold no views.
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

public class UseNameFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so calling unbind twice throws IllegalStateException.
   */
  private UseNameFragment target;

  /**
   * Both button views are kept only so unbind can detach their click listeners.
   */
  private View view7f0900d9;

  private View view7f0900de;

  @UiThread
  public UseNameFragment_ViewBinding(final UseNameFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id, or a view of another type, fails here with an exception that
    // names the field.
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", TextInputEditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.fabDisabledName, "field 'mFabDisabled' and method 'OnfabDisabledClicked'");
    target.mFabDisabled = Utils.castView(view, R.id.fabDisabledName, "field 'mFabDisabled'", FloatingActionButton.class);
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnfabDisabledClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabEnabledName, "field 'mFabenabled' and method 'OnfabEnabledClicked'");
    target.mFabenabled = Utils.castView(view, R.id.fabEnabledName, "field 'mFabenabled'", FloatingActionButton.class);
    view7f0900de = view;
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
    UseNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFirstName = null;
    target.etLastName = null;
    target.mFabDisabled = null;
    target.mFabenabled = null;

    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f0900de.setOnClickListener(null);
    view7f0900de = null;
  }
}
