/*
 * Holds one packaging choice read by Jackson from a JSON:API "packaging-options" resource,
 * skipping attributes it does not map, and lets it pass between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel handle the same eight values in the same
 * order, with the inherited id first. CREATOR rebuilds an option through that constructor.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * A gift packaging choice offered by the cart; its key is what the cart update sends back.
 */
@Type("packaging-options")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackagingOption extends BaseModel implements Parcelable {

    @JsonProperty("key")
    private String key;

    @JsonProperty("name")
    private String name;

    @JsonProperty("description")
    private String description;

    @JsonProperty("price")
    private String price;

    @JsonProperty("benefits")
    private String benefits;

    @JsonProperty("picture-url")
    private String pictureUrl;

    @JsonProperty("disabled")
    private boolean disabled;

    public PackagingOption() {
    }

    /**
     * Reads by position, so its order must match writeToParcel exactly; swapping two reads would
     * silently put one string into another field.
     */
    protected PackagingOption(Parcel in) {
        id = in.readString();
        key = in.readString();
        name = in.readString();
        description = in.readString();
        price = in.readString();
        benefits = in.readString();
        pictureUrl = in.readString();
        // The flag travels as an int: writeToParcel stores 1 for true and 0 for false, and any
        // nonzero value reads back as true.
        disabled = in.readInt() != 0;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getBenefits() {
        return benefits;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(price);
        dest.writeString(benefits);
        dest.writeString(pictureUrl);
        dest.writeInt(disabled ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<PackagingOption> CREATOR = new Creator<PackagingOption>() {
        @Override
        public PackagingOption createFromParcel(Parcel in) {
            return new PackagingOption(in);
        }

        @Override
        public PackagingOption[] newArray(int size) {
            return new PackagingOption[size];
        }
    };
}
