/*
 * Holds an order's cost breakdown as parsed from JSON, with every amount kept as the raw string
 * the server sent rather than a number. Hyphenated JSON keys such as "shipping-cost" and
 * "total-pre-gst" map to camel-case fields, and unknown keys are ignored. The class can also be
 * carried in a Parcel; its protected constructor must read values in the same order writeToParcel
 * writes them.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CostSummary implements Parcelable {

    /**
     * A nested object with no JSON name override, so it binds to the "settlement" key; it is
     * parcelled as its own Parcelable.
     */
    private Settlement settlement;
    @JsonProperty("points-earned")
    private String pointsEarned;
    @JsonProperty("shipping-cost")
    private String shippingCost;
    /**
     * The amount fields are plain strings, so any arithmetic or formatting must parse them first;
     * a missing key leaves the field null.
     */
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
    /**
     * The JSON key "total-pre-gst" fills this field, so its getter and setter names do not match
     * the wire name.
     */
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

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setGiftCardRedeemAmount(String giftCardRedeemAmount) {
        this.giftCardRedeemAmount = giftCardRedeemAmount;
    }

    public void setGiftPackaging(String giftPackaging) {
        this.giftPackaging = giftPackaging;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public void setGstPercent(String gstPercent) {
        this.gstPercent = gstPercent;
    }

    public void setPointsEarned(String pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    public void setPriceBeforeGst(String priceBeforeGst) {
        this.priceBeforeGst = priceBeforeGst;
    }

    public void setSettlement(Settlement settlement) {
        this.settlement = settlement;
    }

    public void setShippingCost(String shippingCost) {
        this.shippingCost = shippingCost;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Strings are written in a fixed order with settlement between gstPercent and
     * giftCardRedeemAmount; the Parcel constructor reads the same sequence, and a change to either
     * side must be made to both.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(pointsEarned);
        parcel.writeString(shippingCost);
        parcel.writeString(subtotal);
        parcel.writeString(total);
        parcel.writeString(gst);
        parcel.writeString(gstPercent);
        // writeParcelable records the concrete class name, or a null marker when settlement is
        // null, so readParcelable can rebuild it or return null.
        parcel.writeParcelable(settlement, flags);
        parcel.writeString(giftCardRedeemAmount);
        parcel.writeString(giftPackaging);
    }

    /**
     * Reads values in the exact order writeToParcel wrote them; a mismatch would assign strings to
     * the wrong fields.
     */
    protected CostSummary(Parcel parcel) {
        pointsEarned = parcel.readString();
        shippingCost = parcel.readString();
        subtotal = parcel.readString();
        total = parcel.readString();
        gst = parcel.readString();
        gstPercent = parcel.readString();
        // Settlement's class loader is passed so the Parcelable named in the stream can be found
        // and instantiated.
        settlement = parcel.readParcelable(Settlement.class.getClassLoader());
        giftCardRedeemAmount = parcel.readString();
        giftPackaging = parcel.readString();
    }

    /**
     * Android calls this CREATOR, through readParcelable or an Intent extra, to rebuild a
     * CostSummary from a Parcel.
     */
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
