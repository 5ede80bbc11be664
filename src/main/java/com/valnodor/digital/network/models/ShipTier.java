/*
 * Models a shipping tier read from a JSON:API "shipping-tiers" resource, with a delivery interval,
 * an array of delivery windows, an enabled flag, an error text and a cost string. The instance is
 * passed between components through a Parcel. writeToParcel and the protected constructor follow
 * one fixed order of fields, starting with the inherited id and ending with the windows array.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type(value = "shipping-tiers")
public class ShipTier extends BaseModel implements Parcelable {

    public static final Creator<ShipTier> CREATOR = new Creator<ShipTier>() {
        @Override
        public ShipTier createFromParcel(Parcel in) {
            return new ShipTier(in);
        }

        @Override
        public ShipTier[] newArray(int size) {
            return new ShipTier[size];
        }
    };
    @JsonProperty("delivery-interval")
    private String deliveryInterval;
    /**
     * The windows are parcelled as a typed array, so DelWindow must provide a CREATOR for the read
     * side.
     */
    @JsonProperty("delivery-windows")
    private DelWindow[] deliveryWindows;
    private boolean enabled;
    private String error;
    private String name;
    @JsonProperty("shipping-cost")
    private String shippingCost;

    public ShipTier() {
    }


    /**
     * Reads id, name, interval, enabled, error, cost and windows in the order writeToParcel writes
     * them.
     */
    protected ShipTier(Parcel in) {
        id = in.readString();
        name = in.readString();
        deliveryInterval = in.readString();
        // The boolean travels as one byte; any non-zero byte reads as true.
        enabled = in.readByte() != 0;
        error = in.readString();
        shippingCost = in.readString();
        // Android's createTypedArray returns null when writeTypedArray was given a null array, so
        // a missing windows list stays null.
        deliveryWindows = in.createTypedArray(DelWindow.CREATOR);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getDeliveryInterval() {
        return deliveryInterval;
    }

    public DelWindow[] getDeliveryWindows() {
        return deliveryWindows;
    }

    public String getError() {
        return error;
    }

    public String getName() {
        return name;
    }

    public String getShippingCost() {
        return shippingCost;
    }

    public void setDeliveryInterval(String deliveryInterval) {
        this.deliveryInterval = deliveryInterval;
    }

    public void setDeliveryWindows(DelWindow[] deliveryWindows) {
        this.deliveryWindows = deliveryWindows;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShippingCost(String shippingCost) {
        this.shippingCost = shippingCost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(deliveryInterval);
        // Writes 1 or 0, matching the non-zero check in the constructor.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(error);
        dest.writeString(shippingCost);
        dest.writeTypedArray(deliveryWindows, flags);
    }
}
