/*
 * Wraps four VirtualBundleService calls in Retrofit's asynchronous enqueue and turns each result
 * into plain success or error lambdas, so callers never handle Call or Response objects. Adding a
 * bundle to the bag also writes shared session state in SessionPrefs (the cart token and a stored
 * item count) and sends one analytics event per bundle variant. Server error text comes from
 * ApiErrorParser, and the caller's defaultErrorMsg replaces it when it is null or empty. Transport
 * failures pass the throwable's message, which may itself be null.
 */
package bundle

import android.content.Context
import app.checkout2.ApiErrorParser
import app.checkout2.BagItemHelper
import app.common.SessionPrefs
import app.network.JsonRequestBodies
import analytics.AnalyticsTracker
import com.valnodor.digital.common.customviews.BundleView
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.virtualbundle.VirtualBundle
import service.VirtualBundleService
import javax.inject.Inject
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state of its own beyond the injected service; anything shared between calls lives in
 * SessionPrefs.
 */
class VirtualBundleRepository @Inject constructor(private val service: VirtualBundleService) {

    fun addBundleToBag(
        context: Context,
        pdpSignature: String?,
        id: String,
        bundleElements: List<BundleView.BundleItem>,
        defaultErrorMsg: String,
        successCallback: (Bag) -> Unit,
        errorCallback: (String?) -> Unit,
        errorDialogCallback: (Triple<String, String, String>) -> Unit
    ) {
        // Read before the request and may be null or empty for a new session, in which case the
        // token of the returned bag is saved further down.
        val cartToken = SessionPrefs.getCartToken()
        // Example: items with bundleIds a and b and variantIds 7 and 9 give "a" : 7, "b" : 9, with
        // bundle ids quoted and variant ids written bare.
        val bundleElementVariantIds = bundleElements.joinToString(", ") {
            "\"" + it.bundleId + "\" : " + it.variantId
        }
        // The pairs end up nested as {"line_items": {"bundle_element_variant_ids": {...}}}, built
        // by hand as a string rather than by a serializer.
        val json =
            String.format("{ \"line_items\" : { \"bundle_element_variant_ids\" : { %s }}}", bundleElementVariantIds)
        val body = JsonRequestBodies.toJsonBody(json)
        // Taken before the request is sent, so the guest check reflects login state at send time,
        // not at the time the response arrives.
        val guestUser = !SessionPrefs.hasAuthToken()
        service.addBundle(cartToken, id, body).enqueue(object : Callback<ApiResponse<Bag?>> {
            override fun onFailure(call: Call<ApiResponse<Bag?>>, t: Throwable) {
                errorCallback(t.message)
            }

            override fun onResponse(
                call: Call<ApiResponse<Bag?>>,
                response: Response<ApiResponse<Bag?>>
            ) {
                var errorMsg: String?
                if (response.isSuccessful) {
                    // A successful response whose body or payload is null invokes neither
                    // callback.
                    response.body()?.get()?.let { bag ->
                        val totalCount = BagItemHelper.totalQuantity(bag.bagItems)
                        // Stored before successCallback runs, so code reading this key inside the
                        // callback already sees the count for the new bag.
                        SessionPrefs.putInt("SP_BAG_ITEM_COUNT", totalCount)
                        successCallback(bag)
                        // Sends one analytics event per element that has a variant; elements with
                        // a null variantId are skipped.
                        for (item in bundleElements) {
                            item.variantId?.let {
                                AnalyticsTracker.trackAddBundleToCart(context, id, it, pdpSignature)
                            }
                        }
                        // Guests, or sessions without a saved cart, keep the token of the returned bag
                        val cartId = SessionPrefs.getCartToken();
                        if (guestUser or cartId.isNullOrEmpty()) {
                            SessionPrefs.setCartToken(bag.token)
                        }
                    }
                } else {
                    val code = response.code()
                    // Only 404 and 422 get an alert parsed from the error body. Its third part
                    // also goes to analytics, and null parts become empty strings before the
                    // dialog callback. With no alert, the caller gets defaultErrorMsg.
                    if (code == 404 || code == 422) {
                        val alert = ApiErrorParser.parseAlert(response.errorBody())
                        for (item in bundleElements) {
                            item.variantId?.let { AnalyticsTracker.trackAddBundleToCart(context, id, it, pdpSignature, alert?.third) }
                        }
                        if (alert != null) {
                            errorDialogCallback(Triple(alert.first ?: "", alert.second ?: "", alert.third ?: ""))
                        } else {
                            errorCallback(defaultErrorMsg)
                        }
                    } else {
                        // Analytics receives the parsed message before the fallback is applied, so
                        // it may log null or empty text while the user sees defaultErrorMsg.
                        errorMsg = ApiErrorParser.parseErrorMessage(response.errorBody())
                        for (item in bundleElements) {
                            item.variantId?.let { AnalyticsTracker.trackAddBundleToCart(context, id, it, pdpSignature, errorMsg) }
                        }
                        if (errorMsg.isNullOrEmpty()) {
                            errorMsg = defaultErrorMsg
                        }
                        errorCallback(errorMsg)
                    }
                }
            }
        })
    }

