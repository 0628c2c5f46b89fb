/*
 * Lifecycle callbacks a presenter exposes: create, resume, pause and destroy.
 */
package com.lanralix.parentapp.ui.base.presenter;

public interface Presenter {

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();

}
