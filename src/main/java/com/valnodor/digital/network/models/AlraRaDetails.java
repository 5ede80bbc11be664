/*
 * Carries three Jackson-mapped strings and parcels them in declaration order so a pick-up contact
 * can travel between Android components. It does not extend BaseModel, so it has no id, and with
 * no @SerializedName, Gson would use the Java field names as its keys.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The contact given for a self-collect station pick-up.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlraRaDetails implements Parcelable {

    @JsonProperty("first-name")
    private String firstName;

    @JsonProperty("last-name")
    private String lastName;

    @JsonProperty("mobile-phone")
    private String mobilePhone;

    public AlraRaDetails() {
    }

    /**
     * Reads first name, last name and phone in the order writeToParcel writes them; reordering one
     * side only would swap the values.
     */
    protected AlraRaDetails(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        mobilePhone = in.readString();
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(mobilePhone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this field by name to rebuild instances; newArray backs parcelled arrays.
     */
    public static final Creator<AlraRaDetails> CREATOR = new Creator<AlraRaDetails>() {
        @Override
        public AlraRaDetails createFromParcel(Parcel in) {
            return new AlraRaDetails(in);
        }

        @Override
        public AlraRaDetails[] newArray(int size) {
            return new AlraRaDetails[size];
        }
    };
}
