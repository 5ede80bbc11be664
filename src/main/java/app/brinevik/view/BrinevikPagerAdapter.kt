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
 * ViewPager2 requests them.
 */
class BrinevikPagerAdapter(
    fm: FragmentManager, lc: Lifecycle, val titles: ArrayList<String>,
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
            val fragment = fragments.get(i) as BaseBrinevikFragment
            fragment.updateBrinevik(brinevik)
        }
    }

    fun hasBrinevik(): Boolean {
        return brinevik.size > 0
    }

    fun updateBagItems(bagItemList: ArrayList<BagItem>, points: Int, pointsInDecimal: Float) {
        for (i in 0 until fragments.size()) {
            val fragment = fragments.get(i) as BaseBrinevikFragment
            fragment.updateBagItems(bagItemList, points, pointsInDecimal)
        }
    }

    /**
     * Returns the cached instance rather than a new one, so the fragments being updated are the
     * ones shown.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments.get(position)
    }

    /**
     * Fixed at two, matching keys 0 and 1 put in init.
     */
    override fun getItemCount(): Int {
        return 2
    }

}
