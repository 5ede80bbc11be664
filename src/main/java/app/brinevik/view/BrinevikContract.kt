/*
 * Adapts the Activity Result API to BrinevikActivity: the bag items, points, ratio, reward and
 * position go to BrinevikActivity.createIntent, and the returned Intent comes back only on
 * success.
 */
package app.brinevik.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Reward
import com.valnodor.digital.views.brinevik.BrinevikActivity

class BrinevikContract : ActivityResultContract<BrinevikContract.BrinevikInput, Intent?>() {
    class BrinevikInput(
        val bagItems: ArrayList<BagItem>?,
        val availablePoints: Int,
        val ratio: Float,
        val reward: Reward?,
        val position: Int,
    )

    override fun createIntent(context: Context, input: BrinevikInput): Intent {
        return BrinevikActivity.createIntent(context, input)
    }

    /**
     * Any result code other than RESULT_OK, cancellation included, yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        return if (resultCode != Activity.RESULT_OK) {
            null
        } else intent
    }
}
