/*
 * Models one purchasable variant, such as a shade or size of a product. It adds stock, review,
 * brand and relationship data to the fields in ProductBase, and the JSON:API converter fills the
 * relationships. The overridden getters and setters read and write the same inherited fields as
 * ProductBase. For Parcel transport it writes its own full layout instead of calling
 * ProductBase's. Fields left out of that layout come back from a Parcel at their defaults: zoom
 * images null, labels and ads empty, rating 0 and product null.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

@JsonIgnoreProperties(ignoreUnknown = true)
@Type("variants")
public class ProductVariant extends ProductBase {

    /**
     * Constant values for variant kinds. This class does not read them.
     */
    public static final String TYPE_COLOUR = "shade";

    public static final String TYPE_SIZE = "size";

    /**
     * Bound from "new-arrival". The JSON name differs from the accessor name isNew, so the
     * explicit key keeps the mapping right.
     */
    @JsonProperty("new-arrival")
    private boolean isNew;

    /**
     * Relationship lists start empty, so a missing relationship gives an empty list rather than
     * null.
     */
    @Relationship("ads")
    private List<Ads> ads = new ArrayList<>();

    @JsonProperty("brand-name")
    private String brandName;

    @Relationship("filter-values")
    private List<FilterValue> filterValues = new ArrayList<>();

    @JsonProperty("icon-url")
    private String thumbSmall;

    @JsonProperty("image-url")
    private String imageUrl;

    /**
     * Has no explicit key, so Jackson binds it by property name through getInventory and
     * setInventory.
     */
    private int inventory;

    @Relationship("ingredient-preference")
    private IngredientPreferences ingredientPreferences;

    @Relationship("product")
    private Product product;

    @JsonProperty("product-name")
    private String productName;

    @Relationship("review")
    private Review review;

    @JsonProperty("sold-out")
    private boolean isSoldOut;

    /**
     * Has no JSON key, so Jackson binds it by property name through isWaitlisted and
     * setWaitlisted. It is carried across a Parcel as a byte.
     */
    protected boolean waitlisted;

    public ProductVariant() {
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * True only when a review object is present and its id is neither null nor empty; a review
     * with an empty id counts as no review.
     */
    public boolean hasReview() {
        return review != null && !TextUtils.isEmpty(review.getId());
    }

    public boolean isSoldOut() {
        return isSoldOut;
    }

    public boolean isWaitlisted() {
        return waitlisted;
    }

    public List<Ads> getAds() {
        return ads;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<FilterValue> getFilterValues() {
        return filterValues;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * These overrides return the same inherited fields as ProductBase's getters, so the behaviour
     * is unchanged.
     */
    @Override
    public List<String> getImages182() {
        return images182;
    }

    @Override
    public List<String> getImages225() {
        return images225;
    }

    @Override
    public List<String> getImages480() {
        return images480;
    }

    @Override
    public List<String> getImagesNoFallback() {
        return imagesNoFallback;
    }

    public IngredientPreferences getIngredientPreferences() {
        return ingredientPreferences;
    }

    public int getInventory() {
        return inventory;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getOriginalPrice() {
        return originalPrice;
    }

    @Override
    public int getPrice() {
        return price;
    }

    public Product getProduct() {
        return product;
    }

    public String getProductName() {
        return productName;
    }

    public Review getReview() {
        return review;
    }

    @Override
    public int getReviewsCount() {
        return reviewsCount;
    }

    @Override
    public String getSaleText() {
        return saleText;
    }

    @Override
    public String getSlugUrl() {
        return slugUrl;
    }

    public String getThumbSmall() {
        return thumbSmall;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setFilterValues(List<FilterValue> filterValues) {
        this.filterValues = filterValues;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void setImages182(List<String> images182) {
        this.images182 = images182;
    }

    @Override
    public void setImages225(List<String> images225) {
        this.images225 = images225;
    }

    @Override
    public void setImages480(List<String> images480) {
        this.images480 = images480;
    }

    @Override
    public void setImagesNoFallback(List<String> imagesNoFallback) {
        this.imagesNoFallback = imagesNoFallback;
    }

    public void setIngredientPreferences(IngredientPreferences ingredientPreferences) {
        this.ingredientPreferences = ingredientPreferences;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    @Override
    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    @Override
    public void setPrice(int price) {
        this.price = price;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    @Override
    public void setReviewsCount(int reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    @Override
    public void setSaleText(String saleText) {
        this.saleText = saleText;
    }

    @Override
    public void setSlugUrl(String slugUrl) {
        this.slugUrl = slugUrl;
    }

    public void setSoldOut(boolean soldOut) {
        isSoldOut = soldOut;
    }

    public void setThumbSmall(String thumbSmall) {
        this.thumbSmall = thumbSmall;
    }

    public void setWaitlisted(boolean waitlisted) {
        this.waitlisted = waitlisted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes this class's own layout and does not call ProductBase.writeToParcel, so changes to
     * the base layout do not apply here. The id is written first and again after brandName, and
     * the constructor reads both, so the second read value is the one kept.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.slugUrl);
        dest.writeString(this.name);
        dest.writeInt(this.originalPrice);
        dest.writeInt(this.price);
        dest.writeString(this.saleText);
        dest.writeInt(this.inventory);
        dest.writeString(this.thumbSmall);
        dest.writeString(this.imageUrl);
        dest.writeStringList(this.imagesNoFallback);
        dest.writeStringList(this.images225);
        dest.writeStringList(this.images182);
        dest.writeStringList(this.images480);
        dest.writeInt(this.reviewsCount);
        // Booleans go over as a byte 1 or 0 and are read back as "not equal to 0".
        dest.writeByte(this.waitlisted ? (byte) 1 : (byte) 0);
        dest.writeString(this.productName);
        dest.writeString(this.brandName);
        dest.writeString(this.id);
        // writeParcelable records the class name before the object and accepts null. The reader
        // needs Review's class loader to find the class again.
        dest.writeParcelable(this.review, flags);
        dest.writeStringList(this.imageUrls);
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeParcelable(this.ingredientPreferences, flags);
        // Written with writeTypedList and read with FilterValue.CREATOR, so the elements must be
        // FilterValue instances.
        dest.writeTypedList(this.filterValues);
        dest.writeByte(this.isSoldOut ? (byte) 1 : (byte) 0);
    }

    /**
     * The implicit super() runs ProductBase's field initializers first, so labels and ads start as
     * empty lists before any reading. The reads below then fill only the fields that writeToParcel
     * wrote, in the same order.
     */
    protected ProductVariant(Parcel in) {
        this.id = in.readString();
        this.slugUrl = in.readString();
        this.name = in.readString();
        this.originalPrice = in.readInt();
        this.price = in.readInt();
        this.saleText = in.readString();
        this.inventory = in.readInt();
        this.thumbSmall = in.readString();
        this.imageUrl = in.readString();
        this.imagesNoFallback = in.createStringArrayList();
        this.images225 = in.createStringArrayList();
        this.images182 = in.createStringArrayList();
        this.images480 = in.createStringArrayList();
        this.reviewsCount = in.readInt();
        this.waitlisted = in.readByte() != 0;
        this.productName = in.readString();
        this.brandName = in.readString();
        this.id = in.readString();
        this.review = in.readParcelable(Review.class.getClassLoader());
        this.imageUrls = in.createStringArrayList();
        this.isNew = in.readByte() != 0;
        this.ingredientPreferences = in.readParcelable(IngredientPreferences.class.getClassLoader());
        this.filterValues = in.createTypedArrayList(FilterValue.CREATOR);
        this.isSoldOut = in.readByte() != 0;
    }

    /**
     * ProductCarousel also uses this creator to rebuild its variant list.
     */
    public static final Parcelable.Creator<ProductVariant> CREATOR = new Parcelable.Creator<ProductVariant>() {
        @Override
        public ProductVariant createFromParcel(Parcel source) {
            return new ProductVariant(source);
        }

        @Override
        public ProductVariant[] newArray(int size) {
            return new ProductVariant[size];
        }
    };
}
