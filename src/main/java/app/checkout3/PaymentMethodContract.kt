/*
 * Launches the payment method listing screen through the Activity Result API and returns its
 * result intent. createIntent passes the whole PaymentInput to
 * PaymentMethodListingActivity.newIntent, and parseResult filters the returned result by its code.
 * PaymentInput bundles the current selection, saved cards, gift card, order and coupon values. It
 * also holds flags for the allowed payment kinds and display state such as title, error and
 * read-only.
 */
package app.checkout3

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.checkout.paymentmethod.listing.PaymentMethodListingActivity
import com.valnodor.digital.network.models.CreditCardJasminb
import com.valnodor.digital.network.models.GiftCardDetail
import com.valnodor.digital.network.models.MyCreditCard
import com.valnodor.digital.network.models.PayMethod

class PaymentMethodContract: ActivityResultContract<PaymentMethodContract.PaymentInput, Intent?>() {

    override fun createIntent(context: Context, input: PaymentInput): Intent {
        return PaymentMethodListingActivity.newIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        // Any code other than RESULT_OK, a cancel included, yields null. With RESULT_OK the intent
        // is returned as is and may itself be null.
        return if (resultCode == Activity.RESULT_OK) intent else null
    }

    /**
     * Values are set only through the constructor and read through the getters below. The getters
     * return the lists passed in, not copies.
     */
    class PaymentInput(
        private val selectedPayMethod: PayMethod?,
        private val methods: ArrayList<PayMethod>,
        private val selectedCreditCard: CreditCardJasminb?,
        private val savedCreditCards: ArrayList<CreditCardJasminb>?,
        private val savedCreditCard: MyCreditCard?,
        private val giftCard: GiftCardDetail?,
        private val orderId: String?,
        private val couponCode: String?,
        private val allowNewCard: Boolean,
        private val allowSavedCards: Boolean,
        private val allowGiftCard: Boolean,
        private val allowPayPal: Boolean,
        private val errorMessage: String?,
        private val title: String?,
        private val submitted: Boolean,
        private val readOnly: Boolean
    ) {
        fun getOrderId(): String? {
            return orderId
        }

        fun getSavedCreditCards(): ArrayList<CreditCardJasminb>?{
            return savedCreditCards
        }

        fun getCouponCode(): String? {
            return couponCode
        }

        fun getGiftCard(): GiftCardDetail? {
            return giftCard
        }

        fun isReadOnly(): Boolean {
            return readOnly
        }

        /**
         * This list is non-null by type, while the saved card list may be null.
         */
        fun getPayMethods(): ArrayList<PayMethod> {
            return methods
        }

        fun getSavedCreditCard(): MyCreditCard? {
            return savedCreditCard
        }

        fun getErrorMessage(): String? {
            return errorMessage
        }

        fun getTitle(): String? {
            return title
        }

        fun isSubmitted(): Boolean {
            return submitted
        }

        fun getSelectedCreditCard(): CreditCardJasminb? {
            return selectedCreditCard
        }

        fun getSelectedPayMethod(): PayMethod? {
            return selectedPayMethod
        }

        fun isAllowGiftCard(): Boolean {
            return allowGiftCard
        }

        fun isAllowNewCard(): Boolean {
            return allowNewCard
        }

        fun isAllowPayPal(): Boolean {
            return allowPayPal
        }

        fun isAllowSavedCards(): Boolean {
            return allowSavedCards
        }
    }
}
