/*
 * Carries a free-shipping eligibility flag and its message as a plain Jackson object. It has no
 * JSON:API type and does not extend BaseModel, so it is read as ordinary JSON fields rather than
 * as a JSON:API resource.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FreeShippingInfo implements Parcelable {

    @JsonProperty("eligible")
    private boolean isEligible;

    public boolean isEligible() {
        return isEligible;
    }

    @JsonProperty("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public void setEligible(boolean eligible) {
        isEligible = eligible;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        // The message goes first and the flag second as a byte, and the Parcel constructor reads
        // them back in that order.
        dest.writeByte(isEligible ? (byte) 1 : 0);
    }

    public static final Creator<FreeShippingInfo> CREATOR = new Creator<FreeShippingInfo>() {
        @Override
        public FreeShippingInfo createFromParcel(Parcel in) {
            return new FreeShippingInfo(in);
        }

        @Override
        public FreeShippingInfo[] newArray(int size) {
            return new FreeShippingInfo[size];
        }
    };

    public FreeShippingInfo() {
    }

    protected FreeShippingInfo(Parcel in) {
        this.message = in.readString();
        // Any positive byte counts as eligible. The writer emits only 1 or 0, so 1 yields true.
        isEligible = in.readByte() > 0;
    }
}
