/*
 * Holds a postal address with opening hours, coordinates and a name, filled by Jackson from
 * hyphenated JSON keys and passed between Android components as a Parcelable. Getters and setters
 * only read and replace single fields, with no checks. writeToParcel and the protected Parcel
 * constructor form one round trip, so they must handle the same thirteen values in the same order.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON keys with no matching property are skipped instead of failing the whole parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlraRaAddress implements Parcelable {

    /**
     * Android calls this to rebuild instances; createFromParcel hands the parcel straight to the
     * protected constructor.
     */
    public static final Creator<AlraRaAddress> CREATOR = new Creator<AlraRaAddress>() {
        @Override
        public AlraRaAddress createFromParcel(Parcel in) {
            return new AlraRaAddress(in);
        }

        @Override
        public AlraRaAddress[] newArray(int size) {
            return new AlraRaAddress[size];
        }
    };
    @JsonProperty("house-block-number")
    private String houseBlockNumber;
    @JsonProperty("building-name")
    private String buildingName;
    private String storey;
    @JsonProperty("unit-number")
    private String unitNumber;
    @JsonProperty("street-name")
    private String streetName;
    @JsonProperty("post-code")
    private String postCode;
    private String location;
    @JsonProperty("operation-hours")
    private String operationHours;
    @JsonProperty("opening-hours")
    private String openingHours;
    @JsonProperty("zip-code")
    private String zipCode;
    /**
     * Primitive doubles, so a missing coordinate reads as 0.0 rather than null.
     */
    private double latitude;
    private double longitude;
    private String name;

    /**
     * Jackson needs this no-argument constructor to create the object before setting fields.
     */
    public AlraRaAddress() {
    }

    /**
     * Reads ten strings, then latitude and longitude, then name, exactly as writeToParcel writes
     * them; a swap on either side shifts every later value into the wrong field.
     */
    protected AlraRaAddress(Parcel in) {
        houseBlockNumber = in.readString();
        buildingName = in.readString();
        storey = in.readString();
        unitNumber = in.readString();
        streetName = in.readString();
        postCode = in.readString();
        location = in.readString();
        operationHours = in.readString();
        openingHours = in.readString();
        zipCode = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        name = in.readString();
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getHouseBlockNumber() {
        return houseBlockNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public String getOperationHours() {
        return operationHours;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getStorey() {
        return storey;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setHouseBlockNumber(String houseBlockNumber) {
        this.houseBlockNumber = houseBlockNumber;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public void setOperationHours(String operationHours) {
        this.operationHours = operationHours;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setStorey(String storey) {
        this.storey = storey;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the protected constructor reads back; adding a
        // field means adding it at the same position in both.
        dest.writeString(houseBlockNumber);
        dest.writeString(buildingName);
        dest.writeString(storey);
        dest.writeString(unitNumber);
        dest.writeString(streetName);
        dest.writeString(postCode);
        dest.writeString(location);
        dest.writeString(operationHours);
        dest.writeString(openingHours);
        dest.writeString(zipCode);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
    }
}
