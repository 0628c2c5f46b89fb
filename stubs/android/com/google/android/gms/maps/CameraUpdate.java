// Stand-in for the Google Maps SDK: play-services-maps needs the Google Play services app, which no
// machine here has. A camera move: a new target and, when set, a new zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    /** Null keeps the map's current zoom. */
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
