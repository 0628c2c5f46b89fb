/*
 * Complaints list view contract: MainView's callbacks plus one call delivering a loaded page of
 * complaints.
 */
package com.lanralix.parentapp.ui.home.view;

import com.lanralix.parentapp.model.data.DTO.ComplaintDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface ComplaintsView extends MainView{

    void onComplaintResult(ListModel<ComplaintDTO> complaintDTOListModel);
}
