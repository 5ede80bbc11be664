/*
 * Carries a title, a price, a description, icon and picture URLs, a link, a call-to-action string
 * and a disabled flag. Jackson parses it and ignores unknown JSON keys, and it is passed between
 * Android components as a Parcelable. Only the two image URLs use hyphenated JSON keys; the other
 * fields are matched by their own names.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Defines LivstickInfo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LivstickInfo implements Parcelable {
    private String title;

    private String price;

    private String description;

    @JsonProperty("icon-url")
    private String iconUrl;

    @JsonProperty("picture-url")
    private String pictureUrl;

    private String url;

    private String cta;

    /**
     * Being a primitive, it is false when the JSON has no such key and can never be null.
     */
    private boolean disabled;

    public LivstickInfo() {
    }



    public boolean isDisabled() {
        return disabled;
    }

    public String getCta() {
        return cta;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.description);
        dest.writeString(this.iconUrl);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.url);
        dest.writeString(this.cta);
        // The flag is written as an int after the seven strings: 1 for true and 0 for false.
        dest.writeInt(this.disabled ? 1 : 0);
    }

    /**
     * Reads the seven strings in the order writeToParcel wrote them, then the flag. Changing the
     * order on only one side would shift every later value into the wrong field.
     */
    protected LivstickInfo(Parcel in) {
        this.title = in.readString();
        this.price = in.readString();
        this.description = in.readString();
        this.iconUrl = in.readString();
        this.pictureUrl = in.readString();
        this.url = in.readString();
        this.cta = in.readString();
        // Any positive int reads as true, so the 1 written above comes back as true and the 0 as
        // false.
        this.disabled = in.readInt() > 0;
    }

    public static final Parcelable.Creator<LivstickInfo> CREATOR = new Parcelable.Creator<LivstickInfo>() {
        @Override
        public LivstickInfo createFromParcel(Parcel source) {
            return new LivstickInfo(source);
        }

        @Override
        public LivstickInfo[] newArray(int size) {
            return new LivstickInfo[size];
        }
    };
}
