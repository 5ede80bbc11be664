/*
 * Supplies a ViewPager with fragments and tab titles from pages, and the pages setter tells the
 * pager to refresh. getItemPosition returns POSITION_NONE, so every existing page is rebuilt after
 * the list is replaced.
 */
package app.adapters3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.landing.ItemListener
import com.valnodor.digital.network.models.FragmentWithTitle

class TitledFragmentPagerAdapter(
    fm: FragmentManager,
    private val listener: ItemListener,
    private val variation: String
) : FragmentStatePagerAdapter(fm) {

    var pages: List<FragmentWithTitle> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return pages.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {
        return pages[position].fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Each title request also reports a selection string built from the variation format and
        // the position, e.g. "tab_%d" at position 2 gives "tab_2".
        listener.onSelectionChanged(String.format(variation, position))
        return pages[position].title
    }
}
