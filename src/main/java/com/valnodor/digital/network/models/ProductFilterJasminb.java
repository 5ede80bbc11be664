/*
 * Describes the filter options offered for a product listing: brands, categories and filter types
 * as JSON:API relationships, a price range and free-form filter strings. Each getter and setter
 * returns or replaces the stored list or value as it is, with no copy. The class round-trips
 * through a Parcel. writeToParcel and the Parcel constructor share one field order, and each typed
 * list is rebuilt with its element type's CREATOR.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@Type("product-filters")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductFilterJasminb extends BaseFilter {

    /**
     * Relationship lists start empty, so a response without the relationship leaves an empty list
     * rather than null.
     */
    @Relationship("brands")
    private List<Brand> brands = new ArrayList<>();

    /**
     * Has no JSON mapping and no initializer, so it stays null after deserialization unless the
     * setter fills it. It is still written to and read from the Parcel.
     */
    private List<Availability> availabilityList;

    @Relationship("categories")
    private List<Category> categories = new ArrayList<>();

    /**
     * The JSON holds max-price and min-price, but the Parcel holds them in the opposite order, min
     * then max.
     */
    @JsonProperty("max-price")
    private int maxPrice;

    @JsonProperty("min-price")
    private int minPrice;

    /**
     * Free-form strings from "other-filters", kept without parsing.
     */
    @JsonProperty("other-filters")
    private List<String> filters;

    @Relationship("filter-types")
    private List<FilterType> filterTypes = new ArrayList<>();

    public ProductFilterJasminb() {
    }

    public List<Availability> getAvailabilityList() {
        return availabilityList;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<FilterType> getFilterTypes() {
        return filterTypes;
    }

    public List<String> getFilters() {
        return filters;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setAvailabilityList(List<Availability> availabilityList) {
        this.availabilityList = availabilityList;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setFilterTypes(List<FilterType> filterTypes) {
        this.filterTypes = filterTypes;
    }

    public void setFilters(List<String> filters) {
        this.filters = filters;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList needs each element to be Parcelable. The order is brands, categories,
        // availability, filter types, min price, max price and filters, and the constructor must
        // read in that same order.
        dest.writeTypedList(this.brands);
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.availabilityList);
        dest.writeTypedList(this.filterTypes);
        dest.writeInt(this.minPrice);
        dest.writeInt(this.maxPrice);
        dest.writeStringList(this.filters);
    }

    /**
     * Each createTypedArrayList uses the element class's CREATOR, so a wrong creator here would
     * misread the rest of the Parcel.
     */
    protected ProductFilterJasminb(Parcel in) {
        this.brands = in.createTypedArrayList(Brand.CREATOR);
        this.categories = in.createTypedArrayList(Category.CREATOR);
        this.availabilityList = in.createTypedArrayList(Availability.CREATOR);
        this.filterTypes = in.createTypedArrayList(FilterType.CREATOR);
        this.minPrice = in.readInt();
        this.maxPrice = in.readInt();
        this.filters = in.createStringArrayList();
    }

    /**
     * Android uses this creator to rebuild ProductFilterJasminb instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ProductFilterJasminb> CREATOR = new Parcelable.Creator<ProductFilterJasminb>() {
        @Override
        public ProductFilterJasminb createFromParcel(Parcel source) {
            return new ProductFilterJasminb(source);
        }

        @Override
        public ProductFilterJasminb[] newArray(int size) {
            return new ProductFilterJasminb[size];
        }
    };
}
