/*
 * Models a shopping cart decoded from a carts resource. Totals, GST, discount, free-shipping
 * progress, loyalty points and the sample limit arrive as attributes, while line items, cart
 * virtual bundles and the discount coupon are resolved from JSON:API relationships. Out-of-stock
 * and unavailable line items arrive as string lists. The class is Parcelable, so the cart can be
 * passed between Android components; writeToParcel and the Parcel constructor must copy every
 * field in the same order, including the id inherited from BaseModel.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnodor.digital.network.models.virtualbundle.CartVirtualBundles;

import java.util.ArrayList;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * The converter uses this type string to pick Bag for cart resources; ignoreUnknown drops any cart
 * attribute not mapped here instead of failing.
 */
@Type("carts")
@JsonIgnoreProperties(ignoreUnknown = true)

public class Bag extends BaseModel implements Parcelable {

    public static final Creator<Bag> CREATOR = new Creator<Bag>() {
        @Override
        public Bag createFromParcel(Parcel in) {
            return new Bag(in);
        }

        @Override
        public Bag[] newArray(int size) {
            return new Bag[size];
        }
    };

    /**
     * Filled from the line-items relationship rather than an attribute; each BagItem must itself
     * be Parcelable for writeTypedList below.
     */
    @Relationship("line-items")
    private ArrayList<BagItem> bagItems;

    @Relationship("cart-virtual-bundles")
    private ArrayList<CartVirtualBundles> cartVirtualBundles;

    @JsonProperty("discount")
    private int discount;

    @JsonProperty("discount-coupon-code")
    private String discountCode;

    @Relationship("discount-coupon")
    private DiscountCoupon discountCoupon;

    /**
     * Field names differ from the keys: this percent comes from free-shipping-progress-percent and
     * the short amount below from free-shipping-amount-remaining.
     */
    @JsonProperty("free-shipping-progress-percent")
    private int freeShippingEligibilityPercent;

    @JsonProperty("free-shipping-amount-remaining")
    private int freeShippingEligibilityShort;

    @JsonProperty("gst-amount")
    private int gstAmount;

    @JsonProperty("gst-percent")
    private int gstPercent;

    @JsonProperty("installment-details")
    private String installmentDetails;

    @JsonProperty("points-earned")
    private int loyaltyPointsEarned;

    @JsonProperty("points-earned-formatted")
    private String loyaltyPointsEarnedFormatted;

    /**
     * Starts as an empty list, so a response that leaves out the key yields an empty list rather
     * than null.
     */
    @JsonProperty("oos-line-items")
    private List<String> oos = new ArrayList<>();

    @JsonProperty("max-free-samples")
    private int selectableSampleCount;
    private int subtotal;
    private int total;

    @JsonProperty("total-pre-shipping")
    private int totalPreShipping;

    /**
     * Same empty-list default as oos, for the unavailable-line-items key.
     */
    @JsonProperty("unavailable-line-items")
    private List<String> unavailable = new ArrayList<>();
    /**
     * Not bound to any annotated key; it starts null, is set through setToken, and is the first
     * value parceled.
     */
    private String token = null;

    public int getFreeShippingEligibilityPercent() {
        return this.freeShippingEligibilityPercent;
    }

    public int getFreeShippingEligibilityShort() {
        return this.freeShippingEligibilityShort;
    }

    public int getGstAmount() {
        return this.gstAmount;
    }

    public int getGstPercent() {
        return this.gstPercent;
    }

    public int getSelectableSampleCount() {
        return this.selectableSampleCount;
    }

    public int getTotalPreShipping() {
        return this.totalPreShipping;
    }

    public void setFreeShippingEligibilityPercent(int freeShippingEligibilityPercent) {
        this.freeShippingEligibilityPercent = freeShippingEligibilityPercent;
    }

    public void setFreeShippingEligibilityShort(int freeShippingEligibilityShort) {
        this.freeShippingEligibilityShort = freeShippingEligibilityShort;
    }

    public void setGstAmount(int gstAmount) {
        this.gstAmount = gstAmount;
    }

    public void setGstPercent(int gstPercent) {
        this.gstPercent = gstPercent;
    }

    public void setSelectableSampleCount(int selectableSampleCount) {
        this.selectableSampleCount = selectableSampleCount;
    }

