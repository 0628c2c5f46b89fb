/*
 * Declares the callback through which the SSN check returns the parent record, wrapped in an
 * ObjectModel, alongside MainView's callbacks.
 */
package com.lanralix.parentapp.ui.registered.view;

import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface SsnView extends MainView {
    void onParentRegistered(ObjectModel<ParentDTO> parentDTOObjectModel);
}
