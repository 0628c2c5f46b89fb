/*
 * View contract for the schools screen, adding a results callback to the shared MainView
 * callbacks.
 */
package com.lanralix.parentapp.ui.childernSchools.view;

import com.lanralix.parentapp.model.data.DTO.SchoolDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface SchoolsView extends MainView {
    void onSchoolsResult(ListModel<SchoolDTO> schoolDTOListModel);

}
