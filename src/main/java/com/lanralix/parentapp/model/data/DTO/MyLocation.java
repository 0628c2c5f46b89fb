/*
 * Plain position holder with longitude and latitude as doubles, a bearing as a float, and no Gson
 * annotations. The fields are package-private, so same-package code can reach them directly.
 */
package com.lanralix.parentapp.model.data.DTO;

public class MyLocation {

    double Longitude;
    double Latitude;
    float Bearing;

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public float getBearing() {
        return Bearing;
    }

    public void setBearing(float Bearing) {
        this.Bearing = Bearing;
    }
}
