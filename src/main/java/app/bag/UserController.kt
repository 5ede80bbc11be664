/*
 * Sends a user update that carries only the privacy agreement flag, and reports the result through
 * optional callbacks. Injection runs in init, using the application context, which must implement
 * ComponentProvider.
 */
package app.bag

import android.content.Context
import api.UserApi
import app.ComponentProvider
import app.checkout2.ApiErrorParser
import app.model2.ApiResponse
import app.network.JsonRequestBodies
import com.valnodor.digital.network.models.User
import com.valnodor.digital.network.models.UserGsonWrapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class UserController(private val context: Context) {

    @Inject
    lateinit var userService: UserApi

    init {
        (context.applicationContext as ComponentProvider).component().inject(this)
    }

    /**
     * Updates the user's privacy agreement.
     * @param hasAgreedPrivacy whether the user agreed to the privacy policy
     */
    fun updatePrivacyAgreement(hasAgreedPrivacy: Boolean, onSuccess: ((User?) -> Unit)?, onError: ((Pair<String, String?>) -> Unit)?) {
        // Only hasAgreedPrivacy is set on a new User, so every other field is sent with its
        // default value.
        val user = User()
        user.hasAgreedPrivacy = hasAgreedPrivacy

        val dialogBody = JsonRequestBodies.toRequestBody(UserGsonWrapper(user))
        val call = userService.updateUser(dialogBody)
        // If the service returns no call, neither callback runs.
        if (call != null) {
            call.enqueue(object : Callback<ApiResponse<User>?> {
                override fun onResponse(call: Call<ApiResponse<User>?>, response: Response<ApiResponse<User>?>) {

                    if (response.isSuccessful) {
                        onSuccess?.invoke(response.body()?.data)
                    } else {
                        // The pair's first element is always an empty string, and the second is
                        // the parsed message, which may be null.
                        onError?.invoke("" to ApiErrorParser.parseErrorMessage(response.errorBody()))
                    }

                }

                override fun onFailure(call: Call<ApiResponse<User>?>, t: Throwable) {
                    // A transport failure reports ("", null) and gives the caller no detail about
                    // the throwable.
                    onError?.invoke("" to null)
                }
            })
        }
    }
}
