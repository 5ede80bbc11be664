/*
 * Maps an "option-types" JSON:API resource to an object that holds a name, a category and its
 * related option values. As a Parcelable, Android can pass it between components. The JSON:API
 * converter builds it through the no-argument constructor and fills the fields. writeToParcel and
 * the Parcel constructor must write and read the same fields in the same order.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("option-types")
@JsonIgnoreProperties(ignoreUnknown = true)
public class VariantType extends BaseModel implements Parcelable {

    public static final String TYPE_SHADE = "shade";
    public static final String TYPE_SIZE = "size";

    /**
     * Filled from the "option-values" relationship. It starts as an empty list, but
     * setOptionValues can replace it with any list, including null.
     */
    @Relationship("option-values")
    private List<OptionValue> optionValues = new ArrayList<>();
    private String name;
    private String category;

    public VariantType() {
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<OptionValue> getOptionValues() {
        return optionValues;
    }

    public void setOptionValues(List<OptionValue> optionValues) {
        this.optionValues = optionValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is optionValues, name, category, and the Parcel constructor reads them in that
        // order, so add any new field at the same position on both sides. A null list is written
        // as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.optionValues);
        dest.writeString(this.name);
        dest.writeString(this.category);
    }

    protected VariantType(Parcel in) {
        // OptionValue.CREATOR rebuilds each element; a mismatched creator would misread the bytes
        // that follow.
        this.optionValues = in.createTypedArrayList(OptionValue.CREATOR);
        this.name = in.readString();
        this.category = in.readString();
    }

    public static final Parcelable.Creator<VariantType> CREATOR = new Parcelable.Creator<VariantType>() {
        @Override
        public VariantType createFromParcel(Parcel source) {
            return new VariantType(source);
        }

        @Override
        public VariantType[] newArray(int size) {
            return new VariantType[size];
        }
    };
}
