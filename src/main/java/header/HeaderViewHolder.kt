package header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BrandsListItemBinding
import com.valnodor.digital.network.models.SearchIndexItem

/**
 * The banner row at the top of the brand search list (the "DY" entry): it shows the banner's
 * query and, when tapped, hands the entry to the adapter's click listener like a brand row.
 */
class HeaderViewHolder(private val binding: BrandsListItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    fun bind(item: SearchIndexItem, clickListener: View.OnClickListener) {
        binding.textView.text = item.slug
        itemView.tag = item
        itemView.isEnabled = true
        itemView.setOnClickListener(clickListener)
    }

    companion object FACTORY {
        fun create(context: Context, parent: ViewGroup): HeaderViewHolder {
            val binding: BrandsListItemBinding = BrandsListItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return HeaderViewHolder(binding)
        }
    }
}
