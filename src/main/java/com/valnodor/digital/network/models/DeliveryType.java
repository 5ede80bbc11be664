/*
 * Describes one delivery method parsed from a JSON:API "delivery-types" resource: its name and
 * slug, which address fields apply and which are mandatory, and any pickup stations linked to it.
 * The FIELD enum and the string constants give fixed keys for these fields and identifiers. The
 * whole object, including the station lists and an office Address, round-trips through a Parcel,
 * and the Parcel constructor must read values in the order writeToParcel writes them.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@Type("delivery-types")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryType extends BaseModel implements Parcelable {

    /**
     * Pairs each constant with a snake_case name such as "postal_code", in the same style as the
     * strings held in fields and requiredFields.
     */
    public enum FIELD {
        EMAIL("email"), FIRST_NAME("first_name"), LAST_NAME("last_name"), MOBILE_PHONE("mobile_phone"), ADDRESS_1("address_1"), ADDRESS_2("address_2"), CITY("city"), STATE("state"), POSTAL_CODE("postal_code");

        private String fieldName;

        FIELD(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getFieldName() {
            return fieldName;
        }

        /**
         * Each enum constant is a single shared instance, so a change made here is seen everywhere
         * that constant is used.
         */
        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }
    }

    /**
     * ID_BTS_STATION equals "self_pickup_at_station_" followed by SELF_PICKUP_BTS, and
     * ID_POP_STATION follows the same pattern with SELF_PICKUP_POP.
     */
    public static final String ID_BTS_STATION = "self_pickup_at_station_bts";
    public static final String ID_POP_STATION = "self_pickup_at_station_singpost_pop_station";
    public static final String ID_VALNODOR = "self_pickup_at_valnodor_valnodor";
    public static final String ID_SHIP_TO_ADDRESS = "ship_to_address";
    public static final String SELF_PICKUP_BTS = "bts";
    public static final String SELF_PICKUP_POP = "singpost_pop_station";

    @JsonProperty("address-type")
    private String addressType;
    @Relationship("bts-stations")
    private ArrayList<BTSStation> btsStations;
    /**
     * All address fields that apply to this delivery type; requiredFields holds the mandatory
     * subset from "address-fields-mandatory".
     */
    @JsonProperty("address-fields-all")
    private ArrayList<String> fields;
    @JsonProperty("delivery-type-name")
    private String name;
    @Relationship("singpost-pop-stations")
    private ArrayList<SingpostPOPStation> popStations;
    @JsonProperty("address-fields-mandatory")
    private ArrayList<String> requiredFields;
    @JsonProperty("self-pickup-station-type")
    private String selfPickUpStationType;
    /**
     * Has no JSON property annotation and is filled only through setValnodorOfficeAddr or a
     * Parcel.
     */
    private Address valnodorOfficeAddr;
    /**
     * The JSON key "delivery-type" fills this field, which is exposed as the slug.
     */
    @JsonProperty("delivery-type")
    private String slug;

    public DeliveryType() {
    }

    public String getAddressType() {
        return this.addressType;
    }

    public ArrayList<BTSStation> getBtsStations() {
        return this.btsStations;
    }

    public ArrayList<String> getFields() {
        return this.fields;
    }

    public String getName() {
        return this.name;
    }

    public ArrayList<SingpostPOPStation> getPopStations() {
        return this.popStations;
    }

    public ArrayList<String> getRequiredFields() {
        return this.requiredFields;
    }

    public String getSelfPickUpStationType() {
        return this.selfPickUpStationType;
    }

    public Address getValnodorOfficeAddr() {
        return this.valnodorOfficeAddr;
    }

    public String getSlug() {
        return this.slug;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setBtsStations(ArrayList<BTSStation> btsStations) {
        this.btsStations = btsStations;
    }

    public void setFields(ArrayList<String> fields) {
        this.fields = fields;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPopStations(ArrayList<SingpostPOPStation> popStations) {
        this.popStations = popStations;
    }

    public void setRequiredFields(ArrayList<String> requiredFields) {
        this.requiredFields = requiredFields;
    }

    public void setSelfPickUpStationType(String selfPickUpStationType) {
        this.selfPickUpStationType = selfPickUpStationType;
    }

    public void setValnodorOfficeAddr(Address address) {
        this.valnodorOfficeAddr = address;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Typed lists are written without per-element class names, so the constructor must rebuild
     * them with the matching CREATOR in the same order. A null list is written as a marker and
     * reads back as null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.popStations);
        parcel.writeTypedList(this.btsStations);
        parcel.writeParcelable(this.valnodorOfficeAddr, flags);
        parcel.writeStringList(this.fields);
        parcel.writeStringList(this.requiredFields);
        parcel.writeString(this.slug);
        parcel.writeString(this.addressType);
        parcel.writeString(this.selfPickUpStationType);
        parcel.writeString(this.id);
        parcel.writeString(this.name);
    }

    protected DeliveryType(Parcel parcel) {
        // createTypedArrayList uses each station's CREATOR to rebuild the lists in the order they
        // were written.
        this.popStations = parcel.createTypedArrayList(SingpostPOPStation.CREATOR);
        this.btsStations = parcel.createTypedArrayList(BTSStation.CREATOR);
        // The cast is needed because readParcelable returns the generic type; the Address class
        // loader lets the stored class be found.
        this.valnodorOfficeAddr = (Address) parcel.readParcelable(Address.class.getClassLoader());
        this.fields = parcel.createStringArrayList();
        this.requiredFields = parcel.createStringArrayList();
        this.slug = parcel.readString();
        this.addressType = parcel.readString();
        this.selfPickUpStationType = parcel.readString();
        this.id = parcel.readString();
        this.name = parcel.readString();
    }

    /**
     * Android uses this CREATOR to rebuild DeliveryType from a Parcel.
     */
    public static final Creator<DeliveryType> CREATOR = new Creator<DeliveryType>() {
        @Override
        public DeliveryType createFromParcel(Parcel source) {
            return new DeliveryType(source);
        }

        @Override
        public DeliveryType[] newArray(int size) {
            return new DeliveryType[size];
        }
    };
}
