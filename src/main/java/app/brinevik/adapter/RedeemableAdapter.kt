/*
 * Shows JfyArticle items in a RecyclerView. ListAdapter diffs each submitted list with
 * RedeemableDiffCallback, creates rows through RedeemableItemViewHolder.create, and
 * onBindViewHolder gives each row its item, position and the current listener.
 */
package app.brinevik.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.jfy.JfyArticle
import app.jfy.holder.RedeemableItemViewHolder

class RedeemableAdapter : ListAdapter<JfyArticle, RedeemableItemViewHolder>(RedeemableDiffCallback()) {

    /**
     * Our users listener for onClick events
     */
    private var listener: OnSelectionListener? = null

    override fun onBindViewHolder(holder: RedeemableItemViewHolder, position: Int) {
        with(getItem(position)) {
            holder.bind(this, position, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedeemableItemViewHolder {
        return RedeemableItemViewHolder.create(parent)
    }

    /**
     * This does not rebind rows already shown; only later onBindViewHolder calls pass the new
     * value.
     */
    fun setListener(listener: OnSelectionListener?) {
        this.listener = listener
    }

    class RedeemableDiffCallback : DiffUtil.ItemCallback<JfyArticle>() {

        override fun areItemsTheSame(oldItem: JfyArticle, newItem: JfyArticle): Boolean {
            // The title identifies when items are the same.
            return oldItem.title == newItem.title
        }

        /**
         * Called only for pairs whose titles match; a difference that equals detects makes the row
         * rebind in place.
         */
        override fun areContentsTheSame(oldItem: JfyArticle, newItem: JfyArticle): Boolean {
            return oldItem == newItem
        }
    }

    interface OnSelectionListener {
        fun onSelected(value: String)
    }
}
