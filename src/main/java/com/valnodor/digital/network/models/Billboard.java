/*
 * Holds one billboard banner decoded from JSON:API "billboards" resources, stored by Realm and
 * passed between Android components as a Parcelable. Jackson annotations map hyphenated JSON keys
 * onto fields and skip unknown keys. writeToParcel and the private Parcel constructor handle the
 * same eight fields in the same order, and neither touches the three dy* name fields, so those
 * come back null after a parcel round trip.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * @description This is model class for Billboard
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("billboards")
public class Billboard extends RealmObject implements Parcelable {

    @Id
    protected String id;

    private String dyCampaignName;

    private String dyExperienceName;

    private String dyVariationName;

    @JsonProperty("image-url")
    private String imageUrl;

    @JsonProperty("link")
    private String url;

    /**
     * Starts at -1 rather than 0 until setPosition or unparceling assigns a value.
     */
    private int position = -1;

    private boolean is_dy = false;

    @JsonProperty("alt-text")
    private String altText;

    @JsonProperty("new-tab")
    private boolean isNewTab;

    @JsonProperty("terms-and-conditions")
    private TermsAndConditions terms;

    public Billboard() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each boolean travels as one
     * byte, and any nonzero byte reads as true.
     */
    private Billboard(Parcel in) {
        id = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        altText = in.readString();
        position = in.readInt();
        is_dy = in.readByte() != 0;
        // Read with the TermsAndConditions class loader; if writeToParcel wrote a null terms, this
        // gives null back.
        terms = in.readParcelable(TermsAndConditions.class.getClassLoader());
        isNewTab = in.readByte() != 0;
    }

    public static final Creator<Billboard> CREATOR = new Creator<Billboard>() {
        @Override
        public Billboard createFromParcel(Parcel in) {
            return new Billboard(in);
        }

        @Override
        public Billboard[] newArray(int size) {
            return new Billboard[size];
        }
    };

    /**
     * Copies id, url, imageUrl, position, the dy flag and the three dy names; altText, terms and
     * isNewTab keep their field defaults of null, null and false. A null billboard argument throws
     * NullPointerException.
     */
    public Billboard( Billboard billboard ) {
        setId( billboard.getId() );
        setUrl( billboard.getUrl() );
        setImageUrl( billboard.getImageUrl() );
        setPosition( billboard.getPosition() );
        setIsDy( billboard.getIsDy() );
        setDyCampaignName( billboard.getDyCampaignName() );
        setDyVariationName( billboard.getDyVariationName() );
        setDyExperienceName( billboard.getDyExperienceName() );
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    public boolean getIsDy() {
        return is_dy;
    }

    public void setIsDy(final boolean use_dy) {
        is_dy = use_dy;
    }

    /**
     * Parses id as a base-10 int, so "42" gives 42. A null, non-numeric or out-of-range id such as
     * "abc" yields -1, the same value an id of "-1" parses to.
     */
    public int getIntId() {
        try {
            return Integer.parseInt( id );
        } catch( Exception e ) {
            return -1;
        }
    }

    public String getDyCampaignName() {
        return dyCampaignName;
    }

    public void setDyCampaignName(String name) { dyCampaignName = name; }

    public String getDyVariationName() {
        return dyVariationName;
    }

    public void setDyVariationName(String name) { dyVariationName = name; }

    public String getDyExperienceName() {
        return dyExperienceName;
    }

    public void setDyExperienceName(String name) { dyExperienceName = name; }

    public String getAltText() {
        return altText;
    }

    public void setNewTab(boolean newTab) {
        isNewTab = newTab;
    }

    public TermsAndConditions getTerms() {
        return terms;
    }

    public void setTerms(TermsAndConditions terms) {
        this.terms = terms;
    }

    public void setAltText(String altText) { this.altText = altText; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor, so a new field must go in
        // at the same position in both.
        dest.writeString( id );
        dest.writeString( url );
        dest.writeString( imageUrl );
        dest.writeString( altText );
        dest.writeInt( position );
        dest.writeByte( (byte) (is_dy ? 1 : 0) );
        dest.writeParcelable( terms, flags );
        dest.writeByte( (byte) (isNewTab ? 1 : 0) );
    }

}
