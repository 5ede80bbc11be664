/*
 * Fills one product row in a RecyclerView with brand, image, name, prices, rating, stock state and
 * an add-to-bag button. create inflates the row, then bindItem or bindItemSafe sets each view on
 * every reuse. The sale and stock branches each reset what the other branch sets, so a recycled
 * row does not keep the last item's state. Button label and enabled state depend on inventory and
 * on whether the variant is in the shared BaseActivity.sBagItemIds. Row clicks call
 * onVariantSelected; button clicks call onProductSelected for stocked items or onButtonClick for
 * out-of-stock ones.
 */
package app.productlist

import com.valnodor.digital.R
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.beauty.ProductAdapter
import app.valnoren.binding.BagItemBinding
import app.common.FontCache
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.resources5.DrawableIds
import app.resources5.StringResources
import valnoren.ValnoRenProductItem

class BagItemViewHolder(private val binding: BagItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // The image overlay is never set again in this class, so it stays hidden. The out-of-stock
        // view is hidden here and then set
        // again on every bind from the inventory check.
        binding.primaryImageOverlay.visibility = View.GONE
        binding.outOfStockView.visibility = View.GONE
    }

    /**
     * Throws if originalPrice, price or rating is null. A null variantInventory is shown as in
     * stock.
     */
    fun bindItem(item: ValnoRenProductItem, listener: ProductAdapter.ProductListener?) {
        val binding = binding

        binding.productBrand.text = item.brandName
        // With an empty or null URL a fallback drawable is set, so a reused row never shows the
        // previous item's image.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            ImageLoader.getInstance().loadUrl(item.imageUrl!!, binding.productImage)
        } else {
            binding.productImage.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    DrawableIds.ic_home
                )
            )
        }
        // When the name is empty the view keeps its current text, which in a reused row is the
        // last bound item's name.
        if (!TextUtils.isEmpty(item.productName)) {
            binding.productName.text = item.productName
        }
        binding.productOriginalPrice.text = PriceFormatter2.getInstance().formatPrice(item.originalPrice!!)

        // Example: price 80 and original 100 show 80 plus a struck-through 100 in the book font.
        // Equal prices, such as 100 and 100, hide the sale price and show 100 bold without a
        // strike.
        if (item.price!! < item.originalPrice!!) {
            binding.productPrice.text = PriceFormatter2.getInstance().formatPrice(item.price!!)
            binding.productPrice.visibility = View.VISIBLE

            binding.productOriginalPrice.paintFlags = binding.productOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.productOriginalPrice.typeface = FontCache.loadTypeface("valnodor_sans_book", binding.productOriginalPrice.context)


            binding.productOriginalLabel.visibility = View.VISIBLE
        } else {
            binding.productPrice.text = ""
            binding.productPrice.visibility = View.GONE
            // Clearing only the strike bit keeps any other paint flags the view already had.
            binding.productOriginalPrice.paintFlags = binding.productOriginalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.productOriginalPrice.typeface = FontCache.loadTypeface("valnodor_sans_bold", binding.productOriginalPrice.context)

            binding.productOriginalLabel.visibility = View.GONE
            binding.productOriginalLabel.text = ""
        }
        // The !! throws when rating is null. A rating of 0 or less hides the bar.
        if (item.rating!! > 0) {
            binding.productRating.rating = item.rating!!
            binding.productRating.visibility = View.VISIBLE
        } else {
            binding.productRating.visibility = View.GONE
        }
        // A missing inventory is treated like an in-stock item.
        val inventory = item.variantInventory
        if (inventory == 0) {
            binding.outOfStockView.visibility = View.VISIBLE
            // check if item ID is in the shopping bag list.
            if (item.variantId in BaseActivity.sBagItemIds) {
                binding.buttonAddToBag.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.buttonAddToBag.context,
                        R.color.grey_a
                    )
                )

                binding.buttonAddToBag.text = binding.buttonAddToBag.context.getString(StringResources.waitlisted)
                binding.buttonAddToBag.isEnabled = false
            } else {
                binding.buttonAddToBag.setText(StringResources.waitlist_me)
                binding.buttonAddToBag.isEnabled = true
                binding.buttonAddToBag.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.buttonAddToBag.context,
                        R.color.black
                    )
                )
            }
        } else {
            // Every branch sets text, enabled state and colour together, so a row that was
            // waitlisted becomes a black, enabled add-to-bag button when reused.
            binding.buttonAddToBag.setText(StringResources.add_to_bag)
            binding.outOfStockView.visibility = View.GONE
            binding.buttonAddToBag.isEnabled = true
            binding.buttonAddToBag.setBackgroundColor(
                ContextCompat.getColor(
                    binding.buttonAddToBag.context,
                    R.color.black
                )
            )
        }

        // Null or empty names become "" and the view is hidden, so no earlier variant name
        // lingers.
        binding.textVariantName.text =
            if (!TextUtils.isEmpty(item.featuredVariantName)) item.featuredVariantName else ""
        binding.textVariantName.visibility =
            if (!TextUtils.isEmpty(item.featuredVariantName)) View.VISIBLE else View.GONE

        // Each bind replaces the listeners, so clicks always report the item bound last.
        this.itemView.setOnClickListener { listener?.onVariantSelected(item) }

        binding.buttonAddToBag.setOnClickListener {

            listener?.let {
                // Inventory is read again at click time. Null counts as stocked, so it goes to
                // onProductSelected, matching how the row was drawn.
                if (item.variantInventory != 0) {
                    it.onProductSelected(item)
                } else {
                    it.onButtonClick(item, binding.buttonAddToBag)
                }
            }
        }
    }

    /**
     * Differs from bindItem in four ways. It shows productId where bindItem shows productName, and
     * it hides the rating when null instead of throwing. It throws when variantInventory is null.
     * It never touches textVariantName, which keeps whatever an earlier bind set.
     */
    fun bindItemSafe(item: ValnoRenProductItem, listener: ProductAdapter.ProductListener?) {
        val binding = binding
        binding.productBrand.text = item.brandName
        if (!TextUtils.isEmpty(item.imageUrl)) {
            ImageLoader.getInstance().loadUrl(item.imageUrl!!, binding.productImage)
        } else {
            binding.productImage.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    DrawableIds.ic_home
                )
            )
        }
        if (!TextUtils.isEmpty(item.productId)) {
            binding.productName.text = item.productId
        }
        binding.productOriginalPrice.text = PriceFormatter2.getInstance().formatPrice(item.originalPrice!!)

        if (item.price!! < item.originalPrice!!) {
            binding.productPrice.text = PriceFormatter2.getInstance().formatPrice(item.price!!)
            binding.productPrice.visibility = View.VISIBLE

            binding.productOriginalPrice.paintFlags = binding.productOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.productOriginalPrice.typeface = FontCache.loadTypeface("valnodor_sans_book", binding.productOriginalPrice.context)


            binding.productOriginalLabel.visibility = View.VISIBLE
        } else {
            binding.productPrice.text = ""
            binding.productPrice.visibility = View.GONE
            binding.productOriginalPrice.paintFlags = binding.productOriginalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.productOriginalPrice.typeface = FontCache.loadTypeface("valnodor_sans_bold", binding.productOriginalPrice.context)

            binding.productOriginalLabel.visibility = View.GONE
            binding.productOriginalLabel.text = ""
        }
        if (item.rating != null && item.rating!! > 0) {
            binding.productRating.rating = item.rating!!
            binding.productRating.visibility = View.VISIBLE
        } else {
            binding.productRating.visibility = View.GONE
        }
        // The value captured here is also what the button listener branches on.
        val inventory = item.variantInventory!!
        if (inventory == 0) {
            binding.outOfStockView.visibility = View.VISIBLE
            // check if item ID is in the shopping bag list.
            if (item.variantId in BaseActivity.sBagItemIds) {
                binding.buttonAddToBag.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.buttonAddToBag.context,
                        R.color.grey_a
                    )
                )

                binding.buttonAddToBag.setText(StringResources.waitlisted)
                binding.buttonAddToBag.isEnabled = false
            } else {
                binding.buttonAddToBag.setText(StringResources.waitlist_me)
                binding.buttonAddToBag.isEnabled = true
                binding.buttonAddToBag.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.buttonAddToBag.context,
                        R.color.black
                    )
                )
            }
        } else {
            binding.buttonAddToBag.setText(StringResources.add_to_bag)
            binding.outOfStockView.visibility = View.GONE
            binding.buttonAddToBag.isEnabled = true
            binding.buttonAddToBag.setBackgroundColor(
                ContextCompat.getColor(
                    binding.buttonAddToBag.context,
                    R.color.black
                )
            )
        }

        this.itemView.setOnClickListener { listener?.onVariantSelected(item) }

        binding.buttonAddToBag.setOnClickListener {

            listener?.let {
                // Uses the captured inventory, so the action matches the state drawn at bind time
                // even if the item changes later.
                if (inventory == 0) {
                    it.onButtonClick(item, binding.buttonAddToBag)
                } else {

                    it.onProductSelected(item)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): BagItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because the RecyclerView adds the row view to the parent
            // itself.
            val binding = BagItemBinding.inflate(inflater, parent, false)
            return BagItemViewHolder(binding)
        }
    }
}
