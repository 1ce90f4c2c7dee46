package com.google.android.gms.maps;

/**
 * Part of the stand-in for Google Maps, which needs Google Play services and Google's servers:
 * told when the map is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
