/*
 * Callbacks a screen implements so presenters can report loading, completion, errors and timeouts.
 */
package com.lanralix.parentapp.ui.base.view;

public interface MainView {
    void onShowLoader();
    void onFinished();
    void onDismissLoader();
    void onError(int code);
    void onTimeOut();
}
