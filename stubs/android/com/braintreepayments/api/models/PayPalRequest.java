/*
 * Stand-in for the Braintree v2 Android SDK (BraintreeFragment/PayPal), which the build does not
 * rebuild: the called members only. There is no PayPal browser switch; the buyer approves at once,
 * and the one-time-payment nonce is made from the client token the app fetched from its backend
 * ("paypal-one-time-" + token), which the stand-in backend accepts for that token only.
 */
package com.braintreepayments.api.models;

public class PayPalRequest {
    private final String amount;
    private String currencyCode;
    private String userAction = "";

    public PayPalRequest(String amount) {
        this.amount = amount;
    }

    public PayPalRequest currencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    public PayPalRequest userAction(String userAction) {
        this.userAction = userAction;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getUserAction() {
        return userAction;
    }
}
