package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

/**
 * Defines LandingPageVariantSelections.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("landing-pages-variant-selections")
public class LandingPageVariantSelections extends BaseLandingPage implements Parcelable {


    /**
     * layout is declared here and bound to "layout". getLayout and setLayout override the base
     * class versions and use this field.
     */
    @JsonProperty("layout")
    private String layout;

    @JsonProperty("name")
    private String name;

    @JsonProperty("slug-url")
    private String slug;

    /**
     * Holds the "banner-alt-text" value despite the shorter name.
     */
    @JsonProperty("banner-alt-text")
    private String bannerText;

    @JsonProperty("banner-image")
    private String bannerImage;

    @JsonProperty("banner-link")
    private String bannerLink;

    @JsonProperty("banner-video-id")
    private String bannerVideoId;

    @JsonProperty("tnc-text")
    private String tnc;

    /**
     * Variants come from the nested "variants" list and are rebuilt through ProductVariant.CREATOR
     * when unparcelling.
     */
    @Relationship("variants")
    private List<ProductVariant> productVariants;

    public LandingPageVariantSelections() {

    }

    /**
     * Getter for banner image
     *
     * @return banner image
     */
    public String getBannerImage() {
        return bannerImage;
    }

    /**
     * Getter for banner link
     *
     * @return banner link
     */
    public String getBannerLink() {
        return bannerLink;
    }

    /**
     * Getter for banner text
     *
     * @return banner text
     */
    public String getBannerText() {
        return bannerText;
    }

    /**
     * Getter for banner video id
     *
     * @return banner video id
     */
    public String getBannerVideoId() {
        return bannerVideoId;
    }

    /**
     * Getter for layout
     *
     * @return banner layout
     */
    @Override
    public String getLayout() {
        return layout;
    }

    /**
     * Getter for Name.
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Getter for product variants
     *
     * @return list of product variants
     */
    public List<ProductVariant> getProductVariants() {
        return productVariants;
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
     * Getter for tnc
     *
     * @return tnc
     */
    public String getTnc() {
        return tnc;
    }

    /**
     * Setter for banner image
     *
     * @param bannerImage bannerImage to set
     */
    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    /**
     * Setter for banner link
     *
     * @param bannerLink bannerLink to set
     */
    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    /**
     * Setter for banner text
     *
     * @param bannerText bannerText to set
     */
    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    /**
     * Setter for banner video id
     *
     * @param bannerVideoId bannerVideoId to set
     */
    public void setBannerVideoId(String bannerVideoId) {
        this.bannerVideoId = bannerVideoId;
    }

    /**
     * Setter for layout
     *
     * @param layout layout to set
     */
    @Override
    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * Setter for name.
     *
     * @param name name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setter for product variants
     *
     * @param productVariants productVariants to set
     */
    public void setProductVariants(List<ProductVariant> productVariants) {
        this.productVariants = productVariants;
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
     * Setter for setting tnc.
     *
     * @param tnc tnc to set
     */
    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nine values, strings first and the variant list last: layout, name, slug, banner alt text,
     * banner image, banner link, video id, terms, variants. LandingPageStandard writes its list
     * first instead, so each class must be read only by its own constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.layout);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeString(this.bannerText);
        dest.writeString(this.bannerImage);
        dest.writeString(this.bannerLink);
        dest.writeString(this.bannerVideoId);
        dest.writeString(this.tnc);
        // A null list is written as a -1 marker and comes back as null.
        dest.writeTypedList(this.productVariants);
    }

    /**
     * Reads the eight strings and then the list, in the same order writeToParcel used. A change to
     * one method needs the same change in the other.
     */
    protected LandingPageVariantSelections(Parcel in) {
        this.layout = in.readString();
        this.name = in.readString();
        this.slug = in.readString();
        this.bannerText = in.readString();
        this.bannerImage = in.readString();
        this.bannerLink = in.readString();
        this.bannerVideoId = in.readString();
        this.tnc = in.readString();
        this.productVariants = in.createTypedArrayList(ProductVariant.CREATOR);
    }

    public static final Parcelable.Creator<LandingPageVariantSelections> CREATOR =
            new Parcelable.Creator<LandingPageVariantSelections>() {
                @Override
                public LandingPageVariantSelections createFromParcel(Parcel source) {
                    return new LandingPageVariantSelections(source);
                }

                @Override
                public LandingPageVariantSelections[] newArray(int size) {
                    return new LandingPageVariantSelections[size];
                }
            };
}
