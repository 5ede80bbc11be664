/*
 * Describes a shipping tier for display, bound to the JSON:API "shipping-tiers" type. Its delivery
 * slots come in as a relationship list of DeliveryWindow, and display texts, availability flags
 * and integer amounts come in as attributes. The instance passes through a Parcel in a fixed order
 * that writeToParcel and the protected constructor share. The inherited id is not part of that
 * order.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type(value = "shipping-tiers")
public class ShippingTier extends BaseModel implements Parcelable {

    public static final Creator<ShippingTier> CREATOR = new Creator<ShippingTier>() {
        @Override
        public ShippingTier createFromParcel(Parcel in) {
            return new ShippingTier(in);
        }

        @Override
        public ShippingTier[] newArray(int size) {
            return new ShippingTier[size];
        }
    };
    /**
     * Filled from the "delivery-slots" relationship; it starts as an empty list so a tier without
     * slots does not yield null.
     */
    @Relationship(value = "delivery-slots")
    private ArrayList<DeliveryWindow> deliveryWindows = new ArrayList<>();
    private String name;
    /**
     * The field names differ from the wire keys: title comes from "display-name" and subtitle from
     * "delivery-interval".
     */
    @JsonProperty(value = "display-name")
    private String title;
    @JsonProperty(value = "delivery-interval")
    private String subtitle;
    @JsonProperty(value = "disabled-text")
    private String disabledText;
    /**
     * Two flags from the server: whether the tier can be chosen and whether it is marked as the
     * best available tier.
     */
    @JsonProperty(value = "tier-unavailable")
    private boolean isUnavailable;
    @JsonProperty(value = "best-available-tier")
    private boolean isBestPrice;
    /**
     * Cost and qualify amount are bound as ints, so the JSON values must be whole numbers to fit
     * these fields.
     */
    @JsonProperty(value = "shipping-cost")
    private int fee;
    @JsonProperty(value = "qualify-amount")
    private int qualifyAmount;

    public ShippingTier() {
    }

    /**
     * Reads the slot list first, then four strings, two flag bytes and two ints; writeToParcel
     * must keep the same sequence.
     */
    protected ShippingTier(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        deliveryWindows = in.createTypedArrayList(DeliveryWindow.CREATOR);
        name = in.readString();
        title = in.readString();
        subtitle = in.readString();
        disabledText = in.readString();
        // Each flag is one byte, and any non-zero value reads as true.
        isUnavailable = in.readByte() != 0;
        isBestPrice = in.readByte() != 0;
        fee = in.readInt();
        qualifyAmount = in.readInt();
    }

    public ArrayList<DeliveryWindow> getDeliveryWindows() {
        return deliveryWindows;
    }

    public String getDisabledText() {
        return disabledText;
    }

    public int getFee() {
        return fee;
    }

    public String getName() {
        return name;
    }

    public int getQualifyAmount() {
        return qualifyAmount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setBestPrice(boolean bestPrice) {
        isBestPrice = bestPrice;
    }

    public void setDeliveryWindows(ArrayList<DeliveryWindow> deliveryWindows) {
        this.deliveryWindows = deliveryWindows;
    }

    public void setDisabledText(String disabledText) {
        this.disabledText = disabledText;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQualifyAmount(int qualifyAmount) {
        this.qualifyAmount = qualifyAmount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnavailable(boolean unavailable) {
        isUnavailable = unavailable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The slot list goes first because the constructor reads it first; DeliveryWindow elements
        // are written with their own writeToParcel.
        dest.writeTypedList(deliveryWindows);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(disabledText);
        dest.writeByte((byte) (isUnavailable ? 1 : 0));
        dest.writeByte((byte) (isBestPrice ? 1 : 0));
        dest.writeInt(fee);
        dest.writeInt(qualifyAmount);
    }
}
