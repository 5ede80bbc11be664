/*
 * Review model read from JSON:API "reviews" resources, with Jackson mapping name, rating, text and
 * title and ignoring unknown properties. It also implements Parcelable so it can be passed between
 * Android components. writeToParcel flattens the fields, and CREATOR calls the protected Parcel
 * constructor to rebuild an instance.
 */
package com.valnodor.digital.network.models.longtailres;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnodor.digital.network.models.BaseModel;

import com.github.jasminb.jsonapi.annotations.Type;

/**
 * This class is returned by the server on responses containing user reviews.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("reviews")
public class ReviewProduct extends BaseModel implements Parcelable {

    @JsonProperty("name")
    private String name;
    /**
     * Stored as a double, so a fractional rating such as 4.5 is kept. A rating absent from the
     * JSON leaves the field at 0.0.
     */
    @JsonProperty("rating")
    private double rating;

    @JsonProperty("text")
    private String text;

    @JsonProperty("title")
    private String title;

    public ReviewProduct() { }

    public String getName() {
        return name;
    }

    public double getRating() {
        return rating;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Labels the output Reviews{...} and quotes every value, including the numeric rating, for
        // example rating = '4.5'. The id comes from BaseModel.
        return "Reviews{" +
                "name = '" + name + '\'' +
                ",rating = '" + rating + '\'' +
                ",id = '" + id + '\'' +
                ",text = '" + text + '\'' +
                ",title = '" + title + '\'' +
                "}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in ReviewProduct(Parcel): name, rating,
        // text, title, id. A Parcel has no keys, so a reordered field is read into the wrong place.
        dest.writeString(name);
        dest.writeDouble(rating);
        dest.writeString(text);
        dest.writeString(title);
        dest.writeString(id);
    }

    /**
     * readString returns null wherever null was written, so null name, text, title or id survive
     * the round trip.
     */
    protected ReviewProduct(Parcel in) {
        this.name = in.readString();
        this.rating = in.readDouble();
        this.text = in.readString();
        this.title = in.readString();
        this.id = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<ReviewProduct> CREATOR = new Creator<ReviewProduct>() {
        @Override
        public ReviewProduct createFromParcel(Parcel in) {
            return new ReviewProduct(in);
        }

        @Override
        public ReviewProduct[] newArray(int size) {
            return new ReviewProduct[size];
        }
    };
}
