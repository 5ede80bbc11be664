/*
 * Holds one JSON:API "terms-and-conditions" resource read by Jackson, keeping heading, body and
 * description as strings and ignoring unmapped attributes. Setters let callers change each text
 * after parsing. The Parcel constructor and writeToParcel move the inherited id and then the three
 * texts in one shared order, and CREATOR rebuilds instances through that constructor.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * The terms and conditions of a product group.
 */
@Type("terms-and-conditions")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Terms extends BaseModel implements Parcelable {

    @JsonProperty("heading")
    private String heading;

    @JsonProperty("body")
    private String body;

    @JsonProperty("description")
    private String description;

    public Terms() {
    }

    /**
     * Reads id, heading, body, description by position; a new field has to be added at the same
     * place here and in writeToParcel.
     */
    protected Terms(Parcel in) {
        id = in.readString();
        heading = in.readString();
        body = in.readString();
        description = in.readString();
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(heading);
        dest.writeString(body);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // Zero, because only strings are written and no file descriptors.
        return 0;
    }

    public static final Creator<Terms> CREATOR = new Creator<Terms>() {
        @Override
        public Terms createFromParcel(Parcel in) {
            return new Terms(in);
        }

        @Override
        public Terms[] newArray(int size) {
            return new Terms[size];
        }
    };
}
