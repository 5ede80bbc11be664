/*
 * Models a brand from JSON:API "brands" resources, stored by Realm, with its billboards attached
 * through a JSON:API relationship. Parceling writes id, slug URL, name, banner image URL and the
 * billboard list in a fixed order that the Parcel constructor reads back. Each billboard goes
 * through Billboard's own parcel code, so any billboard fields that code leaves out are lost.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;
import com.google.gson.annotations.Expose;

/**
 * @description This is model class for Brand Item
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("brands")
public class Brand extends RealmObject implements Parcelable {

    @Id
    protected String id;

    @JsonProperty("slug-url")
    private String slugUrl;

    @Expose
    private String name;

    @JsonProperty("mobile-app-banner-image")
    private String bannerImageUrl;

    @Relationship("billboards")
    private RealmList<Billboard> billboards;

    public Brand() {

    }

    /**
     * billboards is set to an empty RealmList before readList fills it, so it is non-null after
     * unparceling. The Billboard class loader lets readList rebuild the Billboard elements.
     */
    protected Brand(Parcel in) {
        id = in.readString();
        slugUrl = in.readString();
        name = in.readString();
        bannerImageUrl = in.readString();
        billboards = new RealmList<>();
        in.readList( billboards, Billboard.class.getClassLoader());
    }

    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel in) {
            return new Brand(in);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };

    /**
     * Sets only the slug and name; id stays null, so getIntId returns -1 for a brand built this
     * way.
     */
    public Brand( String slug , String name ) {
        setSlugUrl( slug );
        setName( name );
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSlugUrl() {
        return slugUrl;
    }

    public void setSlugUrl(String slugUrl) {
        this.slugUrl = slugUrl;
    }

    /**
     * Same parse as Billboard.getIntId: "7" gives 7, and a null or non-numeric id gives -1.
     */
    public int getIntId() {
        try {
            return Integer.parseInt( id );
        } catch( Exception e ) {
            return -1;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    /**
     * Returns the stored RealmList itself, typed as List, so changes made through it change this
     * brand's list.
     */
    public List<Billboard> getBillboards() {
        return billboards;
    }

    public void setBillboards(RealmList<Billboard> billboards) {
        this.billboards = billboards;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( id );
        dest.writeString( slugUrl );
        dest.writeString( name );
        dest.writeString( bannerImageUrl );
        dest.writeList( billboards );
    }

}
