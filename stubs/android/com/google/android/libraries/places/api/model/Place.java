/*
 * Stand-in for the Google Places SDK (not rebuilt; Google's Places service can't be had): the called
 * members only. The client speaks the Places web service (place/autocomplete and place/details,
 * JSON) to the host of the app's domain setting ("pref_domain" in the default preferences), which
 * the stand-in backend serves from its seed data; with no such setting every call fails.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    public enum Field { ID, ADDRESS, ADDRESS_COMPONENTS, LAT_LNG, NAME }

    private final String id;
    private final String address;
    private final LatLng latLng;
    private final AddressComponents addressComponents;

    public Place(String id, String address, LatLng latLng, AddressComponents addressComponents) {
        this.id = id;
        this.address = address;
        this.latLng = latLng;
        this.addressComponents = addressComponents;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}
