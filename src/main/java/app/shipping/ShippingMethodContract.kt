/*
 * Launches the shipping method screen with the ship tiers, the selected index and the request id.
 * The result Intent comes back only when the screen finishes with RESULT_OK; a cancel or any other
 * result code yields null.
 */
package app.shipping

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.checkout.shippingmethod.ShippingMethodActivity
import com.valnodor.digital.network.models.ShipTier
import java.util.ArrayList

class ShippingMethodContract : ActivityResultContract<ShippingMethodContract.ShippingMethodInput, Intent?>() {

    override fun createIntent(context: Context, input: ShippingMethodInput): Intent {
        return ShippingMethodActivity.createIntent(context, input)
    }

    /**
     * The Intent can itself be null even when the result is RESULT_OK, so callers must null-check
     * the result in every case.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        if (resultCode != Activity.RESULT_OK) {
            return null
        }
        return intent
    }

    class ShippingMethodInput(
        val shipTiers: ArrayList<ShipTier>,
        val selectedIndex: Int,
        val requestId: String?
    )

}
