/*
 * Holds a settlement total and its currency, read from JSON and passed through a Parcel as two
 * strings.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Settlement implements Parcelable {

    public static final Creator<Settlement> CREATOR = new Creator<Settlement>() {
        @Override
        public Settlement createFromParcel(Parcel in) {
            return new Settlement(in);
        }

        @Override
        public Settlement[] newArray(int size) {
            return new Settlement[size];
        }
    };
    /**
     * The total is kept as a String exactly as received; no numeric parsing or rounding happens
     * here.
     */
    private String total;
    private String currency;

    public Settlement() {
    }

    /**
     * Reads total then currency, mirroring writeToParcel; reversing either order would swap the
     * two values.
     */
    protected Settlement(Parcel in) {
        total = in.readString();
        currency = in.readString();
    }

    public String getCurrency() {
        return currency;
    }

    public String getTotal() {
        return total;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeString(currency);
    }
}
