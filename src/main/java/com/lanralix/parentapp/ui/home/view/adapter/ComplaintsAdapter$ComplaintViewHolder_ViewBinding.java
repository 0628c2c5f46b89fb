/*
 * Connects ComplaintsAdapter.ComplaintViewHolder's three text fields to their row views, and later
 * releases them. Two fields have names that differ from their ids: mTvdate comes from
 * complaintDate and complaint_text from complaintMSG. A missing id or a view that is not a
 * TextView throws at bind time. unbind clears the fields once and throws on a second call.
 */
package com.lanralix.parentapp.ui.home.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class ComplaintsAdapter$ComplaintViewHolder_ViewBinding implements Unbinder {
  private ComplaintsAdapter.ComplaintViewHolder target;

  @UiThread
  public ComplaintsAdapter$ComplaintViewHolder_ViewBinding(ComplaintsAdapter.ComplaintViewHolder target,
      View source) {
    this.target = target;

    target.mTvdate = Utils.findRequiredViewAsType(source, R.id.complaintDate, "field 'mTvdate'", TextView.class);
    target.complaint_text = Utils.findRequiredViewAsType(source, R.id.complaintMSG, "field 'complaint_text'", TextView.class);
    target.complaintSchool = Utils.findRequiredViewAsType(source, R.id.complaintSchool, "field 'complaintSchool'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintsAdapter.ComplaintViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvdate = null;
    target.complaint_text = null;
    target.complaintSchool = null;
  }
}
