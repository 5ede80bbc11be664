/*
 * Supplies the two review tabs to a ViewPager: position 0 is the write-review list and any other
 * position is the reviewed list. Each fragment made by getItem is kept by position behind a weak
 * reference. This lets refreshPages ask every page that is still alive and implements
 * LoadingStateListener to reload, without keeping detached pages in memory.
 */
package app.review.detail

import com.valnodor.digital.R
import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.resources6.BaseListFragment
import app.ui.support.LoadingStateListener

import java.lang.ref.WeakReference
import java.util.Hashtable

/**
 * Provides the write-review and reviewed tabs.
 */
class ReviewsPagerAdapter(fm: FragmentManager, private var context: Context) :
    FragmentPagerAdapter(fm) {

    private val fragmentCache = Hashtable<Int, WeakReference<Fragment>>()

    companion object {

        const val POSITION_WRITE_REVIEW = 0

    }

    override fun getPageTitle(position: Int): CharSequence =
        if (position == POSITION_WRITE_REVIEW) {
            context.getString(R.string.write_review)
        } else {
            context.getString(R.string.reviewed)
        }

    override fun getCount() = 2

    override fun getItem(position: Int): Fragment {
        val fragment: BaseListFragment = if (position == POSITION_WRITE_REVIEW) {
            WriteReviewFragment2()
        } else {
            MyReviewsFragment()
        }
        // A new fragment for the same position replaces the earlier entry.
        fragmentCache[position] = WeakReference(fragment)
        return fragment
    }

    fun refreshPages() {
        for (entry in fragmentCache.entries) {
            // Entries whose fragment has been collected return null and fail the check below, so
            // they are skipped.
            val fragment = entry.value.get()
            if (fragment is LoadingStateListener) {
                fragment.update()
            }
        }
    }

}
