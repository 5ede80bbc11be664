/*
 * Stand-in for the Google Maps SDK (play-services-maps is not served by Maven Central): the called
 * members only. No tiles are drawn: the map keeps its markers, camera and listeners, so the
 * code that places pins and moves the camera runs. Where the camera goes: a target and zoom, or bounds to fit.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
