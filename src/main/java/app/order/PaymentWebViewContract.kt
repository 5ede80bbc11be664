/*
 * Wraps PaymentWebViewActivity as an activity result contract: PaymentInput carries the order,
 * URL, cart type and code into the launch intent, and the result always comes back as an Intent.
 */
package app.order

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.checkout.webview.PaymentWebViewActivity
import com.valnodor.digital.network.models.Order

class PaymentWebViewContract : ActivityResultContract<PaymentWebViewContract.PaymentInput, Intent?>() {
    class PaymentInput(val order: Order,val url:String,val cartType:String,val code:Int)

    override fun createIntent(context: Context, input: PaymentInput): Intent {
        return PaymentWebViewActivity.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent {
        val resultData: Intent
        // A null result is replaced by an empty Intent, so callers always get one; the activity's
        // resultCode is copied in under the "code" extra, for example RESULT_OK becomes code -1.
        if (intent == null) {
            resultData = Intent()
        } else {
            resultData = intent
        }
        resultData.putExtra("code", resultCode);
        return resultData
    }
}
