/*
 * Stand-in for the Google Places SDK (not rebuilt; Google's Places service can't be had): the called
 * members only. The client speaks the Places web service (place/autocomplete and place/details,
 * JSON) to the host of the app's domain setting ("pref_domain" in the default preferences), which
 * the stand-in backend serves from its seed data; with no such setting every call fails.
 */
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponent {
    private final String name;
    private final String shortName;
    private final List<String> types;

    public AddressComponent(String name, String shortName, List<String> types) {
        this.name = name;
        this.shortName = shortName;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public List<String> getTypes() {
        return types;
    }
}
