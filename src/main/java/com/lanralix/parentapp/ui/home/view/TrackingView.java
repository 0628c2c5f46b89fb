/*
 * Callback contract for the children list screen: the MainView callbacks plus one that delivers a
 * page of students.
 */
package com.lanralix.parentapp.ui.home.view;

import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface TrackingView extends MainView {

    void onChildernResult(ListModel<StudentDTO> model);
}
