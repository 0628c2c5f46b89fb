// Stand-in for the Google Maps SDK: play-services-maps needs the Google Play services app, which no
// machine here has. A marker image, named by its drawable resource.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
