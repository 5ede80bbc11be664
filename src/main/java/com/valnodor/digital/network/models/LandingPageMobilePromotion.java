package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

/**
 * Defines LandingPageMobilePromotion.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("landing-pages-mobile-promos")
public class LandingPageMobilePromotion extends BaseLandingPage implements Parcelable {

    /**
     * Filled from the nested "products" list. It is written first in the parcel, and a null list
     * comes back as null.
     */
    @Relationship("products")
    private List<Product> products;

    /**
     * JSON keys are mapped explicitly. Unknown keys in the payload are skipped because of the
     * class-level ignoreUnknown setting.
     */
    @JsonProperty("mobile-banner-image")
    private String mobileBannerImage;

    @JsonProperty("mobile-banner-image-link")
    private String bannerLink;

    @JsonProperty("tnc-button")
    private String strTncButton;

    @JsonProperty("tnc-text")
    private String strTncText;

    @JsonProperty("slug-url")
    private String slug;

    public LandingPageMobilePromotion() {

    }

    /**
     * Getter for banner link.
     *
     * @return banner link
     */
    public String getBannerLink() {
        return bannerLink;
    }

    /**
     * Getter for mobile banner image.
     *
     * @return mobile banner image
     */
    public String getMobileBannerImage() {
        return mobileBannerImage;
    }

    /**
     * Getter for slug
     *
     * @return slug
     */
    public String getSlug() {
        return slug;
    }

    /**
     * Getter for string TNC button
     *
     * @return TNC button
     */
    public String getStrTncButton() {
        return strTncButton;
    }

    /**
     * Getter for string TNC text.
     *
     * @return TNC text
     */
    public String getStrTncText() {
        return strTncText;
    }

    /**
     * Setter for setting banner link
     *
     * @param bannerLink banner link to set
     */
    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    /**
     * Setter for mobile banner image
     *
     * @param mobileBannerImage mobile banner image to set
     */
    public void setMobileBannerImage(String mobileBannerImage) {
        this.mobileBannerImage = mobileBannerImage;
    }

    /**
     * Setter for slug
     *
     * @param slug slug to set
     */
    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Setter for string TNC button
     *
     * @param strTncButton TNC button to set
     */
    public void setStrTncButton(String strTncButton) {
        this.strTncButton = strTncButton;
    }

    /**
     * Setter for string TNC text
     *
     * @param strTncText TNC text to set
     */
    public void setStrTncText(String strTncText) {
        this.strTncText = strTncText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six values in a fixed order: the product list, then banner image, banner link, terms
     * button, terms text and slug. The Parcel constructor reads them back in exactly this order,
     * so a field that is added, removed or moved has to change in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 marker and read back as null. A non-null list comes back
        // as an ArrayList of new Product instances.
        dest.writeTypedList(this.products);
        dest.writeString(this.mobileBannerImage);
        dest.writeString(this.bannerLink);
        dest.writeString(this.strTncButton);
        dest.writeString(this.strTncText);
        dest.writeString(this.slug);
    }

    /**
     * Restores only the fields declared in this class, in the order writeToParcel wrote them.
     * BaseLandingPage state is not read from the parcel.
     */
    protected LandingPageMobilePromotion(Parcel in) {
        this.products = in.createTypedArrayList(Product.CREATOR);
        this.mobileBannerImage = in.readString();
        this.bannerLink = in.readString();
        this.strTncButton = in.readString();
        this.strTncText = in.readString();
        this.slug = in.readString();
    }

    public static final Parcelable.Creator<LandingPageMobilePromotion> CREATOR =
            new Parcelable.Creator<LandingPageMobilePromotion>() {
                @Override
                public LandingPageMobilePromotion createFromParcel(Parcel source) {
                    return new LandingPageMobilePromotion(source);
                }

                @Override
                public LandingPageMobilePromotion[] newArray(int size) {
                    return new LandingPageMobilePromotion[size];
                }
            };
}
