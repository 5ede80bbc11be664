/*
 * Common type for store-locator pages: a Fragment that takes StoreLocationListener callbacks and,
 * optionally, the hosting activity.
 */
package storelocator

import androidx.fragment.app.Fragment
import com.valnodor.digital.views.storelocations.StoreLocationsActivity

abstract class BaseLocationFragment : Fragment(), StoreLocationListener {

    open fun setStoreActivity(activity: StoreLocationsActivity?){}

}
