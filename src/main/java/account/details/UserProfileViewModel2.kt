/*
 * Builds a profile update request from form fields and sends it through the order repository.
 * Results come back on two single-use events: user for the returned User and errorMessage for an
 * error text. The body has the shape {"user": {first_name, last_name, email, gender, mobile_phone,
 * country_calling_code, date_of_birth?}}.
 */
package account.details

import android.app.Activity
import java.util.Locale
import androidx.lifecycle.ViewModel
import app.bag.OrderRepository
import app.checkout2.SingleLiveEvent
import com.google.gson.JsonObject
import com.valnodor.digital.network.models.User

class UserProfileViewModel2 : ViewModel() {
    private val user: SingleLiveEvent<User> = SingleLiveEvent()
    private val errorMessage: SingleLiveEvent<String> = SingleLiveEvent()

    fun getErrorMessage(): SingleLiveEvent<String> = errorMessage

    fun getUser(): SingleLiveEvent<User> = user

    fun updateProfile(
        activity: Activity,
        email: String,
        firstName: String,
        lastName: String,
        gender: String,
        mobileNumber: String?,
        countryName: String?,
        year: Int,
        month: Int,
        day: Int
    ) {
        val userData = JsonObject().apply {
            addProperty("first_name", firstName)
            addProperty("last_name", lastName)
            addProperty("email", email)
            addProperty("gender", gender)
            // A null mobile number or country is sent as an empty string rather than being left
            // out.
            addProperty("mobile_phone", mobileNumber ?: "")
            addProperty("country_calling_code", countryName ?: "")
        }

        // date_of_birth is sent only when all three parts are positive. A zero or negative year,
        // month or day leaves the field out entirely.
        if (year > 0 && month > 0 && day > 0) {
            // Locale.US keeps ASCII digits and zero padding, so 1990, 3, 7 becomes "1990-03-07".
            val dobString = String.format(Locale.US, "%04d-%02d-%02d", year, month, day)
            userData.addProperty("date_of_birth", dobString)
        }

        val jsonBody = JsonObject().apply {
            add("user", userData)
        }

        OrderRepository(activity).updateUser(jsonBody, object : OrderRepository.UserActionListener {
            override fun onUserLoaded(user: User) {
                getUser().setValue(user)
            }

            override fun onUserError(error: String) {
                getErrorMessage().setValue(error)
            }
        })
    }
}
