/*
 * Holds one JSON:API "search-result-serializer" resource whose related brands, products and
 * categories are resolved into three lists. Each list starts empty, so a response with no such
 * relationship still returns an empty list from its getter. The setters replace the list
 * reference, and the getters hand out the live list.
 */
package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type(value = "search-result-serializer")
public class SearchResponse extends BaseModel {

    @Relationship("brands")
    private ArrayList<Brand> mBrands = new ArrayList<>();
    @Relationship(value = "products")
    private ArrayList<Product> mProduct = new ArrayList<>();
    @Relationship(value = "categories")
    private ArrayList<Category> mCategories = new ArrayList<>();


    public SearchResponse() {
        super();
    }

    public ArrayList<Brand> getBrands() {
        return mBrands;
    }

    public void setBrands(ArrayList<Brand> mBrands) {
        this.mBrands = mBrands;
    }

    public ArrayList<Category> getCategories() {
        return mCategories;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.mCategories = categories;
    }

    public ArrayList<Product> getProducts() {
        return mProduct;
    }

    public void setProducts(ArrayList<Product> products) {
        this.mProduct = products;
    }



}
