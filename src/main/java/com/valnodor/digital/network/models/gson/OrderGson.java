/*
 * Order submission body: an address given as full attributes or as an id, delivery choices, a
 * payment type, and nested payment objects for several providers. Gson drops null fields by
 * default, so only the address form and payment objects that are set reach the JSON. Some fields
 * carry @Expose and some do not. A Gson limited to exposed fields therefore sends only address,
 * address id, delivery date, delivery method, delivery window id, molpay and payment type.
 */
package com.valnodor.digital.network.models.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valnodor.digital.network.models.Address;

public class OrderGson {

    /**
     * Serialized under "address_attributes" with whatever mapping Address declares.
     */
    @Expose
    @SerializedName("address_attributes")
    private Address address;

    @Expose
    @SerializedName("address_id")
    private String addressId;

    @SerializedName("adyen")
    private AdyenGson adyen;

    @SerializedName("credit_card")
    private CreditCardGson creditCard;

    @Expose
    @SerializedName("delivery_date")
    private String deliveryDate;
    /**
     * The field name differs from its key: deliveryMethod is written as
     * "delivery_window_checkbox".
     */
    @Expose
    @SerializedName("delivery_window_checkbox")
    private String deliveryMethod;

    @SerializedName("delivery_option_name")
    private String deliveryOptionName;

    @SerializedName("delivery_option_station")
    private String deliveryOptionStation;

    @Expose
    @SerializedName("delivery_window_id")
    private String deliveryWindowId;

    @SerializedName("ga_client_id")
    private String gaClientId;

    private String platform;

    @Expose
    @SerializedName("molpay")
    private MolpayGson molpay;

    /**
     * paymentMethod is sent as "payment_type".
     */
    @Expose
    @SerializedName("payment_type")
    private String paymentMethod;

    private PayPalGson paypal;

    public Address getAddress() {
        return address;
    }

    public String getAddressId() {
        return addressId;
    }

    public AdyenGson getAdyen() {
        return adyen;
    }

    public CreditCardGson getCreditCard() {
        return creditCard;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getDeliveryOptionName() {
        return deliveryOptionName;
    }

    public String getDeliveryOptionStation() {
        return deliveryOptionStation;
    }

    public String getDeliveryWindowId() {
        return deliveryWindowId;
    }

    public String getGaClientId() {
        return gaClientId;
    }

    public MolpayGson getMolpay() {
        return molpay;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public PayPalGson getPaypal() {
        return paypal;
    }

    public String getPlatform() {
        return platform;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAdyen(AdyenGson adyen) {
        this.adyen = adyen;
    }

    public void setCreditCard(CreditCardGson creditCard) {
        this.creditCard = creditCard;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setDeliveryOptionName(String deliveryOptionName) {
        this.deliveryOptionName = deliveryOptionName;
    }

    public void setDeliveryOptionStation(String deliveryOptionStation) {
        this.deliveryOptionStation = deliveryOptionStation;
    }

    public void setDeliveryWindowId(String deliveryWindowId) {
        this.deliveryWindowId = deliveryWindowId;
    }

    public void setGaClientId(String gaClientId) {
        this.gaClientId = gaClientId;
    }

    public void setMolpay(MolpayGson molpay) {
        this.molpay = molpay;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaypal(PayPalGson paypal) {
        this.paypal = paypal;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
