/*
 * Holds one line of the shopping bag as received from a JSON:API "line-items" resource, and lets
 * it be passed between Android components as a Parcelable. Jackson fills the annotated fields, and
 * the relationship fields hold the linked sample, product, insider gift or redeemable resource.
 * writeToParcel and the Parcel constructor must stay in the same field order, because the parcel
 * carries no field names. clone makes an independent copy by a Gson round trip. isStart and isEnd
 * are not parcelled, so they reset to false on the receiving side.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.Gson;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

/**
 * Unknown JSON attributes are skipped rather than failing the parse, so new server fields don't
 * break older builds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("line-items")
public class BagItem extends BaseModel implements Parcelable {

    /**
     * These string constants are candidate values for type; nothing in this class compares type
     * against them.
     */
    public static final String TYPE_GWP = "gwp";

    public static final String TYPE_INSIDER_GIFT = "loyalty_gift";

    public static final String TYPE_PRODUCT = "product";

    public static final String TYPE_REDEEMABLE = "redeemable";

    public static final String TYPE_SAMPLE = "free_sample";

    /**
     * Android finds this field by reflection when it rebuilds a BagItem from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<BagItem> CREATOR = new Creator<BagItem>() {

        @Override
        public BagItem createFromParcel(Parcel source) {
            return new BagItem(source);
        }

        @Override
        public BagItem[] newArray(int size) {
            return new BagItem[size];
        }
    };

    /**
     * The Parcel carries this enum by constant name. Renaming a constant means valueOf no longer
     * matches, and the Parcel constructor then leaves oosType null.
     */
    public enum OosType {
        REFUND, NO_DELIVERY, NORMAL
    }

    /**
     * Only the setters change isEnd and isStart; writeToParcel leaves both out, so a copy rebuilt
     * from a Parcel has both false.
     */
    private boolean isEnd;

    private boolean isStart;

    @Relationship("sample")
    private Sample sample;

    @Relationship("product")
    private Product product;

    @Relationship("insider-gift")
    private InsiderGift insiderGift;

    @Relationship("redeemable")
    private Redeemable redeemable;

    @JsonProperty("bundle-number")
    private long bundleNumber;

    @JsonProperty("brand-name")
    private String brandName;

    /**
     * Boxed Integer so an absent value can stay null; it goes through writeSerializable so that
     * null survives parcelling.
     */
    @JsonProperty("fulfilled-quantity")
    private Integer fulfilledQuantity;

    private OosType oosType;

    @JsonProperty("product-id")
    private int productId;

    @JsonProperty("product-name")
    private String productName;

    @JsonProperty("product-slug")
    private String productSlug;

    @JsonProperty("sold-out")
    private boolean isSoldOut;

    @JsonProperty("total")
    private String total;

    /**
     * Jackson skips this field, but clone still copies it because Gson ignores Jackson
     * annotations, and writeToParcel also carries it.
     */
    @JsonIgnore
    private ProductVariant selectedVariant;

    @JsonProperty("line-item-type")
    private String type;

    @JsonProperty("unit-price")
    private String unitPrice;

    /**
     * price has no JSON mapping and is filled only by setPrice, by Gson in clone, or from a
     * Parcel; getTotalPrice depends on it.
     */
    private int price;

    protected int quantity;

    @JsonProperty("variant-id")
    protected int variantId;

    @JsonProperty("variant-icon")
    private String variantIcon;

    @JsonProperty("variant-name")
    private String variantName;

    /**
     * Serialises this object to a Gson JSON string and parses it back, so nested relationship
     * objects come back as new instances rather than shared references. Gson uses Java field names
     * and ignores the Jackson names, so both steps agree with each other. Any field Gson cannot
     * serialise would be lost or would fail here.
     */
    @Override
    public final BagItem clone() {
        Gson gson = new Gson();
        String dataInstanceAsString = gson.toJson(this, BagItem.class);
        return gson.fromJson(dataInstanceAsString, BagItem.class);
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isSoldOut() {
        return isSoldOut;
    }

    public boolean isStart() {
        return isStart;
    }

    public String getBrandName() {
        return brandName;
    }

    public long getBundleNumber() {
        return bundleNumber;
    }

    public Integer getFulfilledQuantity() {
        return fulfilledQuantity;
    }

    public InsiderGift getInsiderGift() {
        return insiderGift;
    }

    public OosType getOosType() {
        return oosType;
    }

    public int getPrice() {
        return price;
    }

    public Product getProduct() {
        return product;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSlug() {
        return productSlug;
    }

    public int getQuantity() {
        return quantity;
    }

    public Redeemable getRedeemable() {
        return redeemable;
    }

    public Sample getSample() {
        return sample;
    }

    public ProductVariant getSelectedVariant() {
        return selectedVariant;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Computed in int arithmetic and independent of the total string; price 1500 with quantity 3
     * gives 4500, and a product above Integer.MAX_VALUE wraps to a wrong value.
     */
    public int getTotalPrice() {
        return price * quantity;
    }

    public String getType() {
        return type;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getVariantIcon() {
        return variantIcon;
    }

    public int getVariantId() {
        return variantId;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBundleNumber(long bundleNumber) {
        this.bundleNumber = bundleNumber;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setFulfilledQuantity(Integer fulfilledQuantity) {
        this.fulfilledQuantity = fulfilledQuantity;
    }

    public void setInsiderGift(InsiderGift insiderGift) {
        this.insiderGift = insiderGift;
    }

    public void setOosType(OosType oosType) {
        this.oosType = oosType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSlug(String productSlug) {
        this.productSlug = productSlug;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRedeemable(Redeemable redeemable) {
        this.redeemable = redeemable;
    }

    public void setSample(Sample sample) {
        this.sample = sample;
    }

    public void setSelectedVariant(ProductVariant selectedVariant) {
        this.selectedVariant = selectedVariant;
    }

    public void setSoldOut(boolean soldOut) {
        isSoldOut = soldOut;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setVariantIcon(String variantIcon) {
        this.variantIcon = variantIcon;
    }

    public void setVariantId(int variantId) {
        this.variantId = variantId;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order below is the read contract for BagItem(Parcel). Reordering, adding or
     * removing a line here without the same change there shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.sample, flags);
        dest.writeParcelable(this.product, flags);
        dest.writeParcelable(this.insiderGift, flags);
        dest.writeParcelable(this.redeemable, flags);
        dest.writeParcelable(this.selectedVariant, flags);
        dest.writeInt(this.price);
        dest.writeInt(this.quantity);
        dest.writeString(this.type);
        dest.writeInt(this.variantId);
        dest.writeString(this.id);
        dest.writeString(this.brandName);
        dest.writeInt(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.productSlug);
        dest.writeString(this.total);
        dest.writeString(this.unitPrice);
        dest.writeString(this.variantIcon);
        dest.writeString(this.variantName);
        dest.writeLong(this.bundleNumber);
        // Parcel in this form has no boolean writer, so the flag goes as a byte 1 or 0; the
        // constructor treats any non-zero byte as true.
        dest.writeByte(this.isSoldOut ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.fulfilledQuantity);
        // The enum travels as its name, and null is written as a null string so the reader can
        // tell "unset" apart from a constant.
        dest.writeString(this.oosType != null ? this.oosType.name() : null);
    }

    /**
     * No-argument constructor used by Jackson and Gson when they create instances.
     */
    public BagItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected BagItem(Parcel in) {
        this.sample = in.readParcelable(Sample.class.getClassLoader());
        this.product = in.readParcelable(Product.class.getClassLoader());
        this.insiderGift = in.readParcelable(InsiderGift.class.getClassLoader());
        this.redeemable = in.readParcelable(Redeemable.class.getClassLoader());
        this.selectedVariant = in.readParcelable(ProductVariant.class.getClassLoader());
        this.price = in.readInt();
        this.quantity = in.readInt();
        this.type = in.readString();
        this.variantId = in.readInt();
        this.id = in.readString();
        this.brandName = in.readString();
        this.productId = in.readInt();
        this.productName = in.readString();
        this.productSlug = in.readString();
        this.total = in.readString();
        this.unitPrice = in.readString();
        this.variantIcon = in.readString();
        this.variantName = in.readString();
        this.bundleNumber = in.readLong();
        this.isSoldOut = in.readByte() != 0;
        this.fulfilledQuantity = (Integer) in.readSerializable();
        // valueOf throws IllegalArgumentException for a name that matches no constant. The catch
        // swallows it, leaving oosType null instead of failing the whole unparcel.
        String tmpOosType = in.readString();
        if (tmpOosType != null) {
            try {
                this.oosType = OosType.valueOf(tmpOosType);
            } catch (Exception e) {
                // unknown value: leave oosType unset
            }
        }
    }
}
