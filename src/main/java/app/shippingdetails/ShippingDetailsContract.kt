/*
 * Describes how to launch the shipping-details screen for a result: an Input carrying the user id,
 * shipping address and collection-station data becomes the launch intent via
 * ShippingDetailsActivity.start, and the returned result code and intent come back unchanged in a
 * Result.
 */
package app.shippingdetails

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.checkout.shippingdetails.ShippingDetailsActivity
import com.valnodor.digital.network.models.AlraRaDetails
import com.valnodor.digital.network.models.AlraRaStation
import com.valnodor.digital.network.models.UserAddress

class ShippingDetailsContract : ActivityResultContract<ShippingDetailsContract.Input, ShippingDetailsContract.Result>() {
    class Input(
            val userId: String?,
            val shippingAddress: UserAddress?,
            val alraRaStation: AlraRaStation?,
            val alraRaDetails: AlraRaDetails?
    )

    class Result(val resultCode: Int, val data: Intent?)

    /**
     * The input is force-unwrapped, so launching with a null Input throws instead of opening the
     * screen.
     */
    override fun createIntent(context: Context, input: Input?): Intent = ShippingDetailsActivity.start(context, input!!)

    override fun parseResult(resultCode: Int, intent: Intent?) = Result(resultCode, intent)
}
