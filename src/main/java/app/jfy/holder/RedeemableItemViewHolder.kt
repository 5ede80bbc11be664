package app.jfy.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.brinevik.adapter.RedeemableAdapter
import app.databinding.ItemJfyArticleBinding
import app.jfy.JfyArticle

/**
 * One article row of RedeemableAdapter: the layout binds the article, and a tap reports the
 * article's variation name to the listener.
 */
class RedeemableItemViewHolder(private val binding: ItemJfyArticleBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(article: JfyArticle, position: Int, listener: RedeemableAdapter.OnSelectionListener?) {
        binding.setModel(article)
        binding.executePendingBindings()
        binding.root.setOnClickListener { listener?.onSelected(article.variationName) }
    }

    companion object {
        fun create(parent: ViewGroup): RedeemableItemViewHolder {
            val binding = ItemJfyArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RedeemableItemViewHolder(binding)
        }
    }
}
