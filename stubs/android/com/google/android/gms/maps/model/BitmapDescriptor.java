/*
 * Stand-in for the Google Maps SDK (play-services-maps is not served by Maven Central): the called
 * members only. No tiles are drawn: the map keeps its markers, camera and listeners, so the
 * code that places pins and moves the camera runs. The image of a marker: here the drawable resource it names.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
