/*
 * Callbacks that MyLocationPresenter delivers on the main thread, implemented by
 * MyLocationsActivity.
 */
package com.lanralix.parentapp.ui.studentLocations.view;

import com.lanralix.parentapp.model.data.DTO.ParentAddressDTO;
import com.lanralix.parentapp.model.data.generic.ListModel;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface MyLocationsView extends MainView {
    /**
     * Receives load and select results.
     */
    public void onLocations(ListModel<ParentAddressDTO> model);
    /**
     * Receives add or update results.
     */
    public void onLocationAdded(ObjectModel<ParentAddressDTO> model);

}
