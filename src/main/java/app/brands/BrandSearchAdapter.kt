/*
 * Base adapter for a searchable, fast-scrolling brand list that mixes header rows and brand rows.
 * setBrands stores the full list as both source and displayed list. The Filter matches a
 * lowercased keyword against titles off the main thread, then publishResults swaps the displayed
 * list, notifies the listener and rebinds. A title equal to "DY" in any case marks a header row,
 * and the same test drives view type, holder choice and the listener's type callback. mContext
 * must be assigned by a subclass before rows are created.
 */
package app.brands

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.valnodor.digital.network.models.SearchIndexItem
import header.HeaderViewHolder
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

abstract class BrandSearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FastScrollRecyclerView.SectionedAdapter, Filterable {

    /**
     * Unfiltered list from setBrands; performFiltering always starts from it, so each new query
     * searches the full list again.
     */
    protected var originalItems: List<SearchIndexItem>? = null
    /**
     * Displayed list; it must be set through setBrands before the RecyclerView queries counts,
     * types or bindings.
     */
    protected var mItems: List<SearchIndexItem>? = null
    protected lateinit var mContext: Context
    /**
     * Written by performFiltering and read when binding, so highlighting uses the last keyword
     * that was filtered.
     */
    protected var filterKeywords: String? = null
    protected var listener: Listener? = null

    private var itemClickListener = View.OnClickListener { v -> onItemClick(v) }

    private fun onItemClick(v: View) {
        // Only views whose tag holds a SearchIndexItem react; SearchBrandViewHolder clears the tag
        // on disabled rows.
        if (listener != null && v.tag != null && v.tag is SearchIndexItem) {
            val brand = v.tag as SearchIndexItem
            listener!!.onBrandSelected(brand)
        }
    }

    interface Listener {

        fun onItemTypeChanged(viewType: Int)

        fun onNoResults()

        fun onBrandSelected(item: SearchIndexItem)

        fun onResultsFound()
    }

    override fun getSectionName(position: Int): String {
        return if (!TextUtils.isEmpty(mItems!![position].title)) {
            // Gives the fast-scroll bubble the title's first character, for example "N" for
            // "Nordic"; an empty title gives an empty label.
            mItems!![position].title.substring(0, 1)
        } else {
            ""
        }
    }

    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()

            // Start from the original items and collect the matches in a new list.
            val itemsTemp: MutableList<SearchIndexItem> = ArrayList()
            val source = originalItems

            filterKeywords = constraint.toString().lowercase(Locale.US)
            if (source != null && !source.isEmpty()) {
                val iterator: Iterator<SearchIndexItem> = source.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // For the keyword "or", "Orbit" gives 0 and point 1, "Nordic" gives 1 and
                    // point 0, and "Apex" gives -1 and is dropped. The point is written onto the
                    // source item itself.
                    val weight = item.title.lowercase(Locale.US).indexOf(filterKeywords!!)
                    if (weight == 0) {
                        // starts with the keywords
                        item.point = 1
                        itemsTemp.add(item)
                    } else if (weight > 0) {
                        // contains
                        item.point = 0
                        itemsTemp.add(item)
                    }
                }
            }
            Collections.sort(itemsTemp, SearchIndexItem.COMPARATOR)
            results.values = itemsTemp
            results.count = itemsTemp.size
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // An empty query restores the full list, and that query's own matches are not used.
            if (TextUtils.isEmpty(constraint)) {
                mItems = originalItems
            } else {
                mItems = results.values as ArrayList<SearchIndexItem>
            }
            if (listener != null) {
                // With an empty query and a non-empty source, indexOf of an empty string is 0 for
                // every title, so the count equals the source size and onResultsFound fires.
                // onNoResults fires only for a non-empty query with no matches.
                if (results.count == 0) {
                    if (!TextUtils.isEmpty(constraint)) {
                        listener!!.onNoResults()
                    }
                } else {
                    listener!!.onResultsFound()
                }
            }
            notifyDataSetChanged()
        }
    }

    protected fun setFlag(isWishlistItem: Boolean?) {
        // Do nothing.
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemCount(): Int {
        return mItems!!.size
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Type 0 is a header and type 1 a brand row, matching the branches in onCreateViewHolder.
        return if (!mItems!![position].title.equals("DY", ignoreCase = true)) {
            1 // ITEM
        } else {
            0 // HEADER
        }
    }

    fun setBrands(brandsOriginal: List<SearchIndexItem>) {
        originalItems = brandsOriginal
        mItems = brandsOriginal
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems!![position]
        val brandName = item.title
        if (brandName.equals("DY", ignoreCase = true)) {
            val headerViewHolder = holder as HeaderViewHolder
            headerViewHolder.bind(item, itemClickListener)
        } else {
            val brandsViewHolder = holder as SearchBrandViewHolder
            brandsViewHolder.bind(brandName, item, filterKeywords, itemClickListener)
        }
        if (listener != null) {
            if (!brandName.equals("DY", ignoreCase = true)) {
                // After every bind the listener gets 2 for a brand row and 1 for a header row.
                listener!!.onItemTypeChanged(2)
            } else {
                listener!!.onItemTypeChanged(1)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val result = HeaderViewHolder.FACTORY.create(mContext, parent)
            result
        } else {
            val result = SearchBrandViewHolder.FACTORY.create(mContext, parent)
            result
        }
    }

    fun updateItems(brandsOriginal: List<SearchIndexItem>, filterKeywords: String) {
        setBrands(brandsOriginal)
        // The filter runs asynchronously, so the full list shows until the filtered results are
        // published.
        getFilter().filter(filterKeywords)
    }
}
