// Stand-in for the Google Maps SDK: play-services-maps needs the Google Play services app, which no
// machine here has. This map draws nothing: it keeps its markers, camera and listeners, and
// calls the camera-move then the camera-idle listener whenever the camera is moved.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0f);
    private float maxZoom = 21f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean indoorEnabled = true;
    private boolean myLocationEnabled;
    private OnCameraMoveListener moveListener;
    private OnCameraIdleListener idleListener;

    GoogleMap() {
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        float zoom = update.zoom == null ? camera.zoom : update.zoom;
        camera = new CameraPosition(update.target, Math.min(zoom, maxZoom));
        if (moveListener != null) {
            moveListener.onCameraMove();
        }
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    /** Moves on the main looper, as the animation runs after the call returns; nothing is drawn. */
    public void animateCamera(final CameraUpdate update) {
        new Handler(Looper.getMainLooper()).post(() -> moveCamera(update));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options.getPosition());
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    /** The markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }
}
