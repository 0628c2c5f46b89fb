/*
 * Screen contract for attendance: MainView's loader callbacks plus onAttendanceResult, which
 * receives one fetched page of records.
 */
package com.lanralix.parentapp.ui.studentAbsence.view;

import com.lanralix.parentapp.model.data.DTO.AttendanceDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface AbsecnceView extends MainView {
    void onAttendanceResult(ListModel<AttendanceDTO> model);
}
