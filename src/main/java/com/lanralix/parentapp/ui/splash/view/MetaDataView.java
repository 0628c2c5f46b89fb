/*
 * Callbacks through which MetaDataPresenter delivers results to the splash screen, on top of the
 * general ones in MainView.
 */
package com.lanralix.parentapp.ui.splash.view;

import com.lanralix.parentapp.model.data.DTO.MetaDataDTO;
import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface MetaDataView extends MainView {
    /**
     * Receives the customer-profile result, whose model may be null.
     */
    void onDriverProfileResult(ObjectModel<ParentDTO> dtoObjectModel);

    /**
     * Called once the token request ends, whether or not it succeeded.
     */
    void ontokenAdded();

    void onMetaDataResult(ObjectModel<MetaDataDTO> dtoObjectModel);
}
