/*
 * Models a JSON:API resource of type "tier-exclusive-labels" that carries label text and its
 * "hex-code" value, parsed by Jackson and passed between Android components as a Parcelable.
 * Nothing from BaseModel is written to the parcel, so only these two strings survive a round trip.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("tier-exclusive-labels")
public class TierExclusiveLabel extends BaseModel implements Parcelable {

    @JsonProperty("hex-code")
    private String hexCode;

    private String text;

    public String getHexCode() {
        return hexCode;
    }

    public String getText() {
        return text;
    }

    public void setHexCode(String hexCode) {
        this.hexCode = hexCode;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Text is written before hexCode, which is the reverse of the field declaration order. The
        // private parcel constructor reads them in this same order.
        dest.writeString(this.text);
        dest.writeString(this.hexCode);
    }

    public TierExclusiveLabel() {
    }

    private TierExclusiveLabel(Parcel in) {
        this.text = in.readString();
        this.hexCode = in.readString();
    }

    public static final Creator<TierExclusiveLabel> CREATOR = new Creator<TierExclusiveLabel>() {
        @Override
        public TierExclusiveLabel createFromParcel(Parcel source) {
            return new TierExclusiveLabel(source);
        }

        @Override
        public TierExclusiveLabel[] newArray(int size) {
            return new TierExclusiveLabel[size];
        }
    };
}
