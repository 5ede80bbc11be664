/*
 * Models a JSON:API "self-collect-stations" resource with a name, a nested AlraRaAddress, a
 * provider, a city and a station label, plus the id inherited from BaseModel. It is a Parcelable,
 * and the address goes into the Parcel as a nested Parcelable. The Providers interface holds
 * provider strings that can be compared with getProvider.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("self-collect-stations")
public class OldAlraRaStation extends BaseModel implements Parcelable
{
    public static final Parcelable.Creator<OldAlraRaStation> CREATOR = new Parcelable.Creator<OldAlraRaStation>()
    {
        @Override
        public OldAlraRaStation createFromParcel(final Parcel source)
        {
            return new OldAlraRaStation(source);
        }

        @Override
        public OldAlraRaStation[] newArray(final int size)
        {
            return new OldAlraRaStation[size];
        }
    };
    private String name;
    private AlraRaAddress address;
    private String provider;
    private String city;
    private String station;

    public AlraRaAddress getAddress()
    {
        return address;
    }

    public String getCity()
    {
        return city;
    }

    public String getName()
    {
        return name;
    }

    public String getProvider()
    {
        return provider;
    }

    public String getStation()
    {
        return station;
    }

    public void setAddress(AlraRaAddress address)
    {
        this.address = address;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setProvider(String provider)
    {
        this.provider = provider;
    }

    public void setStation(String station)
    {
        this.station = station;
    }

    public OldAlraRaStation()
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
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeParcelable records the address's class before its contents; a null address is
        // written as null and comes back null.
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.provider);
        dest.writeString(this.city);
        dest.writeString(this.station);
    }

    /**
     * Reads in the same order writeToParcel writes: id, name, address, provider, city, station;
     * changing one side alone shifts every later field.
     */
    protected OldAlraRaStation(final Parcel in)
    {
        this.id = in.readString();
        this.name = in.readString();
        // The AlraRaAddress class loader lets the Parcel find the class named in the stream when
        // it rebuilds the nested address.
        this.address = in.readParcelable(AlraRaAddress.class.getClassLoader());
        this.provider = in.readString();
        this.city = in.readString();
        this.station = in.readString();
    }

    /**
     * String constants for the values that provider is compared against.
     */
    public interface Providers
    {
        String SINGPOST = "singpost";
        String BTS = "bts";
    }
}
