/*
 * Holds the description, link and image URL of a terms-and-conditions entry as a Realm object that
 * Jackson can fill from JSON and Android can pass around as a Parcelable. Every public getter and
 * setter goes through the matching realmGet$ or realmSet$ accessor, so all field access takes one
 * path. The parcel writer and the private parcel constructor move the three strings in the same
 * order: description, link, image URL.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TermsAndConditions extends RealmObject implements Parcelable {

    private String description;

    private String link;

    /**
     * The JSON key is hyphenated, so it needs an explicit name; keys not declared here are dropped
     * by the class-level annotation.
     */
    @JsonProperty("image-url")
    private String imageUrl;

    public String getDescription() {
        return realmGet$description();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public String getLink() {
        return realmGet$link();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }

    public void setLink(String link) {
        realmSet$link(link);
    }

    public TermsAndConditions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the private parcel constructor exactly, or each string lands in
        // the wrong field on the receiving side.
        dest.writeString(this.realmGet$description());
        dest.writeString(this.realmGet$link());
        dest.writeString(this.realmGet$imageUrl());
    }

    private TermsAndConditions(Parcel in) {
        this.realmSet$description(in.readString());
        this.realmSet$link(in.readString());
        this.realmSet$imageUrl(in.readString());
    }

    public static final Creator<TermsAndConditions> CREATOR = new Creator<TermsAndConditions>() {
        @Override
        public TermsAndConditions createFromParcel(Parcel source) {
            return new TermsAndConditions(source);
        }

        @Override
        public TermsAndConditions[] newArray(int size) {
            return new TermsAndConditions[size];
        }
    };

    /**
     * These accessors read and write the plain fields directly, and the public getters and setters
     * rely on them.
     */
    public String realmGet$link() {
        return link;
    }

    public void realmSet$link(String link) {
        this.link = link;
    }

    public String realmGet$description() {
        return description;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public String realmGet$imageUrl() {
        return imageUrl;
    }

    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
