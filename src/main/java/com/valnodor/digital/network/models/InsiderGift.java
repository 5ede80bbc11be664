/*
 * Describes an insider gift reward (type insider-gifts), extending Reward with a source, a state
 * string, a name and a clickable flag. The STATE_ constants give the state strings this class
 * names, but state itself is a plain String with no check against them. Its parcel form holds
 * state, name, the unstackable flag inherited from Reward, and source, in that order.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("insider-gifts")
public class InsiderGift extends Reward {

    public static final String STATE_PENDING = "pending_redemption";
    public static final String STATE_REDEEMED = "redeemed";
    public static final String STATE_EXPIRED = "expired";
    public static final String STATE_REWARDED = "rewarded";
    public static final String STATE_DISABLED = "disabled";

    @JsonProperty("source")
    private String source;
    private String state;
    private String name;
    /**
     * Not written to the Parcel, so an InsiderGift rebuilt from one has isClickable false.
     */
    private boolean isClickable;

    public boolean isClickable() {
        return isClickable;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getState() {
        return state;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(String state) {
        this.state = state;
    }

    public InsiderGift() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.state);
        dest.writeString(this.name);
        // unstackable is declared in Reward and travels here as an int: 1 for true, 0 otherwise.
        // The reader treats only exactly 1 as true.
        dest.writeInt(this.unstackable ? 1 : 0);
        dest.writeString(this.source);
    }

    protected InsiderGift(Parcel in) {
        this.state = in.readString();
        this.name = in.readString();
        this.unstackable = in.readInt() == 1;
        this.source = in.readString();
    }

    public static final Creator<InsiderGift> CREATOR = new Creator<InsiderGift>() {
        @Override
        public InsiderGift createFromParcel(Parcel source) {
            return new InsiderGift(source);
        }

        @Override
        public InsiderGift[] newArray(int size) {
            return new InsiderGift[size];
        }
    };
}
