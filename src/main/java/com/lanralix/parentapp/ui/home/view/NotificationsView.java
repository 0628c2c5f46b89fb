/*
 * Callback that delivers one page of notifications to the list, alongside MainView's loader and
 * error callbacks.
 */
package com.lanralix.parentapp.ui.home.view;

import com.lanralix.parentapp.model.data.DTO.NotificationDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface NotificationsView extends MainView {

    void onNotificationResult(ListModel<NotificationDTO> model);
}