    public void setTotalPreShipping(int totalPreShipping) {
        this.totalPreShipping = totalPreShipping;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ArrayList<BagItem> getBagItems() {
        return this.bagItems;
    }

    public void setBagItems(ArrayList<BagItem> bagItems) {
        this.bagItems = bagItems;
    }

    public String getToken() {
        return this.token;
    }

    public int getSubtotal() {
        return this.subtotal;
    }

    public void setSubtotal(int subtotal) {
        this.subtotal = subtotal;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDiscount() {
        return this.discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getDiscountCode() {
        return this.discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public List<String> getOos() {
        return this.oos;
    }

    public void setOos(List<String> oos) {
        this.oos = oos;
    }

    public List<String> getUnavailable() {
        return this.unavailable;
    }

    public void setUnavailable(List<String> unavailable) {
        this.unavailable = unavailable;
    }

    public void setLoyaltyPointsEarned(int loyaltyPointsEarned) {
        this.loyaltyPointsEarned = loyaltyPointsEarned;
    }

    public int getLoyaltyPointsEarned() {
        return this.loyaltyPointsEarned;
    }

    public DiscountCoupon getDiscountCoupon() {
        return this.discountCoupon;
    }

    public void setDiscountCoupon(DiscountCoupon discountCoupon) {
        this.discountCoupon = discountCoupon;
    }

    public ArrayList<CartVirtualBundles> getCartVirtualBundles() {
        return this.cartVirtualBundles;
    }

    public void setCartVirtualBundles(ArrayList<CartVirtualBundles> cartVirtualBundles) {
        this.cartVirtualBundles = cartVirtualBundles;
    }

    /**
     * The setter name differs from the getter, but Jackson binds the points-earned-formatted key
     * through the annotated field.
     */
    public void setLoyaltyPointsEarnedInDecimalFormatted(String loyaltyPointsEarnedFormatted) {
        this.loyaltyPointsEarnedFormatted = loyaltyPointsEarnedFormatted;
    }

    public String getLoyaltyPointsEarnedFormatted() {
        return this.loyaltyPointsEarnedFormatted;
    }

    public String getInstallmentDetails() {
        return this.installmentDetails;
    }

    public void setInstallmentDetails(String installmentDetails) {
        this.installmentDetails = installmentDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The token goes first and installmentDetails last, and the constructor below reads in
        // this exact order. For example, moving gstAmount before gstPercent here alone would load
        // the amount into gstPercent and the percent into gstAmount.
        dest.writeString(this.token);
        dest.writeInt(this.subtotal);
        dest.writeInt(this.total);
        dest.writeInt(this.totalPreShipping);
        dest.writeInt(this.selectableSampleCount);
        dest.writeInt(this.freeShippingEligibilityPercent);
        dest.writeInt(this.freeShippingEligibilityShort);
        dest.writeInt(this.gstPercent);
        dest.writeInt(this.gstAmount);
        dest.writeInt(this.loyaltyPointsEarned);
        dest.writeInt(this.discount);
        dest.writeString(this.discountCode);
        // writeTypedList writes a count and then each item, writing a null list as -1, which
        // createTypedArrayList reads back as null.
        dest.writeTypedList(this.bagItems);
        dest.writeStringList(this.oos);
        dest.writeStringList(this.unavailable);
        // id belongs to BaseModel; it is parceled here so the cart keeps its id after unparceling.
        dest.writeString(this.id);
        // writeParcelable records the class name, so readParcelable needs DiscountCoupon's class
        // loader to find it.
        dest.writeParcelable(this.discountCoupon, flags);
        dest.writeTypedList(this.cartVirtualBundles);
        dest.writeString(this.loyaltyPointsEarnedFormatted);
        dest.writeString(this.installmentDetails);
    }

    public Bag() {
    }

    /**
     * Mirrors writeToParcel field by field; any field added to one method must be added at the
     * same position in the other.
     */
    protected Bag(Parcel in) {
        this.token = in.readString();
        this.subtotal = in.readInt();
        this.total = in.readInt();
        this.totalPreShipping = in.readInt();
        this.selectableSampleCount = in.readInt();
        this.freeShippingEligibilityPercent = in.readInt();
        this.freeShippingEligibilityShort = in.readInt();
        this.gstPercent = in.readInt();
        this.gstAmount = in.readInt();
        this.loyaltyPointsEarned = in.readInt();
        this.discount = in.readInt();
        this.discountCode = in.readString();
        // BagItem.CREATOR rebuilds each line item; a list written as null comes back null, not
        // empty.
        this.bagItems = in.createTypedArrayList(BagItem.CREATOR);
        // createStringArrayList likewise returns null for a null list, so oos and unavailable can
        // be null after unparceling even though they start empty.
        this.oos = in.createStringArrayList();
        this.unavailable = in.createStringArrayList();
        this.id = in.readString();
        this.discountCoupon = (DiscountCoupon) in.readParcelable(DiscountCoupon.class.getClassLoader());
        this.cartVirtualBundles = in.createTypedArrayList(CartVirtualBundles.CREATOR);
        this.loyaltyPointsEarnedFormatted = in.readString();
        this.installmentDetails = in.readString();
    }
}
