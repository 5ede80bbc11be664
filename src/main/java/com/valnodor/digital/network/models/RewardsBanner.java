/*
 * A Realm-storable JSON:API resource of type rewards-boutique-banner that holds an id and a banner
 * URL. Every public getter and setter goes through the realmGet$ and realmSet$ accessors, so a
 * Realm proxy subclass that overrides those accessors sees each read and write. It is Parcelable,
 * writing id then url and restoring both through the setters in the same order.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("rewards-boutique-banner")
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardsBanner extends RealmObject implements Parcelable {

    @Id
    protected String id;

    @JsonProperty("banner-url")
    private String url;

    public String getId() {
        return realmGet$id();
    }

    /**
     * Parses the string id as an int. A null or non-numeric id makes parseInt throw, and the catch
     * returns -1. For example, "42" gives 42 and "abc" gives -1.
     */
    public int getIntId() {
        try {
            return Integer.parseInt(realmGet$id());
        } catch (Exception e) {
            return -1;
        }
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reads through realmGet$ rather than the fields, so a managed proxy supplies its stored
        // values.
        dest.writeString(this.realmGet$id());
        dest.writeString(this.realmGet$url());
    }

    public RewardsBanner() {
        super();
        // Managed Realm proxies need their object context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Restores id then url through realmSet$, matching the write order, and then attaches the
     * proxy context in the same way as the public constructor.
     */
    private RewardsBanner(Parcel in) {
        super();
        realmSet$id(in.readString());
        realmSet$url(in.readString());
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public static final Parcelable.Creator<RewardsBanner> CREATOR = new Parcelable.Creator<RewardsBanner>() {
        @Override
        public RewardsBanner createFromParcel(Parcel source) {
            return new RewardsBanner(source);
        }

        @Override
        public RewardsBanner[] newArray(int size) {
            return new RewardsBanner[size];
        }
    };

    /**
     * Plain field accessors. All other members route through these, which lets a proxy subclass
     * take over storage by overriding them.
     */
    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }

    public String realmGet$url() {
        return url;
    }
}
