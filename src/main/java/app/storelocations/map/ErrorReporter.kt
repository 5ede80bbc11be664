package app.storelocations.map

import app.data.StoreLocationLoader.StoreLocationCallback

/**
 * Loads the store locations for the map and reports them, or the given error text, to the
 * callback.
 */
interface ErrorReporter {
    fun showMessage(error: String?, callback: StoreLocationCallback?)
}
