/*
 * Holds one delivery slot decoded from a JSON:API resource of type delivery-slots: a date string,
 * a time string and a numeric window id, with unknown payload keys ignored. The same three fields
 * can be sent through an Android Parcel, where writeToParcel and the Parcel constructor must walk
 * them in one fixed order.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("delivery-slots")
public class DeliveryWindow extends BaseModel implements Parcelable {

    private String date;

    @JsonProperty("time")
    private String timeSlot;

    /**
     * Primitive int, so a payload without delivery-window-id leaves it at 0 rather than null.
     */
    @JsonProperty("delivery-window-id")
    private int deliveryWindowId;

    public String getDate() {
        return this.date;
    }

    public int getDeliveryWindowId() {
        return this.deliveryWindowId;
    }

    public String getTimeSlot() {
        return this.timeSlot;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeliveryWindowId(int deliveryWindowId) {
        this.deliveryWindowId = deliveryWindowId;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public DeliveryWindow() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is date, time slot, then id. The Parcel constructor reads in exactly this
        // order, and reordering either side shifts every later value.
        dest.writeString(this.date);
        dest.writeString(this.timeSlot);
        dest.writeInt(this.deliveryWindowId);
    }

    protected DeliveryWindow(Parcel in) {
        this.date = in.readString();
        this.timeSlot = in.readString();
        this.deliveryWindowId = in.readInt();
    }

    public static final Creator<DeliveryWindow> CREATOR = new Creator<DeliveryWindow>() {
        @Override
        public DeliveryWindow createFromParcel(Parcel source) {
            return new DeliveryWindow(source);
        }

        @Override
        public DeliveryWindow[] newArray(int size) {
            return new DeliveryWindow[size];
        }
    };
}
