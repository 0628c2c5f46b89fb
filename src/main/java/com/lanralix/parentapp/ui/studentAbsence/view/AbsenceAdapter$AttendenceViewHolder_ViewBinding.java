/*
 * Fills an attendance row holder's three view fields by looking each id up in the inflated row,
 * and clears them again on unbind. ButterKnife.bind in the holder's constructor finds this class
 * by its name, so the name must match the nested holder class.
 */
package com.lanralix.parentapp.ui.studentAbsence.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class AbsenceAdapter$AttendenceViewHolder_ViewBinding implements Unbinder {
  private AbsenceAdapter.AttendenceViewHolder target;

  @UiThread
  public AbsenceAdapter$AttendenceViewHolder_ViewBinding(AbsenceAdapter.AttendenceViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the row layout lacks the id
    // or holds a different view type.
    target.dateofabsce = Utils.findRequiredViewAsType(source, R.id.attendDate, "field 'dateofabsce'", TextView.class);
    target.trip_type = Utils.findRequiredViewAsType(source, R.id.attendTripStatus, "field 'trip_type'", TextView.class);
    target.type_avatar = Utils.findRequiredViewAsType(source, R.id.imageView17, "field 'type_avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsenceAdapter.AttendenceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateofabsce = null;
    target.trip_type = null;
    target.type_avatar = null;
  }
}
