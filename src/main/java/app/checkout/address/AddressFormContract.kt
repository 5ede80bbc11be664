/*
 * Wraps AddressFormActivity as an activity-result contract. Callers launch it with a country code,
 * an optional existing address and an editable flag. They get back the activity's result intent,
 * or null when the activity did not finish with RESULT_OK.
 */
package app.checkout.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.checkout.shippingdetails.form.AddressFormActivity
import com.valnodor.digital.network.models.UserAddress

/**
 * Opens [AddressFormActivity] and hands back its result intent when it finished with RESULT_OK.
 */
class AddressFormContract : ActivityResultContract<AddressFormContract.AddressFormInput, Intent?>() {
    class AddressFormInput(val countryCode: String?, val address: UserAddress?, val isEditable: Boolean)

    override fun createIntent(context: Context, input: AddressFormInput): Intent {
        return AddressFormActivity.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        // A cancel or any other non-OK code yields null even if the activity attached an intent,
        // so callers only need a null check.
        return if (resultCode != Activity.RESULT_OK) null else intent
    }
}
