/*
 * Feeds a RecyclerView with LpArticle items. ListAdapter works out list changes through
 * ItemDiffCallback. onBindViewHolder gives each ArticleViewHolder its article, its position and
 * the listener held at bind time, so rows bound before setItemListener keep the listener that was
 * set then.
 */
package app.adapters3

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.landing.ItemListener
import app.landing.LpArticle
import app.viewholders.ArticleViewHolder

/**
 * Adapter class for displays all the article items
 */
class ItemListAdapter :
    ListAdapter<LpArticle, ArticleViewHolder>(
        ItemDiffCallback()
    ) {
    private var itemListener: ItemListener? = null

    /**
     * creates the article view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        return ArticleViewHolder.create(parent)
    }

    /**
     * binds item to view holder
     */
    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val article = getItem(position)
        holder.bind(article, position, itemListener)
    }

    /**
     * item diff callback comparing articles
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<LpArticle>() {
        /**
         * Rows count as the same item when their titles match, so two different articles that
         * share a title are diffed as one item.
         */
        override fun areItemsTheSame(oldItem: LpArticle, newItem: LpArticle): Boolean =
            oldItem.title == newItem.title

        /**
         * Uses LpArticle equality, so a changed field rebinds the row in place.
         */
        override fun areContentsTheSame(oldItem: LpArticle, newItem: LpArticle): Boolean =
            oldItem == newItem
    }

    fun setItemListener(listener: ItemListener?) {
        this.itemListener = listener
    }
}
