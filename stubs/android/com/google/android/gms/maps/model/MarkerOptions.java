// Stand-in for the Google Maps SDK: play-services-maps needs the Google Play services app, which no
// machine here has.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
