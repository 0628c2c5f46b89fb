// Stand-in for the Google Maps SDK: play-services-maps needs the Google Play services app, which no
// machine here has.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
