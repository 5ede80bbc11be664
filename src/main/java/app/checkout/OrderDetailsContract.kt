/*
 * Activity-result contract for OrderDetailsActivity: the launch intent is built by that activity's
 * companion from an optional order id, email and phone input.
 */
package app.checkout

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.checkout.detail.OrderDetailsActivity

class OrderDetailsContract : ActivityResultContract<OrderDetailsContract.OrderDetailsInput?, Intent?>() {

    override fun createIntent(context: Context, input: OrderDetailsInput?): Intent {
        return OrderDetailsActivity.Companion.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        // The result code is ignored; the caller gets the raw returned intent, which may be null.
        return intent
    }

    class OrderDetailsInput(val orderId: String?, val email: String?, val phone: String?)
}
