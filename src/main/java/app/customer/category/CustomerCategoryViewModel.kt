/*
 * Fetches the category list for the session's current country and hands the outcome to observers
 * as single-shot events. loadCategories enqueues an asynchronous Retrofit call. A transport
 * failure posts a localized generic message to errorMessage. Any response posts its category list
 * to categories. Callers observe both events through the getters.
 */
package app.customer.category

import android.content.Context
import androidx.lifecycle.ViewModel
import app.checkout2.SingleLiveEvent
import javax.inject.Inject
import app.common.SessionPrefs
import app.ids.StringRes
import app.model2.ApiResponse
import app.model2.Category2
import app.model2.ContentItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.api.CustomerCategoriesApi
import app.api.Regions

class CustomerCategoryViewModel @Inject constructor(private val customerCategoryService: CustomerCategoriesApi) : ViewModel() {
    // region Properties
    private val errorMessage = SingleLiveEvent<String>()
    private val categories = SingleLiveEvent<ArrayList<Category2>>()
    // endregion

    // region Methods to be called
    fun loadCategories(context: Context) {
        // The region code is resolved from the stored country code at call time, so a country
        // change affects the next call.
        customerCategoryService.getCategories(Regions.forCountry(SessionPrefs.getCurrentCountryCode()).code)
            .enqueue(object : Callback<ApiResponse<ContentItem>> {
                override fun onFailure(call: Call<ApiResponse<ContentItem>>, t: Throwable) {
                    errorMessage.value = context.getString(StringRes.error_general_occurs)
                }

                override fun onResponse(
                    call: Call<ApiResponse<ContentItem>>,
                    response: Response<ApiResponse<ContentItem>>
                ) {
                    // A null body, data, embedded object or list yields an empty list. This
                    // includes HTTP error responses, whose body() is null in Retrofit, so those
                    // reach observers as an empty result rather than an error.
                    categories.value = response.body()?.data?.embedded?.categoryList ?: ArrayList()
                }
            })
    }
    // endregion

    // region Getters
    fun getCategories() = categories
    fun getErrorMessage() = errorMessage
    // endregion
}
