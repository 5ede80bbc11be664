/*
 * Models a landing-page carousel resource: a banner image, its link and a list of product
 * variants. The JSON:API converter fills the variants from a relationship. When the object crosses
 * a Parcel, writeToParcel and the Parcel constructor must keep the same field order. Each variant
 * is flattened through ProductVariant's own Parcelable code.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@Type ("landing-pages-four-groups-carousels")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductCarousel extends BaseModel implements Parcelable {

    // Filled from the "variants" relationship by resolving included resources, so it can stay null
    // when the response has no such relationship.
    @Relationship("variants")
    private ArrayList<ProductVariant> variants;

    @JsonProperty("banner-image-url")
    private String bannerImage;

    @JsonProperty("banner-image-link")
    private String bannerImageLink;

    // Has no annotation and is not written to the Parcel, so a copy rebuilt from a Parcel has a
    // null url.
    private String url;

    public ProductCarousel() {
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerImageLink() {
        return bannerImageLink;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<ProductVariant> getVariants() {
        return variants;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setBannerImageLink(String bannerImageLink) {
        this.bannerImageLink = bannerImageLink;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVariants(ArrayList<ProductVariant> variants) {
        this.variants = variants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList calls each variant's writeToParcel. The order here, variants, banner
        // image, banner link, id, must match the constructor below.
        dest.writeTypedList(this.variants);
        dest.writeString(this.bannerImage);
        dest.writeString(this.bannerImageLink);
        dest.writeString(this.id);
    }

    protected ProductCarousel(Parcel in) {
        // ProductVariant.CREATOR rebuilds each list element, and a list written as null comes back
        // as null.
        this.variants = in.createTypedArrayList(ProductVariant.CREATOR);
        this.bannerImage = in.readString();
        this.bannerImageLink = in.readString();
        this.id = in.readString();
    }

    // Android uses this creator to rebuild instances and arrays from a Parcel.
    public static final Creator<ProductCarousel> CREATOR = new Creator<ProductCarousel>() {
        @Override
        public ProductCarousel createFromParcel(Parcel source) {
            return new ProductCarousel(source);
        }

        @Override
        public ProductCarousel[] newArray(int size) {
            return new ProductCarousel[size];
        }
    };
}
