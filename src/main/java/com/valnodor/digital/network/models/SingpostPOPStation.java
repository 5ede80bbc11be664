/*
 * Models a SingPost POPStation pickup point from the JSON:API "singpost-pop-stations" type: a
 * name, two address lines, an address name, a postal code, a location and hours. Jackson fills the
 * fields from hyphenated keys, and the object passes through a Parcel as seven strings. The
 * inherited id is neither written nor read, so an unparcelled instance gets no id from the parcel.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type(value = "singpost-pop-stations")
public class SingpostPOPStation extends BaseModel implements Parcelable {

    public static final Creator<SingpostPOPStation> CREATOR = new Creator<SingpostPOPStation>() {
        @Override
        public SingpostPOPStation createFromParcel(Parcel in) {
            return new SingpostPOPStation(in);
        }

        @Override
        public SingpostPOPStation[] newArray(int size) {
            return new SingpostPOPStation[size];
        }
    };
    @JsonProperty("address-1")
    private String address1;
    @JsonProperty("address-2")
    private String address2;
    /**
     * Stored as addressName from "address-name" but exposed through getAddressType and
     * setAddressType, so callers see a different name than the wire key.
     */
    @JsonProperty("address-name")
    private String addressName;
    /**
     * Location and hours come from "address-location" and "address-hours".
     */
    @JsonProperty("address-location")
    private String location;
    @JsonProperty("address-hours")
    private String hours;
    @JsonProperty("address-postal-code")
    private String postalCode;
    private String name;

    public SingpostPOPStation() {
    }

    /**
     * Reads name, addressName, address1, address2, postalCode, location and hours in the order
     * writeToParcel writes them. This order differs from the field declaration order, so a new
     * field must be added at the same position on both sides.
     */
    protected SingpostPOPStation(Parcel in) {
        name = in.readString();
        addressName = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        postalCode = in.readString();
        location = in.readString();
        hours = in.readString();
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddressType() {
        return addressName;
    }

    public String getHours() {
        return hours;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddressType(String addressType) {
        this.addressName = addressType;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order matches the constructor's read order exactly, starting with name.
        dest.writeString(name);
        dest.writeString(addressName);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(postalCode);
        dest.writeString(location);
        dest.writeString(hours);
    }
}
