/*
 * Stand-in for the Braintree v2 Android SDK (BraintreeFragment/PayPal), which the build does not
 * rebuild: the called members only. There is no PayPal browser switch; the buyer approves at once,
 * and the one-time-payment nonce is made from the client token the app fetched from its backend
 * ("paypal-one-time-" + token), which the stand-in backend accepts for that token only.
 */
package com.braintreepayments.api.interfaces;

public interface PaymentMethodNonceCreatedListener extends BraintreeListener {
    void onPaymentMethodNonceCreated(com.braintreepayments.api.models.PaymentMethodNonce paymentMethodNonce);
}
