package storelocator

import android.location.Location

/**
 * What the store-locations pager tells its pages: a new location fix, the locate button (search
 * cleared), the directions button (locations cleared) and a search term. The list page takes these
 * under the pager's names; the map page under its own (onLocationUpdated, onSelectionCleared,
 * onDirectionsClicked), which the pager's names lead to by default.
 */
interface StoreLocationListener {
    fun onLocationChanged(location: Location?) = onLocationUpdated(location)

    fun onLocationUpdated(location: Location?) {}

    fun onSearchCleared() = onSelectionCleared()

    fun onSelectionCleared() {}

    fun onLocationsCleared() = onDirectionsClicked()

    fun onDirectionsClicked() {}

    fun filterLocations(filter: String?) {}
}
