package app.brinevik.view

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Redeemable
import com.valnodor.digital.network.models.Reward

/**
 * Both pages are built eagerly in init and cached, so update calls reach them even before
 * ViewPager2 requests them. Once the pager has a page in the fragment manager (under its tag
 * "f" + position, also when restored after the activity is recreated), updates go to that one.
 */
class BrinevikPagerAdapter(
    private val fm: FragmentManager, lc: Lifecycle, val titles: ArrayList<String>,
    private var brinevik: ArrayList<Redeemable>, redeemableBagItems: ArrayList<BagItem>,
    points: Int, pointsInDecimal: Float, reward: Reward?
) : FragmentStateAdapter(fm, lc) {

    private val fragments: SparseArray<Fragment>

    init {
        fragments = SparseArray()
        fragments.put(0, LowPointBrinevikFragment.newInstance(brinevik, redeemableBagItems, points, pointsInDecimal, reward))
        fragments.put(1, HighPointBrinevikFragment.newInstance(brinevik, redeemableBagItems, points, pointsInDecimal, reward))
    }

    fun updateBrinevik(brinevik: ArrayList<Redeemable>) {
        this.brinevik = brinevik
        // Assumes the keys run from 0 to size-1 and every entry extends BaseBrinevikFragment;
        // otherwise the cast throws.
        for (i in 0 until fragments.size()) {
            val fragment = (fm.findFragmentByTag("f$i") ?: fragments.get(i)) as BaseBrinevikFragment
            fragment.updateBrinevik(brinevik)
        }
    }

    fun hasBrinevik(): Boolean {
        return brinevik.size > 0
    }

    fun updateBagItems(bagItemList: ArrayList<BagItem>, points: Int, pointsInDecimal: Float) {
        for (i in 0 until fragments.size()) {
            val fragment = (fm.findFragmentByTag("f$i") ?: fragments.get(i)) as BaseBrinevikFragment
            fragment.updateBagItems(bagItemList, points, pointsInDecimal)
        }
    }

    /**
     * A page asked for again cannot reuse a fragment already added, so each call makes a new
     * fragment of the cached one's class and arguments, and caches it in its place.
     */
    override fun createFragment(position: Int): Fragment {
        val page = fragments.get(position)
        val fragment = page.javaClass.getDeclaredConstructor().newInstance()
        fragment.arguments = page.arguments
        fragments.put(position, fragment)
        return fragment
    }

    /**
     * Fixed at two, matching keys 0 and 1 put in init.
     */
    override fun getItemCount(): Int {
        return 2
    }

}
