/*
 * Wraps two asynchronous network calls, account registration and password validation, and hands
 * their outcomes back through plain Kotlin function callbacks. The constructor pulls the two
 * services from the activity's application component, so injection is done before any method can
 * be called. Each public method serialises its request object, enqueues the call, and gives it a
 * nested callback class. That class sorts the outcome into a transport failure, an HTTP error or a
 * success. Both callback classes read the repository's activity to build localized error text.
 */
package login.signup

import android.app.Activity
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
import app.model2.ApiResponse
import com.valnodor.digital.login.di.LoginComponentProvider
import org.json.JSONArray
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

class AuthRepository(val activity: Activity) {

  @Inject
  lateinit var authenticationService: AuthApi

  @Inject
  lateinit var passwordService: PasswordValidatorApi

  init {
    // The cast throws ClassCastException when the application does not implement
    // LoginComponentProvider, so construction fails before any request exists.
    val loginComponent = (activity.application as LoginComponentProvider).loginComponent()
    loginComponent.inject(this)
  }

  fun signIn(cartId: String?,
             userRequest: UserDeviceGson,
             successCallback: (Response<ApiResponse<Session>>) -> Unit,
             errorCallback: (String?, String?) -> Unit,
             errorsCallback: (ArrayList<String>) -> Unit) {
    // A null cartId is passed through unchanged; the service decides what to do with it.
    val call = authenticationService.register(cartId, JsonRequestBodies.create(userRequest))
    // If the service returns no call, nothing is enqueued and none of the three callbacks ever
    // runs.
    call?.enqueue(SignInCallback(successCallback, errorCallback, this, errorsCallback))
  }

  fun validatePassword(validatePasswordSignupGson: ValidatePasswordSignupGson,
                       successCallback: (PasswordValidator?) -> Unit,
                       errorCallback: (String?) -> Unit) {
    val call = passwordService.validatePassword(JsonRequestBodies.create(validatePasswordSignupGson))
    call?.enqueue(ValidatePasswordCallback(successCallback, errorCallback, this))
  }

  class SignInCallback(private val successCallback: (Response<ApiResponse<Session>>) -> Unit,
                       private val errorCallback: (String?, String?) -> Unit,
                       private val authRepository: AuthRepository,
                       private val errorsCallback: (ArrayList<String>) -> Unit) : Callback<ApiResponse<Session>> {
    /**
     * Transport failures (IOException) give an empty error code plus a message built from the
     * request URL; any other throwable is reported with the code "E101" and its own localized
     * message.
     */
    override fun onFailure(call: Call<ApiResponse<Session>>, t: Throwable) {
      if (t is IOException) {
        val errorMessage = ErrorMessages.getErrorMessage(authRepository.activity, call.request().url().toString(), t, t.localizedMessage)
        errorCallback("", errorMessage)
      } else {
        errorCallback("E101", t.localizedMessage)
      }
    }

    override fun onResponse(call: Call<ApiResponse<Session>>, response: Response<ApiResponse<Session>>) {
      if (response.isSuccessful) {
        successCallback(response)
      } else {
        // The parsed error text is read as a JSON array whose elements are turned into strings, so
        // ["Email taken","Weak password"] yields a two-item list.
        val errorBody = ApiErrorParser.parseErrorMessage(response.errorBody())
        if (errorBody == null) {
          errorCallback(null, authRepository.activity.getString(StringResources.error_general_occurs))
        } else {
          val errors = ArrayList<String>()
          try {
            val jsonArray = JSONArray(errorBody)
            var i = 0
            val length = jsonArray.length()
            // The length check keeps get(0) from running on an empty array, which would throw.
            if (length > 0) {
              do {
                val jsonObject = jsonArray.get(i)
                errors.add(jsonObject.toString())
              } while (++i < length)
            }

          } catch (e: JSONException) {
            // Text that is not a JSON array lands here, and errorsCallback still receives the
            // empty or partial list.
            e.printStackTrace()
          }
          errorsCallback(errors)
        }
      }
    }
  }

  /**
   * Unlike sign-in, every error here is reported as a single string with no error code, and no
   * list form exists.
   */
  class ValidatePasswordCallback(private val successCallback: (PasswordValidator?) -> Unit,
                                 private val errorCallback: (String?) -> Unit,
                                 private val authRepository: AuthRepository) : Callback<ApiResponse<PasswordValidator>> {
    override fun onFailure(call: Call<ApiResponse<PasswordValidator>>, t: Throwable) {
      if (t is IOException) {
        val errorMsg = ErrorMessages.getErrorMessage(authRepository.activity, call.request().url().toString(), t)
        errorCallback(errorMsg)
      } else {
        errorCallback(t.localizedMessage)
      }
    }

    override fun onResponse(call: Call<ApiResponse<PasswordValidator>>, response: Response<ApiResponse<PasswordValidator>>) {
      try {
        // A successful response with a null body throws here and is reported as the general error.
        if (response.isSuccessful) {
          successCallback(response.body()!!.data)
        } else {
          // When the parser returns null, the general error text is reported instead.
          errorCallback(ApiErrorParser.parseErrorMessage(response.errorBody()) ?:
                  authRepository.activity.getString(StringResources.error_general_occurs))
        }
      } catch (e: Exception) {
        errorCallback(authRepository.activity.getString(StringResources.error_general_occurs))
      }
    }
  }

}
