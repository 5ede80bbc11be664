/*
 * Binds one article to a recycled list row, showing its title, first content type name, snippet,
 * relative publish time, an optional banner image and a play badge when the item has video. The
 * Factory inflates the row layout. bind then fills the views, tells the ValnoRenAdapter listener
 * about the item straight away, and reports the row's layout position when the row is clicked.
 */
package app.productlist

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.beauty.ValnoRenAdapter
import app.valnoren.binding.ValnoRenItemBinding
import app.common.FormatUtils
import app.common.ImageLoader
import valnoren.ValnoRenItem

class ArticleViewHolder(private val binding: ValnoRenItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
    fun bind(item: ValnoRenItem, listener: ValnoRenAdapter.ValnoRenListener) {
        // This runs on every bind, not only on user action, so the listener is told about an item
        // each time its row is bound again, such as when it scrolls back into view.
        listener.onItemSelected(item)

        with(binding) {
            message.title.text = item.title ?: ""

            // Only the first content type's name is shown. If the list is null or empty, or its
            // first entry is null, the type text keeps whatever it held before.
            if (item.valnoRenContentType?.isNotEmpty() == true) {
                item.valnoRenContentType!!.get(0)?.let {
                    message.type.text = it.name ?: ""
                }
            }

            message.description.text = item.textSnippet ?: ""

            message.time.text = if (!TextUtils.isEmpty(item.publishedAt)) {
                FormatUtils.getRelativeTime(item.publishedAt).toString()
            } else {
                ""
            }

            // Clearing the drawable and hiding the view stops a recycled row from showing the
            // previous item's banner.
            if (!TextUtils.isEmpty(item.bannerImageUrl)) {
                item.bannerImageUrl?.let {
                    ImageLoader.getInstance().loadUrl(it, message.imageView)
                    message.imageView.setVisibility(View.VISIBLE)
                }
            } else {
                message.imageView.setImageDrawable(null)
                message.imageView.setVisibility(View.GONE)
            }


            var showPlayButton = false
            if (item.hasVideo || item.hasVudoo) {
                showPlayButton = true
            }

            if (showPlayButton) {
                message.videoIndicator.playButton.setVisibility(View.VISIBLE)
            } else {
                message.videoIndicator.playButton.setVisibility(View.GONE)
            }

            // The layout position is read when the click happens, not when the row is bound.
            itemView.setOnClickListener { view ->
                listener.onPositionSelected(this@ArticleViewHolder.getLayoutPosition())
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): ArticleViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return ArticleViewHolder(ValnoRenItemBinding.inflate(layoutInflater, parent, false))
        }
    }

}