    /**
     * Loads one page of the bundle's products; the service takes pageSize before page.
     */
    fun fetchBundleProducts(
        id: String, page: Int, pageSize: Int, bagToken: String?,
        defaultErrorMsg: String,
        successCallback: (List<Product?>?) -> Unit, errorCallback: (String?) -> Unit,
        showViewMore: (Boolean) -> Unit
    ) {
        service.fetchProducts(id, pageSize, page, bagToken)
            .enqueue(object : Callback<ApiResponse<List<Product?>?>> {
                override fun onFailure(call: Call<ApiResponse<List<Product?>?>>, t: Throwable) {
                    errorCallback(t.message)
                }

                override fun onResponse(
                    call: Call<ApiResponse<List<Product?>?>>,
                    response: Response<ApiResponse<List<Product?>?>>
                ) {
                    if (response.isSuccessful) {
                        // Products are delivered before showViewMore, so the caller can add the
                        // page first and then decide about the control. A missing body or payload
                        // arrives as null.
                        successCallback.invoke(response.body()?.get())
                        response.body()?.let { body ->
                            val meta = body.meta
                            if (meta != null) {
                                // More pages exist while the current page is not the last one
                                if (meta.containsKey("total-pages") && meta.containsKey("current-page")){
                                    val totalPages = meta.get("total-pages") as Int
                                    val currentPage = meta.get("current-page") as Int
                                    showViewMore.invoke(totalPages != currentPage)
                                }
                            }
                        }
                    } else {
                        var errorMsg = ApiErrorParser.parseErrorMessage(response.errorBody())
                        if (errorMsg.isNullOrEmpty()) {
                            errorMsg = defaultErrorMsg
                        }
                        errorCallback.invoke(errorMsg)
                    }
                }
            })
    }

    fun updateBundleSelection(
        bundleId: String?,
        bundleItems: List<BundleView.BundleItem>,
        defaultErrorMsg: String,
        successCallback: (VirtualBundle?) -> Unit,
        errorCallback: (String?) -> Unit
    ) {
        // With an empty list, no request is sent and neither callback is invoked.
        if (bundleItems.isNotEmpty()) {
            val map = hashMapOf<String, String>()
            for (i in bundleItems) {
                // Keys look like selected[<bundleId>]. A repeated bundleId keeps only the last
                // item's value, and a null variant is sent as an empty string.
                val key = "selected[${i.bundleId}]"
                val value = i.variantId ?: ""
                map[key] = value
            }

            service.updateSelection(bundleId, map)
                .enqueue(object : Callback<ApiResponse<VirtualBundle?>> {
                    override fun onFailure(call: Call<ApiResponse<VirtualBundle?>>, t: Throwable) {
                        errorCallback(t.message)
                    }

                    override fun onResponse(
                        call: Call<ApiResponse<VirtualBundle?>>,
                        response: Response<ApiResponse<VirtualBundle?>>
                    ) {
                        if (response.isSuccessful) {
                            // Unlike addBundleToBag, a missing body or payload still reaches
                            // successCallback, as null.
                            val data = response.body()?.get()
                            successCallback(data)
                        } else {
                            var errorMsg = ApiErrorParser.parseErrorMessage(response.errorBody())
                            if (errorMsg.isNullOrEmpty()) {
                                errorMsg = defaultErrorMsg
                            }
                            errorCallback.invoke(errorMsg)
                        }
                    }
                })
        }
    }

    /**
     * Loads a single bundle by id, using the same fallback-to-defaultErrorMsg handling as
     * updateBundleSelection.
     */
    fun fetchVirtualBundle(
        id: String,
        defaultErrorMsg: String, successCallback: (VirtualBundle?) -> Unit,
        errorCallback: (String?) -> Unit
    ) {
        service.fetchVirtualBundle(id)
            .enqueue(object : Callback<ApiResponse<VirtualBundle?>> {
                override fun onFailure(call: Call<ApiResponse<VirtualBundle?>>, t: Throwable) {
                    errorCallback(t.message)
                }

                override fun onResponse(
                    call: Call<ApiResponse<VirtualBundle?>>,
                    response: Response<ApiResponse<VirtualBundle?>>
                ) {
                    if (response.isSuccessful) {
                        // A successful response with no payload passes null to successCallback
                        // rather than an error.
                        val data = response.body()?.get()
                        successCallback(data)
                    } else {
                        var errorMsg = ApiErrorParser.parseErrorMessage(response.errorBody())
                        if (errorMsg.isNullOrEmpty()) {
                            errorMsg = defaultErrorMsg
                        }
                        errorCallback.invoke(errorMsg)
                    }
                }
            })
    }
}
