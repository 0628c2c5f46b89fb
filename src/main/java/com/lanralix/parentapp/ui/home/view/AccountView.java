/*
 * Account screen callbacks: MainView's, plus delivery of the loaded parent details.
 */
package com.lanralix.parentapp.ui.home.view;

import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface AccountView extends MainView{
    void onParentData(ParentDTO parentDTO);

}
