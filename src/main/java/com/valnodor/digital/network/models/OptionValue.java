/*
 * Models a JSON:API "option-values" resource that carries one string value and can be passed
 * between Android components as a Parcelable. Only value goes into the Parcel, so a restored copy
 * does not carry over the id inherited from BaseModel.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("option-values")
public class OptionValue extends BaseModel implements Parcelable
{
    public static final Parcelable.Creator<OptionValue> CREATOR = new Parcelable.Creator<OptionValue>()
    {
        @Override
        public OptionValue createFromParcel(final Parcel source)
        {
            return new OptionValue(source);
        }

        @Override
        public OptionValue[] newArray(final int size)
        {
            return new OptionValue[size];
        }
    };
    private String value;

    public String getValue()
    {
        return value;
    }

    public void setValue(final String value)
    {
        this.value = value;
    }

    public OptionValue()
    {
        super();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // value is the only field written, and the Parcel constructor reads back just this one
        // string.
        dest.writeString(this.value);
    }

    protected OptionValue(final Parcel in)
    {
        this.value = in.readString();
    }
}
