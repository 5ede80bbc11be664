/*
 * Connects the password screen to the network layer: each request method calls a repository,
 * service or controller with a listener and posts the callback result into one of eight
 * SingleLiveEvent holders, one for success and one for error per operation. The screen reads those
 * holders through the getters and observes them. The Activity argument is used only to construct
 * the network helper for that call.
 */
package account.details

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.bag.OrderRepository
import app.bag.PasswordController
import app.bag.LoginService
import app.checkout2.SingleLiveEvent
import com.google.gson.JsonObject
import com.valnodor.digital.network.models.PasswordValidator
import com.valnodor.digital.network.models.User
import com.valnodor.digital.network.models.gson.PasswordGson

class PasswordViewModel : ViewModel() {

    // For password validation
    private val passwordValidatorLiveData = SingleLiveEvent<PasswordValidator>()
    private val errorLiveData = SingleLiveEvent<String>()

    // For update password
    private val userLiveData = SingleLiveEvent<User>()
    private val updateErrorLiveData= SingleLiveEvent<String>()

    // For reset password
    private val resetResultLiveData = SingleLiveEvent<Triple<String?, String?, User?>>()
    private val resetErrorLiveData = SingleLiveEvent<String>()

    // For check password token
    private val tokenValidLiveData = SingleLiveEvent<Boolean>()
    private val tokenErrorLiveData = SingleLiveEvent<String>()

    fun getUpdateError(): SingleLiveEvent<String> {
        return updateErrorLiveData
    }

    fun getUser(): SingleLiveEvent<User> {
        return userLiveData
    }

    fun getResetError(): SingleLiveEvent<String> {
        return resetErrorLiveData
    }

    fun getResetResult(): SingleLiveEvent<Triple<String?, String?, User?>> {
        return resetResultLiveData
    }

    fun getError(): SingleLiveEvent<String> {
        return errorLiveData
    }

    fun getPasswordValidator(): SingleLiveEvent<PasswordValidator> {
        return passwordValidatorLiveData
    }

    fun getTokenError(): SingleLiveEvent<String> {
        return tokenErrorLiveData
    }

    fun isTokenValid(): SingleLiveEvent<Boolean> {
        return tokenValidLiveData
    }

    /**
     * Sends {"user": {email, current_password, password, password_confirmation}}, where a null
     * email becomes JSON null. The loaded user, possibly null, goes to getUser, where the screen
     * reads null as a wrong old password; errors go to getUpdateError with null turned into empty
     * text.
     */
    fun updatePassword(activity: Activity, email: String?,
                       currentPassword: String,
                       newPassword: String,
                       confirmPassword: String) {

        val user = JsonObject()

        user.addProperty("email", email)
        user.addProperty("current_password", currentPassword)
        user.addProperty("password", newPassword)
        user.addProperty("password_confirmation", confirmPassword)

        val json = JsonObject()

        json.add("user", user)

        OrderRepository(activity).updateUser(json, object : OrderRepository.UserActionListener {
            override fun onUserLoaded(user: User?) {
                userLiveData.value = user
            }

            override fun onUserError(error: String?) {
                updateErrorLiveData.value = error.orEmpty()
            }
        })
    }

    /**
     * Submits the token and new passwords through the login service; success publishes message,
     * auth token and user as one Triple in that order.
     */
    fun resetPassword(activity: Activity, passwordGson: PasswordGson) {
        LoginService(activity).login(passwordGson, object :
            LoginService.LoginListener {
            override fun onLoginSuccess(message: String, token: String, user: User) {
                resetResultLiveData.value = Triple(message, token, user)
            }

            override fun onLoginError(error: String?) {
                resetErrorLiveData.value = error
            }
        })
    }

    /**
     * Forwards all values unchanged; type tells the controller which flow is validating, and the
     * screen passes either a token or an email with the other null.
     */
    fun validatePassword(
        activity: Activity,
        type: String,
        token: String?,
        email: String?,
        password: String,
        confirmPassword: String
    ) {
        PasswordController(activity).validatePassword(
            type,
            token,
            email,
            password,
            confirmPassword,
            object : PasswordController.PasswordValidationListener {
                override fun onError(error: String) {
                    errorLiveData.value = error
                }

                override fun onSuccess(validator: PasswordValidator) {
                    passwordValidatorLiveData.value = validator
                }
            })
    }

    /**
     * Checks the reset token through OrderRepository.validateCoupon; the validity flag goes to
     * isTokenValid and a failure to getTokenError, with a null error becoming empty text.
     */
    fun checkToken(activity: Activity, token: String?) {
        OrderRepository(activity).validateCoupon(token, object : OrderRepository.CouponListener {
            override fun onCouponError(error: String?) {
                tokenErrorLiveData.value = error.orEmpty()
            }

            override fun onCouponValidated(isValid: Boolean) {
                tokenValidLiveData.value = isValid
            }
        })
    }
}
