/*
 * Holds an image URL and a target URI for one slide, and parcels them as two strings.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Slide implements Parcelable {

    private String mImageurl;
    private String mUri;

    public Slide(String imageurl, String uri) {
        this.mImageurl = imageurl;
        this.mUri = uri;
    }

    public String getImageurl() {
        return mImageurl;
    }

    public String getUri() {
        return mUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mImageurl);
        dest.writeString(this.mUri);
    }

    /**
     * The raw Creator type is enough here because Android only calls these two methods and casts
     * the result.
     */
    public static final Creator CREATOR = new Creator() {
        public Slide createFromParcel(Parcel parcel) {
            return new Slide(parcel);
        }

        public Slide[] newArray(int size) {
            return new Slide[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Reads the image URL and then the URI, matching the order in writeToParcel.
     */
    public Slide(Parcel parcel) {
        this.mImageurl = parcel.readString();
        this.mUri = parcel.readString();
    }
}
