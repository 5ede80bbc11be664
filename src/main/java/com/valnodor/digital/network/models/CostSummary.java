package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Every amount is kept as the string the feed sends. No arithmetic or number parsing happens here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CostSummary implements Parcelable {

    private Settlement settlement;
    @JsonProperty("points-earned")
    private String pointsEarned;
    @JsonProperty("shipping-cost")
    private String shippingCost;
    private String subtotal;
    private String total;
    private String gst;
    @JsonProperty("gst-percent")
    private String gstPercent;
    @JsonProperty("gift-packaging")
    private String giftPackaging;
    @JsonProperty("gift-card-redeem-amount")
    private String giftCardRedeemAmount;
    private String discount;
    @JsonProperty("total-pre-gst")
    private String priceBeforeGst;

    public CostSummary() {
    }

    public String getDiscount() {
        return discount;
    }

    public String getGiftCardRedeemAmount() {
        return giftCardRedeemAmount;
    }

    public String getGiftPackaging() {
        return giftPackaging;
    }

    public String getGst() {
        return gst;
    }

    public String getGstPercent() {
        return gstPercent;
    }

    public String getPointsEarned() {
        return pointsEarned;
    }

    public String getPriceBeforeGst() {
        return priceBeforeGst;
    }

    public Settlement getSettlement() {
        return settlement;
    }

    public String getShippingCost() {
        return shippingCost;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getTotal() {
        return total;
    }

    public void setDiscount(String str) {
        discount = str;
    }

    public void setGiftCardRedeemAmount(String str) {
        giftCardRedeemAmount = str;
    }

    public void setGiftPackaging(String str) {
        giftPackaging = str;
    }

    public void setGst(String str) {
        gst = str;
    }

    public void setGstPercent(String str) {
        gstPercent = str;
    }

    public void setPointsEarned(String str) {
        pointsEarned = str;
    }

    public void setPriceBeforeGst(String str) {
        priceBeforeGst = str;
    }

    public void setSettlement(Settlement settlement) {
        this.settlement = settlement;
    }

    public void setShippingCost(String str) {
        shippingCost = str;
    }

    public void setSubtotal(String str) {
        subtotal = str;
    }

    public void setTotal(String str) {
        total = str;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match CostSummary(Parcel). discount and priceBeforeGst are not written,
     * so a copy rebuilt from a Parcel has both null.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(pointsEarned);
        parcel.writeString(shippingCost);
        parcel.writeString(subtotal);
        parcel.writeString(total);
        parcel.writeString(gst);
        parcel.writeString(gstPercent);
        // writeParcelable records the class name and also accepts a null settlement, which reads
        // back as null.
        parcel.writeParcelable(settlement, i);
        parcel.writeString(giftCardRedeemAmount);
        parcel.writeString(giftPackaging);
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    protected CostSummary(Parcel parcel) {
        pointsEarned = parcel.readString();
        shippingCost = parcel.readString();
        subtotal = parcel.readString();
        total = parcel.readString();
        gst = parcel.readString();
        gstPercent = parcel.readString();
        // Settlement's class loader is used to resolve the class name stored in the Parcel.
        settlement = parcel.readParcelable(Settlement.class.getClassLoader());
        giftCardRedeemAmount = parcel.readString();
        giftPackaging = parcel.readString();
    }

    public static final Creator<CostSummary> CREATOR = new Creator<CostSummary>() {
        @Override
        public CostSummary createFromParcel(Parcel source) {
            return new CostSummary(source);
        }

        @Override
        public CostSummary[] newArray(int size) {
            return new CostSummary[size];
        }
    };
}
