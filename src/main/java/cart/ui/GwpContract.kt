/*
 * Lets a caller open the multiple-gift selection screen through the Activity Result API. The
 * basket id and the selected gift ids go into the Intent from MultipleGwpActivity.createIntent.
 * The raw result code and Intent come back unparsed.
 */
package cart.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.checkout.gwp.MultipleGwpActivity

class GwpContract : ActivityResultContract<GwpContract.GwpInput, GwpContract.GwpResult>() {

    override fun createIntent(context: Context, input: GwpInput): Intent {
        return MultipleGwpActivity.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): GwpResult {
        return GwpResult(resultCode, intent)
    }

    class GwpInput(val basketId: String?, val selectedGwps: ArrayList<Int?>?)

    class GwpResult(val resultCode: Int, val data: Intent?)

}
