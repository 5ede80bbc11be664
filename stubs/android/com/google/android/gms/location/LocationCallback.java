/*
 * Stand-in for Google Play services Location (not served by Maven Central): the called members
 * only. Receives the updates of FusedLocationProviderClient.requestLocationUpdates.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
