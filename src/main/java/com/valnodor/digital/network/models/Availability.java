/*
 * Models an availabilities resource, a name plus the text meant for display, decoded from JSON:API
 * and passed between Android components as a Parcelable.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@Type("availabilities")
@JsonIgnoreProperties(ignoreUnknown = true)

public class Availability extends BaseModel implements Parcelable {

    /**
     * Used by Android to rebuild instances and arrays; createFromParcel hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<Availability> CREATOR = new Creator<Availability>() {
        @Override
        public Availability createFromParcel(Parcel in) {
            return new Availability(in);
        }

        @Override
        public Availability[] newArray(int size) {
            return new Availability[size];
        }
    };

    @JsonProperty("display-text")

    private String displayText;

    @JsonProperty("name")

    private String name;

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDisplayText() {
        return this.displayText;
    }

    public String getName() {
        return this.name;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name is written before displayText and the Parcel constructor reads them in that order;
        // reversing one side alone would swap the two strings.
        dest.writeString(this.name);
        dest.writeString(this.displayText);
    }

    public Availability() {
    }

    protected Availability(Parcel in) {
        this.name = in.readString();
        this.displayText = in.readString();
    }
}
