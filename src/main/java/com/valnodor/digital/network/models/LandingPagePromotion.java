package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.github.jasminb.jsonapi.annotations.Type;

/**
 * Defines LandingPagePromotion.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("landing-pages-landing-page-promotions")
public class LandingPagePromotion extends BaseModel implements Parcelable {

    /**
     * title, description, url and image have no annotation and are bound by their own names. The
     * other fields use the hyphenated JSON keys below.
     */
    private String title;

    private String description;

    private String url;

    @JsonProperty("button-text")
    private String btnText;

    @JsonProperty("image-alt-text")
    private String imageAltText;

    /**
     * Holds the "terms-and-conditions" text.
     */
    @JsonProperty("terms-and-conditions")
    private String tnc;

    private String image;

    public LandingPagePromotion() {

    }

    /**
     * Getter for btn text
     *
     * @return btn text
     */
    public String getBtnText() {
        return btnText;
    }

    /**
     * Getter for description.
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Getter for landing page promotion image
     *
     * @return landing page promotion image
     */
    public String getImage() {
        return image;
    }

    /**
     * Getter for Image alternative text for promotion image
     *
     * @return image alternative text for promotion image
     */
    public String getImageAltText() {
        return imageAltText;
    }

    /**
     * Getter for title
     *
     * @return title title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Getter for Terms and Condition(TNC)
     *
     * @return tnc
     */
    public String getTnc() {
        return tnc;
    }

    /**
     * Getter for Url
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Setter for setting btn.
     *
     * @param btnText btnText to set
     */
    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    /**
     * Setter for setting description.
     *
     * @param description description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Setter for setting landing page promotion image
     *
     * @param image image to set
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Setter for setting alternative text for promotion image
     *
     * @param imageAltText image alternative text for promotion image
     */
    public void setImageAltText(String imageAltText) {
        this.imageAltText = imageAltText;
    }

    /**
     * Setter for setting title
     *
     * @param title title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Setter for setting Terms and condition(TNC)
     *
     * @param tnc tnc to set
     */
    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    /**
     * Setter for setting url
     *
     * @param url url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Seven strings in a fixed order: title, description, url, button text, image alt text, terms
     * and image. The Parcel constructor reads them in the same order. Every value is a string, so
     * a mismatch would not fail; it would silently move text into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.btnText);
        dest.writeString(this.imageAltText);
        dest.writeString(this.tnc);
        dest.writeString(this.image);
    }

    /**
     * Runs for each element when a parent list is unparcelled through CREATOR. Null strings come
     * back as null.
     */
    protected LandingPagePromotion(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.btnText = in.readString();
        this.imageAltText = in.readString();
        this.tnc = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<LandingPagePromotion> CREATOR =
            new Parcelable.Creator<LandingPagePromotion>() {
                @Override
                public LandingPagePromotion createFromParcel(Parcel source) {
                    return new LandingPagePromotion(source);
                }

                @Override
                public LandingPagePromotion[] newArray(int size) {
                    return new LandingPagePromotion[size];
                }
            };
}
