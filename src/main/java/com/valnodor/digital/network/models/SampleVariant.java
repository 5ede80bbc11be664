/*
 * A Parcelable pair of one Sample and one ProductVariant, built with its two-argument constructor
 * because it has no no-argument one. Both halves are written with writeParcelable, sample first,
 * and the private Parcel constructor reads them back in the same order.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SampleVariant implements Parcelable {

    private Sample sample;
    private ProductVariant variant;

    public Sample getSample() {
        return sample;
    }

    public ProductVariant getVariant() {
        return variant;
    }

    public void setSample(Sample sample) {
        this.sample = sample;
    }

    public void setVariant(ProductVariant variant) {
        this.variant = variant;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable puts each object's class name before its data, which is why the reader
        // passes the matching class loader to readParcelable.
        dest.writeParcelable(this.sample, flags);
        dest.writeParcelable(this.variant, flags);
    }

    public SampleVariant(Sample sample, ProductVariant variant) {
        this.sample = sample;
        this.variant = variant;
    }

    /**
     * Reachable only through CREATOR. The read order must stay sample then variant to match
     * writeToParcel.
     */
    private SampleVariant(Parcel in) {
        this.sample = in.readParcelable(Sample.class.getClassLoader());
        this.variant = in.readParcelable(ProductVariant.class.getClassLoader());
    }

    public static final Parcelable.Creator<SampleVariant> CREATOR = new Parcelable.Creator<SampleVariant>() {
        @Override
        public SampleVariant createFromParcel(Parcel source) {
            return new SampleVariant(source);
        }

        @Override
        public SampleVariant[] newArray(int size) {
            return new SampleVariant[size];
        }
    };
}
