package storelocator

import com.valnodor.digital.network.models.StoreLocation

/**
 * Told when the user picks a store in a store list.
 */
interface StoreSelectionListener {
    fun onStoreSelected(location: StoreLocation?)
}
