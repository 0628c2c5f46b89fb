/*
 * Declares the callback through which a view receives a registration result, a ParentDTO wrapped
 * in an ObjectModel.
 */
package com.lanralix.parentapp.ui.registered.view;

import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface RegisterView extends MainView {
    void onRegisterResult(ObjectModel<ParentDTO> parentDTOObjectModel);
}
