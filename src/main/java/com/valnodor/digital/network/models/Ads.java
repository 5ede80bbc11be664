/*
 * Holds one promotional ad resource decoded from a JSON:API document and lets it travel between
 * Android components as a Parcelable. Jackson fills the attribute fields from their hyphenated
 * JSON keys, and the virtual-bundle relationship is resolved into a VirtualBundle object.
 * writeToParcel and the Parcel constructor copy the same eight fields in one fixed order.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnodor.digital.network.models.virtualbundle.VirtualBundle;

import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * The converter picks this class by matching the JSON:API type string; ignoreUnknown lets extra
 * attributes pass without failing the parse.
 */
@Type("ads")
@JsonIgnoreProperties(ignoreUnknown = true)

public class Ads extends BaseModel implements Parcelable {

    /**
     * Android rebuilds parceled Ads through this creator, which delegates to the Parcel
     * constructor.
     */
    public static final Creator<Ads> CREATOR = new Creator<Ads>() {
        @Override
        public Ads createFromParcel(Parcel in) {
            return new Ads(in);
        }

        @Override
        public Ads[] newArray(int size) {
            return new Ads[size];
        }
    };

    @JsonProperty("details")

    private String details;

    @JsonProperty("icon-type")

    private String iconType;

    @JsonProperty("product-variant-ids")

    private int[] productVariantIds;

    @JsonProperty("short-title")

    private String shortTitle;

    @JsonProperty("terms")

    private String terms;

    @JsonProperty("title")

    private String title;

    @JsonProperty("variant-ids")

    private int[] variantIds;

    /**
     * Filled from a related resource rather than from an attribute, so it is not read from the
     * attribute keys above.
     */
    @Relationship("virtual-bundle")
    private VirtualBundle virtualBundle;

    public String getDetails() {
        return this.details;
    }

    public String getIconType() {
        return this.iconType;
    }

    public int[] getProductVariantIds() {
        return this.productVariantIds;
    }

    public String getShortTitle() {
        return this.shortTitle;
    }

    public String getTerms() {
        return this.terms;
    }

    public String getTitle() {
        return this.title;
    }

    public int[] getVariantIds() {
        return this.variantIds;
    }

    public VirtualBundle getVirtualBundle() {
        return this.virtualBundle;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public void setProductVariantIds(int[] productVariantIds) {
        this.productVariantIds = productVariantIds;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVariantIds(int[] variantIds) {
        this.variantIds = variantIds;
    }

    public void setVirtualBundle(VirtualBundle virtualBundle) {
        this.virtualBundle = virtualBundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back. Swapping, say, terms
        // and iconType on one side only would put each value in the other's field.
        dest.writeString(this.title);
        dest.writeString(this.shortTitle);
        dest.writeString(this.details);
        dest.writeString(this.terms);
        dest.writeString(this.iconType);
        // A null array is written as length -1 and comes back as null from createIntArray, so
        // absent id lists survive the round trip.
        dest.writeIntArray(this.variantIds);
        dest.writeIntArray(this.productVariantIds);
        dest.writeParcelable(this.virtualBundle, flags);
    }

    public Ads() {
    }

    protected Ads(Parcel in) {
        this.title = in.readString();
        this.shortTitle = in.readString();
        this.details = in.readString();
        this.terms = in.readString();
        this.iconType = in.readString();
        this.variantIds = in.createIntArray();
        this.productVariantIds = in.createIntArray();
        // VirtualBundle's class loader is passed so the nested Parcelable's class can be found
        // when unparceling.
        this.virtualBundle = (VirtualBundle) in.readParcelable(VirtualBundle.class.getClassLoader());
    }
}
