/*
 * Stand-in for the Braintree v2 Android SDK (BraintreeFragment/PayPal), which the build does not
 * rebuild: the called members only. There is no PayPal browser switch; the buyer approves at once,
 * and the one-time-payment nonce is made from the client token the app fetched from its backend
 * ("paypal-one-time-" + token), which the stand-in backend accepts for that token only.
 */
package com.braintreepayments.api;

import android.text.TextUtils;

import com.braintreepayments.api.exceptions.BraintreeException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.ConfigurationListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.Configuration;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class PayPal {
    private PayPal() {
    }

    /** Fetches the configuration, then hands the approved payment's nonce to the nonce listeners. */
    public static void requestOneTimePayment(BraintreeFragment fragment, PayPalRequest request) {
        fragment.post(ConfigurationListener.class, l -> l.onConfigurationFetched(new Configuration(true)));
        if (request == null || TextUtils.isEmpty(request.getAmount())) {
            fragment.post(BraintreeErrorListener.class,
                    l -> l.onError(new BraintreeException("An amount must be specified for the Single Payment flow.")));
            return;
        }
        PaymentMethodNonce nonce = new PaymentMethodNonce("paypal-one-time-" + fragment.getAuthorization(), "PayPal");
        fragment.post(PaymentMethodNonceCreatedListener.class, l -> l.onPaymentMethodNonceCreated(nonce));
    }
}
