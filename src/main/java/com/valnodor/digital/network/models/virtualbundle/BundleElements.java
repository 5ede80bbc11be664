/*
 * JSON:API "bundle-elements" resource holding a title and a list of integer variant ids. It is
 * also Parcelable: writeToParcel writes the title and then the list, and the Parcel constructor,
 * called through CREATOR, reads them back in that order.
 */
package com.valnodor.digital.network.models.virtualbundle;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnodor.digital.network.models.BaseModel;

import java.util.ArrayList;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("bundle-elements")
public class BundleElements extends BaseModel implements Parcelable {

    @JsonProperty("title")
    private String title;
    @JsonProperty("variant-ids")
    private ArrayList<Integer> variantIds;

    public BundleElements() {
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Integer> getVariantIds() {
        return variantIds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVariantIds(ArrayList<Integer> variantIds) {
        this.variantIds = variantIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // writeList tags each Integer with its type. A null list is written as a length of -1 and
        // reads back as null.
        dest.writeList(variantIds);
    }

    protected BundleElements(Parcel in) {
        this.title = in.readString();
        // The class loader lets readArrayList resolve the tagged Integer values. The raw ArrayList
        // it returns is assigned unchecked to ArrayList<Integer>.
        this.variantIds = in.readArrayList(Integer.class.getClassLoader());
    }

    public static final Creator<BundleElements> CREATOR = new Creator<BundleElements>() {
        @Override
        public BundleElements createFromParcel(Parcel in) {
            return new BundleElements(in);
        }

        @Override
        public BundleElements[] newArray(int size) {
            return new BundleElements[size];
        }
    };
}
