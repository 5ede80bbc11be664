/*
 * Holds one order returned by a JSON:API endpoint and lets it move between Android components as a
 * Parcelable. The jsonapi-converter @Type and @Relationship annotations bind the resource and its
 * related resources, such as line items, country, payment methods, delivery option, gift card
 * detail and virtual bundles. Jackson @JsonProperty maps hyphenated attribute keys onto
 * differently named Java fields. Getters and setters expose that state with no checks or defaults.
 * writeToParcel and the Parcel constructor are a pair that must read and write in the same order,
 * and CREATOR is how Android rebuilds an instance from that stream.
 */
package com.valnodor.digital.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnodor.digital.network.models.virtualbundle.OrderVirtualBundles;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.github.jasminb.jsonapi.annotations.Type;
import com.github.jasminb.jsonapi.annotations.Relationship;

/**
 * Unknown attributes in a response are skipped instead of failing the parse, so extra server
 * fields do not break deserialization; the id written to the parcel comes from BaseModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Type("orders")
public class Order extends BaseModel implements Parcelable {

    /**
     * Filled from the line-items relationship rather than from attributes; because it is parceled
     * as a typed list, BagItem must be Parcelable with its own CREATOR.
     */
    @Relationship("line-items")
    private List<BagItem> bagItems;

    @JsonProperty("customer-details")
    private Address customerDetails;

    /**
     * Bound from the plain "address" key, while customerDetails above is a second Address read
     * from "customer-details".
     */
    @JsonProperty("address")
    private Address shippingAddress;

    @JsonProperty("waybill-tracking-url")
    private String trackingUrl;

    @JsonProperty("tracking-state")
    private String trackingState;

    /**
     * Related country resource from the "country" relationship, kept apart from the countryCode
     * string attribute read from "country-of-order".
     */
    @Relationship("country")
    private MyCountry myCountry;

    @JsonProperty("order-number")
    private String orderNumber;

    /**
     * Parceled as epoch milliseconds, with -1 standing for null.
     */
    @JsonProperty("created-at")
    private Date createdAt;

    private State state;

    private String email;

    /**
     * Read from the "delivery-window-checkbox" key, so a search for that key will not find this
     * field by name.
     */
    @JsonProperty("delivery-window-checkbox")
    private String shippingTier;

    @JsonProperty("delivery-window-slot")
    private String deliveryWindowSlotName;

    @JsonProperty("delivery-date")
    private String deliveryDate;

    /**
     * Primitive, so it stays 0 when the key is missing from the response.
     */
    @JsonProperty("delivery-window-id")
    private int deliveryWindowId;

    /**
     * The full list of methods offered, from a relationship; the single paymentMethod attribute
     * below holds the chosen one, and getPaymentMethods returns this list.
     */
    @Relationship("available-payment-methods")
    private List<PayMethod> availablePaymentMethods;

    @JsonProperty("payment-type")
    private String paymentType;

    @JsonProperty("payment-type-for-user")
    private String paymentTypeForUser;

    /**
     * subtotal, discount, shippingCost, gst and points are ints while total and amountPayable are
     * Strings, so callers cannot combine them with arithmetic without parsing first.
     */
    private int subtotal;

    private String total;

    private int discount;

    @JsonProperty("shipping-cost")
    private int shippingCost;

    /**
     * Stored independently of gst; nothing in this class derives one from the other.
     */
    @JsonProperty("gst-percent")
    private double gstPercent;

    private int gst;

    @JsonProperty("order-token")
    private String orderToken;

    @JsonProperty("retry-payment-token")
    private String retryPaymentToken;

    private int points;

    @JsonProperty("country-of-order")
    private String countryCode;

    /**
     * Bound from "total-in-sgd" as an int, separate from the String total.
     */
    @JsonProperty("total-in-sgd")
    private int amtSgd;

    private String deliveryType;

    /**
     * Singular relationship "delivery-option", parceled as a single Parcelable.
     */
    @Relationship("delivery-option")
    private DeliveryOptions deliveryOptions;

    @JsonProperty("cost-summary")
    private CostSummary costSummary;

    @JsonProperty("payment-method")
    private PayMethod paymentMethod;

    @JsonProperty("payment-method-id")
    private String paymentMethodId;

    @JsonProperty("tax-registration-number")
    private String taxRegistrationNumber;

    @JsonProperty("product-id")
    private String productId;

    @JsonProperty("checkout-type")
    private String checkoutType;

    @JsonProperty("amount-payable")
    private String amountPayable;

    /**
     * Parceled as an int, 1 or 0, because the stream is written with writeInt.
     */
    @JsonProperty("is-partial-payment")
    private boolean isPartialPayment;

    @Relationship("gift-card-detail")
    private GiftCardDetail giftCardDetail;

    @JsonProperty("video-gift-message")
    private LivstickInfo livstickInfo;

    /**
     * Bound from the "endless-aisle-title" key.
     */
    @JsonProperty("endless-aisle-title")
    private String oobaTitle;

    @JsonProperty("self-collection")
    private boolean selfCollection;

    @JsonProperty("feedback-url")
    private String feedbackUrl;

    @JsonProperty("status-description-url")
    private String statusDescriptionUrl;

    /**
     * Declared as ArrayList, not List, and its getter and setter keep that concrete type.
     */
    @Relationship("order-virtual-bundles")
    private ArrayList<OrderVirtualBundles> orderVirtualBundles;

    /**
     * No-argument constructor that lets the JSON converter create the object before it sets
     * fields.
     */
    public Order() {
    }

    public boolean isPartialPayment() {
        return isPartialPayment;
    }

    public String getAmountPayable() {
        return amountPayable;
    }

    public int getAmtSgd() {
        return amtSgd;
    }

    public List<BagItem> getBagItems() {
        return bagItems;
    }

    public String getCheckoutType() {
        return checkoutType;
    }

    public CostSummary getCostSummary() {
        return costSummary;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Address getCustomerDetails() {
        return customerDetails;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public DeliveryOptions getDeliveryOptions() {
        return deliveryOptions;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public int getDeliveryWindowId() {
        return deliveryWindowId;
    }

    public String getDeliveryWindowSlotName() {
        return deliveryWindowSlotName;
    }

    public int getDiscount() {
        return discount;
    }

    public String getEmail() {
        return email;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public GiftCardDetail getGiftCardDetail() {
        return giftCardDetail;
    }

    public int getGst() {
        return gst;
    }

    public double getGstPercent() {
        return gstPercent;
    }

    public LivstickInfo getLivstickInfo() {
        return livstickInfo;
    }

    public MyCountry getMyCountry() {
        return myCountry;
    }

    public String getOobaTitle() {
        return oobaTitle;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public ArrayList<OrderVirtualBundles> getOrderVirtualBundles() {
        return orderVirtualBundles;
    }

    public PayMethod getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    /**
     * Returns the available methods list, not the selected paymentMethod.
     */
    public List<PayMethod> getPaymentMethods() {
        return availablePaymentMethods;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPaymentTypeForUser() {
        return paymentTypeForUser;
    }

    public int getPoints() {
        return points;
    }

    public String getProductId() {
        return productId;
    }

    public String getRetryPaymentToken() {
        return retryPaymentToken;
    }

    public Address getShippingAddress() {
        return shippingAddress;
    }

    public int getShippingCost() {
        return shippingCost;
    }

    public String getShippingTier() {
        return shippingTier;
    }

    public State getState() {
        return state;
    }

    public String getStatusDescriptionUrl() {
        return statusDescriptionUrl;
    }

    public int getSubtotal() {
        return subtotal;
    }

    public String getTaxRegistrationNumber() {
        return taxRegistrationNumber;
    }

    public String getTotal() {
        return total;
    }

    public String getTrackingState() {
        return trackingState;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setAmountPayable(String amountPayable) {
        this.amountPayable = amountPayable;
    }

    public void setAmtSgd(int amtSgd) {
        this.amtSgd = amtSgd;
    }

    public void setBagItems(List<BagItem> bagItems) {
        this.bagItems = bagItems;
    }

    public void setCheckoutType(String checkoutType) {
        this.checkoutType = checkoutType;
    }

    public void setCostSummary(CostSummary costSummary) {
        this.costSummary = costSummary;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomerDetails(Address customerDetails) {
        this.customerDetails = customerDetails;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDeliveryOptions(DeliveryOptions deliveryOptions) {
        this.deliveryOptions = deliveryOptions;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDeliveryWindowId(int deliveryWindowId) {
        this.deliveryWindowId = deliveryWindowId;
    }

    public void setDeliveryWindowSlotName(String deliveryWindowSlotName) {
        this.deliveryWindowSlotName = deliveryWindowSlotName;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public void setGiftCardDetail(GiftCardDetail giftCardDetail) {
        this.giftCardDetail = giftCardDetail;
    }

    public void setGst(int gst) {
        this.gst = gst;
    }

    public void setGstPercent(double gstPercent) {
        this.gstPercent = gstPercent;
    }

    public void setLivstickInfo(LivstickInfo livstickInfo) {
        this.livstickInfo = livstickInfo;
    }

    public void setMyCountry(MyCountry myCountry) {
        this.myCountry = myCountry;
    }

    public void setOobaTitle(String oobaTitle) {
        this.oobaTitle = oobaTitle;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderToken(String orderToken) {
        this.orderToken = orderToken;
    }

    public void setOrderVirtualBundles(ArrayList<OrderVirtualBundles> orderVirtualBundles) {
        this.orderVirtualBundles = orderVirtualBundles;
    }

    public void setPartialPayment(boolean partialPayment) {
        isPartialPayment = partialPayment;
    }

    public void setPaymentMethod(PayMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPaymentMethods(List<PayMethod> availablePaymentMethods) {
        this.availablePaymentMethods = availablePaymentMethods;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPaymentTypeForUser(String paymentTypeForUser) {
        this.paymentTypeForUser = paymentTypeForUser;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRetryPaymentToken(String retryPaymentToken) {
        this.retryPaymentToken = retryPaymentToken;
    }

    public void setSelfCollection(boolean selfCollection) {
        this.selfCollection = selfCollection;
    }

    public void setShippingAddress(Address shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setShippingCost(int shippingCost) {
        this.shippingCost = shippingCost;
    }

    public void setShippingTier(String shippingTier) {
        this.shippingTier = shippingTier;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setStatusDescriptionUrl(String statusDescriptionUrl) {
        this.statusDescriptionUrl = statusDescriptionUrl;
    }

    public void setSubtotal(int subtotal) {
        this.subtotal = subtotal;
    }

    public void setTaxRegistrationNumber(String taxRegistrationNumber) {
        this.taxRegistrationNumber = taxRegistrationNumber;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTrackingState(String trackingState) {
        this.trackingState = trackingState;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every value written here must be read back at the same position in Order(Parcel); inserting
     * or reordering one line shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Android writes -1 as the length for a null list, so null and empty lists stay distinct
        // after the round trip.
        dest.writeTypedList(this.bagItems);
        // A null Parcelable is written as a null marker and read back as null.
        dest.writeParcelable(this.shippingAddress, flags);
        dest.writeParcelable(this.myCountry, flags);
        dest.writeString(this.orderNumber);
        // A null createdAt becomes -1; a Date whose time is exactly -1 ms would also read back as
        // null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeParcelable(this.state, flags);
        dest.writeString(this.email);
        dest.writeString(this.shippingTier);
        dest.writeString(this.deliveryWindowSlotName);
        dest.writeString(this.deliveryDate);
        dest.writeInt(this.deliveryWindowId);
        dest.writeTypedList(this.availablePaymentMethods);
        dest.writeString(this.paymentType);
        dest.writeString(this.paymentTypeForUser);
        dest.writeInt(this.subtotal);
        dest.writeString(this.total);
        dest.writeInt(this.discount);
        dest.writeInt(this.shippingCost);
        dest.writeDouble(this.gstPercent);
        dest.writeInt(this.gst);
        dest.writeString(this.orderToken);
        dest.writeString(this.retryPaymentToken);
        dest.writeInt(this.points);
        dest.writeString(this.countryCode);
        dest.writeInt(this.amtSgd);
        // The BaseModel id sits in the middle of the stream, between amtSgd and deliveryType, and
        // the constructor reads it at the same position.
        dest.writeString(this.id);
        dest.writeString(this.deliveryType);
        dest.writeParcelable(this.deliveryOptions, flags);
        dest.writeParcelable(this.costSummary, flags);
        dest.writeParcelable(this.paymentMethod, flags);
        dest.writeString(this.paymentMethodId);
        dest.writeString(this.taxRegistrationNumber);
        dest.writeString(this.productId);
        dest.writeString(this.checkoutType);
        dest.writeString(this.amountPayable);
        // The boolean is stored as an int: true becomes 1, false becomes 0.
        dest.writeInt(this.isPartialPayment ? 1 : 0);
        dest.writeParcelable(this.giftCardDetail, flags);
        dest.writeParcelable(this.livstickInfo, flags);
        dest.writeString(this.oobaTitle);
        dest.writeString(this.feedbackUrl);
        dest.writeString(this.statusDescriptionUrl);
        dest.writeTypedList(this.orderVirtualBundles);
    }

    /**
     * Rebuilds the object by reading values in exactly the order writeToParcel wrote them, so the
     * two methods must change together.
     */
    protected Order(Parcel in) {
        // createTypedArrayList returns null when the stored length is -1, so a null list comes
        // back null and an empty list comes back empty.
        this.bagItems = in.createTypedArrayList(BagItem.CREATOR);
        // Each readParcelable uses the field type's class loader so Android can find that type's
        // CREATOR.
        this.shippingAddress = in.readParcelable(Address.class.getClassLoader());
        this.myCountry = in.readParcelable(MyCountry.class.getClassLoader());
        this.orderNumber = in.readString();
        long tmpCreatedAt = in.readLong();
        // Reverses the sentinel: -1 gives null, and any other value, for example 5000, gives new
        // Date(5000).
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.state = in.readParcelable(State.class.getClassLoader());
        this.email = in.readString();
        this.shippingTier = in.readString();
        this.deliveryWindowSlotName = in.readString();
        this.deliveryDate = in.readString();
        this.deliveryWindowId = in.readInt();
        this.availablePaymentMethods = in.createTypedArrayList(PayMethod.CREATOR);
        this.paymentType = in.readString();
        this.paymentTypeForUser = in.readString();
        this.subtotal = in.readInt();
        this.total = in.readString();
        this.discount = in.readInt();
        this.shippingCost = in.readInt();
        this.gstPercent = in.readDouble();
        this.gst = in.readInt();
        this.orderToken = in.readString();
        this.retryPaymentToken = in.readString();
        this.points = in.readInt();
        this.countryCode = in.readString();
        this.amtSgd = in.readInt();
        this.id = in.readString();
        this.deliveryType = in.readString();
        this.deliveryOptions = in.readParcelable(DeliveryOptions.class.getClassLoader());
        this.costSummary = in.readParcelable(CostSummary.class.getClassLoader());
        this.paymentMethod = in.readParcelable(PayMethod.class.getClassLoader());
        this.paymentMethodId = in.readString();
        this.taxRegistrationNumber = in.readString();
        this.productId = in.readString();
        this.checkoutType = in.readString();
        this.amountPayable = in.readString();
        // Read back with > 0, so a stored 1 becomes true and 0 becomes false.
        this.isPartialPayment = in.readInt() > 0;
        this.giftCardDetail = in.readParcelable(GiftCardDetail.class.getClassLoader());
        this.livstickInfo = in.readParcelable(LivstickInfo.class.getClassLoader());
        this.oobaTitle = in.readString();
        this.feedbackUrl = in.readString();
        this.statusDescriptionUrl = in.readString();
        this.orderVirtualBundles = in.createTypedArrayList(OrderVirtualBundles.CREATOR);
    }

    /**
     * Android finds this public static field by name to unparcel Order; createFromParcel passes
     * the stream to the protected constructor.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Parcel to fill.
            return new Order[size];
        }
    };
}
