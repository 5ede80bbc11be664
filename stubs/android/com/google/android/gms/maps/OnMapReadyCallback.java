/*
 * Stand-in for the Google Maps SDK (play-services-maps is not served by Maven Central): the called
 * members only. No tiles are drawn: the map keeps its markers, camera and listeners, so the
 * code that places pins and moves the camera runs. Told when the map of a SupportMapFragment can be used.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
