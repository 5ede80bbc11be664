/*
 * Each request builds a new StoreLocationLoader for the stored context and passes the error text
 * and callback to it.
 */
package app.storelocations

import android.content.Context
import app.data.StoreLocationLoader

class StoreLocationsLoader(private val context: Context) {
    fun requestStoreLocations(error: String?, callback: StoreLocationLoader.StoreLocationCallback?) {
        val loader = StoreLocationLoader(context)
        loader.loadStoreLocations(error!!, callback!!)
    }
}
