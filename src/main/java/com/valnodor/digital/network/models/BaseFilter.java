/*
 * Parcelable base with no fields of its own. writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so even the inherited id is not carried across a Parcel.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseFilter extends BaseModel implements Parcelable {

    public static final Creator<BaseFilter> CREATOR = new Creator<BaseFilter>() {

        @Override
        public BaseFilter createFromParcel(Parcel source) {
            return new BaseFilter(source);
        }

        @Override
        public BaseFilter[] newArray(int size) {
            return new BaseFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty, so the matching constructor must also read nothing; subclasses that add fields need
     * their own parcel code.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public BaseFilter() {
    }

    protected BaseFilter(Parcel in) {
    }
}
