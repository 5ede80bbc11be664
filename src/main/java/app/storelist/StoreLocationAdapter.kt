/*
 * Feeds BrandData items into a RecyclerView through ListAdapter, which diffs each submitted list
 * against the previous one with StoreLocationDiff and rebinds only the rows that changed. Each
 * row's holder comes from BrandViewHolder.create and gets the current click listener when it is
 * bound.
 */
package app.storelist

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.banner.model.BrandData
import brandviews.BrandViewHolder

class StoreLocationAdapter : ListAdapter<BrandData, BrandViewHolder>(StoreLocationDiff()) {
    /**
     * Read only at bind time, so a listener set after rows are bound reaches those rows only when
     * they are rebound.
     */
    private var listener: OnStoreClickListener? = null

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        return BrandViewHolder.create(parent)
    }

    fun setListener(listener: OnStoreClickListener?) {
        this.listener = listener
    }

    class StoreLocationDiff : DiffUtil.ItemCallback<BrandData>() {
        /**
         * Identity is the brand slug, so a store whose fields change is redrawn in place rather than
         * removed and re-added.
         */
        override fun areItemsTheSame(oldItem: BrandData, newItem: BrandData): Boolean {
            return oldItem.brandSlug == newItem.brandSlug
        }

        override fun areContentsTheSame(oldItem: BrandData, newItem: BrandData): Boolean {
            return oldItem == newItem
        }
    }

    interface OnStoreClickListener {
        fun onStoreClicked(item: BrandData?)
    }
}
