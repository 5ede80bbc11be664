/*
 * Shows a list of Brand objects as carousel rows and reports binds and clicks to an optional
 * Listener. setItems replaces the backing list and triggers a full rebind. Each bind then chooses
 * between a banner image and the name text, and installs a click handler that looks the brand up
 * by position.
 */
package app.brands

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import app.databinding.BrandsCarouselItemBinding
import com.valnodor.digital.network.models.Brand
import java.util.ArrayList

class BrandListAdapter(private val context: Context?, private val listener: Listener?) : RecyclerView.Adapter<BrandListAdapter.BrandViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setItems stores the caller's list here as the same
     * reference.
     */
    private var items: List<Brand> = ArrayList()

    val brands: List<Brand>
        get() = items

    private fun bindBrand(holder: BrandViewHolder, position: Int) {
        if (listener != null) {
            // Reports a one-based label on every bind, so position 0 yields "Brand 1".
            listener.onSectionTitle("Brand " + (position + 1))
        }
        // Both branches set the image and the text, because a recycled holder may still show the
        // previous brand's banner or name.
        if (!TextUtils.isEmpty(items[position].bannerImageUrl)) {
            ImageLoader.getInstance().loadUrl(items[position].bannerImageUrl, holder.binding.brandImage)
            holder.binding.brandText.text = ""
        } else {
            holder.binding.brandImage.setImageDrawable(null)
            holder.binding.brandText.text = items[position].name
        }
        // The handler keeps the position captured at bind time and reads the brand from brands
        // when clicked.
        holder.itemView.setOnClickListener { v: View? -> onItemClick(position, v) }
    }

    private fun onItemClick(position: Int, v: View?) {
        if (listener != null) {
            listener.onBrandClick(brands[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        bindBrand(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        val binding: BrandsCarouselItemBinding =
            BrandsCarouselItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return BrandViewHolder(binding)
    }

    fun setItems(items: List<Brand>) {
        this.items = items
        notifyDataSetChanged()
    }

    class BrandViewHolder(val binding: BrandsCarouselItemBinding) : RecyclerView.ViewHolder(binding.getRoot())
    interface Listener {
        fun onBrandClick(brand: Brand)
        fun onSectionTitle(text: String?)
    }
}
