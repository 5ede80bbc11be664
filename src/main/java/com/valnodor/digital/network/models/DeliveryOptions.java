/*
 * Wraps the pickup stations chosen for delivery, parsed from a JSON:API "delivery-options"
 * resource. Its two relationships each resolve to a single station object rather than a list. Both
 * stations can be carried in a Parcel, in a fixed order that writeToParcel and the Parcel
 * constructor must share.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@Type("delivery-options")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryOptions extends BaseModel implements Parcelable {

    /**
     * Filled from the "singpost-pop-stations" relationship even though the field holds one
     * station; it stays null when the relationship is absent.
     */
    @Relationship("singpost-pop-stations")
    private SingpostPOPStation singpostPOPStation;
    @Relationship("bts-stations")
    private BTSStation btsStation;

    public DeliveryOptions() {
    }

    public BTSStation getBtsStation() {
        return btsStation;
    }

    public SingpostPOPStation getSingpostPOPStation() {
        return singpostPOPStation;
    }

    public void setBtsStation(BTSStation btsStation) {
        this.btsStation = btsStation;
    }

    public void setSingpostPOPStation(SingpostPOPStation singpostPOPStation) {
        this.singpostPOPStation = singpostPOPStation;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each station is written with its class name, or a null marker, so the constructor can
     * rebuild it with readParcelable.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(singpostPOPStation, flags);
        parcel.writeParcelable(btsStation, flags);
    }

    /**
     * Reads the POP station before the BTS station, mirroring writeToParcel. Each read passes that
     * station class's loader.
     */
    protected DeliveryOptions(Parcel parcel) {
        singpostPOPStation = parcel.readParcelable(SingpostPOPStation.class.getClassLoader());
        btsStation = parcel.readParcelable(BTSStation.class.getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild DeliveryOptions from a Parcel.
     */
    public static final Creator<DeliveryOptions> CREATOR = new Creator<DeliveryOptions>() {
        @Override
        public DeliveryOptions createFromParcel(Parcel source) {
            return new DeliveryOptions(source);
        }

        @Override
        public DeliveryOptions[] newArray(int size) {
            return new DeliveryOptions[size];
        }
    };
}
