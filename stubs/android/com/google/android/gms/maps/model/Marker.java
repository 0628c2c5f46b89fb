// Stand-in for the Google Maps SDK: play-services-maps needs the Google Play services app, which no
// machine here has. A marker on a GoogleMap; remove() takes it off the map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private String title;
    private boolean visible = true;
    private float anchorU = 0.5f;
    private float anchorV = 1f;

    /** Made by GoogleMap.addMarker; owner is that map's list of markers. */
    public Marker(List<Marker> owner, LatLng position) {
        this.owner = owner;
        this.position = position;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        owner.remove(this);
    }
}
