/*
 * Maps a product-group resource, with its name, slug, banner image and a terms-and-conditions
 * relationship, and builds a browser URL from the slug. The constants are fixed group identifiers,
 * which this class stores but never compares against. Unlike the other models here, it is not
 * Parcelable.
 */
package com.valnodor.digital.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.common.SiteUrls;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("product-groups")
public class ProductGroup extends BaseModel {

    /**
     * Fixed group identifiers. Nothing in this class reads them, so callers compare them with
     * group data themselves.
     */
    public static final String EDITORS_PICKS = "editors-picks";
    public static final String NEW_ARRIVALS = "new-arrivals";
    public static final String BACK_IN_STOCK = "back-in-stock";
    public static final String BEST_SELLERS = "bestsellers";
    public static final String TRAVEL_SIZE = "travel-size";
    public static final String GIFT_GIVING = "gift-giving";
    public static final String BEST_SELLERS_HOME = "homepage-bestsellers";
    public static final String BEST_DEALS = "best-deals";

    private String name;

    @JsonProperty("slug-url")
    private String slugUrl;

    /**
     * Filled from the "terms-and-conditions" relationship and stays null when the response has
     * none.
     */
    @Relationship("terms-and-conditions")
    private Terms terms;

    @JsonProperty("banner-image-url")
    private String bannerImageUrl;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getName() {
        return name;
    }

    public String getSlugUrl() {
        return slugUrl;
    }

    public Terms getTerms() {
        return terms;
    }

    public String getWebUrl() {
        return String.format("http://%s/%s", SiteUrls.getCountryHost(), getSlugUrl());
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlugUrl(String slugUrl) {
        this.slugUrl = slugUrl;
    }

    public void setTerms(Terms terms) {
        this.terms = terms;
    }
}
