/*
 * Connects the eight row views of a ChildernAdapter.ChildernViewHolder to their ids in the row
 * layout, and later releases them. Each lookup throws if its id is absent. The typed lookups also
 * throw if the view has a different class. unbind nulls every field once.
 */
package com.lanralix.parentapp.ui.home.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChildernAdapter$ChildernViewHolder_ViewBinding implements Unbinder {
  private ChildernAdapter.ChildernViewHolder target;

  @UiThread
  public ChildernAdapter$ChildernViewHolder_ViewBinding(ChildernAdapter.ChildernViewHolder target,
      View source) {
    this.target = target;

    target.studentAvatar = Utils.findRequiredViewAsType(source, R.id.studentAvatar, "field 'studentAvatar'", CircleImageView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.studentName, "field 'studentName'", TextView.class);
    target.studentCancelState = Utils.findRequiredViewAsType(source, R.id.studentCancelState, "field 'studentCancelState'", TextView.class);
    target.studentSetting = Utils.findRequiredViewAsType(source, R.id.studentSetting, "field 'studentSetting'", ImageView.class);
    // Fetched without a type check, because the holder declares this field as a plain View and the
    // adapter only changes its visibility.
    target.studentDisable = Utils.findRequiredView(source, R.id.studentDisable, "field 'studentDisable'");
    target.studentCall = Utils.findRequiredViewAsType(source, R.id.studentCall, "field 'studentCall'", LinearLayout.class);
    target.studentCancel = Utils.findRequiredViewAsType(source, R.id.studentCancel, "field 'studentCancel'", LinearLayout.class);
    target.studentTrack = Utils.findRequiredViewAsType(source, R.id.studentTrack, "field 'studentTrack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildernAdapter.ChildernViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind fails here with a clear
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentAvatar = null;
    target.studentName = null;
    target.studentCancelState = null;
    target.studentSetting = null;
    target.studentDisable = null;
    target.studentCall = null;
    target.studentCancel = null;
    target.studentTrack = null;
  }
}
