/*
 * Models one selectable option of a filter (type filter-values): the display value, the id of the
 * filter type it belongs to, and a selected flag. All three fields travel through a Parcel, so the
 * selection state survives parcelling.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("filter-values")
public class FilterValue extends BaseModel implements Parcelable {

    /**
     * Has no JSON annotation and starts as false, so a newly decoded option is unselected unless
     * setSelected is called.
     */
    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public int getFilterTypeId() {
        return filterTypeId;
    }

    public String getValue() {
        return value;
    }

    @JsonProperty("value")
    private String value;

    @JsonProperty("filter-type-id")
    private int filterTypeId;

    public void setFilterTypeId(int filterTypeId) {
        this.filterTypeId = filterTypeId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public FilterValue() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeInt(this.filterTypeId);
        // Written last as a byte (1 or 0) after value and filterTypeId, matching the read order in
        // the Parcel constructor.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected FilterValue(Parcel in) {
        this.value = in.readString();
        this.filterTypeId = in.readInt();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FilterValue> CREATOR = new Parcelable.Creator<FilterValue>() {
        @Override
        public FilterValue createFromParcel(Parcel source) {
            return new FilterValue(source);
        }

        @Override
        public FilterValue[] newArray(int size) {
            return new FilterValue[size];
        }
    };
}
