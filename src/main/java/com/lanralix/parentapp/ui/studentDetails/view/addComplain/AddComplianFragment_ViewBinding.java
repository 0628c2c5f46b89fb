/*
 * Looks up the complaint dialog's five view fields by id under the view passed in and assigns
 * them, and unbind nulls them again. The only constructor takes the source view explicitly,
 * because the fragment binds against the view it inflates in onCreateView, not against a window.
 */
package com.lanralix.parentapp.ui.studentDetails.view.addComplain;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class AddComplianFragment_ViewBinding implements Unbinder {
  private AddComplianFragment target;

  @UiThread
  public AddComplianFragment_ViewBinding(AddComplianFragment target, View source) {
    this.target = target;

    target.stepOne = Utils.findRequiredViewAsType(source, R.id.stepOne, "field 'stepOne'", LinearLayout.class);
    target.complaintTXT = Utils.findRequiredViewAsType(source, R.id.complaintTXT, "field 'complaintTXT'", AppCompatEditText.class);
    target.sendIt = Utils.findRequiredViewAsType(source, R.id.sendIt, "field 'sendIt'", TextView.class);
    target.stepTwo = Utils.findRequiredViewAsType(source, R.id.stepTwo, "field 'stepTwo'", LinearLayout.class);
    target.dismissIt = Utils.findRequiredViewAsType(source, R.id.dismissIt, "field 'dismissIt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddComplianFragment target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the target first means this binding keeps no reference to the fragment after
    // unbinding.
    this.target = null;

    target.stepOne = null;
    target.complaintTXT = null;
    target.sendIt = null;
    target.stepTwo = null;
    target.dismissIt = null;
  }
}
