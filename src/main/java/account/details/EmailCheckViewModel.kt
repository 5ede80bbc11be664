/*
 * Sends an email address to the login repository as a one-field JSON body, {"email": "<address>"},
 * and reports the reply through single-use events. The repository's first callback feeds
 * resultMessage. The second feeds emailResult, paired with the address that was sent. resetEvent
 * is only cleared here.
 */
package account.details

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.checkout2.SingleLiveEvent
import com.google.gson.JsonObject
import login.LoginRepository

class EmailCheckViewModel : ViewModel() {
    private val resetEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    private val resultMessage: SingleLiveEvent<String> = SingleLiveEvent()
    private val emailResult: SingleLiveEvent<Pair<String, String>> = SingleLiveEvent()

    fun checkEmail(activity: Activity, email: String) {
        resetEvent.clear()

        val request = JsonObject().apply {
            addProperty("email", email)
        }.toString()

        LoginRepository(activity).submitRequest(request, {
            resultMessage.setValue(it)
        }, {
            emailResult.setValue(Pair(it, email))
        })
    }

    fun getResetEvent(): SingleLiveEvent<Unit> = resetEvent

    fun getEmailResult(): SingleLiveEvent<Pair<String, String>> = emailResult

    fun getResultMessage(): SingleLiveEvent<String> = resultMessage
}
