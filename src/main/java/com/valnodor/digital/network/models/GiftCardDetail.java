/*
 * Models gift card details (type gift-card-details): card number, balance, net balance, amount to
 * apply and expiry. Every field, amounts and expiry included, is kept as the raw String from the
 * payload, so any arithmetic or date handling has to parse them elsewhere. The five strings cross
 * a Parcel in the fixed order cardNumber, balance, netBalance, applyAmount, expiresAt.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("gift-card-details")
public class GiftCardDetail extends BaseModel implements Parcelable {

    @JsonProperty("card-number")
    private String cardNumber;

    /**
     * A String, not a number, so its format is whatever the payload held. Comparing it with
     * netBalance or applyAmount needs parsing first.
     */
    @JsonProperty("balance")
    private String balance;

    @JsonProperty("net-balance")
    private String netBalance;

    @JsonProperty("apply-amount")
    private String applyAmount;

    @JsonProperty("expires-at")
    private String expiresAt;

    public String getApplyAmount() {
        return applyAmount;
    }

    public String getBalance() {
        return balance;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public String getNetBalance() {
        return netBalance;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setNetBalance(String netBalance) {
        this.netBalance = netBalance;
    }

    public GiftCardDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five fields are written with writeString, which also accepts null, and the Parcel
        // constructor reads them in this same sequence. A new field must be added at the same
        // position on both sides.
        dest.writeString(this.cardNumber);
        dest.writeString(this.balance);
        dest.writeString(this.netBalance);
        dest.writeString(this.applyAmount);
        dest.writeString(this.expiresAt);

    }

    protected GiftCardDetail(Parcel in) {
        this.cardNumber = in.readString();
        this.balance = in.readString();
        this.netBalance = in.readString();
        this.applyAmount = in.readString();
        this.expiresAt = in.readString();

    }

    public static final Parcelable.Creator<GiftCardDetail> CREATOR = new Parcelable.Creator<GiftCardDetail>() {
        @Override
        public GiftCardDetail createFromParcel(Parcel source) {
            return new GiftCardDetail(source);
        }

        @Override
        public GiftCardDetail[] newArray(int size) {
            return new GiftCardDetail[size];
        }
    };
}
