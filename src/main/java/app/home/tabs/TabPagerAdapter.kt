/*
 * Supplies the two ViewPager2 pages of a tab screen, plus uppercase tab titles for them: a station
 * list wired to the caller's StationSelectListener, and a store locator.
 */
package app.home.tabs

import android.content.Context
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.res.StringResourceIds
import app.stations.StationAdapter
import app.stations.StationListFragment
import app.stores.StoreLocatorFragment

class TabPagerAdapter(
    private val context: Context,
    private val listener: StationAdapter.StationSelectListener,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Both pages are built in init and rebuilt in createFragment. Position 0 is the station list
     * and position 1 is the store locator.
     */
    private val registeredFragments = SparseArray<Fragment>()

    /**
     * This must run at construction, because getItemCount reads the sparse array size, which would
     * be 0 before registration.
     */
    init {
        registerFragments()
    }

    private fun registerFragments() {
        registeredFragments.put(0, StationListFragment().setListener(listener))
        registeredFragments.put(1, StoreLocatorFragment())
    }

    /**
     * Any position other than 1, such as 0, gets the list title.
     */
    fun getTabTitle(position: Int): String {
        return if (position == 1) {
            context.getString(StringResourceIds.map_view).uppercase()
        } else {
            context.getString(StringResourceIds.list_view).uppercase()
        }
    }

    override fun getItemCount(): Int {
        return registeredFragments.size()
    }

    override fun createFragment(position: Int): Fragment {
        // A new fragment is built on every call and stored over its slot, so the count stays at 2.
        val fragment: Fragment = if (position == 1) {
            StoreLocatorFragment()
        } else {
            StationListFragment().setListener(listener)
        }
        registeredFragments.put(position, fragment)
        return fragment
    }
}
