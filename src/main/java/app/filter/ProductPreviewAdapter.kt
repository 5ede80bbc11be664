/*
 * Shows Sku products with name, variant, brand, price label and thumbnail, plus a favourite toggle
 * backed by a string list stored through PrefManager. Each bind first reads the saved favourites
 * through a LiveData observed with observeOnce, stores them in the shared favouriteList field, and
 * only then fills the row. Tapping the favourite button reloads the list, adds or removes the
 * skuId, saves it on a background coroutine and rebinds that row on the main thread. Every other
 * tap listener set in bindProduct ends in dispatchAddToBag, which hands the Sku to the listener.
 */
package app.filter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import app.catalog.model.Sku
import app.common.ImageLoader
import app.common.SessionPrefs
import app.common.PriceFormatter2
import app.base.observeOnce
import app.resources7.DrawableIds
import app.viewbinding.ItemProductPreviewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PrefManager

/**
 * RecyclerView adapter for the product preview strip.
 */
class ProductPreviewAdapter(
    private val activity: Activity,
    val lookAdapter: ProductActionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ProductActionListener {
        fun onLookSelected(productId: String?, lookId: String)
        fun addToBag(sku: Sku)
    }

    private var products: List<Sku> = ArrayList()
    /**
     * Each favourites callback sets this before bindProduct or the toggle reads it. One field
     * serves all rows and holds whichever list arrived last.
     */
    private lateinit var favouriteList: ArrayList<String>

    class ProductViewHolder(val binding: ItemProductPreviewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemProductPreviewBinding.inflateInto(
            LayoutInflater.from(activity), parent, false
        )
        return ProductViewHolder(binding)
    }

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Load the saved favourites, then bind the row.
        PrefManager.getArrayList(PrefManager.favouritesKey).asLiveData().observeOnce { list ->
            onFavouritesLoaded(holder as ProductViewHolder, position, list)
        }
    }

    /**
     * bindProduct runs only from this callback, so the row is filled only once the favourites
     * value has been delivered.
     */
    private fun onFavouritesLoaded(
        holder: ProductViewHolder,
        position: Int,
        list: ArrayList<String>
    ) {
        favouriteList = list
        bindProduct(holder, position)
    }

    @SuppressLint("SetTextI18n")
    private fun bindProduct(holder: ProductViewHolder, position: Int) {
        val sku = products[position] ?: return

        holder.binding.textViewProductName.text = sku.productName

        val variantName = sku.variant
        // The literal text "null" is treated like a missing variant, so a variant stored as that
        // string shows blank.
        holder.binding.textViewVariantName.text =
            if (variantName.isNullOrEmpty() || variantName == "null") "" else variantName

        holder.binding.textViewBrandName.text = sku.brand

        val sizeLabel = sku.sizeLabel
        val priceFormatter = PriceFormatter2.getInstance()
        val priceCountry = priceFormatter.countryPrefix(SessionPrefs.getCountryCode())
        // The two parts are joined with no separator, so a prefix P and size label 50ml show as
        // P50ml. Any spacing must come from countryPrefix.
        holder.binding.textViewPrice.text = "$priceCountry$sizeLabel"

        val url = sku.thumbnailUrl
        if (!url.isNullOrEmpty()) {
            ImageLoader.getInstance().loadUrl(url, holder.binding.imageViewProduct)
        }

        holder.binding.ctaAddToFavourite.setOnClickListener { v ->
            onAddToFavouriteClick(position, sku, holder, v)
        }
        // The bag button and the name, variant, brand, price and image views below all add to bag.
        holder.binding.buttonAddToBag.setOnClickListener { v ->
            onBagButtonClick(sku, v)
        }

        val ctaAddToFavourite = holder.binding.ctaAddToFavourite
        // The icon reflects the favourites list as loaded for this bind, matching skuId by equals.
        val drawableRes = if (favouriteList.contains(sku.skuId)) {
            DrawableIds.ic_add_to_favorite_active
        } else {
            DrawableIds.ic_add_to_favorite
        }
        ctaAddToFavourite.setCompoundDrawablesWithIntrinsicBounds(
            drawableRes,
            0,
            0,
            0
        )

        holder.binding.textViewProductName.setOnClickListener { v ->
            onBagButtonClick(sku, v)
        }
        holder.binding.textViewVariantName.setOnClickListener { v ->
            onPriceClick(sku, v)
        }
        holder.binding.textViewBrandName.setOnClickListener { v ->
            onNameClick(sku, v)
        }
        holder.binding.textViewPrice.setOnClickListener { v ->
            onImageClick(sku, v)
        }
        holder.binding.imageViewProduct.setOnClickListener { v ->
            onDetailsClick(sku, v)
        }
    }

    private fun onAddToFavouriteClick(
        position: Int,
        sku: Sku,
        holder: ProductViewHolder,
        view: View
    ) {
        val ctaAddToFavourite = holder.binding.ctaAddToFavourite
        // Reload the saved favourites before toggling this product.
        PrefManager.getArrayList(PrefManager.favouritesKey).asLiveData().observeOnce { list ->
            updateFavourite(sku, ctaAddToFavourite, position, list)
        }
    }

    private fun updateFavourite(
        sku: Sku,
        ctaAddToFavourite: TextView,
        position: Int,
        list: ArrayList<String>
    ) {
        // Overwriting the shared field with the fresh copy makes the toggle start from the stored
        // state rather than from an earlier bind's list.
        favouriteList = list

        // Membership decides the direction: a present skuId is removed and the icon set inactive,
        // and an absent one is added and the icon set active. Two taps therefore restore the
        // original state.
        if (favouriteList.contains(sku.skuId)) {
            favouriteList.remove(sku.skuId)
            ctaAddToFavourite.setCompoundDrawablesWithIntrinsicBounds(
                DrawableIds.ic_add_to_favorite,
                0,
                0,
                0
            )
            sku.inStock = false
        } else {
            favouriteList.add(sku.skuId)
            ctaAddToFavourite.setCompoundDrawablesWithIntrinsicBounds(
                DrawableIds.ic_add_to_favorite_active,
                0,
                0,
                0
            )
            sku.inStock = true
        }

        // Saving runs on Dispatchers.Default, and the adapter notification is switched back to
        // Main. The resulting rebind reloads favourites through onBindViewHolder.
        CoroutineScope(Dispatchers.Default).launch {
            PrefManager.saveArrayList(PrefManager.favouritesKey, favouriteList)
            withContext(Dispatchers.Main) {
                notifyItemChanged(position)
            }
        }
    }

    private fun onLookClick(sku: Sku, view: View) {
        lookAdapter?.onLookSelected(sku.skuId, sku.productId)
    }

    private fun onBagButtonClick(sku: Sku, view: View) {
        dispatchAddToBag(sku)
    }

    private fun onPriceClick(sku: Sku, view: View) {
        dispatchAddToBag(sku)
    }

    private fun onNameClick(sku: Sku, view: View) {
        dispatchAddToBag(sku)
    }

    private fun onImageClick(sku: Sku, view: View) {
        dispatchAddToBag(sku)
    }

    private fun onDetailsClick(sku: Sku, view: View) {
        dispatchAddToBag(sku)
    }

    /**
     * Does nothing when no listener was passed to the constructor.
     */
    private fun dispatchAddToBag(sku: Sku) {
        lookAdapter?.addToBag(sku)
    }

    fun submitProducts(value: List<Sku>) {
        // An empty list is ignored, so the products already shown stay on screen instead of
        // clearing.
        if (value.isNotEmpty()) {
            products = value
            notifyDataSetChanged()
        }
    }
}
