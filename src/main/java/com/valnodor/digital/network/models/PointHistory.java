/*
 * Represents one entry of a points log from the "points-logs" JSON:API resource, holding its
 * source, the points as an integer, a decimal and a formatted string, and a creation time. It is
 * Parcelable, with writeToParcel and the Parcel constructor sharing the order createdAt, points,
 * source, pointsInDecimal, pointsFormatted.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import com.github.jasminb.jsonapi.annotations.Type;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("points-logs")
public class PointHistory extends BaseModel implements Parcelable {

    public static final Creator<PointHistory> CREATOR = new Creator<PointHistory>() {
        @Override
        public PointHistory createFromParcel(Parcel in) {
            return new PointHistory(in);
        }

        @Override
        public PointHistory[] newArray(int size) {
            return new PointHistory[size];
        }
    };

    private String source;
    @JsonProperty("created-at")
    private Date createdAt;

    /**
     * points, pointsInDecimal and pointsFormatted are filled from three separate attributes, and
     * nothing here keeps them consistent with each other.
     */
    private int points;
    @JsonProperty("points-in-decimal")
    private float pointsInDecimal;
    @JsonProperty("points-formatted")
    private String pointsFormatted;

    public PointHistory() {
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getPoints() {
        return points;
    }

    public String getPointsFormatted() {
        return pointsFormatted;
    }

    public float getPointsInDecimal() {
        return pointsInDecimal;
    }

    public String getSource() {
        return source;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPointsFormatted(String pointsFormatted) {
        this.pointsFormatted = pointsFormatted;
    }

    public void setPointsInDecimal(float pointsInDecimal) {
        this.pointsInDecimal = pointsInDecimal;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Builds a readable one-line dump of every field; a missing value prints as "null".
     */
    @Override
    public String toString() {
        return "source: " + source + " /points: " + points + " /pointsInDecimal: " + pointsInDecimal + " /pointsFormatted: " + pointsFormatted + " /createdAt " + createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Date is sent as epoch milliseconds, with -1 standing for null; for example, a
        // createdAt of 1000 ms writes 1000 and reads back as a Date of 1000, while a missing date
        // writes -1.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeInt(this.points);
        dest.writeString(this.source);
        dest.writeFloat(this.pointsInDecimal);
        dest.writeString(this.pointsFormatted);
    }

    protected PointHistory(Parcel in) {
        long tmpCreatedAt = in.readLong();
        // Turns the -1 marker back into null, so a missing date survives the round trip as null.
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.points = in.readInt();
        this.source = in.readString();
        this.pointsInDecimal = in.readFloat();
        this.pointsFormatted = in.readString();
    }
}
