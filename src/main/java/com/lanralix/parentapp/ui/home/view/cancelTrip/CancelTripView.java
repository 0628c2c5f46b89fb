/*
 * Extends MainView with one result callback for each cancellation kind; each callback receives the
 * returned CancelTripDTO wrapped in an ObjectModel.
 */
package com.lanralix.parentapp.ui.home.view.cancelTrip;

import com.lanralix.parentapp.model.data.DTO.CancelTripDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface CancelTripView extends MainView {


    void onCancelGo(ObjectModel<CancelTripDTO> objectModel);
    void onCancelAll(ObjectModel<CancelTripDTO> objectModel);
}
