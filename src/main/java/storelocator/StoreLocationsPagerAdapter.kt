/*
 * Supplies the two pages of the store-locator ViewPager2: a list page at position 0 and a map page
 * at any other position. It also forwards location and search events to the pages it has created.
 * The titles are fixed at construction, so getItemCount is always 2. Fragments are recorded as
 * createFragment runs, so the forwarding methods reach only pages that already exist.
 */
package storelocator

import android.location.Location
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.storelocations.StoreLocationsFragment
import com.valnodor.digital.R
import com.valnodor.digital.views.storelocations.StoreLocationsActivity
import app.storelocations.map.MapFragmentFactory

class StoreLocationsPagerAdapter(activity: FragmentActivity)
    : FragmentStateAdapter(activity) {

    private var titles = ArrayList<String>()
    private val fragments = ArrayList<BaseLocationFragment>()

    init {
        titles.add(activity.getString(R.string.list_view))
        titles.add(activity.getString(R.string.map_view))
    }

    fun getPageTitle(position: Int): CharSequence = titles[position]

    fun dispatchLocation(location: Location?){
        fragments.forEach{ it.onLocationChanged(location)}
    }

    fun resumeFragments(){
        fragments.forEach { it.onSearchCleared() }
    }

    fun stopFragments() = fragments.forEach { it.onLocationsCleared() }

    fun attachActivityToFragment(activity: StoreLocationsActivity?, position: Int) {
        try {
            // Indexing a page that is not yet created throws; the exception is caught and printed,
            // and the activity is not attached.
            fragments[position].setStoreActivity(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount() = titles.size


    override fun createFragment(position: Int): Fragment {
        return if(position == 0) {
            StoreLocationsFragment.newInstance().also {
                fragments.add(position, it)
            }
        } else {
            MapFragmentFactory.newInstance().also {
                fragments.add(position, it)
            }
        }
    }

}
