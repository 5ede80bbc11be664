/*
 * Models a four-group landing page resource (type landing-pages-four-groups) built on
 * BaseLandingPage. It holds a text tile with its image and link, a banner image and link, a slug
 * URL, terms-and-conditions text, and a list of Lp4GroupsSubnavigation items resolved from the
 * subnavigations relationship. The page crosses a Parcel as seven strings followed by a typed
 * list, written and read in the same order. That order differs from the field declaration order,
 * so the Parcel methods, not the field list, define the layout.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("landing-pages-four-groups")
public class LandingPage4Groups extends BaseLandingPage implements Parcelable{

    /**
     * The Java names drop the 1 found in the JSON keys: textTileImage holds text-tile-1-image-url
     * and textTileImageLink holds text-tile-1-link.
     */
    @JsonProperty("text-tile-1")
    private String textTile1;

    @JsonProperty("text-tile-1-image-url")
    private String textTileImage;

    @JsonProperty("text-tile-1-link")
    private String textTileImageLink;

    @JsonProperty("banner-1-image-url")
    private String bannerImage;

    @JsonProperty("banner-1-image-link")
    private String bannerImageLink;

    @JsonProperty("slug-url")
    private String slug;

    @JsonProperty("terms-and-conditions")
    private String tnc;

    /**
     * Resolved from the subnavigations relationship and parcelled as a typed list through
     * Lp4GroupsSubnavigation.CREATOR, so that class must stay Parcelable.
     */
    @Relationship("subnavigations")
    private ArrayList<Lp4GroupsSubnavigation> subnavigationList;

    public LandingPage4Groups(){

    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerImageLink() {
        return bannerImageLink;
    }

    public String getSlug() {
        return slug;
    }

    public ArrayList<Lp4GroupsSubnavigation> getSubnavigationList() {
        return subnavigationList;
    }

    public String getTextTile1() {
        return textTile1;
    }

    public String getTextTileImage() {
        return textTileImage;
    }

    public String getTextTileImageLink() {
        return textTileImageLink;
    }

    public String getTnc() {
        return tnc;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setBannerImageLink(String bannerImageLink) {
        this.bannerImageLink = bannerImageLink;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSubnavigationList(ArrayList<Lp4GroupsSubnavigation> subnavigationList) {
        this.subnavigationList = subnavigationList;
    }

    public void setTextTile1(String textTile1) {
        this.textTile1 = textTile1;
    }

    public void setTextTileImage(String textTileImage) {
        this.textTileImage = textTileImage;
    }

    public void setTextTileImageLink(String textTileImageLink) {
        this.textTileImageLink = textTileImageLink;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This method writes only the fields declared in this class and does not call into
        // BaseLandingPage. The sequence is banner image, banner link, terms, slug, tile text, tile
        // image, tile link, then the list, and the Parcel constructor must mirror it exactly.
        dest.writeString(this.bannerImage);
        dest.writeString(this.bannerImageLink);
        dest.writeString(this.tnc);
        dest.writeString(this.slug);
        dest.writeString(this.textTile1);
        dest.writeString(this.textTileImage);
        dest.writeString(this.textTileImageLink);
        dest.writeTypedList(this.subnavigationList);
    }

    protected LandingPage4Groups(Parcel in) {
        this.bannerImage = in.readString();
        this.bannerImageLink = in.readString();
        this.tnc = in.readString();
        this.slug = in.readString();
        this.textTile1 = in.readString();
        this.textTileImage = in.readString();
        this.textTileImageLink = in.readString();
        // Read last to match writeTypedList. A null list on the writing side yields null here, and
        // an empty list yields an empty ArrayList.
        this.subnavigationList = in.createTypedArrayList(Lp4GroupsSubnavigation.CREATOR);
    }

    public static final Parcelable.Creator<LandingPage4Groups> CREATOR = new Parcelable.Creator<LandingPage4Groups>() {
        @Override
        public LandingPage4Groups createFromParcel(Parcel source) {
            return new LandingPage4Groups(source);
        }

        @Override
        public LandingPage4Groups[] newArray(int size) {
            return new LandingPage4Groups[size];
        }
    };
}
