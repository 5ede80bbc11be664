/*
 * Sends sign-up and password-check requests through the injected AuthApi and PasswordValidatorApi
 * services and turns their asynchronous Retrofit results into plain callbacks. The login component
 * fills in both services while the constructor runs, so the Activity's Application must implement
 * LoginComponentProvider. createSession hands back the raw Response on success, a list of server
 * errors through errorsCallback, and other failures through errorCallback. validatePasswordSignup
 * reduces every failure to a single message string. Both methods use the Activity to resolve error
 * strings.
 */
package app.auth

import android.app.Activity
import app.model2.ApiResponse
import api.AuthApi
import api.PasswordValidatorApi
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.network.JsonRequestBodies
import app.resources4.StringResources
import com.valnodor.digital.network.models.PasswordValidator
import com.valnodor.digital.network.models.Session
import com.valnodor.digital.network.models.gson.UserDeviceGson
import com.valnodor.digital.network.models.gson.ValidatePasswordSignupGson
import java.io.IOException
import javax.inject.Inject
import com.valnodor.digital.login.di.LoginComponentProvider
import org.json.JSONArray
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUpController(val activity: Activity) {

    @Inject
    lateinit var authenticationService: AuthApi

    @Inject
    lateinit var passwordService: PasswordValidatorApi

    /**
     * Injection happens here, so the lateinit services are set once construction ends; the cast
     * throws ClassCastException if the Application is not a LoginComponentProvider.
     */
    init {
        (activity.application as LoginComponentProvider).loginComponent().inject(this)
    }

    fun createSession(
        platform: String?,
        userRequest: UserDeviceGson,
        successCallback: (Response<ApiResponse<Session>>) -> Unit,
        errorCallback: (String?,String) -> Unit,
        errorsCallback : (errors : ArrayList<String>?)->Unit
    ) {
        // If register returns null, the safe call skips enqueue and none of the three callbacks is
        // ever invoked.
        authenticationService.register(
            platform,
            JsonRequestBodies.toRequestBody(userRequest)
        )?.enqueue(object : Callback<ApiResponse<Session>> {
            override fun onResponse(
                call: Call<ApiResponse<Session>>,
                response: Response<ApiResponse<Session>>
            ) {
                if (response.isSuccessful) {
                    successCallback(response)
                } else {
                    val errorMessages = ApiErrorParser.parseErrorMessage(response.errorBody())
                    // A null parse result means the error body held no readable message, so the
                    // generic string goes out with a null code.
                    if (errorMessages==null){
                        errorCallback(null,activity.getString(StringResources.error_general_occurs))
                    }else {
                        val errorsArrayList = ArrayList<String>()
                        try {
                            // The parsed message is expected to be JSON array text, and each
                            // element is added in its string form; for example ["a","b"] gives two
                            // entries. Text that is not a JSON array throws here, and
                            // errorsCallback then receives an empty list.
                            val errorsBody = JSONArray(errorMessages)
                            var i = 0
                            val size = errorsBody.length()
                            // The size check keeps the do-while from reading index 0 of an empty
                            // array.
                            if (size > 0) do {
                                errorsArrayList.add(errorsBody.get(i).toString())
                            } while (++i < size)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        errorsCallback(errorsArrayList)
                    }
                }
            }

            override fun onFailure(
                call: Call<ApiResponse<Session>>,
                t: Throwable
            ) {
                // An IOException gets a message built from the request URL plus an empty code. Any
                // other throwable gets code E101 and its own localized message.
                if (t is IOException) {
                    errorCallback("", ErrorMessages.getErrorMessage(activity,call.request().url().toString(),t,t.localizedMessage))
                } else {
                    errorCallback("E101", t.localizedMessage)
                }
            }
        })
    }

    fun validatePasswordSignup(
        validatePasswordSignupGson: ValidatePasswordSignupGson,
        successCallback: (successResponse: PasswordValidator) -> Unit,
        errorCallback: (String) -> Unit
    ) {
        // If validatePassword returns null, nothing is enqueued and neither callback runs.
        passwordService.validatePassword(
            JsonRequestBodies.toRequestBody(validatePasswordSignupGson)
        )?.enqueue(object : Callback<ApiResponse<PasswordValidator>> {
            override fun onResponse(
                call: Call<ApiResponse<PasswordValidator>>,
                response: Response<ApiResponse<PasswordValidator>>
            ) {
                // Any exception in here is caught and reported as the general error, including a
                // null success body or one thrown by a callback.
                try {
                    if (response.isSuccessful)
                        successCallback(response.body()!!.data)
                    else {
                        // Falls back to the generic message when the error body yields none, so
                        // errorCallback always receives some text on an unsuccessful response.
                        val errorMessage = ApiErrorParser.parseErrorMessage(response.errorBody())
                            ?: activity.getString(StringResources.error_general_occurs)
                        errorCallback(errorMessage)
                    }
                }catch (e:Exception){
                    errorCallback(activity.getString(StringResources.error_general_occurs))
                }
            }

            override fun onFailure(
                call: Call<ApiResponse<PasswordValidator>>,
                t: Throwable
            ) {
                if (t is IOException) {
                    // Unlike createSession, this passes null as the fallback message text to
                    // ErrorMessages.
                    errorCallback(ErrorMessages.getErrorMessage(activity,call.request().url().toString(),t,null))
                } else {
                    errorCallback(t.localizedMessage)
                }
            }
        })

    }
}
