/*
 * Models a catalog product from a JSON:API "products" resource. Jackson binds the plain
 * attributes, and the Relationship fields are filled by the jsonapi converter from the resource's
 * related objects. The class also carries state that has no JSON annotation: read-more, collapsed,
 * cart state and last-viewed time. It extends ProductBase and is Parcelable: writeToParcel lets
 * the base class write first and then appends this class's fields, and the Parcel constructor
 * reads them back in that order after super(in). Only some fields cross the parcel; the rest
 * return to their defaults on the receiving side.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.google.gson.annotations.Expose;

/**
 * Unknown attributes are skipped, so new server fields do not stop a product from parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("products")
public class Product extends ProductBase {
    /**
     * Lets Android rebuild a Product, or a Product array, from a Parcel through the protected
     * constructor, which reads the base-class part first.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
    /**
     * additionalInfo, content and isUnderSale are filled from JSON but never written to the
     * parcel, so a parcelled copy holds null or false for them.
     */
    @JsonProperty("additional-info")
    private String additionalInfo;
    private String content;
    @JsonProperty("under-sale")
    private boolean isUnderSale;
    @JsonProperty("variants-count")
    private int variantCount;
    private String heading;
    private String description;
    private String benefits;
    @JsonProperty("how-to-text")
    private String howTo;
    private String ingredients;
    @JsonProperty("new-arrival")
    private boolean isNew;
    @JsonProperty("web-url")
    private String webUrl;
    @JsonProperty("featured-variant-id")
    private int featuredVariantId;

    @JsonProperty("sold-out")
    private boolean isSoldOut;
    @JsonProperty("brand-name")
    private String brandName;


    @JsonProperty("featured-variant-name")
    private String featuredVariantName;
    @JsonProperty("available-on-modiface")
    private boolean modiface;
    @JsonProperty("available-on-jalvatra")
    private boolean jalvatra;
    /**
     * Exposed through getOptionTypes and setOptionTypes, whose names drop the "Categories" part of
     * the field name.
     */
    @JsonProperty("option-type-categories")
    private List<String> optionTypesCategories;
    private String sku;
    /**
     * These five fields have no JSON annotation and are changed through their setters; of them
     * only addToCartState is parcelled, so isReadMore, isCollapsed, lastViewedTimeStamp and
     * addToCart come back as false or null after a round trip.
     */
    private boolean isReadMore;
    private boolean isCollapsed;
    private boolean addToCartState;
    private String lastViewedTimeStamp;
    private Object addToCart;

    @Expose
    @Relationship("variants")
    private List<ProductVariant> variants = new ArrayList<>();
    @Relationship("option-types")
    private List<VariantType> variantTypes = new ArrayList<>();
    /**
     * filterTypes is not parcelled, so after a round trip it is the empty list from this
     * initializer, not the original filters.
     */
    @Relationship("filter-types")
    private List<FilterType> filterTypes = new ArrayList<>();
    @Relationship("product-articles")
    private List<Article> articles = new ArrayList<>();
    @Relationship("categories")
    private List<Category> categories = new ArrayList<>();
    /**
     * featuredVariantId and featuredVariantName are separate plain attributes, and nothing here
     * keeps them in step with this relationship object.
     */
    @Relationship("featured-variant")
    private ProductVariant featuredVariant;
    @Relationship("featured-review")
    private Review featuredReview;
    @Relationship("featured-ad")
    private Ads featuredAd;
    @Expose
    @Relationship("brand")
    private Brand brand;

    public Product() {
    }

    /**
     * Calls super(in) first because ProductBase.writeToParcel wrote its fields at the front of the
     * parcel; after that each read mirrors one write in writeToParcel, in the same position.
     */
    protected Product(Parcel in) {
        super(in);

        // id is read here as well, matching the writeString(this.id) that follows
        // super.writeToParcel.
        this.id = in.readString();
        // createTypedArrayList returns null when a null list was written, so these lists can end
        // up null after a round trip even though they start out empty.
        this.variants = in.createTypedArrayList(ProductVariant.CREATOR);
        this.featuredVariant = in.readParcelable(ProductVariant.class.getClassLoader());
        this.featuredReview = in.readParcelable(Review.class.getClassLoader());
        this.featuredAd = in.readParcelable(Ads.class.getClassLoader());
        this.brand = in.readParcelable(Brand.class.getClassLoader());
        this.variantTypes = in.createTypedArrayList(VariantType.CREATOR);
        this.articles = in.createTypedArrayList(Article.CREATOR);
        this.variantCount = in.readInt();
        this.heading = in.readString();
        this.description = in.readString();
        this.benefits = in.readString();
        this.howTo = in.readString();
        this.ingredients = in.readString();
        this.webUrl = in.readString();
        this.featuredVariantId = in.readInt();
        this.featuredVariantName = in.readString();
        this.modiface = in.readByte() != 0;
        this.jalvatra = in.readByte() != 0;
        // Rebuilds optionTypesCategories as a new list, or null if null was written.
        this.optionTypesCategories = in.createStringArrayList();
        this.isNew = in.readByte() != 0;
        this.sku = in.readString();
        this.isSoldOut = in.readByte() != 0;
        this.brandName = in.readString();
        // addToCartState is the one client-state flag that crosses the parcel.
        this.addToCartState = in.readByte() != 0;
        // categories comes last on both sides; any field added to the parcel must take the same
        // position in both methods.
        this.categories = in.createTypedArrayList(Category.CREATOR);
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public boolean isJalvatra() {
        return jalvatra;
    }

    public boolean isModiface() {
        return modiface;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isReadMore() {
        return isReadMore;
    }

    public boolean isSoldOut() {
        return isSoldOut;
    }

    public Object getAddToCart() {
        return addToCart;
    }

    public boolean getAddToCartState() {
        return addToCartState;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public String getBenefits() {
        return benefits;
    }

    public Brand getBrand() {
        return brand;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public Ads getFeaturedAd() {
        return featuredAd;
    }

    public Review getFeaturedReview() {
        return featuredReview;
    }

    public ProductVariant getFeaturedVariant() {
        return featuredVariant;
    }

    public int getFeaturedVariantId() {
        return featuredVariantId;
    }

    public String getFeaturedVariantName() {
        return featuredVariantName;
    }

    public List<FilterType> getFilterTypes() {
        return filterTypes;
    }

    public String getHeading() {
        return heading;
    }

    public String getHowTo() {
        return howTo;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getLastViewedTimeStamp() {
        return lastViewedTimeStamp;
    }

    /**
     * Returns the list bound from "option-type-categories".
     */
    public List<String> getOptionTypes() {
        return optionTypesCategories;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Returns the inherited slugUrl field directly.
     */
    @Override
    public String getSlugUrl() {
        return slugUrl;
    }

    public int getVariantCount() {
        return variantCount;
    }

    public List<VariantType> getVariantTypes() {
        return variantTypes;
    }

    public List<ProductVariant> getVariants() {
        return variants;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isUnderSale() {
        return isUnderSale;
    }

    public void setAddToCart(Object addToCart) {
        this.addToCart = addToCart;
    }

    public void setAddToCartState(boolean addToCartState) {
        this.addToCartState = addToCartState;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCollapsed(boolean collapsed) {
        isCollapsed = collapsed;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeaturedAd(Ads featuredAd) {
        this.featuredAd = featuredAd;
    }

    public void setFeaturedReview(Review featuredReview) {
        this.featuredReview = featuredReview;
    }

    public void setFeaturedVariant(ProductVariant featuredVariant) {
        this.featuredVariant = featuredVariant;
    }

    public void setFeaturedVariantId(int featuredVariantId) {
        this.featuredVariantId = featuredVariantId;
    }

    public void setFeaturedVariantName(String featuredVariantName) {
        this.featuredVariantName = featuredVariantName;
    }

    public void setFilterTypes(List<FilterType> filterTypes) {
        this.filterTypes = filterTypes;
    }

    public void setJalvatra(boolean jalvatra) {
        this.jalvatra = jalvatra;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setHowTo(String howTo) {
        this.howTo = howTo;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setLastViewedTimeStamp(String lastViewedTimeStamp) {
        this.lastViewedTimeStamp = lastViewedTimeStamp;
    }

    public void setModiface(boolean modiface) {
        this.modiface = modiface;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setOptionTypes(List<String> optionTypesCategories) {
        this.optionTypesCategories = optionTypesCategories;
    }

    public void setReadMore(boolean readMore) {
        isReadMore = readMore;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSoldOut(boolean soldOut) {
        isSoldOut = soldOut;
    }

    public void setVariantCount(int variantCount) {
        this.variantCount = variantCount;
    }

    public void setVariantTypes(List<VariantType> variantTypes) {
        this.variantTypes = variantTypes;
    }

    public void setVariants(List<ProductVariant> variants) {
        this.variants = variants;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Returns 0 because the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor: base fields, id, relationship
     * objects and lists, plain attributes, then categories, with each boolean as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first so that ProductBase's Parcel constructor, run through super(in), reads
        // its own part before this class reads.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeTypedList(this.variants);
        // writeParcelable records each nested object's class, or a null marker, so the matching
        // readParcelable can rebuild the object or return null.
        dest.writeParcelable(this.featuredVariant, flags);
        dest.writeParcelable(this.featuredReview, flags);
        dest.writeParcelable(this.featuredAd, flags);
        dest.writeParcelable(this.brand, flags);
        dest.writeTypedList(this.variantTypes);
        dest.writeTypedList(this.articles);
        dest.writeInt(this.variantCount);
        dest.writeString(this.heading);
        dest.writeString(this.description);
        dest.writeString(this.benefits);
        dest.writeString(this.howTo);
        dest.writeString(this.ingredients);
        dest.writeString(this.webUrl);
        dest.writeInt(this.featuredVariantId);
        dest.writeString(this.featuredVariantName);
        dest.writeByte(this.modiface ? (byte) 1 : (byte) 0);
        dest.writeByte(this.jalvatra ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.optionTypesCategories);
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        dest.writeString(this.sku);
        dest.writeByte(this.isSoldOut ? (byte) 1 : (byte) 0);
        dest.writeString(this.brandName);
        dest.writeByte(this.addToCartState ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.categories);
    }
}
