/*
 * Runs the forgot-password request for the UI and reports progress, success text and errors as
 * three one-shot SingleLiveEvent values. init(activity) must run before sendResetEmail, because
 * repository is lateinit.
 */
package login

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.checkout2.SingleLiveEvent
import com.google.gson.JsonObject

class LoginViewModel : ViewModel() {
    private lateinit var repository: LoginRepository
    fun init(activity: Activity): LoginViewModel {
        repository = LoginRepository(activity)
        return this
    }
    val loading = SingleLiveEvent<Boolean>()
    val message = SingleLiveEvent<String>()
    val error = SingleLiveEvent<Pair<String, String>>()
    /**
     * Sends {"email": email}; loading stays true until the success or error handler resets it.
     */
    fun sendResetEmail(email: String) {
        loading.value = true
        val json = JsonObject().apply {
            addProperty("email", email)
        }
        repository.submitRequest(
            json.toString(),
            handleSuccess, handleError(email))
    }

    private val handleSuccess: (String) -> Unit = { successMessage ->
        loading.value = false
        message.value = successMessage
    }
    /**
     * Pairs the error text with the email that was sent, so the observer gets both.
     */
    private fun handleError(email: String): (String) -> Unit = { errorMsg ->
        loading.value = false
        error.value = errorMsg to email
    }

}
