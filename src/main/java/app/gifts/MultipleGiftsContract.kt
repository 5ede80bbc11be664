/*
 * Bridges the Activity Result API to MultipleGiftsActivity: the input builds its launch intent,
 * and the raw result code and intent come back unparsed in Result.
 */
package app.gifts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.views.bag.multiplegifts.MultipleGiftsActivity

class MultipleGiftsContract : ActivityResultContract<MultipleGiftsContract.Input, MultipleGiftsContract.Result>() {

    /**
     * Input must not be null here, or the call throws before any intent is built.
     */
    override fun createIntent(context: Context, input: Input?) = MultipleGiftsActivity.createIntent(context, input!!)

    override fun parseResult(resultCode: Int, intent: Intent?) = Result(resultCode, intent)

    class Input(val deepLink: String?, val selectedGifts: ArrayList<Int>?)
    class Result(val resultCode: Int, val data: Intent?)
}
