/*
 * Home screen callbacks for the sign-out result and the parent's profile, added to MainView's
 * loader and error callbacks.
 */
package com.lanralix.parentapp.ui.home.view;

import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface HomeView extends MainView {

    void onSignOut(ObjectModel<Boolean> model);

    void onParentDTO(ParentDTO model);
}
