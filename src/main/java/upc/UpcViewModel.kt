/*
 * Exposes UPC lookups to the UI as two observable events, one for results and one for errors.
 */
package upc

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.checkout2.SingleLiveEvent
import com.valnodor.digital.network.models.Upcs

class UpcViewModel(application: Application) : AndroidViewModel(application) {
    private val upcSearchClient = UpcSearchClient(application)

    val upcResult = SingleLiveEvent<Upcs>()

    val errorSignal = SingleLiveEvent<Unit>()

    fun searchUpc(query: String) {
        // A null result from the client is stored as the upcResult value, and each failure posts
        // Unit to errorSignal.
        upcSearchClient.searchUpc(
            query,
            { upcResult.value = it },
            { errorSignal.value = Unit })
    }
}
