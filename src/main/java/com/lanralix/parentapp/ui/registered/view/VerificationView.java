/*
 * Callbacks from the verification presenter: the shared MainView ones plus the verified-account
 * result.
 */
package com.lanralix.parentapp.ui.registered.view;

import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface VerificationView extends MainView {

    void onAccountVerified(ObjectModel<ParentDTO> parentDTOObjectModel);
}
