/*
 * Adapts the gift-options screen to the Activity Result API. createIntent passes the whole input
 * to GiftOptionsActivity.createIntent. parseResult wraps the raw result code and the returned
 * intent without reading either, so callers interpret the extras themselves.
 */
package app.cart

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.checkout.packaging.GiftOptionsActivity
import com.valnodor.digital.network.models.LivstickInfo
import com.valnodor.digital.network.models.PackagingDetail
import com.valnodor.digital.network.models.PackagingOption
import java.util.ArrayList

class GiftOptionsContract : ActivityResultContract<GiftOptionsContract.GiftOptionsInput, GiftOptionsContract.GiftOptionsResult>() {

    override fun createIntent(context: Context, input: GiftOptionsInput) =
        GiftOptionsActivity.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?) =
        GiftOptionsResult(resultCode, intent)

    class GiftOptionsInput(
        val cartToken: String?,
        val options: ArrayList<PackagingOption>?,
        val selectedDetail: PackagingDetail?,
        val isGiftWrap: Boolean,
        val livstickInfo: LivstickInfo?,
        val source: String?
    )

    /**
     * The intent stays nullable because the result API delivers null when the activity finishes
     * without data.
     */
    class GiftOptionsResult(
        val resultCode: Int,
        val data: Intent?
    )
}
