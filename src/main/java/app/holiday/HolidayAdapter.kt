/*
 * Renders a mixed list of Labeled items, picking a holder type from each item's class and binding
 * every holder with the shared listener.
 */
package app.holiday

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.landing.ItemListener
import app.landing.Labeled
import app.landing.LpArticleList
import app.landing.LpImageTextButton
import app.landing.LpVideoItem
import holders.ArticleListViewHolder
import holders.ImageTextButtonViewHolder
import holders.VideoItemViewHolder

class HolidayAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: ItemListener? = null

    /**
     * Assigning a new list redraws every row.
     */
    var items: List<Labeled> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    /**
     * View type codes are 0 for video, 1 for image-text-button and 2 for article list. They must
     * match the cases in onCreateViewHolder, because the holder made there is cast back in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is LpVideoItem -> 0
            is LpArticleList -> 2
            is LpImageTextButton -> 1
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // An item of any other type is left unbound.
        if (item is LpVideoItem) {
            (holder as VideoItemViewHolder).bind(item, listener)
        } else if (item is LpArticleList) (holder as ArticleListViewHolder).bind(item, listener)
        else if (item is LpImageTextButton) (holder as ImageTextButtonViewHolder).bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> VideoItemViewHolder.create(parent)
            2 -> ArticleListViewHolder.create(parent)
            1 -> ImageTextButtonViewHolder.create(parent)
            else -> super.createViewHolder(parent, viewType)
        }
    }
}
