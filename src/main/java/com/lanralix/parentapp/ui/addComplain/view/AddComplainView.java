/*
 * Extends MainView with one callback that receives the server's response after a complaint is
 * added.
 */
package com.lanralix.parentapp.ui.addComplain.view;

import com.lanralix.parentapp.model.data.DTO.ComplaintDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface AddComplainView extends MainView
{
    void onAddComplain(ObjectModel<ComplaintDTO> complainDTO);
}
