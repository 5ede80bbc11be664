/*
 * Connects the profile screens to the address, user and saved-card repositories. The read methods
 * (fetchAddresses, fetchUser, fetchCards) wrap a repository callback in a Bolts
 * TaskCompletionSource and return its task, so callers chain on the result. The write methods
 * (saveAddress, saveCard) return nothing and push their outcome into the addresses or cards event,
 * or the shared errors event. Each call builds a new repository or loader from the passed
 * Activity, so the three events are the only state kept between calls.
 */
package account.details

import com.valnodor.digital.R
import android.app.Activity
import androidx.lifecycle.ViewModel
import app.bag.CreditCardRepository
import app.bag.OrderRepository
import app.bag.UserAddressRepository
import app.bag.UserAddressRepository.UserAddressListener
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.checkout2.SingleLiveEvent
import app.common.SessionPrefs
import app.data.SavedCardsLoader
import app.data.SavedCardsLoader.SavedCardsListener
import com.valnodor.digital.network.models.CreditCardJasminb
import com.valnodor.digital.network.models.User
import com.valnodor.digital.network.models.UserAddress
import java.io.IOException
import bolts.TaskCompletionSource
import bolts.Task
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Response

class ProfileActionsViewModel : ViewModel() {

    val addresses = SingleLiveEvent<UserAddress>()

    val cards = SingleLiveEvent<CreditCardJasminb>()

    /**
     * Shared by saveAddress and saveCard, which post the message their repository reports on
     * failure here instead of into their own event.
     */
    val errors = SingleLiveEvent<String>()

    fun fetchAddresses(activity: Activity): Task<List<UserAddress>> {
        val source = TaskCompletionSource<List<UserAddress>>()
        // Without an auth token no request is made, and the task completes at once with an empty
        // list, so callers see no addresses rather than an error.
        if (SessionPrefs.hasAuthToken()) {
            UserAddressRepository(activity).fetchAddresses {
                source.setResult(it)
            }
        } else {
            source.setResult(ArrayList<UserAddress>())
        }
        return source.task
    }

    fun saveAddress(activity: Activity, userAddress: UserAddress) {
        UserAddressRepository(activity).updateAddress(userAddress, object : UserAddressListener {
            override fun onSuccess(userAddress: UserAddress) {
                addresses.value = userAddress
            }

            override fun onError(error: String) {
                errors.value = error
            }
        })
    }

    fun fetchUser(activity: Activity): Task<User> {
        val source = TaskCompletionSource<User>()
        // The fallback message is resolved before the request so that both callbacks below can use
        // it.
        val error = activity.getString(R.string.error_fetch_user)

        OrderRepository(activity).fetchUser(object : OrderRepository.UserCallback {
            override fun onUserResponse(response: Response<ApiResponse<User>?>) {
                val user = response.body()
                // A successful status with a null body still counts as a failure and goes through
                // the error-body parsing below.
                if (user != null && response.isSuccessful) {
                    source.setResult(user.data)
                } else {
                    val message = ApiErrorParser.parseErrorMessage(response.errorBody())
                    // A null or empty parsed message falls back to the generic error text.
                    source.setError(Exception(if (message.isNullOrEmpty()) error else message))
                }
            }

            override fun onUserFailure(call: Call<ApiResponse<User>>, t: Throwable) {
                // Only an IOException gets a message built from the request URL and the exception;
                // any other throwable gets the generic text.
                if (t is IOException) {
                    val errorMessage = ErrorMessages.getErrorMessage(activity, call.request().url().toString(), t, error)
                    source.setError(Exception(errorMessage))
                } else {
                    source.setError(Exception(error))
                }
            }
        })
        return source.task
    }

    fun fetchCards(activity: Activity): Task<ArrayList<CreditCardJasminb>> {
        val source = TaskCompletionSource<ArrayList<CreditCardJasminb>>()

        val loader = SavedCardsLoader(activity)
        loader.load(activity, object : SavedCardsListener {
            // creditCards may be null, and in that case the task completes with a null result.
            override fun onSuccess(title: String?, success: Boolean, creditCards: ArrayList<CreditCardJasminb>?) {
                source.setResult(creditCards)
            }

            // A load error still completes the task successfully, with an empty list, and the
            // message is dropped.
            override fun onError(message: String?) {
                source.setResult(ArrayList<CreditCardJasminb>())
            }
        })

        return source.task
    }

    fun saveCard(activity: Activity, card: CreditCardJasminb) {
        // The outcome is reported through cards or errors rather than returned, so callers must
        // observe those events.
        CreditCardRepository(activity).deleteCard(card, object : CreditCardRepository.CardListener {
            override fun onSuccess(card: CreditCardJasminb) {
                cards.value = card
            }

            override fun onError(message: String) {
                errors.value = message
            }
        })
    }
}
