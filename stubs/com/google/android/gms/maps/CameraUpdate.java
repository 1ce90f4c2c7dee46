package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Part of the stand-in for Google Maps, which needs Google Play services and Google's servers:
 * a camera's target and zoom.
 */
public final class CameraUpdate {

    /**
     * Readable here; the Maps SDK's CameraUpdate is opaque.
     */
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
