/*
 * Loads the user's tokenized cards, along with a public key and a tokenization flag read from the
 * response's meta map. Injection happens in init through the Application's checkout component. A
 * successful response with a readable meta map reaches onSuccess. A successful response with no
 * body, no meta or badly typed values gets a general error string. An HTTP error passes the parsed
 * server message, and a transport failure calls onError with null.
 */
package app.data

import android.app.Activity
import android.content.Context
import api.TokenizedCardApi
import app.checkout2.ApiErrorParser
import app.provider.CheckoutComponentProvider
import app.res.StringResourceIds
import com.valnodor.digital.network.models.CreditCardJasminb
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class SavedCardsLoader(activity: Activity) {

  @Inject
  lateinit var paymentService: TokenizedCardApi

  // constructor
  init {
    val component = (activity.application as CheckoutComponentProvider).getCheckoutComponent()!!
    component.injectAddressTarget(this)
  }

  fun load(context: Context, callback: SavedCardsListener) {
    val call = paymentService.getTokenizedCards()
    // A null call means no request is made and the callback is never called.
    call?.enqueue(CreditCardCallback(callback, context))
  }

  class CreditCardCallback(private val callback: SavedCardsListener,
                           private val context: Context) : Callback<ApiResponse<ArrayList<CreditCardJasminb>?>> {

    override fun onResponse(call: Call<ApiResponse<ArrayList<CreditCardJasminb>?>>,
                            response: Response<ApiResponse<ArrayList<CreditCardJasminb>?>>) {
      if (response.isSuccessful) {
        if (response.body() != null && response.body()!!.getMeta() != null) {
          try {
            val metaInfo = response.body()!!.getMeta()
            // A meta value of the wrong type throws a cast exception, which is caught below; a
            // missing tokenization flag becomes false. Null data also throws on the non-null
            // ArrayList cast and ends in the general error.
            val publicKey = metaInfo!!["public-key"] as String?
            val tokenizationEnabled = metaInfo["tokenization-enabled"] as Boolean?

            callback.onSuccess(publicKey, tokenizationEnabled ?: false,
                response.body()!!.getData() as ArrayList<CreditCardJasminb>)
            // Returning here skips the general error that follows.
            return
          } catch (e: Exception) {
            // malformed meta data falls through to the general error below
          }
        }
        callback.onError(context.getString(StringResourceIds.error_general_occurs))
      } else {
        reportError(ApiErrorParser.parseErrorMessage(response.errorBody()), callback)
      }
    }

    override fun onFailure(call: Call<ApiResponse<ArrayList<CreditCardJasminb>?>>, t: Throwable) {
      // The error is null here, so listeners must accept a null message.
      reportError(null, callback)
    }
  }

  companion object {

    private fun reportError(error: String?, callback: SavedCardsListener) {
      callback.onError(error)
    }
  }
  interface SavedCardsListener {
    fun onSuccess(key: String?, tokenizationEnabled: Boolean, cards: ArrayList<CreditCardJasminb>?)
    fun onError(error: String?)
  }
}
