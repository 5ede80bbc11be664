/*
 * Supplies the two order tabs to a ViewPager, taking each fragment from the caller's list by
 * position and picking each title by position.
 */
package app.orders.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valnodor.digital.R

class OrdersPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: ArrayList<Fragment>,
    private val context: Context
) : FragmentPagerAdapter(fragmentManager) {

    override fun getPageTitle(position: Int): CharSequence {
        // Position 1 is titled store purchases; every other position is titled online orders.
        return context.getString(if (position == 1) R.string.store_purchases else R.string.online_orders)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        // The count is fixed at two, so the supplied list needs at least two entries.
        return 2
    }
}
