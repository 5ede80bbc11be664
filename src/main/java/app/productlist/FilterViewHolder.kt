/*
 * Binds one article filter to a row. An active filter gets bold text and a visible filter image,
 * and an inactive one gets normal text and a placeholder. The Factory inflates the layout, and the
 * caller passes a no-argument callback that runs on every click of the row.
 */
package app.productlist

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.valnoren.binding.ValnoRenFilterBinding
import valnoren.ValnoRenArticleFilter

class FilterViewHolder(private var binding: ValnoRenFilterBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(filter: ValnoRenArticleFilter, clickListener: Function0<Unit>) {
        with(binding) {
            filterTextView.text = filter.name
            filterTextView.setTypeface(if (filter.active) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)

            // The image and the placeholder are always toggled together, so exactly one of them is
            // visible.
            if (filter.active) {
                filterImage.setVisibility(View.VISIBLE)
                imageLoaderPlaceHolder.setVisibility(View.GONE)
            } else {
                filterImage.setVisibility(View.GONE)
                imageLoaderPlaceHolder.setVisibility(View.VISIBLE)
            }

            itemView.setOnClickListener { clickListener.invoke() }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): FilterViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return FilterViewHolder(ValnoRenFilterBinding.inflate(layoutInflater, parent, false))
        }
    }
}
