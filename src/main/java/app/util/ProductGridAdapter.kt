/*
 * Binds a list of ItemKey entries into a grid, picking a holder layout from each item's itemIndex
 * and recording each media item's first impression once loading more is enabled. An impression is
 * counted once per media id, logged to AnalyticsTracker and reported to ContentListViewModel as a
 * play when unfiltered or as a signal for a Lips, Face or Eyes category. setLoadMoreEnabled(true)
 * also back-fills impressions for rows already on screen, because those were bound while tracking
 * was off.
 */
package app.util

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.api.Regions
import app.content2.ContentListViewModel
import app.model2.Category2
import app.cybelia.binding.ListItemCybeliaCategoryFeaturePromoBinding
import app.cybelia.binding.ListItemCybeliaCategoryPhotoBinding

class ProductGridAdapter(private val context: Context, private val credentials: Regions.Market, private val selectedFilter: Category2?, private val layoutManager: GridLayoutManager, private val items: ArrayList<ItemKey>, private val screenName:String,private val viewModel: ContentListViewModel,private val listener: OnItemClickListener) :
    RecyclerView.Adapter<MediaViewHolder>(){

    private val inflater: LayoutInflater
    private var loadMoreEnabled: Boolean = false
    /**
     * Media ids whose impression was already recorded; entries are only ever set to true, so any
     * present key stops a repeat.
     */
    private val selectionMap: HashMap<String,Boolean> = HashMap()



    init {
        this.inflater = LayoutInflater.from(context)

    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun getItemViewType(position: Int): Int {
        // The item's itemIndex doubles as the view type, which onCreateViewHolder maps to a holder
        // class.
        return items[position].itemIndex
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        var item = items[position]

        holder.bind(items[position])

        if (loadMoreEnabled) {
            trackItemImpression(item)
        }
    }

    private fun trackItemImpression(item:ItemKey?){

        val mediaId = item?.key?.id

        // Items with no key, or with a null or empty id, are never tracked.
        if (item==null || item.key == null || mediaId.isNullOrEmpty()) {
            return
        }

        if (selectionMap.containsKey(mediaId) && selectionMap[mediaId] != false) {
            return
        }

        selectionMap[mediaId] = true

        AnalyticsTracker.trackCybeliaImpression(context, mediaId, screenName)

        // A filter with no id is treated as no filter. A type other than Lips, Face or Eyes
        // records nothing to the view model, though the analytics event and the map entry above
        // are still written.
        if (selectedFilter == null || selectedFilter.id.isNullOrEmpty()) {
            viewModel.recordMediaPlay(credentials.links.all, mediaId, items.size)
        } else {
            when(selectedFilter.type) {
                "Lips" -> viewModel.recordMediaSignal(credentials.links.lips, selectedFilter.id, mediaId, items.size)
                "Face" -> viewModel.recordMediaSignal(credentials.links.face, selectedFilter.id, mediaId, items.size)
                "Eyes" -> viewModel.recordMediaSignal(credentials.links.eyes, selectedFilter.id, mediaId, items.size)
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MediaViewHolder {

        when (viewType) {
            // Types 0, 1, 3 and 4 get the padded photo holder, which also receives the type; 2 and
            // 5 get the plain photo holder; any other type, such as 6, gets the feature promo
            // layout.
            0, 1, 3, 4 ->
                return MediaViewHolder.PaddedViewHolder(context,
                    ListItemCybeliaCategoryPhotoBinding.inflate(inflater, parent, false), viewType,listener)

            2, 5 ->
                return MediaViewHolder.PlainViewHolder(context,
                    ListItemCybeliaCategoryPhotoBinding.inflate(inflater, parent, false),listener)

            else -> return MediaViewHolder.PromoViewHolder(context,
                ListItemCybeliaCategoryFeaturePromoBinding.inflate(inflater, parent, false),listener)
        }
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        this.loadMoreEnabled = enabled
        if (enabled) {
            var from = this.layoutManager.findFirstVisibleItemPosition()
            val to = this.layoutManager.findLastVisibleItemPosition()

            // With nothing visible both positions are -1; clamping makes the range 0..-1, so the
            // loop runs no times.
            if (from < 0) {
                from = 0
            }
            for (i in from..to) {
                if (i < items.size) {
                    trackItemImpression(items[i])
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onLoadMore()
        fun onItemClicked(item:ItemKey)
    }

}
