/*
 * Fetches a Braintree client token from the injected API and reports it through TokenListener. The
 * constructor injects through the Application's checkout component, so the Application must
 * implement CheckoutComponentProvider. An HTTP error, a missing body or data, or a null or empty
 * token ends in onFailure. Transport errors also print the stack trace before calling onFailure.
 */
package app.data

import android.app.Activity
import api.BraintreeTokenApi
import com.valnodor.digital.network.models.BrainTreeJasminb
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.provider.CheckoutComponentProvider
import javax.inject.Inject

class BrainTreeTokenFetcher(activity: Activity) {
  @Inject
  lateinit var brainTreeService: BraintreeTokenApi

  interface TokenListener {
    fun onToken(clientToken: String)
    fun onFailure()
  }

  init {
    val component = (activity.application as CheckoutComponentProvider).getCheckoutComponent()!!
    component.inject(this)
  }

  fun fetchClientToken(listener: TokenListener) {
    // If getBraintreeToken returns null, nothing is enqueued and the listener is never called.
    brainTreeService.getBraintreeToken("")?.enqueue(TokenCallback(listener))
  }

  internal class TokenCallback(private val listener: TokenListener) : Callback<ApiResponse<BrainTreeJasminb>?> {

    override fun onResponse(call: Call<ApiResponse<BrainTreeJasminb>?>, serverResponse: Response<ApiResponse<BrainTreeJasminb>?>) {
      if (serverResponse.isSuccessful && serverResponse.body() != null && serverResponse.body()!!.getData() != null) {
        val clientToken = serverResponse.body()!!.getData()!!.clientToken
        if (clientToken == null || clientToken.isEmpty()) {
          listener.onFailure()
        } else {
          listener.onToken(clientToken)
        }
      } else {
        listener.onFailure()
      }
    }

    override fun onFailure(call: Call<ApiResponse<BrainTreeJasminb>?>, t: Throwable) {
      t.printStackTrace()
      listener.onFailure()
    }

  }

}
