/*
 * Holds the filter options delivered as a JSON:API "variant-filters" resource. Brands, categories
 * and filter types are resolved through jasminb relationships; a price range and a list of other
 * filter strings come from plain JSON fields. It is also Parcelable: writeToParcel writes the
 * data, and CREATOR rebuilds it through the protected constructor, which must read the values in
 * exactly the order they were written.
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

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("variant-filters")
public class VariantFilterJasminb extends BaseFilter {

  /**
   * The relationship lists start out empty, so until they are set they read as empty lists rather
   * than null.
   */
  @Relationship("brands")
  private List<Brand> brands = new ArrayList<>();

  @Relationship("categories")
  private List<Category> categories = new ArrayList<>();

  @Relationship("filter-types")
  private List<FilterType> filterTypes = new ArrayList<>();

  /**
   * Unlike the other lists, this one carries no JSON annotation, but it is still written to and
   * read back from a Parcel.
   */
  private List<Availability> availabilityList;

  /**
   * Prices are whole ints taken from "min-price" and "max-price". A value missing from the JSON
   * leaves the default of 0.
   */
  @JsonProperty("min-price")
  private int minPrice;

  @JsonProperty("max-price")
  private int maxPrice;

  @JsonProperty("other-filters")
  private List<String> filters;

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

  public VariantFilterJasminb() {
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order is brands, categories, availability, filter types, min price, max price,
    // other filters. Availability comes before filter types, which differs from the field order,
    // and the constructor below must mirror this order exactly.
    dest.writeTypedList(this.brands);
    dest.writeTypedList(this.categories);
    dest.writeTypedList(this.availabilityList);
    dest.writeTypedList(this.filterTypes);
    dest.writeInt(this.minPrice);
    dest.writeInt(this.maxPrice);
    dest.writeStringList(this.filters);
  }

  protected VariantFilterJasminb(Parcel in) {
    this.brands = in.createTypedArrayList(Brand.CREATOR);
    this.categories = in.createTypedArrayList(Category.CREATOR);
    this.availabilityList = in.createTypedArrayList(Availability.CREATOR);
    this.filterTypes = in.createTypedArrayList(FilterType.CREATOR);
    this.minPrice = in.readInt();
    this.maxPrice = in.readInt();
    this.filters = in.createStringArrayList();
  }

  public static final Parcelable.Creator<VariantFilterJasminb> CREATOR = new Parcelable.Creator<VariantFilterJasminb>() {
    @Override
    public VariantFilterJasminb createFromParcel(Parcel source) {
      return new VariantFilterJasminb(source);
    }

    @Override
    public VariantFilterJasminb[] newArray(int size) {
      return new VariantFilterJasminb[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
