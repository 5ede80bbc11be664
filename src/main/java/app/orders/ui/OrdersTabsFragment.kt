/*
 * Shows online orders and store purchases as two tabs over a ViewPager. onCreateView inflates the
 * binding and builds the pager, with online orders at position 0 and offline orders at position 1,
 * then links the tabs to it. onViewCreated then selects the first tab. A tab listener hides the
 * keyboard and tells the fragment behind each tab, if it implements LoadingStateListener, whether
 * its tab is becoming current. The binding exists only between onCreateView and onDestroyView, and
 * binder throws outside that window.
 */
package app.orders.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.support.LoadingStateListener
import com.google.android.material.tabs.TabLayout
import app.base2.ScreenTrackingActivity
import app.binding3.OrderBinding
import orders.OnlineOrdersFragment
import app.orders3.OfflineOrdersFragment

class OrdersTabsFragment : ScreenTrackingActivity() {
    /**
     * Cleared in onDestroyView so the fragment holds no views after they are destroyed.
     */
    private var binding: OrderBinding? = null

    private val binder: OrderBinding
        get() = binding!!

    private fun setupTabs() {
        val fragments = ArrayList<Fragment>().apply {
            add(OnlineOrdersFragment.newInstance())
            add(OfflineOrdersFragment.create())
        }

        val ordersPagerAdapter = OrdersPagerAdapter(childFragmentManager, fragments, requireContext())
        binder.viewPager.adapter = ordersPagerAdapter
        binder.tabs.setupWithViewPager(binder.viewPager)

        val tabSelectionListener = object : TabLayout.ViewPagerOnTabSelectedListener(binder.viewPager) {
            // The fragment for the newly selected tab gets true and the one being left gets false.
            // Reselecting repeats true.
            override fun onTabSelected(tab: TabLayout.Tab) {
                super.onTabSelected(tab)
                (ordersPagerAdapter.getItem(tab.position) as? LoadingStateListener)?.onLoadingChanged(true)
                hideKeyboard()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                super.onTabUnselected(tab)
                (ordersPagerAdapter.getItem(tab.position) as? LoadingStateListener)?.onLoadingChanged(false)
                hideKeyboard()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                super.onTabReselected(tab)
                hideKeyboard()
                (ordersPagerAdapter.getItem(tab.position) as? LoadingStateListener)?.onLoadingChanged(true)
            }
        }

        // Make sure the listener is registered only once
        binder.tabs.removeOnTabSelectedListener(tabSelectionListener)
        binder.tabs.addOnTabSelectedListener(tabSelectionListener)
    }

    // region Android
    companion object {
        fun newInstance() = OrdersTabsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OrderBinding.inflate(inflater, container, false)
        setupTabs()
        return binder.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because selected and reselected both pass true, this makes the fragment at position 0
        // receive onLoadingChanged(true).
        binder.tabs.getTabAt(0)?.select()
    }
    // endregion
}
