package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

/**
 * Defines Lp4GroupsSubnavigation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("landing-pages-four-groups-subnavigations")
public class Lp4GroupsSubnavigation extends BaseModel implements Parcelable {

    /**
     * Carousels come from the nested "carousels" list and are rebuilt through
     * ProductCarousel.CREATOR when unparcelling.
     */
    @Relationship("carousels")
    private List<ProductCarousel> carousels;

    /**
     * Each image url is paired with a link field: subnavigation, text tile and banner.
     */
    @JsonProperty("subnavigation-image-url")
    private String navImage;

    @JsonProperty("subnavigation-image-link")
    private String navImageLink;

    @JsonProperty("text-tile-image-url")
    private String textTile;

    @JsonProperty("text-tile-image-link")
    private String textTileLink;

    @JsonProperty("banner-image-url")
    private String banner;

    @JsonProperty("banner-image-link")
    private String bannerLink;

    public Lp4GroupsSubnavigation() {

    }

    /**
     * A getter for Banner
     *
     * @return the {@link String} image url of banner
     */
    public String getBanner() {
        return banner;
    }

    /**
     * A getter for bannerLink
     *
     * @return the {@link String} link url of banner
     */
    public String getBannerLink() {
        return bannerLink;
    }

    /**
     * A getter for carousels.
     *
     * @return the {@link List} carousels represents carousels
     */
    public List<ProductCarousel> getCarousels() {
        return carousels;
    }

    /**
     * A getter for navigationImage.
     *
     * @return the {@link String} navigation image
     */
    public String getNavImage() {
        return navImage;
    }

    /**
     * A getter for navigationImageLink.
     *
     * @return the {@link String} navigationImageLink
     */
    public String getNavImageLink() {
        return navImageLink;
    }

    /**
     * A getter for textTile.
     *
     * @return the {@link String} textTile
     */
    public String getTextTile() {
        return textTile;
    }

    /**
     * A getter for textTile link.
     *
     * @return the {@link String} textTile link
     */
    public String getTextTileLink() {
        return textTileLink;
    }

    /**
     * A setter for banner image url.
     *
     * @param banner banner to set
     */
    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * A setter for banner image link.
     *
     * @param bannerLink bannerLink to set
     */
    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    /**
     * Setter for carousels
     *
     * @param carousels carousels to set
     */
    public void setCarousels(List<ProductCarousel> carousels) {
        this.carousels = carousels;
    }

    /**
     * Setter for navigation image url
     *
     * @param navImage navImage to set
     */
    public void setNavImage(String navImage) {
        this.navImage = navImage;
    }

    /**
     * Setter for navigation image link url.
     *
     * @param navImageLink navImageLink
     */
    public void setNavImageLink(String navImageLink) {
        this.navImageLink = navImageLink;
    }

    /**
     * Setter for text tile image url.
     *
     * @param textTile textTile to set
     */
    public void setTextTile(String textTile) {
        this.textTile = textTile;
    }

    /**
     * Setter for text tile image link url.
     *
     * @param textTileLink textTileLink to set
     */
    public void setTextTileLink(String textTileLink) {
        this.textTileLink = textTileLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: the carousel list, then six strings for the three image and link pairs, then the
     * inherited id. The Parcel constructor mirrors this order exactly. Every value after the list
     * is a string, so a reordering corrupts fields silently.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.carousels);
        dest.writeString(this.navImage);
        dest.writeString(this.navImageLink);
        dest.writeString(this.textTile);
        dest.writeString(this.textTileLink);
        dest.writeString(this.banner);
        dest.writeString(this.bannerLink);
        // id is declared in BaseModel. It is written last, so it is restored after the fields of
        // this class.
        dest.writeString(this.id);
    }

    protected Lp4GroupsSubnavigation(Parcel in) {
        // A null carousel list stays null. Otherwise each entry is a new ProductCarousel instance.
        this.carousels = in.createTypedArrayList(ProductCarousel.CREATOR);
        this.navImage = in.readString();
        this.navImageLink = in.readString();
        this.textTile = in.readString();
        this.textTileLink = in.readString();
        this.banner = in.readString();
        this.bannerLink = in.readString();
        // The inherited id is assigned directly, so it has to be accessible from this class.
        this.id = in.readString();
    }

    public static final Parcelable.Creator<Lp4GroupsSubnavigation> CREATOR =
            new Parcelable.Creator<Lp4GroupsSubnavigation>() {
                @Override
                public Lp4GroupsSubnavigation createFromParcel(Parcel source) {
                    return new Lp4GroupsSubnavigation(source);
                }

                @Override
                public Lp4GroupsSubnavigation[] newArray(int size) {
                    return new Lp4GroupsSubnavigation[size];
                }
            };
}
