/*
 * Models a shopping cart decoded from a JSON:API "carts" resource. Scalar fields come from
 * hyphenated attribute keys, nested attribute objects such as the cost summary are bound through
 * @JsonProperty, and related resources come through @Relationship; these include the line items,
 * the coupon and the available payment, shipping and packaging choices. The cart passes between
 * Android components as a Parcelable. writeToParcel writes a fixed sequence of strings, nested
 * Parcelables, lists and an int, and the Parcel constructor reads it back in the same order. The
 * bag-item and line-item accessors share one list.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

/**
 * @description This is cart model class
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("carts")
public class Cart extends BaseModel implements Parcelable {

    /**
     * Kept as the JSON string value; nothing in this class parses it as a number.
     */
    @JsonProperty("amount-payable")
    private String amountPayable;

    @JsonProperty("billing-address-id")
    private String billingAddressId;

    @JsonProperty("cart-type")
    private String cartType;

    @JsonProperty("delivery-window-id")
    private String deliveryWindowId;

    @JsonProperty("guest-email")
    private String guestEmail;

    @JsonProperty("is-partial-payment")
    private boolean isPartialPayment;

    @JsonProperty("payment-method-id")
    private String paymentMethodId;

    /**
     * Bound to the "self-collect-station-id" key; alraRaStation holds the related station resource
     * itself.
     */
    @JsonProperty("self-collect-station-id")
    private String alraRaStationId;

    /**
     * An int rather than a String like the other ids, so a missing key leaves it at 0.
     */
    @JsonProperty("shipping-tier-id")
    private int shippingTierId;

    private String token;

    @JsonProperty("shipping-address-id")
    private String shippingAddressId;

    @JsonProperty("package-option")
    private String packagingOption;

    /**
     * discountCoupon and giftCardDetail are single related resources, unlike the list
     * relationships further down.
     */
    @Relationship("discount-coupon")
    private DiscountCoupon discountCoupon;

    @Relationship("gift-card-detail")
    private GiftCardDetail giftCardDetail;

    /**
     * free-shipping-info, cost-summary, package-option-details, self-collect-details and
     * video-gift-message are attribute objects, not relationships, so Jackson binds them directly
     * from the attribute JSON.
     */
    @JsonProperty("free-shipping-info")
    private FreeShippingInfo freeShippingInfo;

    @JsonProperty("cost-summary")
    private CostSummary costSummary;

    @JsonProperty("package-option-details")
    private PackagingDetail packagingDetails;

    @JsonProperty("self-collect-details")
    private AlraRaDetails alraRaDetails;

    @JsonProperty("video-gift-message")
    private LivstickInfo livstickInfo;

    @Relationship("self-collect-station")
    private AlraRaStation alraRaStation;

    /**
     * The four relationship lists have no initializer, so on a cart built with the no-arg
     * constructor they stay null until a setter assigns them.
     */
    @Relationship("available-payment-methods")
    private ArrayList<PayMethod> paymentMethods;

    @Relationship("available-shipping-tiers")
    private ArrayList<ShipTier> shippingTiers;

    @Relationship("available-packaging-options")
    private ArrayList<PackagingOption> packagingOptions;

    @Relationship("line-items")
    private List<BagItem> lineItems;

    /**
     * Leaves every field at its default: null references, 0 for shippingTierId and false for
     * isPartialPayment.
     */
    public Cart() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, and a mismatch shifts every later field.
     * id, billingAddressId, deliveryWindowId, guestEmail, paymentMethodId, alraRaStationId
     * and shippingTierId are never parceled, so they come back null or 0.
     */
    protected Cart(Parcel in) {
        token = in.readString();
        shippingAddressId = in.readString();
        cartType = in.readString();
        // Each nested object is read with its own class's loader; a null written by
        // writeParcelable reads back as null.
        alraRaDetails = in.readParcelable( AlraRaDetails.class.getClassLoader() );
        costSummary = in.readParcelable( CostSummary.class.getClassLoader() );
        packagingOption = in.readString();
        packagingDetails = in.readParcelable( PackagingDetail.class.getClassLoader() );
        alraRaStation = in.readParcelable( AlraRaStation.class.getClassLoader());
        // Each list gets a fresh ArrayList before readList appends to it, so all four lists are
        // non-null after unparceling. The loader passed to readList lets it rebuild each element
        // class.
        paymentMethods = new ArrayList<>();
        in.readList(paymentMethods, PayMethod.class.getClassLoader());
        shippingTiers = new ArrayList<>();
        in.readList(shippingTiers, ShipTier.class.getClassLoader());
        packagingOptions = new ArrayList<>();
        in.readList(packagingOptions, PackagingOption.class.getClassLoader());
        lineItems = new ArrayList<>();
        in.readList(lineItems, BagItem.class.getClassLoader());
        freeShippingInfo = in.readParcelable( FreeShippingInfo.class.getClassLoader() );
        discountCoupon = in.readParcelable( DiscountCoupon.class.getClassLoader() );
        amountPayable = in.readString();
        // Written as 1 or 0, so any positive value reads as true.
        isPartialPayment = in.readInt() > 0;
        giftCardDetail = in.readParcelable( GiftCardDetail.class.getClassLoader() );
        livstickInfo = in.readParcelable( LivstickInfo.class.getClassLoader() );
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild a Cart from a parcel;
     * newArray only allocates the array and leaves every slot null.
     */
    public static final Creator<Cart> CREATOR = new Creator<Cart>() {
        @Override
        public Cart createFromParcel(Parcel in) {
            return new Cart(in);
        }

        @Override
        public Cart[] newArray(int size) {
            return new Cart[size];
        }
    };

    public boolean isPartialPayment() {
        return isPartialPayment;
    }

    public void setPartialPayment(boolean partialPayment) {
        isPartialPayment = partialPayment;
    }

    public String getAmountPayable() {
        return amountPayable;
    }

    public void setAmountPayable(String amountPayable) {
        this.amountPayable = amountPayable;
    }

    /**
     * getBagItems and getLineItems return the same lineItems list, and setBagItems and
     * setLineItems both replace it, so the two pairs are interchangeable.
     */
    public List<BagItem> getBagItems() {
        return lineItems;
    }

    public void setBagItems(List<BagItem> bagItems) {
        this.lineItems = bagItems;
    }

    public String getBillingAddressId() {
        return billingAddressId;
    }

    public void setBillingAddressId(String billingAddressId) {
        this.billingAddressId = billingAddressId;
    }

    public String getCartType() {
        return cartType;
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }

    public CostSummary getCostSummary() {
        return costSummary;
    }

    public void setCostSummary(CostSummary costSummary) {
        this.costSummary = costSummary;
    }

    public String getDeliveryWindowId() {
        return deliveryWindowId;
    }

    public void setDeliveryWindowId(String deliveryWindowId) {
        this.deliveryWindowId = deliveryWindowId;
    }

    public DiscountCoupon getDiscountCoupon() {
        return discountCoupon;
    }

    public void setDiscountCoupon(DiscountCoupon discountCoupon) {
        this.discountCoupon = discountCoupon;
    }

    public GiftCardDetail getGiftCardDetail() {
        return giftCardDetail;
    }

    public void setGiftCardDetail(GiftCardDetail giftCardDetail) {
        this.giftCardDetail = giftCardDetail;
    }

    public FreeShippingInfo getFreeShippingInfo() {
        return freeShippingInfo;
    }

    public void setFreeShippingInfo(FreeShippingInfo freeShippingInfo) {
        this.freeShippingInfo = freeShippingInfo;
    }

    public String getGuestEmail() {
        return guestEmail;
    }

    public void setGuestEmail(String guestEmail) {
        this.guestEmail = guestEmail;
    }

    public List<BagItem> getLineItems() {
        return lineItems;
    }

    public void setLineItems(List<BagItem> lineItems) {
        this.lineItems = lineItems;
    }

    public LivstickInfo getLivstickInfo() {
        return livstickInfo;
    }

    public void setLivstickInfo(LivstickInfo livstickInfo) {
        this.livstickInfo = livstickInfo;
    }

    public PackagingDetail getPackagingDetails() {
        return packagingDetails;
    }

    public void setPackagingDetails(PackagingDetail packagingDetails) {
        this.packagingDetails = packagingDetails;
    }

    public String getPackagingOption() {
        return packagingOption;
    }

    public void setPackagingOption(String packagingOption) {
        this.packagingOption = packagingOption;
    }

    public ArrayList<PackagingOption> getPackagingOptions() {
        return packagingOptions;
    }

    public void setPackagingOptions(ArrayList<PackagingOption> packagingOptions) {
        this.packagingOptions = packagingOptions;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that modify it modify the cart.
     */
    public ArrayList<PayMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(ArrayList<PayMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public AlraRaDetails getAlraRaDetails() {
        return alraRaDetails;
    }

    public void setAlraRaDetails(AlraRaDetails alraRaDetails) {
        this.alraRaDetails = alraRaDetails;
    }

    public AlraRaStation getAlraRaStation() {
        return alraRaStation;
    }

    public void setAlraRaStation(AlraRaStation alraRaStation) {
        this.alraRaStation = alraRaStation;
    }

    public String getAlraRaStationId() {
        return alraRaStationId;
    }

    public void setAlraRaStationId(String alraRaStationId) {
        this.alraRaStationId = alraRaStationId;
    }

    public String getShippingAddressId() {
        return shippingAddressId;
    }

    public void setShippingAddressId(String shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    public int getShippingTierId() {
        return shippingTierId;
    }

    public void setShippingTierId(int shippingTierId) {
        this.shippingTierId = shippingTierId;
    }

    public ArrayList<ShipTier> getShippingTiers() {
        return shippingTiers;
    }

    public void setShippingTiers(ArrayList<ShipTier> shippingTiers) {
        this.shippingTiers = shippingTiers;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor field by field: three strings, two Parcelables,
        // packagingOption, two more Parcelables, four lists, two Parcelables, amountPayable, the
        // partial-payment int and the last two Parcelables.
        dest.writeString( token );
        dest.writeString( shippingAddressId );
        dest.writeString( cartType );
        dest.writeParcelable( alraRaDetails, flags );
        dest.writeParcelable( costSummary, flags );
        dest.writeString( packagingOption );
        dest.writeParcelable( packagingDetails, flags );
        dest.writeParcelable( alraRaStation, flags );
        // writeList writes each element through writeValue, so every element must be Parcelable or
        // another type Parcel supports, or writing throws.
        dest.writeList( paymentMethods );
        dest.writeList( shippingTiers );
        dest.writeList( packagingOptions);
        dest.writeList(lineItems);
        dest.writeParcelable( freeShippingInfo, flags );
        dest.writeParcelable( discountCoupon, flags );
        dest.writeString( amountPayable );
        // Encodes the boolean as 1 or 0 to pair with the greater-than-zero test used when reading.
        dest.writeInt( isPartialPayment? 1 : 0 );
        dest.writeParcelable(giftCardDetail, flags);
        dest.writeParcelable(livstickInfo, flags);
    }

}
