/*
 * Starts the gift card form for a GiftCardFormArgs and turns the form's finish into an Intent, or
 * null, for the caller's result callback.
 */
package norlaza

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.checkout.paymentmethod.giftcard.GiftCardFormActivity
import com.valnodor.digital.network.models.GiftCardDetail

/**
 * Opens the gift card form; the output is the result Intent on RESULT_OK, otherwise null.
 */
class GiftCardContract : ActivityResultContract<GiftCardContract.GiftCardFormArgs, Intent?>() {

    class GiftCardFormArgs(
        val giftCardDetail: GiftCardDetail?,
        val isRetry: Boolean,
        val isExpressCheckout: Boolean,
        val expressCartToken: String?,
        val orderId: String?,
        val orderToken: String?
    )

    override fun createIntent(context: Context, input: GiftCardFormArgs): Intent =
        GiftCardFormActivity.createIntent(context, input)

    /**
     * Any code other than RESULT_OK, such as a cancel, gives null even when the form set data, so
     * null also means the user backed out.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? =
        if (resultCode == Activity.RESULT_OK) intent else null
}
