package brandviews

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.banner.model.BrandData
import app.databinding.ItemCleanBrandBinding
import app.storelist.StoreLocationAdapter

/**
 * One brand row of a clean landing page (item_clean_brand): the brand's name; a tap hands the
 * brand to the listener given at bind time.
 */
class BrandViewHolder(private val binding: ItemCleanBrandBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BrandData?, listener: StoreLocationAdapter.OnStoreClickListener?) {
        binding.setData(item)
        binding.executePendingBindings()
        itemView.setOnClickListener { listener?.onStoreClicked(item) }
    }

    companion object {
        fun create(parent: ViewGroup): BrandViewHolder =
            BrandViewHolder(ItemCleanBrandBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
