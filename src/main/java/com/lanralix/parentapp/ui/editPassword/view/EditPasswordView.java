/*
 * Adds, on top of MainView's callbacks, one that receives the response to a successful password
 * change.
 */
package com.lanralix.parentapp.ui.editPassword.view;

import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface EditPasswordView extends MainView {

    void onPasswordChanged(ObjectModel<Object> response);
}
