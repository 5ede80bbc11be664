/*
 * Represents a saved payment card parsed from a JSON:API "credit-cards" resource. Its four
 * hyphen-keyed attributes can be read but not set from outside. The id inherited from BaseModel is
 * included, so the card round-trips through a Parcel with its identity.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@Type("credit-cards")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreditCardJasminb extends BaseModel implements Parcelable {

    @JsonProperty("card-type")
    private String cardType;
    @JsonProperty("card-number")
    private String cardNumber;
    @JsonProperty("expiry-date")
    private String expiryDate;
    @JsonProperty("payment-token")
    private String paymentToken;

    public CreditCardJasminb() {
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The inherited id is written first, then the four card attributes; the Parcel constructor
     * reads them back in this same order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(cardType);
        parcel.writeString(cardNumber);
        parcel.writeString(expiryDate);
        parcel.writeString(paymentToken);
    }

    /**
     * Must read the five strings in the order writeToParcel emits them, or values land in the
     * wrong fields.
     */
    protected CreditCardJasminb(Parcel parcel) {
        id = parcel.readString();
        cardType = parcel.readString();
        cardNumber = parcel.readString();
        expiryDate = parcel.readString();
        paymentToken = parcel.readString();
    }

    /**
     * Android uses this CREATOR to rebuild the card from a Parcel.
     */
    public static final Creator<CreditCardJasminb> CREATOR = new Creator<CreditCardJasminb>() {
        @Override
        public CreditCardJasminb createFromParcel(Parcel source) {
            return new CreditCardJasminb(source);
        }

        @Override
        public CreditCardJasminb[] newArray(int size) {
            return new CreditCardJasminb[size];
        }
    };
}
