/*
 * Carries the display strings for a loyalty tier: progress bar color, progress text, expiration
 * text, a list of tier descriptions and additional info. Jackson fills it from hyphenated JSON
 * keys, and it travels as a Parcelable. User holds one under its "tier-info" key and nests it in
 * its own parcel with writeParcelable.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TierInfo implements Parcelable {

    /**
     * Each field is mapped from its hyphenated JSON key, and keys that are not listed here are
     * dropped by the class-level annotation.
     */
    @JsonProperty("progress-bar-color")
    private String progressBarColor;

    @JsonProperty("progress-text")
    private String progressText;

    @JsonProperty("expiration-text")
    private String expirationText;

    /**
     * Null when the key is absent. Parcel's writeStringList marks a null list, and
     * createStringArrayList returns null for that mark, so null round-trips as null rather than as
     * an empty list.
     */
    @JsonProperty("tier-descriptions")
    private List<String> tierDescriptions;

    @JsonProperty("additional-info")
    private String additionalInfo;

    public TierInfo() {
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getExpirationText() {
        return expirationText;
    }

    public String getProgressBarColor() {
        return progressBarColor;
    }

    public String getProgressText() {
        return progressText;
    }

    public List<String> getTierDescriptions() {
        return tierDescriptions;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setExpirationText(String expirationText) {
        this.expirationText = expirationText;
    }

    public void setProgressBarColor(String progressBarColor) {
        this.progressBarColor = progressBarColor;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public void setTierDescriptions(List<String> tierDescriptions) {
        this.tierDescriptions = tierDescriptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads these in the same order: three strings, the list, then
        // the additional info.
        // Reordering either side shifts every later value.
        dest.writeString(this.progressBarColor);
        dest.writeString(this.progressText);
        dest.writeString(this.expirationText);
        dest.writeStringList(this.tierDescriptions);
        dest.writeString(this.additionalInfo);
    }

    /**
     * Rebuilds the object only from a parcel made by writeToParcel; a parcel from any other writer
     * would assign values to the wrong fields.
     */
    protected TierInfo(Parcel in) {
        this.progressBarColor = in.readString();
        this.progressText = in.readString();
        this.expirationText = in.readString();
        // Always yields a fresh ArrayList for a non-null list, whatever List type was written.
        this.tierDescriptions = in.createStringArrayList();
        this.additionalInfo = in.readString();
    }

    public static final Creator<TierInfo> CREATOR = new Creator<TierInfo>() {
        @Override
        public TierInfo createFromParcel(Parcel source) {
            return new TierInfo(source);
        }

        @Override
        public TierInfo[] newArray(int size) {
            return new TierInfo[size];
        }
    };
}
