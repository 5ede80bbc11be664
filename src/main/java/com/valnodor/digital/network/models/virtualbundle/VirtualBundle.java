/*
 * Virtual bundle model read from a JSON:API "virtual-bundles" resource. Jackson maps the name,
 * description, numeric prices and their display strings, while the converter links the "ad"
 * relationship to Ads and "bundle-elements" to BundleElements objects. The class is Parcelable:
 * writeToParcel flattens the fields into a Parcel, and CREATOR calls the protected Parcel
 * constructor to rebuild them. Each BundleElements is rebuilt through its own CREATOR.
 */
package com.valnodor.digital.network.models.virtualbundle;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnodor.digital.network.models.Ads;
import com.valnodor.digital.network.models.BaseModel;

import java.util.ArrayList;

import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("virtual-bundles")
public class VirtualBundle extends BaseModel implements Parcelable {

    @JsonProperty("name")
    private String name;

    @JsonProperty("bundle-description")
    private String bundleDescription;

    /**
     * Declared long while the discounted and saving prices are doubles, so this field cannot hold
     * a fraction. The display-* strings are separate values, and nothing in this class derives
     * them from the numbers.
     */
    @JsonProperty("total-price")
    private long totalPrice;

    @JsonProperty("total-discounted-price")
    private double totalDiscountedPrice;

    @JsonProperty("saving-price")
    private double savingPrice;

    @Relationship("ad")
    private Ads ad;

    @JsonProperty("display-total-price")
    private String displayTotalPrice;

    @JsonProperty("display-total-discounted-price")
    private String displayTotalDiscountedPrice;

    @JsonProperty("display-saving-price")
    private String displaySavingPrice;

    /**
     * The field has no initial value, so it is null until deserialization or setBundleElementsList
     * assigns it.
     */
    @Relationship("bundle-elements")
    private ArrayList<BundleElements> bundleElementsList;

    public VirtualBundle() {
    }

    public Ads getAd() {
        return ad;
    }

    public String getBundleDescription() {
        return bundleDescription;
    }

    public ArrayList<BundleElements> getBundleElementsList() {
        return bundleElementsList;
    }

    public String getDisplaySavingPrice() {
        return displaySavingPrice;
    }

    public String getDisplayTotalDiscountedPrice() {
        return displayTotalDiscountedPrice;
    }

    public String getDisplayTotalPrice() {
        return displayTotalPrice;
    }

    public String getName() {
        return name;
    }

    public double getSavingPrice() {
        return savingPrice;
    }

    public double getTotalDiscountedPrice() {
        return totalDiscountedPrice;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setAd(Ads ad) {
        this.ad = ad;
    }

    public void setBundleDescription(String bundleDescription) {
        this.bundleDescription = bundleDescription;

    }

    public void setBundleElementsList(ArrayList<BundleElements> bundleElementsList) {
        this.bundleElementsList = bundleElementsList;
    }

    public void setDisplaySavingPrice(String displaySavingPrice) {
        this.displaySavingPrice = displaySavingPrice;
    }

    public void setDisplayTotalDiscountedPrice(String displayTotalDiscountedPrice) {
        this.displayTotalDiscountedPrice = displayTotalDiscountedPrice;
    }

    public void setDisplayTotalPrice(String displayTotalPrice) {
        this.displayTotalPrice = displayTotalPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSavingPrice(double savingPrice) {
        this.savingPrice = savingPrice;
    }

    public void setTotalDiscountedPrice(double totalDiscountedPrice) {
        this.totalDiscountedPrice = totalDiscountedPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public int describeContents() {
        // Returns 0 since no field, including the nested BundleElements, is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence here must mirror VirtualBundle(Parcel) exactly. That means two strings,
        // then long, double, double, three more strings, the typed list and finally the id.
        // Changing the type or position of any entry shifts every later read.
        dest.writeString(name);
        dest.writeString(bundleDescription);
        dest.writeLong(totalPrice);
        dest.writeDouble(totalDiscountedPrice);
        dest.writeDouble(savingPrice);
        dest.writeString(displayTotalPrice);
        dest.writeString(displayTotalDiscountedPrice);
        dest.writeString(displaySavingPrice);
        // Writes a count, then for each element a presence marker followed by
        // BundleElements.writeToParcel. A null entry is written as just its marker and reads back
        // as null.
        dest.writeTypedList(bundleElementsList);
        dest.writeString(id);
    }

    /**
     * Called by CREATOR.createFromParcel to build an instance from data written by writeToParcel,
     * without going through Jackson or the no-argument constructor.
     */
    protected VirtualBundle(Parcel in) {
        this.name = in.readString();
        this.bundleDescription = in.readString();
        this.totalPrice = in.readLong();
        this.totalDiscountedPrice = in.readDouble();
        this.savingPrice = in.readDouble();
        this.displayTotalPrice = in.readString();
        this.displayTotalDiscountedPrice = in.readString();
        this.displaySavingPrice = in.readString();
        // Must use BundleElements.CREATOR to match writeTypedList on the write side. It returns a
        // new ArrayList, or null when -1 was written for a null list.
        this.bundleElementsList = in.createTypedArrayList(BundleElements.CREATOR);
        this.id = in.readString();
    }

    /**
     * Android looks up this field by the exact name CREATOR when unparcelling a VirtualBundle.
     * newArray supplies typed arrays of them.
     */
    public static final Creator<VirtualBundle> CREATOR = new Creator<VirtualBundle>() {
        @Override
        public VirtualBundle createFromParcel(Parcel in) {
            return new VirtualBundle(in);
        }

        @Override
        public VirtualBundle[] newArray(int size) {
            return new VirtualBundle[size];
        }
    };
}
