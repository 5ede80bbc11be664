/*
 * Holds one in-store order of JSON:API type "valnodor-retail-orders", with its store relationship,
 * total, order number, confirmation time and currency, and passes it between Android components as
 * a Parcelable. Jackson maps the hyphenated keys. writeToParcel and the Parcel constructor must
 * keep the same order of six values, including the inherited id.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("valnodor-retail-orders")
public class OrderOffline extends BaseModel implements Parcelable {

    /**
     * Store from the "retail-store" relationship, parceled with writeParcelable so a null store
     * reads back as null.
     */
    @Relationship("retail-store")
    private StoreLocation store;

    /**
     * An int here, unlike the String total in Order.
     */
    private int total;

    /**
     * Bound from "order-number" even though the field is named crmId.
     */
    @JsonProperty("order-number")
    private String crmId;

    @JsonProperty("confirmed-at")
    private Date confirmedAt;

    private String currency;

    public OrderOffline() {
    }

    public Date getConfirmedAt() {
        return confirmedAt;
    }

    public String getCrmId() {
        return crmId;
    }

    public String getCurrency() {
        return currency;
    }

    public StoreLocation getStore() {
        return store;
    }

    public int getTotal() {
        return total;
    }

    public void setConfirmedAt(Date confirmedAt) {
        this.confirmedAt = confirmedAt;
    }

    public void setCrmId(String crmId) {
        this.crmId = crmId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setStore(StoreLocation store) {
        this.store = store;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.store, flags);
        dest.writeInt(this.total);
        // A null confirmedAt is stored as -1 and turned back into null by the constructor.
        dest.writeLong(this.confirmedAt != null ? this.confirmedAt.getTime() : -1);
        dest.writeString(this.crmId);
        dest.writeString(this.currency);
        // The inherited BaseModel id is written last, and the constructor must read it last.
        dest.writeString(this.id);
    }

    /**
     * Reads store, total, time, crmId, currency and id in the same order they were written.
     */
    protected OrderOffline(Parcel in) {
        this.store = in.readParcelable(StoreLocation.class.getClassLoader());
        this.total = in.readInt();
        long tmpConfirmedAt = in.readLong();
        this.confirmedAt = tmpConfirmedAt == -1 ? null : new Date(tmpConfirmedAt);
        this.crmId = in.readString();
        this.currency = in.readString();
        this.id = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild an OrderOffline from a parcel.
     */
    public static final Parcelable.Creator<OrderOffline> CREATOR = new Parcelable.Creator<OrderOffline>() {
        @Override
        public OrderOffline createFromParcel(Parcel source) {
            return new OrderOffline(source);
        }

        @Override
        public OrderOffline[] newArray(int size) {
            return new OrderOffline[size];
        }
    };
}
