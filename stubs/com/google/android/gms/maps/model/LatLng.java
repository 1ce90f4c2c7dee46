package com.google.android.gms.maps.model;

/**
 * Part of the stand-in for Google Maps, which needs Google Play services and Google's servers:
 * a point on the earth.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Kept as given; the Maps SDK clamps latitude and wraps longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
