/*
 * Maps a "wishlist-filters" JSON:API resource to its related brands and availabilities, and makes
 * it Parcelable for passing between Android components. The converter uses the public no-argument
 * constructor and fills both lists from relationships. writeToParcel and the Parcel constructor
 * must agree on order: brands, then availabilities.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("wishlist-filters")
@JsonIgnoreProperties(ignoreUnknown = true)
public class WishlistFilterJasminb extends BaseModel implements Parcelable {

    /**
     * Both lists start empty, so a resource with neither relationship yields empty lists unless a
     * setter stores null.
     */
    @Relationship("brands")
    private List<Brand> brands = new ArrayList<>();
    @Relationship("availabilities")
    private List<Availability> availabilities = new ArrayList<>();

    public WishlistFilterJasminb() {

    }

    /**
     * The getters hand out the stored lists themselves, so a caller's edits change this model
     * directly.
     */
    public List<Availability> getAvailabilities() {
        return availabilities;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public void setAvailabilities(List<Availability> availabilities) {
        this.availabilities = availabilities;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these writes, or the matching reads, would rebuild each list with the other
        // type's CREATOR.
        dest.writeTypedList(this.brands);
        dest.writeTypedList(this.availabilities);
    }

    protected WishlistFilterJasminb(Parcel in) {
        this.brands = in.createTypedArrayList(Brand.CREATOR);
        this.availabilities = in.createTypedArrayList(Availability.CREATOR);
    }

    public static final Parcelable.Creator<WishlistFilterJasminb> CREATOR = new Parcelable.Creator<WishlistFilterJasminb>() {
        @Override
        public WishlistFilterJasminb createFromParcel(Parcel source) {
            return new WishlistFilterJasminb(source);
        }

        @Override
        public WishlistFilterJasminb[] newArray(int size) {
            return new WishlistFilterJasminb[size];
        }
    };
}
