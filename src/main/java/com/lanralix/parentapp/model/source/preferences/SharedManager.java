/*
 * Wraps one private SharedPreferences file in a singleton that is created on first use, storing
 * strings, booleans, floats and Gson JSON under keys chosen by the caller. Every write goes
 * through a single shared Editor and is committed synchronously. Objects written by saveObject or
 * saveTypedObject are read back by getObject or getTypedObject under the same key. App.mContext
 * must be set before the first newInstance call.
 */
package com.lanralix.parentapp.model.source.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanralix.parentapp.App;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharedManager {

    public static String GPS_SHOWN = "gps_shown";
    private static SharedManager mSharedManager;
    private static final String APP_PREFERENCE = "schoolbus_parentpref";
    private SharedPreferences mPreference;
    /**
     * The same editor is reused for every write, and each write commits at once.
     */
    private SharedPreferences.Editor mEditor;
    private Gson mGson;

    private SharedManager(Context context) {
        this.mPreference = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        this.mEditor = mPreference.edit();
        this.mGson = new Gson();
    }


    public static SharedManager newInstance() {
        if (mSharedManager == null) {
            mSharedManager = new SharedManager(App.mContext);
        }
        return mSharedManager;
    }


    public SharedPreferences getPreference() {
        return this.mPreference;
    }

    //save object
    public <T> void saveObject(T object, String objectName) {

        String jsonObject = mGson.toJson(object);
        mEditor.putString(objectName, jsonObject).commit();


    }

    /**
     * Passing the Type keeps generic element types that toJson(object) would lose to erasure, for
     * example a list of DTOs.
     */
    public <T> void saveTypedObject(T object, Type type, String objectName) {

        String jsonObject = mGson.toJson(object, type);
        mEditor.putString(objectName, jsonObject).commit();


    }

    //single object
    public <T> T getObject(String objectName, Class<T> object_Class) {
        String json = mPreference.getString(objectName, null);

        if (json != null) {
            return mGson.fromJson(json, object_Class);
        }
        return null;
    }

    //List
    public <T> ArrayList<T> getTypedObject(String objectName, Type type) {
        String json = mPreference.getString(objectName, null);

        if (json != null) {

            return mGson.fromJson(json, type);
        }
        return null;
    }


    public String getCashValue(String label) {
        return mPreference.getString(label, null);
    }

    public void CashValue(String label, String cashedValue) {
        mEditor.putString(label, cashedValue).commit();
    }

    public void CashBoolean(String label, Boolean cashedBoolean) {
        mEditor.putBoolean(label, cashedBoolean).commit();
    }

    public Boolean getCashBoolean(String label) {
        // A key that was never stored reads as false.
        return mPreference.getBoolean(label, false);
    }

    public void removeImagePath(String label) {
        mEditor.remove(label).commit();
    }

    public void removeCashed(String cash) {
        mEditor.remove(cash).commit();
    }

    public void saveDownloadedContentVersion(String packageCodeName, float version) {
        mEditor.putFloat(packageCodeName, version).commit();
    }

    public float getDownloadedContentVersion(String packageCodeName) {
        // Returns -1 when no version has been saved, so any stored version of zero or more
        // compares higher.
        return mPreference.getFloat(packageCodeName, -1);
    }

    public void clearAll() {
        mEditor.clear().commit();
        mEditor.apply();
    }

}
