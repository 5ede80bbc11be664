/*
 * Runs a PayPal one-time payment for a checkout through the Braintree SDK. startPayment fetches a
 * client token, and only then does startBraintree attach a BraintreeFragment to the activity,
 * register listeners on it and request a payment for the settlement total. The listeners call back
 * into the flow. A created nonce goes to submitPayment, which pays an existing order or places a
 * new one through the activity's view model. An SDK error shows a payment error, and a dismissal
 * runs cancelPayment. startPayment rebinds the activity from its weak reference before any SDK
 * work, so it must run first.
 */
package app.checkout.payment

import com.valnodor.digital.R
import android.content.Intent
import analytics.AnalyticsTracker
import app.checkout.payment2.PaymentSelector
import app.common.CrashLog
import app.data.BrainTreeTokenFetcher
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.PayPal
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.ConfigurationListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.Configuration
import com.braintreepayments.api.models.PayPalRequest
import com.braintreepayments.api.models.PaymentMethodNonce
import com.valnodor.digital.checkout.CheckoutActivity
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.CostSummary
import com.valnodor.digital.network.models.Order
import java.lang.ref.WeakReference

/**
 * callback is required: the !! throws at construction if it is null. Both cart and order may be
 * null; the amount comes from cart when one is given, otherwise from order.
 */
public class PayPalFlow(
    activity: CheckoutActivity,
    private val cart: Cart?,
    order: Order?,
    isExisting: Boolean,
    private val cartType: String,
    private val flags: Int,
    callback: PaymentBase.PaymentCallback?
) : PaymentBase(order, isExisting, callback!!, activity) {
    /**
     * The token is fetched asynchronously. Braintree work starts only in onToken, and a failed
     * fetch is logged and shown as a payment error.
     */
    public override fun startPayment(activityRef: WeakReference<CheckoutActivity>, orderId: String?) {
        activity = activityRef.get()!!
        BrainTreeTokenFetcher(activityRef.get()!!).fetchClientToken(object : BrainTreeTokenFetcher.TokenListener {
            override fun onToken(clientToken: String) {
                CrashLog.logMessage("PayPal client token received")
                startBraintree(clientToken)
            }

            override fun onFailure() {
                CrashLog.logException(Throwable("PayPal retriever failed."))
                showPaymentError(false)
            }
        })
    }

    /**
     * Tracks the interrupted payment and reports the cancellation to the callback.
     */
    public fun cancelPayment() {
        if (order != null) {
            // Only a partial payment gets a method name. The gift-card method is looked up by
            // brand among the order's payment methods, and its name, or null when none matches, is
            // sent to analytics.
            val paymentName = if (order!!.isPartialPayment) PaymentSelector.findPayMethodByBrand(order!!.paymentMethods, "GIFT_CARD")?.name else null
            AnalyticsTracker.trackPaymentInterrupt(activity, order!!, paymentName, cartType, flags)
        }
        callback.onCancelled()
    }

    private fun startBraintree(clientToken: String?) {
        try {
            val fragment: BraintreeFragment = BraintreeFragment.newInstance(activity, clientToken)
            // The fragment is added to frameBraintree, and the listeners are registered, before
            // the request is made, so the request's results reach this flow.
            activity.supportFragmentManager.beginTransaction().replace(R.id.frameBraintree, fragment).commit()
            fragment.addListener(NonceListener(this))
            fragment.addListener(ConfigListener())
            fragment.addListener(ErrorListener(this))
            fragment.addListener(DismissListener(this))
            // Cart takes precedence: with a cart, its cost summary is used even when that is null,
            // and the order's is read only when cart is null.
            val costSummary: CostSummary? = if (cart != null) cart.costSummary else order?.costSummary
            val settlement = costSummary?.settlement
            if (settlement != null) {
                val total: String? = settlement.total
                val currency: String? = settlement.currency
                val message: String = String.format("Requesting for PayPal nonce for amount %s in %s", total, currency)
                CrashLog.logMessage(message)
                // The settlement total string is passed unchanged as the amount, together with the
                // settlement currency code.
                PayPal.requestOneTimePayment(
                    fragment,
                    PayPalRequest(total)
                        .userAction("commit")
                        .currencyCode(currency)
                )
            } else {
                // Without a settlement, no request is made and the callback hears neither an error
                // nor a cancellation; only this log records it.
                CrashLog.logException(Throwable("PayPal flow: either cart, order, cost summary, or settlement is null"))
            }
        } catch (e: InvalidArgumentException) {
            // Here the flow stops after logging, and the callback is not told.
            CrashLog.logException(Throwable(e))
            e.printStackTrace()
        }
    }

    private fun submitPayment(nonce: String?) {
        // An existing order is paid with the nonce. Otherwise a new PayPal order is placed from
        // the cart token, which needs cart to be non-null here.
        if (isExisting && order != null)
            activity.viewModel.payOrderWithReference(activity, order!!, nonce)
        else
            activity.viewModel.placePayPalOrder(activity, cart!!.token, nonce)
    }

    public override fun onActivityResult(requestCode: Int, intent: Intent?) {}
    /**
     * Each listener holds the flow and forwards one SDK event to it; this one passes the returned
     * nonce string to submitPayment.
     */
    class NonceListener constructor(private val flow: PayPalFlow) : PaymentMethodNonceCreatedListener {
        public override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
            flow.submitPayment(paymentMethodNonce.nonce)
        }
    }

    class ConfigListener : ConfigurationListener {
        public override fun onConfigurationFetched(configuration: Configuration) {
        }
    }

    class ErrorListener constructor(private val flow: PayPalFlow) : BraintreeErrorListener {
        /**
         * Any SDK error is logged and shown as a payment error, without the cancellation path.
         */
        public override fun onError(error: Exception) {
            CrashLog.logException(error)
            flow.showPaymentError(false)
        }
    }

    class DismissListener constructor(private val flow: PayPalFlow) : BraintreeCancelListener {
        /**
         * Dismissing the PayPal step counts as a cancellation, interrupt tracking included;
         * requestCode is ignored.
         */
        public override fun onCancel(requestCode: Int) {
            flow.cancelPayment()
        }
    }
}
