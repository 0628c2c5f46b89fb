/*
 * Binds the six screen views to the activity's fields, looking each id up under the window's decor
 * view unless a root view is given, and clears them on unbind. ButterKnife.bind(this) in onCreate
 * finds this class by name, and it must come after setContentView, or the lookups find no views
 * and fail.
 */
package com.lanralix.parentapp.ui.studentAbsence.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class StudentAbsenceActivity_ViewBinding implements Unbinder {
  private StudentAbsenceActivity target;

  @UiThread
  public StudentAbsenceActivity_ViewBinding(StudentAbsenceActivity target) {
    // Uses the decor view as root, which holds the layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentAbsenceActivity_ViewBinding(StudentAbsenceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.absence_rc, "field 'recyclerView'", RecyclerView.class);
    target.school_name1 = Utils.findRequiredViewAsType(source, R.id.school_name1, "field 'school_name1'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ConstraintLayout.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
    target.student_name1 = Utils.findRequiredViewAsType(source, R.id.student_name1, "field 'student_name1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentAbsenceActivity target = this.target;
    // A second unbind throws, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later access to them throws
    // NullPointerException.
    target.toolbar = null;
    target.recyclerView = null;
    target.school_name1 = null;
    target.emptyView = null;
    target.swipe_container = null;
    target.student_name1 = null;
  }
}
