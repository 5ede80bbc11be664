package pager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Shows a PageList. getFragment returns the fragment that stands on a page, the one the pager
 * made or restored, or null before the pager has made it.
 */
class PageFragmentAdapter(fm: FragmentManager, private val pages: PageList) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val holder = SparseArray<Fragment>()

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position].instantiate(pages.context)

    override fun getPageTitle(position: Int): CharSequence = pages[position].tabName

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        if (item is Fragment) holder.put(position, item)
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        holder.remove(position)
        super.destroyItem(container, position, item)
    }

    fun getFragment(position: Int): Fragment? = holder.get(position)
}
