/*
 * Sends the redeemables screen's network calls. Calls that change or fetch the bag go through
 * RequestHelper.sendBagRequest with a RequestHelper.BagCallback. Loads of the redeemable list and
 * of the rewards banner enqueue Retrofit calls whose callbacks report to a ResultListener. The
 * cart token is read from SessionPrefs on each call rather than held here.
 */
package app.brinevik.view

import android.content.Context
import analytics.AnalyticsTracker
import api.BillboardApi
import api.CartApi
import app.bag.RequestHelper
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.common.CrashLog
import app.common.SessionPrefs
import app.network.JsonRequestBodies
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Redeemable
import com.valnodor.digital.network.models.RewardsBanner
import com.github.jasminb.jsonapi.Links
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

class BrinevikRepository @Inject constructor(
    private val bagService: CartApi,
    private val billboardService: BillboardApi,
) {

    interface ResultListener {
        fun onBrinevikLoaded(brinevik: java.util.ArrayList<Redeemable>?)
        fun onError(errorMessage: String?)
        fun onMetaLoaded(meta: Links?)
        fun onRewardsBannerLoaded(rewardsBanner: RewardsBanner?)
    }

    /**
     * Turns a redeemable-list response into ResultListener calls. Each call ends in either
     * onBrinevikLoaded or onError, and cursor decides whether the links follow; both list loads
     * below pass true.
     */
    internal class RedeemCallback constructor(
        private val listener: ResultListener, private val cursor: Boolean,
        private val defaultErrorMessage: String?, private val context: Context
    ) : Callback<ApiResponse<ArrayList<Redeemable>>> {

        override fun onResponse(
            call: Call<ApiResponse<ArrayList<Redeemable>>>,
            response: Response<ApiResponse<ArrayList<Redeemable>>>,
        ) {
            val body = response.body()
            // A 2xx response with no body counts as an error, not as an empty list.
            if (response.isSuccessful && body != null) {
                listener.onBrinevikLoaded(body.data)
                if (cursor) {
                    // Comes after onBrinevikLoaded, so a listener that handles paging gets the
                    // items before the links for the next page.
                    listener.onMetaLoaded(body.links)
                }
            } else {
                var errorMessage: String? = ApiErrorParser.parseErrorMessage(response.errorBody())
                // If the parsed server message is null or empty, the caller's default is used
                // instead, so onError may still get null if that default is null.
                if (errorMessage.isNullOrEmpty()) {
                    errorMessage = defaultErrorMessage
                }
                listener.onError(errorMessage)
            }
        }

        override fun onFailure(call: Call<ApiResponse<ArrayList<Redeemable>>>, t: Throwable) {
            // Only I/O failures get a message built from the request URL and the exception; any
            // other throwable falls back to the caller's default text.
            if (t is IOException) {
                listener.onError(
                    ErrorMessages.getErrorMessage(
                        context, call.request().url().toString(), t,
                        defaultErrorMessage
                    )
                )
            } else {
                listener.onError(defaultErrorMessage)
            }
        }
    }

    fun redeem(
        context: Context,
        redeemableId: Int, listener: RequestHelper.BagCallback,
    ) {
        val token = SessionPrefs.getCartToken()
        // Locale.US keeps the %d digits ASCII. For example, id 42 becomes { "cart" : {
        // "redeemable_id" : 42 }}.
        val param = String.format(Locale.US, "{ \"cart\" : { \"redeemable_id\" : %d }}", redeemableId)
        val requestBody = JsonRequestBodies.create(param)

        // With no token, no request is sent and the listener gets no callback from this method, so
        // loading is never started.
        if (!token.isNullOrEmpty()) {
            RequestHelper.sendBagRequest(context, bagService.addRedeemable(token, requestBody), listener = listener)
        }
    }

    /**
     * Unlike redeem and updateBagItem, this sends the request even when the token is null or
     * empty.
     */
    fun loadBag(context: Context, listener: RequestHelper.BagCallback) {
        val token = SessionPrefs.getCartToken()
        RequestHelper.sendBagRequest(
            context, bagService.getCartWithBrinevik(token),
            listener = listener)
    }

    fun loadRewardsBanner(listener: ResultListener) {
        val call = billboardService.getRewardsBoutiqueBanner()
        // If the service returns null, nothing is enqueued and the listener never hears back.
        call?.enqueue(RewardsBannerCallback(listener))
    }

    fun loadBrinevik(
        context: Context, errorMessage: String?, url: String?,
        listener: ResultListener,
    ) {
        val token = SessionPrefs.getCartToken()
        // The full URL is passed in by the caller, as with a next-page link from onMetaLoaded.
        enqueue(
            context, bagService.getBrinevikByUrl(token, url), errorMessage, true, listener
        )
    }

    fun loadBrinevikPaged(
        context: Context, errorMessage: String?, page: Int, perPage: Int,
        listener: ResultListener,
    ) {
        val token = SessionPrefs.getCartToken()
        enqueue(
            context, bagService.getBrinevik(token, page, perPage), errorMessage, true,
            listener
        )
    }

    fun updateBagItem(
        context: Context, bagItem: BagItem, source: String?,
        listener: RequestHelper.BagCallback,
    ) {
        val token = SessionPrefs.getCartToken()
        if (!token.isNullOrEmpty()) {
            RequestHelper.sendBagRequest(context, bagService.deleteRedeemableLineItem(token, bagItem.id),
                listener = listener)
        }

        // Runs right after the request is queued or skipped, so the removal is tracked even when
        // there is no token or the delete later fails.
        AnalyticsTracker.trackRemoveFromCart(context, bagItem, source)
    }

    private fun enqueue(
        context: Context, call: Call<ApiResponse<ArrayList<Redeemable>>>?,
        defaultErrorMessage: String?, cursor: Boolean, listener: ResultListener,
    ) {
        // A null call is ignored, so neither onBrinevikLoaded nor onError follows.
        call?.enqueue(RedeemCallback(listener, cursor, defaultErrorMessage, context))
    }

    /**
     * Every outcome ends in onRewardsBannerLoaded, with null for a failure, so banner problems
     * never reach onError. Only transport failures are logged to CrashLog.
     */
    internal class RewardsBannerCallback constructor(private val listener: ResultListener) :
        Callback<ApiResponse<RewardsBanner>> {

        override fun onResponse(
            call: Call<ApiResponse<RewardsBanner>>,
            response: Response<ApiResponse<RewardsBanner>>,
        ) {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                listener.onRewardsBannerLoaded(body.data)
            } else {
                listener.onRewardsBannerLoaded(null)
            }
        }

        override fun onFailure(call: Call<ApiResponse<RewardsBanner>>, throwable: Throwable) {
            CrashLog.logException(throwable)
            listener.onRewardsBannerLoaded(null)
        }
    }
}
