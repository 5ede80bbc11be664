/*
 * Deletes a saved credit card through the injected card API and reports the outcome to a
 * CardListener. The init block fills cardService from the application's component, so the
 * application context must implement ComponentProvider. A successful HTTP response hands back the
 * original card. A non-2xx response and a transport failure both produce the same generic
 * localized error string.
 */
package app.bag

import android.content.Context
import api.CreditCardApi
import app.ComponentProvider
import app.res2.StringResources
import com.valnodor.digital.network.models.CreditCardJasminb
import logging.Logger
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreditCardRepository(val context: Context) {
    @Inject
    lateinit var cardService: CreditCardApi

    init {
        (context.applicationContext as ComponentProvider).component().inject(this)
    }

    fun deleteCard(card: CreditCardJasminb, listener: CardListener) {
        val call = cardService.deleteCreditCard(card.id)

        // When the API returns no call, nothing is enqueued and the listener is never invoked.
        call?.enqueue(DeleteCardCallback(listener, card, this))
    }

    /**
     * Keeps the repository only to reach its context when building the error message.
     */
    class DeleteCardCallback(
        private val listener: CardListener,
        private val card: CreditCardJasminb,
        private val repository: CreditCardRepository
    ) : Callback<ResponseBody?> {
        override fun onResponse(
            call: Call<ResponseBody?>, response: Response<ResponseBody?>
        ) {
            if (response.isSuccessful) {
                listener.onSuccess(card)
            } else {
                Logger.f("deleteCard: unsuccessful")
                listener.onError(repository.context.getString(StringResources.error_general_occurs))
            }
        }

        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
            Logger.d("deleteCard: error", t)
            listener.onError(repository.context.getString(StringResources.error_general_occurs))
        }
    }

    interface CardListener {
        fun onSuccess(card: CreditCardJasminb)
        fun onError(message: String)
    }
}
