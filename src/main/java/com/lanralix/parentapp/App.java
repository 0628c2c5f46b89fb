/*
 * Android Application subclass that reports crashes through Fabric and Crashlytics, keeps itself
 * in the static mContext, and wraps the base context in a locale taken from the stored "language"
 * preference before installing MultiDex.
 */
package com.lanralix.parentapp;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.lanralix.parentapp.model.source.preferences.SharedManager;
import com.lanralix.parentapp.utils.LocalHelper;

import io.fabric.sdk.android.Fabric;

public class App extends Application {
    public static Context mContext;

    public static int dialogwidth = 200, dialogHiegt = 120;

    private Typeface mFontBold;
    private String font = "font/fonty.ttf";

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Assigned in onCreate, which runs after attachBaseContext, so mContext is still null
        // while the locale is being chosen.
        mContext = App.this;
    }

    @Override
    protected void attachBaseContext(Context base) {

        try {
            // Null, empty or the Arabic label gives "ar", and any other stored value gives "en".
            // Any exception in the try block also falls back to "ar", so each path reaches
            // super.attachBaseContext.
            String Language = SharedManager.newInstance().getCashValue("language");
            if (Language == null) Language = "العربية";
            if (Language.contentEquals("")) Language = "العربية";
            if (Language.equals("العربية")) {
                super.attachBaseContext(LocalHelper.onAttach(base, "ar"));
            } else {
                super.attachBaseContext(LocalHelper.onAttach(base, "en"));
            }
        } catch (Exception ex) {
            super.attachBaseContext(LocalHelper.onAttach(base, "ar"));

        }
        MultiDex.install(this);
    }
}
