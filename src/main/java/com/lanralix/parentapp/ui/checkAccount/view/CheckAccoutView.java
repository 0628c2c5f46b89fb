/*
 * View contract for the account check: MainView's loader and error callbacks plus the lookup
 * result.
 */
package com.lanralix.parentapp.ui.checkAccount.view;

import com.lanralix.parentapp.model.data.DTO.ParentDTO;
import com.lanralix.parentapp.model.data.generic.ObjectModel;
import com.lanralix.parentapp.ui.base.view.MainView;

public interface CheckAccoutView extends MainView {
	void onCheckMobileResult(ObjectModel<ParentDTO> objectModel);
}
