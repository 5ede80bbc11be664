/*
 * Holds one default landing page read from a JSON:API resource of type "landing-pages-defaults".
 * Jackson fills the banner, box title, terms and slug strings from hyphenated attribute keys, and
 * the product list comes from the "products" relationship. The object can also be passed through
 * an Android Parcel, where writeToParcel and the Parcel constructor must agree on one fixed field
 * order, and CREATOR is the entry point Android uses to rebuild it.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

/**
 * Defines LandingPageStandard.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("landing-pages-defaults")
public class LandingPageStandard extends BaseLandingPage implements Parcelable {

    /**
     * Filled from the resource's "products" relationship rather than from its attributes.
     */
    @Relationship("products")
    private List<Product> products;

    @JsonProperty("banner-image")
    private String bannerImage;

    /**
     * The JSON key is the alt text even though the field is named bannerText; the annotation, not
     * the field name, decides which key is read, so renaming the field keeps the mapping.
     */
    @JsonProperty("banner-alt-text")
    private String bannerText;

    @JsonProperty("banner-link")
    private String bannerLink;

    @JsonProperty("banner-video-id")
    private String bannerVideoId;

    @JsonProperty("product-box-title")
    private String productBoxTitle;

    @JsonProperty("tnc-text")
    private String tnc;

    @JsonProperty("slug-url")
    private String slug;

    public LandingPageStandard() {

    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getBannerVideoId() {
        return bannerVideoId;
    }

    public String getProductBoxTitle() {
        return productBoxTitle;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getSlug() {
        return slug;
    }

    public String getTnc() {
        return tnc;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public void setBannerVideoId(String bannerVideoId) {
        this.bannerVideoId = bannerVideoId;
    }

    public void setProductBoxTitle(String productBoxTitle) {
        this.productBoxTitle = productBoxTitle;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The layout is the product list followed by seven strings: image, text, link, video id, box
     * title, terms and slug. writeTypedList records a null list, so it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.products);
        dest.writeString(this.bannerImage);
        dest.writeString(this.bannerText);
        dest.writeString(this.bannerLink);
        dest.writeString(this.bannerVideoId);
        dest.writeString(this.productBoxTitle);
        dest.writeString(this.tnc);
        dest.writeString(this.slug);
    }

    /**
     * Reads the exact sequence writeToParcel wrote. Swapping two reads, for example text and link,
     * would silently put the link into bannerText, since both are plain strings.
     */
    protected LandingPageStandard(Parcel in) {
        this.products = in.createTypedArrayList(Product.CREATOR);
        this.bannerImage = in.readString();
        this.bannerText = in.readString();
        this.bannerLink = in.readString();
        this.bannerVideoId = in.readString();
        this.productBoxTitle = in.readString();
        this.tnc = in.readString();
        this.slug = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to size arrays of this
     * type when unparcelling.
     */
    public static final Parcelable.Creator<LandingPageStandard> CREATOR =
            new Parcelable.Creator<LandingPageStandard>() {
                @Override
                public LandingPageStandard createFromParcel(Parcel source) {
                    return new LandingPageStandard(source);
                }

                @Override
                public LandingPageStandard[] newArray(int size) {
                    return new LandingPageStandard[size];
                }
            };
}
