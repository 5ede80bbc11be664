/*
 * Fetches the purchased product variants for BagFragment and publishes the outcome on three event
 * streams: the list, an error message and a loading flag. loadVariants raises the flag and hands
 * OrderRepository a callback, and each callback path posts its result or message before lowering
 * the flag.
 */
package app.bag4

import com.valnodor.digital.R
import android.app.Activity
import androidx.lifecycle.ViewModel
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.checkout2.SingleLiveEvent
import com.valnodor.digital.network.models.ProductVariant
import app.bag.OrderRepository
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

class BagViewModel : ViewModel() {

    private val isLoading = SingleLiveEvent<Boolean>()
    private val variants = SingleLiveEvent<ArrayList<ProductVariant>>()
    private val error = SingleLiveEvent<String>()

    val getVariants: SingleLiveEvent<ArrayList<ProductVariant>>
        get() = variants

    val getLoading: SingleLiveEvent<Boolean>
        get() = isLoading

    val getError:SingleLiveEvent<String>
        get() = error




    fun loadVariants(mainActivity: Activity) {
        isLoading.value = true
        OrderRepository(mainActivity).fetchProductVariants(object : OrderRepository.ProductVariantCallback {
            override fun onVariantsFailure(call: Call<ApiResponse<ArrayList<ProductVariant>>>?, t: Throwable) {
                // Network IOExceptions get a message built from the request URL; other failures
                // use the throwable's own localized message.
                val errorMessage = if (t is IOException) {
                    val requestUrl = call?.request()?.url()
                    ErrorMessages.getErrorMessage(mainActivity, requestUrl.toString(), t, null)
                } else {
                    t.localizedMessage
                }
                getError.value = errorMessage
                getLoading.value = false
            }

            override fun onVariantsResponse(response: Response<ApiResponse<ArrayList<ProductVariant>>>) {
                // A successful response with null data counts as an error; the message comes from
                // the error body, or the general error string when none can be parsed.
                if (response.body()?.data != null && response.isSuccessful) {
                    getVariants.value = response.body()!!.data!!
                } else {
                    val errorMessage =
                        ApiErrorParser.parseErrorMessage(response.errorBody()) ?: mainActivity.getString(R.string.error_general_occurs)
                    getError.value = errorMessage
                }

                // Set last in both paths, so observers get the data or error before loading ends.
                getLoading.value = false
            }
        })
    }
}
