package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

/**
 * Defines the model for multiple gifts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("multiple-gwps")
public class MultipleGifts extends BaseModel implements Parcelable {

    /**
     * How many gifts can be selected.
     */
    @JsonProperty("max-selectable")
    private int maxSelectable;

    @JsonProperty("title")
    private String title;

    /**
     * The JSON "description" key is stored as subtitle.
     */
    @JsonProperty("description")
    private String subtitle;

    @JsonProperty("code")
    private String code;

    /**
     * Integers from "gwps-selected". The field is null when the key is missing from the JSON.
     */
    @JsonProperty("gwps-selected")
    private ArrayList<Integer> selectedGwps;

    /**
     * Variants come from the nested "variants" list.
     */
    @Relationship("variants")
    private List<ProductVariant> productVariants;

    public MultipleGifts() {

    }

    /**
     * Getter for code.
     *
     * @return string code
     */
    public String getCode() {
        return code;
    }

    /**
     * Getter for max selectable values.
     *
     * @return max selectable
     */
    public int getMaxSelectable() {
        return maxSelectable;
    }

    /**
     * Getter for product variants.
     *
     * @return product variants
     */
    public List<ProductVariant> getProductVariants() {
        return productVariants;
    }

    /**
     * Getter for multi GWPs selected
     *
     * @return ArrayList selected gwps
     */
    public ArrayList<Integer> getSelectedGwps() {
        return selectedGwps;
    }

    /**
     * Getter for subtitle
     *
     * @return String subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Getter for title
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Setter for setting code.
     *
     * @param code code string
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Setter to set max gift allowed to selected
     *
     * @param maxSelectable integer value of how many gift it is allowed to select
     */
    public void setMaxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
    }

    /**
     * Setter for product variants
     *
     * @param productVariants productVariants to set
     */
    public void setProductVariants(List<ProductVariant> productVariants) {
        this.productVariants = productVariants;
    }

    /**
     * Setter for selected gwps
     *
     * @param selectedGwps selected gwps
     */
    public void setSelectedGwps(ArrayList<Integer> selectedGwps) {
        this.selectedGwps = selectedGwps;
    }

    /**
     * Setter for sub title.
     *
     * @param subtitle subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Setter for title
     *
     * @param title Title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes max selectable, title, subtitle, code, the variant list, the id and the selected gift
     * ids, in that order. The Parcel constructor reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as an int, so a value that was missing from the JSON travels as 0.
        dest.writeInt(this.maxSelectable);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.code);
        dest.writeTypedList(this.productVariants);
        dest.writeString(this.id);
        dest.writeList(this.selectedGwps);
    }

    protected MultipleGifts(Parcel in) {
        // maxSelectable has to be read first because it was written first. Reading a string here
        // would misalign every value after it.
        this.maxSelectable = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.code = in.readString();
        this.productVariants = in.createTypedArrayList(ProductVariant.CREATOR);
        this.id = in.readString();
        this.selectedGwps = in.readArrayList(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<MultipleGifts> CREATOR =
            new Parcelable.Creator<MultipleGifts>() {
                @Override
                public MultipleGifts createFromParcel(Parcel source) {
                    return new MultipleGifts(source);
                }

                @Override
                public MultipleGifts[] newArray(int size) {
                    return new MultipleGifts[size];
                }
            };
}
