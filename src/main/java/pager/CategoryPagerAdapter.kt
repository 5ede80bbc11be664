package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valnodor.digital.network.models.FragmentWithTitle

/**
 * Pages of a category listing: one fragment a tab, with the tab titles in page order.
 */
class CategoryPagerAdapter(activity: FragmentActivity, private val pages: List<FragmentWithTitle>) :
    FragmentStateAdapter(activity) {

    fun getTitles(): List<String?> = pages.map { it.title }

    fun getFragmentAt(position: Int): Fragment = pages[position].fragment

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position].fragment
}
