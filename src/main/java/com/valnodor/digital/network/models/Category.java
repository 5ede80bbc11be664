/*
 * Models a product category that Jackson fills from a JSON:API "categories" resource, that Realm
 * stores, and that can be passed through an Android Parcel. Persisted state lives in private
 * fields. Public getters and setters reach those fields only through the realmGet$/realmSet$
 * accessors, so a managed Realm proxy that overrides the accessors serves the stored row instead.
 * The ignored nestedCategories list is a local tree that callers build with the insert and add
 * methods. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("categories")
public class Category extends RealmObject implements Parcelable {

    /**
     * Child categories come from the JSON:API "children" relationship; getChildIntIds turns them
     * into numeric ids.
     */
    @Relationship("children")
    private RealmList<Category> children;
    @Id
    private String id;
    private String label;
    /**
     * Jackson skips this list, so it starts empty after parsing and is filled only by
     * insertNestedCategory, addNestedCategory or the setters.
     */
    @JsonIgnore
    private List<Category> nestedCategories = new ArrayList<>();
    @JsonProperty("parent-id")
    private int parentId;
    @JsonProperty("slug-url")
    private String slugUrl;
    @JsonProperty("top-level")
    private boolean topLevel;
    @JsonProperty("mobile-app-menu-image-android")
    private String mobileImageUrl;
    private boolean selected;
    private boolean parent;

    public Category() {
        // Managed Realm proxies need their object context set up
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Delegates to List.add(int, E), so an index below zero or above the current size throws
     * IndexOutOfBoundsException.
     */
    public void insertNestedCategory(int index,Category category) {
        nestedCategories.add(index,category);
    }

    public void addNestedCategory(Category productCategory) {
        nestedCategories.add(productCategory);
    }

    /**
     * Returns an empty list when the category has no children. A child whose id is not numeric
     * contributes -1, so the ids ["4", "x"] give [4, -1].
     */
    public static ArrayList<Integer> getChildIntIds(Category category) {
        ArrayList<Integer> idList = new ArrayList<>();

        if (category.realmGet$children() != null) {
            for (Category productCategory : (RealmList<Category>) category.realmGet$children()) {
                idList.add(productCategory.getIntId());
            }
        }
        return idList;
    }

    /**
     * Matches on label alone, not id. TextUtils.equals treats two null labels as equal, so a
     * nested entry with no label matches a category with no label.
     */
    public boolean hasNestedLabel(Category category) {
        if (nestedCategories != null) {
            for (Category productCategory : nestedCategories) {
                if (!TextUtils.equals(productCategory.getLabel(), category.getLabel())) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    public boolean isParent() {
        return realmGet$parent();
    }

    public boolean isSelected() {
        return realmGet$selected();
    }

    public boolean isTopLevel() {
        return realmGet$topLevel();
    }

    public RealmList<Category> getChildren() {
        return realmGet$children();
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * Any parse failure yields -1, including a null id or an id such as "abc". This means -1
     * cannot be told apart from a real id of "-1".
     */
    public int getIntId() {
        try {
            return Integer.parseInt(realmGet$id());
        } catch (Exception e) {
            return -1;
        }
    }

    public String getLabel() {
        return realmGet$label();
    }

    public String getMobileImageUrl() {
        return realmGet$mobileImageUrl();
    }

    /**
     * Returns a new ArrayList holding the same elements, so callers can reorder or grow it without
     * changing this category's list; the elements themselves are shared.
     */
    public ArrayList<Category> getNestedCategories() {
        if (nestedCategories != null) {
            return new ArrayList<>(nestedCategories.subList(0, nestedCategories.size()));
        } else {
            return null;
        }
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show up here.
     */
    public void setNestedCategories(ArrayList<Category> nestedCategories) {
        this.nestedCategories = nestedCategories;
    }

    public int getNestedCategoriesCount() {
        return nestedCategories.size();
    }

    /**
     * Returns null for any position outside 0..size-1 instead of throwing.
     */
    public Category getNestedCategoryAt(int position){
        if(position>=0 && position < nestedCategories.size())
            return nestedCategories.get(position);
        else
            return null;
    }

    public int getParentId() {
        return realmGet$parentId();
    }

    public String getSlugUrl() {
        return realmGet$slugUrl();
    }

    public void setChildren(RealmList<Category> children) {
        realmSet$children(children);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setLabel(String label) {
        realmSet$label(label);
    }

    public void setMobileImageUrl(String mobileImageUrl) {
        realmSet$mobileImageUrl(mobileImageUrl);
    }

    public void setNestedCategories(List<Category> nestedCategories) {
        this.nestedCategories = nestedCategories;
    }

    public void setParent(boolean parent) {
        realmSet$parent(parent);
    }

    public void setParentId(int parentId) {
        realmSet$parentId(parentId);
    }

    public void setSelected(boolean selected) {
        realmSet$selected(selected);
    }

    public void setSlugUrl(String slugUrl) {
        realmSet$slugUrl(slugUrl);
    }

    public void setTopLevel(boolean topLevel) {
        realmSet$topLevel(topLevel);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as a byte, 1 for true and 0 for false. Any reordering here must be mirrored
     * in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(realmGet$children());
        parcel.writeList(nestedCategories);
        parcel.writeString(realmGet$slugUrl());
        parcel.writeInt(realmGet$parentId());
        parcel.writeString(realmGet$label());
        parcel.writeByte((byte) (realmGet$topLevel() ? 1 : 0));
        parcel.writeString(realmGet$mobileImageUrl());
        parcel.writeString(realmGet$id());
        parcel.writeByte((byte) (realmGet$selected() ? 1 : 0));
        parcel.writeByte((byte) (realmGet$parent() ? 1 : 0));
    }

    protected Category(Parcel parcel) {
        // Managed Realm proxies need their object context set up
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Parcel.readList appends into the list it is given, so both lists must exist and be empty
        // before the two reads below.
        realmSet$children(new RealmList());
        this.nestedCategories = new RealmList();
        parcel.readList(realmGet$children(), Category.class.getClassLoader());
        parcel.readList(this.nestedCategories, Category.class.getClassLoader());
        realmSet$slugUrl(parcel.readString());
        realmSet$parentId(parcel.readInt());
        realmSet$label(parcel.readString());
        // Any non-zero byte reads back as true, matching the 1/0 written in writeToParcel.
        realmSet$topLevel(parcel.readByte() == 0 ? false : true);
        realmSet$mobileImageUrl(parcel.readString());
        realmSet$id(parcel.readString());
        realmSet$selected(parcel.readByte() == 0 ? false : true);
        realmSet$parent(parcel.readByte() == 0 ? false : true);
    }

    /**
     * The public getters call this accessor rather than reading the field.
     */
    public RealmList realmGet$children() {
        return this.children;
    }

    public String realmGet$id() {
        return this.id;
    }

    public String realmGet$label() {
        return this.label;
    }

    public String realmGet$mobileImageUrl() {
        return this.mobileImageUrl;
    }

    public int realmGet$parentId() {
        return this.parentId;
    }

    public String realmGet$slugUrl() {
        return this.slugUrl;
    }

    public boolean realmGet$parent() {
        return this.parent;
    }

    public boolean realmGet$selected() {
        return this.selected;
    }

    public boolean realmGet$topLevel() {
        return this.topLevel;
    }

    public void realmSet$children(RealmList children) {
        this.children = children;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$label(String label) {
        this.label = label;
    }

    public void realmSet$mobileImageUrl(String mobileImageUrl) {
        this.mobileImageUrl = mobileImageUrl;
    }

    public void realmSet$parent(boolean parent) {
        this.parent = parent;
    }

    public void realmSet$parentId(int parentId) {
        this.parentId = parentId;
    }

    public void realmSet$selected(boolean selected) {
        this.selected = selected;
    }

    public void realmSet$slugUrl(String slugUrl) {
        this.slugUrl = slugUrl;
    }

    public void realmSet$topLevel(boolean topLevel) {
        this.topLevel = topLevel;
    }

    /**
     * Android looks up this static CREATOR to rebuild a Category, including each element read back
     * by readList above.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
