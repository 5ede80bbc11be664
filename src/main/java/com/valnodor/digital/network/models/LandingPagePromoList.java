package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

/**
 * Defines LandingPagePromoList.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("landing-pages-promo-list-twos")
public class LandingPagePromoList extends BaseLandingPage implements Parcelable {

    @JsonProperty("mobile-banner-image-url")
    private String mobileBannerImgUrl;


    /**
     * Promotions come from the nested "landing-page-promotions" list. ArrayList matches what
     * createTypedArrayList returns when unparcelling.
     */
    @Relationship("landing-page-promotions")
    private ArrayList<LandingPagePromotion> promos;

    /**
     * "slug-url" maps to slug, as in the other landing page models.
     */
    @JsonProperty("slug-url")
    private String slug;

    public LandingPagePromoList() {

    }

    /**
     * Getter for Mobile banner image url
     *
     * @return mobile banner image url
     */
    public String getMobileBannerImgUrl() {
        return mobileBannerImgUrl;
    }

    /**
     * Getter for promos
     *
     * @return list of LandingPagePromotion
     */
    public ArrayList<LandingPagePromotion> getPromos() {
        return promos;
    }

    /**
     * Setter for mobile banner image url.
     *
     * @param mobileBannerImgUrl mobileBannerImgUrl to set
     */
    public void setMobileBannerImgUrl(String mobileBannerImgUrl) {
        this.mobileBannerImgUrl = mobileBannerImgUrl;
    }

    /**
     * Setter for promos
     *
     * @param promos promos to set
     */
    public void setPromos(ArrayList<LandingPagePromotion> promos) {
        this.promos = promos;
    }

    /**
     * setter for slug.
     *
     * @param slug slug to set
     */
    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Getter for slug
     *
     * @return slug
     */
    public String getSlug() {
        return slug;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel layout is the promotion list, the slug, then the mobile banner image URL, and the Parcel constructor
     * must read them in the same order. A null list round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.promos);
        dest.writeString(this.slug);
        dest.writeString(this.mobileBannerImgUrl);
    }

    protected LandingPagePromoList(Parcel in) {
        // Each promotion is rebuilt through LandingPagePromotion.CREATOR, so that class's own
        // field order governs the nested values.
        this.promos = in.createTypedArrayList(LandingPagePromotion.CREATOR);
        this.slug = in.readString();
        this.mobileBannerImgUrl = in.readString();
    }

    public static final Parcelable.Creator<LandingPagePromoList> CREATOR =
            new Parcelable.Creator<LandingPagePromoList>() {
                @Override
                public LandingPagePromoList createFromParcel(Parcel source) {
                    return new LandingPagePromoList(source);
                }

                @Override
                public LandingPagePromoList[] newArray(int size) {
                    return new LandingPagePromoList[size];
                }
            };
}
