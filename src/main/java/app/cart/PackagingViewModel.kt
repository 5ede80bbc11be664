/*
 * Sends the chosen packaging option for a cart to the cart service and reports the outcome through
 * three LiveData streams that the screen observes. The init block injects the services from the
 * application's checkout component, so the application must implement CheckoutComponentProvider.
 * putPackaging enqueues an asynchronous request. A successful response with a body posts the cart
 * message and the selection, and every other outcome posts an error pair. Values are sent with
 * postValue, so observers receive them on the main thread some time after the callback runs.
 */
package app.cart

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.ApiResponse
import app.checkout2.ApiErrorParser
import app.checkout2.CartResponseHelper
import app.provider.CheckoutComponentProvider
import app.network.JsonRequestBodies
import app.res.StringResourceIds
import app.res2.GlobalConfigs
import com.google.gson.JsonObject
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.PackagingDetail
import com.valnodor.digital.network.models.PackagingOption
import com.valnodor.digital.network.webservices.CartService
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PackagingViewModel(application: Application) : ViewModel() {

    @Inject
    lateinit var cartService: CartService

    @Inject
    lateinit var globalConfigs: GlobalConfigs

    /**
     * Holds the message taken from the response meta, whether to redirect to the cart, and a third
     * flag that this class always sets to false.
     */
    private val _cartUpdatedLiveData = MutableLiveData<Triple<String?, Boolean, Boolean>?>()
    private val _selectedPackagingLiveData = MutableLiveData<Pair<PackagingOption, PackagingDetail?>?>(null)
    /**
     * Holds the message and whether the API error code was "package_option"; null means there is
     * no error to show.
     */
    private val _errorLiveData = MutableLiveData<Pair<String?, Boolean>?>(null)

    /**
     * This must run before either injected field is used. The cast fails if the application does
     * not implement the provider, and !! throws if the component is null.
     */
    init {
        (application as CheckoutComponentProvider).getCheckoutComponent()!!.injectStoreTarget(this)
    }

    val cartUpdatedLiveData: LiveData<Triple<String?, Boolean, Boolean>?>
        get() = _cartUpdatedLiveData

    val selectedPackagingLiveData: LiveData<Pair<PackagingOption, PackagingDetail?>?>
        get() = _selectedPackagingLiveData

    val errorLiveData: LiveData<Pair<String?, Boolean>?>
        get() = _errorLiveData

    val globalConfigJson: LiveData<JsonObject?>
        get() = globalConfigs.configs

    private fun postErrorMessage(context: Context, response: Response<*>) {
        // A parse failure is printed and treated like a missing error body. An error with code
        // "package_option" and detail "X" posts ("X", true); no body posts (generic text, false).
        val error = try { if (response.errorBody() != null) ApiErrorParser.parseApiError(response.errorBody()) else null } catch (e: Exception) { e.printStackTrace(); null }
        _errorLiveData.postValue(
            Pair(
                error?.detail ?: context.getString(StringResourceIds.error_general_occurs),
                error?.code == "package_option"
            )
        )
    }

    /**
     * The callback keeps the context until the request ends, because it resolves error strings
     * from it.
     */
    fun putPackaging(context: Context, cartToken: String, option: PackagingOption, packagingDetail: PackagingDetail?) {
        cartService.updateCartFull(
            cartToken,
            JsonRequestBodies.create(CartService.PutPackaging(option, packagingDetail), true)
        ).enqueue(
            object : Callback<ApiResponse<Cart>> {
                override fun onResponse(
                    call: Call<ApiResponse<Cart>>,
                    response: Response<ApiResponse<Cart>>
                ) {

                    // A 2xx response with a null body falls through to the error path, just like a
                    // non-2xx response.
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            _cartUpdatedLiveData.postValue(Triple(CartResponseHelper.extractMessage(body.meta), CartResponseHelper.shouldRedirectToCart(body.meta), false))
                            _selectedPackagingLiveData.postValue(
                                Pair(
                                    option,
                                    packagingDetail
                                )
                            )
                            // Returning here skips the error post below.
                            return
                        }
                    }
                    postErrorMessage(context, response)
                }

                // Network and conversion failures always report the generic text with the
                // package_option flag false.
                override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                    _errorLiveData.postValue(
                        Pair(
                            context.getString(StringResourceIds.error_general_occurs),
                            false
                        )
                    )
                }
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Resets the error stream on destruction; setValue is allowed here because onCleared runs
        // on the main thread.
        _errorLiveData.value = null
    }
}
