/*
 * Models a self-collect pickup station that arrives as a JSON:API "self-collect-stations" resource
 * and can travel in a Parcel. The parcel format handles the nullable parts itself: the hours array
 * is prefixed by its length, and missing coordinates are written as NaN and read back as null. The
 * id inherited from BaseModel is parcelled first, before the station's own fields.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type(value = "self-collect-stations")
public class AlraRaStation extends BaseModel implements Parcelable {

    public static final Creator<AlraRaStation> CREATOR = new Creator<AlraRaStation>() {
        @Override
        public AlraRaStation createFromParcel(Parcel in) {
            return new AlraRaStation(in);
        }

        @Override
        public AlraRaStation[] newArray(int size) {
            return new AlraRaStation[size];
        }
    };
    /**
     * Boxed Doubles so a missing coordinate stays null instead of turning into 0.0.
     */
    private Double latitude;
    private Double longitude;
    private String name;
    @JsonProperty("operation-hours")
    private String[] operationHours;
    /**
     * The distance arrives in metres as a whole number under "distance-meters"; it defaults to 0
     * when absent.
     */
    @JsonProperty("distance-meters")
    private int distance;
    private String provider;
    @JsonProperty("full-address")
    private String fullAddress;

    public AlraRaStation() {
    }

    /**
     * Must read id, name, hours, distance, latitude, longitude, provider and fullAddress in the
     * order writeToParcel writes them.
     */
    protected AlraRaStation(Parcel in) {
        id = in.readString();
        name = in.readString();
        // The length is read first so the array can be sized before readStringArray fills it; that
        // method needs an array of exactly the written length.
        operationHours = new String[in.readInt()];
        in.readStringArray(operationHours);
        distance = in.readInt();
        double lat = in.readDouble();
        // NaN marks "no value"; for example a null latitude is written as NaN and becomes null
        // again here, and a real NaN also comes back as null.
        latitude = Double.isNaN(lat) ? null : lat;
        double lng = in.readDouble();
        longitude = Double.isNaN(lng) ? null : lng;
        provider = in.readString();
        fullAddress = in.readString();
    }

    public int getDistance() {
        return distance;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String[] getOperationHours() {
        return operationHours;
    }

    public String getProvider() {
        return provider;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperationHours(String[] operationHours) {
        this.operationHours = operationHours;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // A null hours array is written as an empty one, so after a round trip the getter returns
        // a zero-length array rather than null.
        String[] hours = operationHours != null ? operationHours : new String[0];
        dest.writeInt(hours.length);
        dest.writeStringArray(hours);
        dest.writeInt(distance);
        dest.writeDouble(latitude != null ? latitude : Double.NaN);
        dest.writeDouble(longitude != null ? longitude : Double.NaN);
        dest.writeString(provider);
        dest.writeString(fullAddress);
    }

    /**
     * String constants for provider values; nothing in this class compares the provider field
     * against them.
     */
    public interface Providers {
        String SINGPOST = "singpost";
        String BTS = "bts";
    }
}
