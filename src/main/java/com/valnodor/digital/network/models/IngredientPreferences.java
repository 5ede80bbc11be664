/*
 * Wraps a single label for an ingredient-preferences resource, decoded from the label attribute
 * and passed through a Parcel as one string.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("ingredient-preferences")
public class IngredientPreferences extends BaseModel implements Parcelable {

    /**
     * May be null when the payload omits label, and writeString and readString keep that null
     * across a Parcel.
     */
    @JsonProperty("label")
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public IngredientPreferences() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written. The Parcel constructor reads exactly one string back, so
        // any new field must be added to both sides.
        dest.writeString(this.label);
    }

    protected IngredientPreferences(Parcel in) {
        this.label = in.readString();
    }

    public static final Parcelable.Creator<IngredientPreferences> CREATOR = new Parcelable.Creator<IngredientPreferences>() {
        @Override
        public IngredientPreferences createFromParcel(Parcel source) {
            return new IngredientPreferences(source);
        }

        @Override
        public IngredientPreferences[] newArray(int size) {
            return new IngredientPreferences[size];
        }
    };
}
