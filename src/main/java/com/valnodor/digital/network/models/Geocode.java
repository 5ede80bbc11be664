/*
 * Jackson fills the seven optional strings from a geocodes resource, and validate swaps each null
 * for empty text so later string work needs no null checks. Unlike the parcelled models, it is not
 * Parcelable and relies on the implicit no-argument constructor.
 */
package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * One address match of the geocode search: postal code, street and the area it lies in.
 */
@Type("geocodes")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Geocode extends BaseModel {

    @JsonProperty("postal-code")
    private String postalCode;

    @JsonProperty("street-address")
    private String streetAddress;

    @JsonProperty("suburb")
    private String suburb;

    @JsonProperty("city")
    private String city;

    @JsonProperty("district")
    private String district;

    @JsonProperty("province")
    private String province;

    /**
     * Kept apart from province; nothing here copies one into the other.
     */
    @JsonProperty("state")
    private String state;

    /**
     * Turns the missing parts into empty text, so the lists can match and show every entry.
     */
    public void validate() {
        // Only nulls change and existing values stay, so a second call does nothing. Example: city
        // null and district "North" become city "" and district "North".
        if (postalCode == null) postalCode = "";
        if (streetAddress == null) streetAddress = "";
        if (suburb == null) suburb = "";
        if (city == null) city = "";
        if (district == null) district = "";
        if (province == null) province = "";
        if (state == null) state = "";
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Setters store whatever they are given, so setting null after validate makes the getter
     * return null again.
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getSuburb() {
        return suburb;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
