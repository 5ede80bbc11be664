package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valnodor.digital.network.models.FragmentWithTitle

/**
 * Pages of a category listing: one fragment a tab, with the tab titles in page order. Once the
 * pager holds a page (under its tag "f" + position, also when restored after the activity is
 * recreated), getFragmentAt gives that one.
 */
class CategoryPagerAdapter(private val activity: FragmentActivity, private val pages: List<FragmentWithTitle>) :
    FragmentStateAdapter(activity) {

    fun getTitles(): List<String?> = pages.map { it.title }

    fun getFragmentAt(position: Int): Fragment =
        activity.supportFragmentManager.findFragmentByTag("f$position") ?: pages[position].fragment

    override fun getItemCount(): Int = pages.size

    /**
     * A page asked for again cannot reuse a fragment already added, so each call makes a new
     * fragment of the page's class and arguments.
     */
    override fun createFragment(position: Int): Fragment = pages[position].fragment.let { page ->
        page.javaClass.getDeclaredConstructor().newInstance().also { it.arguments = page.arguments }
    }
}
