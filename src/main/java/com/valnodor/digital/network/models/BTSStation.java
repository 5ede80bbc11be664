/*
 * Represents a bts-stations resource: a station name with separate opening-hours text for weekdays
 * and weekends. Jackson fills the fields from JSON:API attributes. The Parcelable methods copy all
 * three strings through a Parcel so the station can be handed between Android components.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

@Type("bts-stations")
@JsonIgnoreProperties(ignoreUnknown = true)

public class BTSStation extends BaseModel implements Parcelable {

    public static final Creator<BTSStation> CREATOR = new Creator<BTSStation>() {
        @Override
        public BTSStation createFromParcel(Parcel in) {
            return new BTSStation(in);
        }

        @Override
        public BTSStation[] newArray(int size) {
            return new BTSStation[size];
        }
    };
    /**
     * Unlike the hours fields this one has no JsonProperty, so it binds to the name key through
     * its setter.
     */
    private String name;

    @JsonProperty("opening-hours-weekdays")
    private String openingHoursWeekdays;

    @JsonProperty("opening-hours-weekends")
    private String openingHoursWeekends;

    /**
     * 0 because the parcel holds only strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    public String getOpeningHoursWeekdays() {
        return this.openingHoursWeekdays;
    }

    public String getOpeningHoursWeekends() {
        return this.openingHoursWeekends;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpeningHoursWeekdays(String openingHoursWeekdays) {
        this.openingHoursWeekdays = openingHoursWeekdays;
    }

    public void setOpeningHoursWeekends(String openingHoursWeekends) {
        this.openingHoursWeekends = openingHoursWeekends;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, weekdays, weekends must match the Parcel constructor; a null string is
        // written as such and reads back as null.
        dest.writeString(this.name);
        dest.writeString(this.openingHoursWeekdays);
        dest.writeString(this.openingHoursWeekends);
    }

    public BTSStation() {
    }

    protected BTSStation(Parcel in) {
        this.name = in.readString();
        this.openingHoursWeekdays = in.readString();
        this.openingHoursWeekends = in.readString();
    }
}
