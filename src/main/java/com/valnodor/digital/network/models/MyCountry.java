/*
 * Models a country resource of JSON:API type "countries", read by Jackson into an ISO alpha-2 code
 * and a name beside the id inherited from BaseModel, and passed between Android components as a
 * Parcelable. It also offers two static lists for eight locales from LocaleConstants: codes built
 * in the static block and English display names built from an array. Entry i of COUNTRIES_CODES
 * and entry i of COUNTRIES_NAMES come from the same locale constant, so the two lists can be
 * matched by index. Parcel writing and reading must use the same field order: code, id, name.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import locale.LocaleConstants;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("countries")
public class MyCountry extends BaseModel implements Parcelable
{
    public static final List<String> COUNTRIES_CODES;
    /**
     * Names use getDisplayCountry(Locale.US), so they stay in US English whatever the device
     * language is; the second entry is a fixed literal instead of hkLocale's display name, yet it
     * keeps the same index as the hkLocale code.
     */
    private static final String[] COUNTRY_NAMES_ARR =
            {
                    LocaleConstants.auLocale.getDisplayCountry(Locale.US),
                    "Hong Kong SAR",
                    LocaleConstants.idLocale.getDisplayCountry(Locale.US),
                    LocaleConstants.myLocale.getDisplayCountry(Locale.US),
                    LocaleConstants.nzLocale.getDisplayCountry(Locale.US),
                    LocaleConstants.phLocale.getDisplayCountry(Locale.US),
                    LocaleConstants.sgLocale.getDisplayCountry(Locale.US),
                    LocaleConstants.thLocale.getDisplayCountry(Locale.US)
            };
    /**
     * Arrays.asList gives a fixed-size view backed by the array, so add or remove throws
     * UnsupportedOperationException, while set writes through to COUNTRY_NAMES_ARR.
     */
    public static final List<String> COUNTRIES_NAMES = Arrays.asList(COUNTRY_NAMES_ARR);

    public static final Parcelable.Creator<MyCountry> CREATOR = new Parcelable.Creator<MyCountry>()
    {
        @Override
        public MyCountry createFromParcel(final Parcel source)
        {
            return new MyCountry(source);
        }

        @Override
        public MyCountry[] newArray(final int size)
        {
            return new MyCountry[size];
        }
    };

    /**
     * Runs once when the class is initialised; the order of the add calls fixes each code's index
     * and must stay matched to COUNTRY_NAMES_ARR.
     */
    static
    {
        final List<String> countriesList = new ArrayList<>();

        countriesList.add(LocaleConstants.auLocale.getCountry());
        countriesList.add(LocaleConstants.hkLocale.getCountry());
        countriesList.add(LocaleConstants.idLocale.getCountry());
        countriesList.add(LocaleConstants.myLocale.getCountry());
        countriesList.add(LocaleConstants.nzLocale.getCountry());
        countriesList.add(LocaleConstants.phLocale.getCountry());
        countriesList.add(LocaleConstants.sgLocale.getCountry());
        countriesList.add(LocaleConstants.thLocale.getCountry());

        COUNTRIES_CODES = Collections.unmodifiableList(countriesList);
    }

    /**
     * Binds the JSON attribute "iso-alpha2-code" to code; name binds by its field name.
     */
    @JsonProperty("iso-alpha2-code")
    private String code;
    private String name;

    //region getters and setters
    public String getCode()
    {
        return code;
    }

    public String getName()
    {
        return name;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    //endregion

    public MyCountry()
    {
        super();
    }

    @Override
    public String toString()
    {
        // Returns the bare name, so this is null until a name has been set or deserialised.
        return name;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // Writes code, id, name; the Parcel constructor must read them back in exactly this order.
        dest.writeString(this.code);
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected MyCountry(final Parcel in)
    {
        this.code = in.readString();
        this.id = in.readString();
        this.name = in.readString();
    }
}
