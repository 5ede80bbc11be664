/*
 * Stand-in for Google Play services Location (not served by Maven Central): the called members
 * only. Hands out the fused location client, which here reads the platform LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
