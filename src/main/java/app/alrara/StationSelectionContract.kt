/*
 * Adapts StationSelectionActivity to the activity-result API. createIntent hands the current
 * selection to that activity's own intent builder. parseResult reads the chosen AlraRaStation back
 * from the "RESULT_STATION" extra.
 */
package app.alrara

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.checkout.shippingdetails.selfcollection.StationSelectionActivity
import com.valnodor.digital.network.models.AlraRaStation

class StationSelectionContract :
    ActivityResultContract<StationSelectionContract.StationSelectionInput, AlraRaStation?>() {

    override fun createIntent(
        context: Context,
        input: StationSelectionInput
    ): Intent {
        return StationSelectionActivity.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AlraRaStation? {
        // The result code is ignored. A result with no intent, or with no such extra, yields null.
        return intent?.getParcelableExtra("RESULT_STATION")
    }

    /**
     * Carries the station already chosen, or null when none is chosen, into the picker.
     */
    data class StationSelectionInput(
        val station: AlraRaStation?
    ) {
        override fun toString(): String = "Input(station=$station)"
    }
}
