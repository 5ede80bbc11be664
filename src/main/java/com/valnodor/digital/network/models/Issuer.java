/*
 * Carries an id and a display name and parcels both, id first, so the chosen issuer can move
 * between Android components.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A bank or wallet offered within a payment method.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Issuer extends BaseModel implements Parcelable {

    @JsonProperty("name")
    private String name;

    public Issuer() {
    }

    /**
     * Reads id then name, the order writeToParcel uses; a mismatch would put the name into id.
     */
    protected Issuer(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild an issuer; newArray backs parcelled arrays.
     */
    public static final Creator<Issuer> CREATOR = new Creator<Issuer>() {
        @Override
        public Issuer createFromParcel(Parcel in) {
            return new Issuer(in);
        }

        @Override
        public Issuer[] newArray(int size) {
            return new Issuer[size];
        }
    };
}
