/*
 * Holds one retail store from the "valnodor-retail-stores" JSON:API feed, with its contact
 * details, hours, coordinates, a message, a store number and an online-store flag. Jackson fills
 * the fields from JSON. distance has no JSON annotation and is normally filled through
 * setDistance. The object is parcelled through writeToParcel and the private constructor, which
 * share one field order.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

/**
 * Retail store entry from the "valnodor-retail-stores" feed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type(value = "valnodor-retail-stores")
public class StoreLocation extends BaseModel implements Parcelable {


    /**
     * Android rebuilds instances through the private constructor, which only this nested Creator
     * can reach.
     */
    public final static Parcelable.Creator<StoreLocation> CREATOR = new Parcelable.Creator<StoreLocation>() {
        public StoreLocation createFromParcel(Parcel in) {
            return new StoreLocation(in);
        }

        public StoreLocation[] newArray(int size) {
            return (new StoreLocation[size]);
        }
    };
    @JsonProperty("address")
    private String address;
    @JsonProperty("hours")
    private String hours;
    /**
     * Primitive doubles, so coordinates missing from the JSON read as 0.0.
     */
    @JsonProperty("latitude")
    private double latitude;
    @JsonProperty("longitude")
    private double longitude;
    @JsonProperty("name")
    private String name;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("store-message")
    private String storeMessage;
    @JsonProperty("store-no")
    private String storeNo;
    /**
     * Exposed through isOnlineStore; it is parcelled as a single byte.
     */
    @JsonProperty("online-store")
    private boolean isOnlineStore;
    /**
     * Kept as a float and changed only through setDistance.
     */
    private float distance;

    /**
     * Jackson and the JSON:API converter need this public no-argument constructor.
     */
    public StoreLocation() {
        super();
    }

    /**
     * Parcels nine fields in the order storeNo, name, address, phone, hours, latitude, longitude,
     * storeMessage, isOnlineStore. distance is not among them, so after unparceling it holds 0.
     */
    private StoreLocation(Parcel in) {
        this.storeNo = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        this.hours = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.storeMessage = in.readString();
        this.isOnlineStore = in.readByte() != 0;
    }

    public boolean isOnlineStore() {
        return isOnlineStore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return this.address;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getHours() {
        return this.hours;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getStoreMessage() {
        return this.storeMessage;
    }

    public String getStoreNo() {
        return this.storeNo;
    }

    /**
     * Must write fields in the same order the private constructor reads them; distance is left
     * out.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.storeNo);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.hours);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.storeMessage);
        // Writes 1 or 0, and the constructor treats any non-zero byte as true.
        dest.writeByte((byte) (this.isOnlineStore ? 1 : 0));
    }
}
