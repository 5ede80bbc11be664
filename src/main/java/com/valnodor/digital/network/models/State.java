/*
 * Models an order state as a plain Jackson object with code, text and icon; unlike the JSON:API
 * models it has no type annotation and no inherited id. It can be built empty, from a code alone,
 * or from a Parcel, and every field has a setter.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The state of an order, by its code (for example "success" or "payment_failed").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class State implements Parcelable {

    @JsonProperty("code")
    private String code;

    /** The label shown for the state, e.g. "Paid". */
    @JsonProperty("text")
    private String text;

    /** Address of the state's icon, or null. */
    @JsonProperty("icon")
    private String icon;

    public State() {
    }

    /**
     * Leaves text and icon null, so a state made this way has only its code until the setters fill
     * the rest.
     */
    public State(String code) {
        this.code = code;
    }

    protected State(Parcel in) {
        code = in.readString();
        text = in.readString();
        icon = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order code, text, icon must match the Parcel constructor's reads.
        dest.writeString(code);
        dest.writeString(text);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<State> CREATOR = new Creator<State>() {
        @Override
        public State createFromParcel(Parcel in) {
            return new State(in);
        }

        @Override
        public State[] newArray(int size) {
            return new State[size];
        }
    };
}
