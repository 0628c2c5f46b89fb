/*
 * Callbacks a track-student screen gets beyond MainView: one delivers a list of students, the
 * other the current trip.
 */
package com.lanralix.parentapp.ui.trackStudent.view;

import com.lanralix.parentapp.model.data.DTO.StudentDTO;
import com.lanralix.parentapp.model.data.DTO.TripDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface TrackStudentView extends MainView {


    void onChildernResult(ListModel<StudentDTO> studentsModel);

    void onCurrentTrip(ObjectModel<TripDTO> tripDTOObjectModel);
}
