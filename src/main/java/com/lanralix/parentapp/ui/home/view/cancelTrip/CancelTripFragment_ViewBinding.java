/*
 * Connects CancelTripFragment's annotated fields and click handlers to the views of its inflated
 * layout, and disconnects them again. ButterKnife.bind in the fragment's onCreateView reaches this
 * constructor. The constructor looks up thirteen views by id and stores them in the fragment's
 * fields. It then puts click listeners on five other views, which forward to onDismissClicked,
 * onCancelGoingClicked or onCancelAllClicked. Those five views are kept in fields so that unbind
 * can remove their listeners and also clear the fragment's view fields.
 */
package com.lanralix.parentapp.ui.home.view.cancelTrip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class CancelTripFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private CancelTripFragment target;

  /**
   * Each of these fields holds one clicked view so that unbind can detach its listener.
   */
  private View view2131296495;

  private View view2131296450;

  private View view2131296449;

  private View view2131296400;

  private View view2131296396;

  @UiThread
  public CancelTripFragment_ViewBinding(final CancelTripFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the quoted field when the id is
    // missing from the layout or the view has a different type. A layout that drops one of these
    // ids therefore fails at binding instead of later.
    target.parentMainView = Utils.findRequiredViewAsType(source, R.id.parentMainView, "field 'parentMainView'", LinearLayout.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.studentName, "field 'studentName'", TextView.class);
    target.btnCancelGoing = Utils.findRequiredViewAsType(source, R.id.btnCancelGoing, "field 'btnCancelGoing'", LinearLayout.class);
    target.btnCancelAll = Utils.findRequiredViewAsType(source, R.id.btnCancelAll, "field 'btnCancelAll'", LinearLayout.class);
    target.parentConfirmGoing = Utils.findRequiredViewAsType(source, R.id.parentConfirmGoing, "field 'parentConfirmGoing'", LinearLayout.class);
    target.cancelGoingConfMessg = Utils.findRequiredViewAsType(source, R.id.cancelGoingConfMessg, "field 'cancelGoingConfMessg'", TextView.class);
    target.cancelGoingConfBack = Utils.findRequiredViewAsType(source, R.id.cancelGoingConfBack, "field 'cancelGoingConfBack'", TextView.class);
    target.parentConfirmAll = Utils.findRequiredViewAsType(source, R.id.parentConfirmAll, "field 'parentConfirmAll'", LinearLayout.class);
    target.cancelAllConfTitle = Utils.findRequiredViewAsType(source, R.id.cancelAllConfTitle, "field 'cancelAllConfTitle'", TextView.class);
    target.cancelAllConfMessg = Utils.findRequiredViewAsType(source, R.id.cancelAllConfMessg, "field 'cancelAllConfMessg'", TextView.class);
    target.cancelAllConfBack = Utils.findRequiredViewAsType(source, R.id.cancelAllConfBack, "field 'cancelAllConfBack'", TextView.class);
    target.parentGoingCanceled = Utils.findRequiredViewAsType(source, R.id.parentGoingCanceled, "field 'parentGoingCanceled'", LinearLayout.class);
    target.parentAllCanceled = Utils.findRequiredViewAsType(source, R.id.parentAllCanceled, "field 'parentAllCanceled'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'onDismissClicked'");
    view2131296495 = view;
    // DebouncingOnClickListener ignores a click that arrives before the next frame after an
    // earlier debounced click, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked(p0);
      }
    });
    // All three dismiss views forward to the same handler.
    view = Utils.findRequiredView(source, R.id.dismissTwo, "method 'onDismissClicked'");
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dismissOne, "method 'onDismissClicked'");
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked(p0);
      }
    });
    // The two save buttons are the only way into the cancellation requests, and each handler
    // checks the time window before it calls the presenter.
    view = Utils.findRequiredView(source, R.id.cancelGoingConfSave, "method 'onCancelGoingClicked'");
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelGoingClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelAllConfSave, "method 'onCancelAllClicked'");
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelAllClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelTripFragment target = this.target;
    // A second unbind call throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentMainView = null;
    target.studentName = null;
    target.btnCancelGoing = null;
    target.btnCancelAll = null;
    target.parentConfirmGoing = null;
    target.cancelGoingConfMessg = null;
    target.cancelGoingConfBack = null;
    target.parentConfirmAll = null;
    target.cancelAllConfTitle = null;
    target.cancelAllConfMessg = null;
    target.cancelAllConfBack = null;
    target.parentGoingCanceled = null;
    target.parentAllCanceled = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer keep the fragment reachable.
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
  }
}
