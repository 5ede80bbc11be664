/*
 * Carries the Braintree client token from a JSON:API "braintree" resource, read from the
 * "client-token" key, and lets it pass between Android components as a Parcelable.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

/**
 * @description This model class maps the braintree client token
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("braintree")
public class BrainTreeJasminb extends BaseModel implements Parcelable {

    @JsonProperty("client-token")
    private String clientToken;

    public String getClientToken() {
        return clientToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the inherited id and then the token. The Parcel constructor reads them back in
        // this same order, so the two methods must change together.
        parcel.writeString(id);
        parcel.writeString(clientToken);
    }

    protected BrainTreeJasminb(Parcel in) {
        id = in.readString();
        clientToken = in.readString();
    }

    public static final Creator<BrainTreeJasminb> CREATOR = new Creator<BrainTreeJasminb>() {
        @Override
        public BrainTreeJasminb createFromParcel(Parcel in) {
            return new BrainTreeJasminb(in);
        }

        @Override
        public BrainTreeJasminb[] newArray(int size) {
            return new BrainTreeJasminb[size];
        }
    };

    public BrainTreeJasminb() {
        super();
    }

}
