package app.resources2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valnodor.digital.network.models.FragmentWithTitle

class TabPagerAdapter (fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    private val fragments = mutableListOf<FragmentWithTitle>()

    /**
     * Does not notify the adapter, so pages are expected to be added before the pager uses it.
     */
    fun addFragment(fragment: FragmentWithTitle) {
        fragments.add(fragment)
    }

    fun getFragment(position: Int): Fragment {
        return fragments[position].fragment
    }

    fun getPageTitle(position: Int): String {
        return fragments[position].title.toString()
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // A page scrolled off is destroyed and asked for again, so each call makes a new fragment
        // of the stored one's class and arguments, and stores it in its place for getFragment.
        val page = fragments[position]
        val fragment = page.fragment.javaClass.getDeclaredConstructor().newInstance()
        fragment.arguments = page.fragment.arguments
        fragments[position] = FragmentWithTitle(fragment, page.title)
        return fragment
    }
}
