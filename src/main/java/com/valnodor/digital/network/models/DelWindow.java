/*
 * Pairs the inherited id with a display text and parcels both, id first, so a chosen window can
 * move between Android components.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A delivery window offered by a shipping tier.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DelWindow extends BaseModel implements Parcelable {

    @JsonProperty("text")
    private String text;

    public DelWindow() {
    }

    /**
     * Reads id then text, the order writeToParcel writes; either may be null since writeString
     * accepts null.
     */
    protected DelWindow(Parcel in) {
        id = in.readString();
        text = in.readString();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild a window from a parcel.
     */
    public static final Creator<DelWindow> CREATOR = new Creator<DelWindow>() {
        @Override
        public DelWindow createFromParcel(Parcel in) {
            return new DelWindow(in);
        }

        @Override
        public DelWindow[] newArray(int size) {
            return new DelWindow[size];
        }
    };
}
