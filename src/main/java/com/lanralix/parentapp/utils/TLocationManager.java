/*
 * One shared instance acts as the LocationListener for the updates that start requests, and it
 * remembers the listener last passed to getBestLocation. getBestLocation answers at once from the
 * providers' cached fixes. start subscribes to every enabled provider on the main looper, so later
 * fixes reach onLocationChanged and then that listener. Both check coarse and fine location first
 * and do nothing without them. A fix that arrives before any getBestLocation call is dropped,
 * because no listener is stored yet.
 */
package com.lanralix.parentapp.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The device's position from the location providers: the best fix known now, and each newer fix
 * handed to the listener given last.
 */
public class TLocationManager implements LocationListener {

    public interface OnLocationFoundListener {
        void OnLocationFound(@NonNull Location location);
    }

    /**
     * hasPermission needs both of these granted, so granting only coarse still counts as no
     * permission.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static TLocationManager instance;
    private LocationManager locationManager;
    private OnLocationFoundListener listener;

    /**
     * Made on the first call and reused afterwards, so the stored listener and manager are shared
     * by every caller.
     */
    public static TLocationManager getInstance() {
        if (instance == null) {
            instance = new TLocationManager();
        }
        return instance;
    }

    /**
     * Asks only while either permission is missing. The answer comes back to the activity's
     * onRequestPermissionsResult with request code 100.
     */
    public static void requestPermissions(Activity activity) {
        if (!hasPermission(activity)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 100);
        }
    }

    /**
     * Asks every enabled provider for updates; without the location permission it does nothing.
     */
    @SuppressLint("MissingPermission")
    public void start(Context context) {
        // The manager is kept even when permission is missing, but then no updates are requested.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (hasPermission(context)) {
            for (String provider : locationManager.getProviders(true)) {
                // A provider reports at most every 5000 ms and only after a move of at least 5 m.
                // The updates arrive on the main looper, so onLocationChanged runs on the UI
                // thread.
                locationManager.requestLocationUpdates(provider, 5000, 5, this, Looper.getMainLooper());
            }
        }
    }

    /**
     * The newest last known fix of the enabled providers, or null; later fixes go to listener.
     */
    @SuppressLint("MissingPermission")
    public Location getBestLocation(Context context, OnLocationFoundListener listener) {
        // The listener is kept before the permission check, so it still gets later fixes when this
        // call returns null.
        this.listener = listener;
        Location best = null;
        if (hasPermission(context)) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Providers with no cached fix are skipped and the newest time wins. A gps fix at
                // 1000 ms and a network fix at 1500 ms give the network one.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        return best;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Nothing is delivered until getBestLocation has stored a listener.
        if (listener != null) {
            listener.OnLocationFound(location);
        }
    }

    /**
     * Provider status and enable or disable events are ignored. start looks only at the providers
     * enabled at the moment it runs.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Returns false as soon as either permission is not granted, and true only when both are.
     */
    private static boolean hasPermission(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
