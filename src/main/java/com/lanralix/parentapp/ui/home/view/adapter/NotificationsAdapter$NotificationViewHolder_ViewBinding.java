/*
 * Binds a notification row's two TextViews into a NotificationsAdapter.NotificationViewHolder and
 * releases them again. ButterKnife.bind in the holder's constructor finds this class through the
 * holder's binary class name, which is why the name carries the dollar sign. The constructor fills
 * both fields and unbind sets them back to null.
 */
package com.lanralix.parentapp.ui.home.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class NotificationsAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.NotificationViewHolder target;

  @UiThread
  public NotificationsAdapter$NotificationViewHolder_ViewBinding(
      NotificationsAdapter.NotificationViewHolder target, View source) {
    this.target = target;

    target.mTvdate = Utils.findRequiredViewAsType(source, R.id.notificationDate, "field 'mTvdate'", TextView.class);
    target.notification_text = Utils.findRequiredViewAsType(source, R.id.notificationMSG, "field 'notification_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsAdapter.NotificationViewHolder target = this.target;
    // A second unbind call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvdate = null;
    target.notification_text = null;
  }
}
