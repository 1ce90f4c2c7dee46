package com.google.android.gms.maps.model;

/**
 * Part of the stand-in for Google Maps, which needs Google Play services and Google's servers:
 * a marker's place and title.
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
