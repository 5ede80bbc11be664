/*
 * Holds the fields shared by product-like models, which Jackson fills from hyphenated JSON keys
 * and which can be carried between Android components as a Parcel. The getters and setters read
 * and write the fields directly, with no conversion or checks. The Parcel constructor reads values
 * in exactly the order that writeToParcel wrote them. The class is abstract and has no CREATOR, so
 * a subclass must supply its own creator and decide whether to reuse this layout.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Extra keys in the incoming JSON are skipped instead of making deserialization fail, so new
 * server fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class ProductBase extends BaseModel implements Parcelable {

    @JsonProperty("image-urls")
    protected List<String> imageUrls;

    @JsonProperty("image-urls-without-fallbacks")
    protected List<String> imagesNoFallback;

    @Expose
    @JsonProperty("default-image-urls")
    protected List<String> images225;

    @JsonProperty("featured-image-urls")
    protected List<String> images182;

    @JsonProperty("closeup-image-urls")
    protected List<String> images480;

    @JsonProperty("zoom-image-urls")
    protected List<String> zoomImages;

    @Expose
    @JsonProperty("name")
    protected String name;

    /**
     * Starts as an empty list, so a new instance returns an empty list rather than null until a
     * setter or the Parcel constructor replaces it, and either can replace it with null.
     */
    @Expose
    @JsonProperty("labels")
    protected List<String> labels = new ArrayList<>();

    @Expose
    @JsonProperty("slug-url")
    protected String slugUrl;

    @Expose
    @JsonProperty("sale-text")
    protected String saleText;

    @Expose
    @JsonProperty("original-price")
    protected int originalPrice;

    @JsonProperty("reviews-count")
    protected int reviewsCount;

    /**
     * Has no explicit JSON key, so Jackson binds it by its property name through getPrice and
     * setPrice.
     */
    @Expose
    protected int price;

    @Expose
    protected float rating;

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<String> getImages182() {
        return images182;
    }

    public List<String> getImages225() {
        return images225;
    }

    public List<String> getImages480() {
        return images480;
    }

    public List<String> getImagesNoFallback() {
        return imagesNoFallback;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getName() {
        return name;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getPrice() {
        return price;
    }

    public float getRating() {
        return rating;
    }

    public int getReviewsCount() {
        return reviewsCount;
    }

    public String getSaleText() {
        return saleText;
    }

    public String getSlugUrl() {
        return slugUrl;
    }

    public List<String> getZoomImages() {
        return zoomImages;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setImages182(List<String> images182) {
        this.images182 = images182;
    }

    public void setImages225(List<String> images225) {
        this.images225 = images225;
    }

    public void setImages480(List<String> images480) {
        this.images480 = images480;
    }

    public void setImagesNoFallback(List<String> imagesNoFallback) {
        this.imagesNoFallback = imagesNoFallback;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setReviewsCount(int reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public void setSaleText(String saleText) {
        this.saleText = saleText;
    }

    public void setSlugUrl(String slugUrl) {
        this.slugUrl = slugUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor below, and any field added,
     * removed or moved must change both together. The id from BaseModel is not written, so a copy
     * rebuilt from this layout has no id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and writeStringList accept null, and the matching readString and
        // createStringArrayList return null again.
        dest.writeString(this.slugUrl);
        dest.writeString(this.name);
        dest.writeInt(this.originalPrice);
        dest.writeInt(this.price);
        dest.writeString(this.saleText);
        dest.writeStringList(this.zoomImages);
        dest.writeStringList(this.imagesNoFallback);
        dest.writeStringList(this.images225);
        dest.writeStringList(this.images182);
        dest.writeStringList(this.images480);
        dest.writeInt(this.reviewsCount);
        dest.writeStringList(this.imageUrls);
        dest.writeStringList(this.labels);
        dest.writeFloat(this.rating);
    }

    /**
     * A public no-argument constructor is needed by reflective deserializers such as Jackson,
     * because declaring the Parcel constructor removes the implicit one.
     */
    public ProductBase() {
    }

    /**
     * Rebuilds the fields by reading the Parcel in the order writeToParcel used; a mismatch would
     * shift every later value. ProductVariant does not call this constructor and reads its own
     * layout instead.
     */
    protected ProductBase(Parcel in) {
        this.slugUrl = in.readString();
        this.name = in.readString();
        this.originalPrice = in.readInt();
        this.price = in.readInt();
        this.saleText = in.readString();
        this.zoomImages = in.createStringArrayList();
        this.imagesNoFallback = in.createStringArrayList();
        this.images225 = in.createStringArrayList();
        this.images182 = in.createStringArrayList();
        this.images480 = in.createStringArrayList();
        this.reviewsCount = in.readInt();
        this.imageUrls = in.createStringArrayList();
        this.labels = in.createStringArrayList();
        this.rating = in.readFloat();
    }

}
