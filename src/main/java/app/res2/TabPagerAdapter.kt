/*
 * Base pager adapter for FragmentStatePagerAdapter that owns a list of tabs, from which the page
 * count and titles come. Subclasses supply the fragments. Live fragments are tracked by position
 * between instantiateItem and destroyItem. Each change to the tab list calls notifyDataSetChanged,
 * and because getItemPosition returns POSITION_NONE, every page is rebuilt. saveState returns
 * null, so no fragment state is kept across a restore.
 */
package app.res2

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class TabPagerAdapter(fm: FragmentManager, tabs: ArrayList<TabItem>) : FragmentStatePagerAdapter(fm) {
    /**
     * Copied so that adding or clearing tabs never changes the caller's list.
     */
    private val tabs: ArrayList<TabItem> = ArrayList(tabs)
    private val fragments = SparseArray<Fragment>()

    fun getFragment(position: Int): Fragment? {
        // Returns null for positions that are not currently instantiated.
        return if (fragments.indexOfKey(position) >= 0) {
            fragments[position]
        } else {
            null
        }
    }

    /**
     * Returns the live list, so changing it directly skips notifyDataSetChanged.
     */
    fun getTabs() = tabs

    /**
     * Ids can be null and are kept in tab order.
     */
    fun getTabIds(): ArrayList<String?> = tabs.mapTo(ArrayList()) { it.id }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    fun containsTabId(tabId: String?): Boolean {
        // Both branches give the same result: true only if a tab has a non-null id equal to tabId,
        // so a null tabId never matches.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tabs.stream().filter { t -> t.id != null && TextUtils.equals(t.id, tabId) }
                .findFirst().isPresent
        } else {
            for (t in tabs) {
                if (t.id != null) {
                    if (TextUtils.equals(t.id, tabId)) {
                        return true
                    }
                }
            }
            false
        }
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun saveState(): Parcelable? = null

    override fun getItemPosition(item: Any): Int {
        // POSITION_NONE makes the pager recreate its pages on every notifyDataSetChanged()
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The page title is the tab's id, not its title field.
        return tabs[position].id
    }

    fun addTab(tab: TabItem) {
        tabs.add(tab)
        notifyDataSetChanged()
    }

    fun addTabs(tabs: ArrayList<TabItem>?) {
        if (tabs != null) {
            // A null list is ignored and causes no refresh.
            getTabs().addAll(tabs)
            notifyDataSetChanged()
        }
    }

    fun resetTabs() {
        tabs.clear()
        // Any exception from the refresh is printed and swallowed, and the tabs stay cleared.
        try {
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class TabItem(val id: String?, val title: String?, val url: String?, val selected: Boolean) : Parcelable {
        /**
         * Fields are read in the order writeToParcel writes them: id, title, url, then selected as
         * 1 or 0.
         */
        private constructor(`in`: Parcel) : this(
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readInt() == 1)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(title)
            dest.writeString(url)
            dest.writeInt(if (selected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TabItem> = object : Parcelable.Creator<TabItem> {
                override fun createFromParcel(`in`: Parcel): TabItem {
                    return TabItem(`in`)
                }

                override fun newArray(size: Int): Array<TabItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
