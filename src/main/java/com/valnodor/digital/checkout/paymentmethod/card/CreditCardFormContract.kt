/*
 * Wraps CreditCardFormActivity as an activity result contract: launching builds its intent from
 * Input, and the result intent is passed through only on RESULT_OK, otherwise null.
 */
package com.valnodor.digital.checkout.paymentmethod.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.network.models.MyCreditCard

class CreditCardFormContract : ActivityResultContract<CreditCardFormContract.Input, Intent?>() {

    /**
     * Holds an optional card to show, whether it may be edited, and the accepted card type names.
     */
    class Input(
        val creditCard: MyCreditCard?,
        val editable: Boolean,
        val availableCardTypes: ArrayList<String>
    )

    override fun createIntent(context: Context, input: Input): Intent {
        return CreditCardFormActivity.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        return if (resultCode == Activity.RESULT_OK) intent else null
    }
}
