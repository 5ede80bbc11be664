/*
 * Models a filter category (type filter-types) with a display name and its FilterValue options,
 * which arrive as a JSON:API relationship. Only the name is carried through a Parcel, so an
 * instance rebuilt from a parcel has null filterValues until they are set again.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("filter-types")
public class FilterType extends BaseModel implements Parcelable{

    public ArrayList<FilterValue> getFilterValues() {
        return filterValues;
    }

    /**
     * Relationship-backed list. Its getter hands out the stored list itself, so changes made
     * through that reference affect this object.
     */
    @Relationship("filter-values")
    private ArrayList<FilterValue> filterValues;

    public String getName() {
        return name;
    }

    @JsonProperty("name")
    private String name;

    public void setFilterValues(ArrayList<FilterValue> filterValues){
        this.filterValues = filterValues;
    }

    public void setName(String name){
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name alone, and the Parcel constructor reads just this one string back.
        dest.writeString(this.name);
    }

    public FilterType() {
    }

    protected FilterType(Parcel in) {
        this.name = in.readString();
    }

    public static final Parcelable.Creator<FilterType> CREATOR = new Parcelable.Creator<FilterType>() {
        @Override
        public FilterType createFromParcel(Parcel source) {
            return new FilterType(source);
        }

        @Override
        public FilterType[] newArray(int size) {
            return new FilterType[size];
        }
    };
}
