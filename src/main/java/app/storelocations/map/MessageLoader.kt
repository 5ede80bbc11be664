/*
 * Implements ErrorReporter by starting a StoreLocationLoader load with the given string and
 * callback; both must be non-null, or the !! operators throw.
 */
package app.storelocations.map

import android.content.Context

import app.data.StoreLocationLoader
import app.data.StoreLocationLoader.StoreLocationCallback

class MessageLoader(private val context: Context) : ErrorReporter {
    override fun showMessage(error: String?, callback: StoreLocationCallback?) {
        var loader = StoreLocationLoader(context)
        loader.loadStoreLocations(error!!, callback!!)
    }
}
