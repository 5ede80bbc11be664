/*
 * Feeds a ViewPager2 from a growable list of fragment instances and returns the stored instance
 * for each page. Item IDs come from each fragment's hashCode, and containsItem searches the list
 * for a matching ID, so the pager can tell which of its kept fragments are no longer in the list
 * after a removal or clear.
 */
package app.adapters2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class FragmentListAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager,lifecycle) {

    private val fragmentList = ArrayList<Fragment>()
    override fun getItemCount() = fragmentList.size

    override fun createFragment(position: Int) = fragmentList.get(position)

    override fun getItemId(position: Int): Long = fragmentList[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = fragmentList.any { it.hashCode().toLong() == itemId }

    public fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
        notifyDataSetChanged()
    }

    fun getFragments() : List<Fragment> = fragmentList

    public fun clearFragments() {
        fragmentList.clear()
        notifyDataSetChanged()
    }

    /**
     * The list must not be empty, since removeAt(-1) throws; after removal, lastIndex + 1 equals
     * the index that was removed.
     */
    public fun removeLastFragment() {
        val position = fragmentList.lastIndex
        fragmentList.removeAt(position)
        notifyItemRemoved(fragmentList.lastIndex + 1)
    }
}
