/*
 * Callbacks that LoginPresenter makes on the login screen, in addition to those inherited from
 * MainView.
 */
package com.lanralix.parentapp.ui.login.view;

import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface LoginView extends MainView {

    void OnDriverLogin(ObjectModel<ParentDTO> loginResp);
    void OnNewPassword(ObjectModel<String> newPasswordResp);
    void onTokenSaved();
}
