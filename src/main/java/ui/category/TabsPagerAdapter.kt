/*
 * Pages through tabs. The first three positions are fixed fragments, created once at construction
 * from params. Every later position gets a new CategoryFragment built from the tab at that index.
 * getItemPosition marks the three fixed fragment types as unchanged, so a data refresh keeps them
 * in place.
 */
package ui.category

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.HomeFragment
import app.brands.BrandListFragment
import app.category.CategoryFragment
import app.inject.ValnoRenFragment
import app.res2.TabPagerAdapter

class TabsPagerAdapter(
    fm: FragmentManager, tabs: ArrayList<TabPagerAdapter.TabItem>, params: HashMap<String, String>?
) : TabPagerAdapter(fm, tabs) {
    private val firstTab: HomeFragment
    private val secondTab: ValnoRenFragment
    private val thirdTab: BrandListFragment

    init {
        firstTab = HomeFragment.getInstance(params)
        secondTab = ValnoRenFragment.newInstance(params)
        // Only this fragment swaps a null params for an empty map; the other two receive params as
        // given.
        thirdTab = BrandListFragment.newInstance(params ?: HashMap())
    }

    override fun getItemPosition(`object`: Any): Int {
        // the three fixed tabs keep their position
        if (`object` is HomeFragment || `object` is ValnoRenFragment || `object` is BrandListFragment) {
            return POSITION_UNCHANGED
        }
        // Any other fragment, such as a CategoryFragment, falls back to the base class's position
        // rule.
        return super.getItemPosition(`object`)
    }

    override fun getItem(pos: Int): Fragment {
        val fragment: Fragment
        when (pos) {
            0 -> fragment = firstTab
            1 -> fragment = secondTab
            2 -> fragment = thirdTab
            else -> {
                // The tab is looked up by the pager position, so tab indices must line up with
                // positions, including the three fixed ones.
                val tab = getTabs()[pos]
                fragment = CategoryFragment.newInstance(
                    tab.id, tab.title, tab.url, tab.selected
                )
            }
        }
        return fragment
    }
}
