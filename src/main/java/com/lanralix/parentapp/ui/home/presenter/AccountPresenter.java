/*
 * Reads the parent data from DataManager and hands it straight to an AccountView on the calling
 * thread, with no loader or error handling.
 */
package com.lanralix.parentapp.ui.home.presenter;

import com.lanralix.parentapp.model.DataManager;
import com.lanralix.parentapp.ui.home.view.AccountView;

public class AccountPresenter {

    AccountView view;

    public AccountPresenter(AccountView view) {
        this.view = view;
    }


    public void getUserData() {
        view.onParentData(DataManager.getInstance().getParentDTO());
    }
}
