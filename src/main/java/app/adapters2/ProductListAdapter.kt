/*
 * Renders product variants as cards showing image, brand, name, price, sale price, rating and a
 * shop button, and forwards button taps and card taps to a ProductClickListener. onBindViewHolder
 * passes the adapter's context, the item and the listener to bindProduct, which sets each view on
 * every bind so that a recycled holder drops the previous product's state. The shop button's state
 * comes from the shared BaseActivity.sBagItemIds set and the variant's inventory.
 * ProductDiffCallback matches rows by variant id and rebinds them when the items are unequal.
 */
package app.adapters2

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.common.FontCache
import app.common.FormatUtils
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.databinding.ItemMaisonProductBinding
import com.valnodor.digital.R
import com.valnodor.digital.common.customviews.MyTextViewButton
import maison.MaisonProductVariant

/**
 * This constructor context supplies the strings, colors and fonts used during binding; only the
 * image placeholder uses the holder's own view context.
 */
class ProductListAdapter(private val context: Context) :
    ListAdapter<MaisonProductVariant, ProductListAdapter.ProductViewHolder>(
        ProductDiffCallback()
    ) {

    private var listener: ProductClickListener? = null


    interface ProductClickListener {
        fun onActionClicked(
            product: MaisonProductVariant,
            button: MyTextViewButton
        )

        fun onItemClicked(product: MaisonProductVariant)
    }

    class ProductViewHolder(val binding: ItemMaisonProductBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindProduct(
            context: Context,
            maisonProductVariant: MaisonProductVariant?,
            listener: ProductClickListener?
        ) {
            // A null item, or one without a productVariant, leaves the holder's views as they were
            // last bound.
            if (maisonProductVariant != null) {
            maisonProductVariant.productVariant?.let {
                // Brand Name
                binding.textViewBrandName.text = it.brandName

                // Loads the first entry of images225 only when the list has one and that entry
                // isn't empty. Otherwise it sets the placeholder drawable, so a recycled view does
                // not keep an older product's image.
                if (it.images225 != null && it.images225.size > 0 && !TextUtils.isEmpty(
                        it.images225[0]
                    )
                ) {
                    ImageLoader.getInstance().loadUrl(it.images225[0], binding.imageViewVariant)
                } else {
                    binding.imageViewVariant.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.product_placeholder
                        )
                    )
                }
                binding.textViewVariantName.text =
                    if (!TextUtils.isEmpty(it.productName)) it.productName else "" // Name

                // Price
                binding.textViewPrice.text =
                    PriceFormatter2.getInstance().formatPrice(it.originalPrice)

                // Sale Price
                if (it.price < it.originalPrice) {
                    // The product is on sale when price is below originalPrice. For example, with
                    // originalPrice 100 and price 80, the card shows 80 as the sale price, strikes
                    // through 100 in the book face and shows the discount label built from
                    // saleText.
                    binding.textViewSalePrice.text =
                        PriceFormatter2.getInstance().formatPrice(it.price)
                    binding.textViewSalePrice.visibility = View.VISIBLE
                    binding.textViewPrice.paintFlags =
                        binding.textViewPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    binding.textViewPrice.typeface =
                        FontCache.loadTypeface("valnodor_sans_book", context)
                    binding.textViewSalePriceOff.visibility = View.VISIBLE
                    binding.textViewSalePriceOff.text =
                        FormatUtils.formatDiscount(context, it.saleText)
                } else {
                    // Not on sale: the strike-through, the book face and the sale views are reset
                    // here, because a recycled holder may still carry them from a sale item.
                    binding.textViewSalePrice.text = ""
                    binding.textViewSalePrice.visibility = View.GONE
                    // ANDing with the inverted flag clears only the strike-through bit and keeps
                    // every other paint flag.
                    binding.textViewPrice.paintFlags =
                        binding.textViewPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    binding.textViewPrice.typeface =
                        FontCache.loadTypeface("valnodor_sans_bold", context)
                    binding.textViewSalePriceOff.visibility = View.GONE
                    binding.textViewSalePriceOff.text = ""
                }

                // Reviews
                if (it.product.reviewsCount > 0 && it.product.rating > 0f) {
                    // The rating bar shows only when there is at least one review and the rating
                    // is above zero.
                    binding.ratingBar.setRating(it.product.rating)
                    binding.ratingBar.visibility = View.VISIBLE
                } else {
                    binding.ratingBar.visibility = View.GONE
                }

                // Out-of-stock items already in the bag show as waitlisted
                val buttonShop = binding.btnShop
                // There are three states. An out-of-stock variant whose intId is already in
                // BaseActivity.sBagItemIds gets a disabled grey waitlisted button. Any other
                // out-of-stock variant gets an enabled black waitlist button. A variant with
                // inventory gets an enabled add-to-bag button in the accent color. The
                // out-of-stock label shows in both zero-inventory states.
                buttonShop.visibility = View.VISIBLE
                if (BaseActivity.sBagItemIds.contains(it.intId) && it.inventory == 0) {//button disabled
                    buttonShop.applyEnabledState(false, context.getString(R.string.waitlisted))
                    buttonShop.isEnabled = false
                    //enable oos label
                    binding.labelOos.visibility = View.VISIBLE
                    buttonShop.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.grey_a
                        )
                    )
                    buttonShop.applyStyle(false, android.R.color.darker_gray)
                } else if (it.inventory == 0) { //button enabled
                    // isEnabled and the text are set in every branch, because a recycled holder
                    // may still be disabled or carry a label from a waitlisted product.
                    buttonShop.isEnabled = true
                    buttonShop.text = context.getString(R.string.waitlist_me)
                    //enable oos label
                    binding.labelOos.visibility = View.VISIBLE
                    buttonShop.setBackgroundColor(
                        if (it.inventory == 0) ContextCompat.getColor(
                            context,
                            R.color.black
                        ) else ContextCompat.getColor(context, R.color.colorAccent)
                    )
                } else { //enable button
                    buttonShop.isEnabled = true
                    buttonShop.text = context.getString(R.string.add_to_bag)
                    //disable oos label
                    binding.labelOos.visibility = View.GONE
                    // Inventory is nonzero in this branch, so the accent color is the one applied.
                    buttonShop.setBackgroundColor(
                        if (it.inventory == 0) ContextCompat.getColor(
                            context,
                            R.color.black
                        ) else ContextCompat.getColor(context, R.color.colorAccent)
                    )
                }

                binding.btnShop.setOnClickListener {
                    // Passes both the product and the tapped button to the listener; the cast
                    // requires btnShop to be a MyTextViewButton.
                    listener?.onActionClicked(maisonProductVariant, it as MyTextViewButton)
                }

                binding.root.setOnClickListener {
                    listener?.onItemClicked(maisonProductVariant)
                }

            }
            }

        }

        companion object {
            fun create(parent: ViewGroup): ProductViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemMaisonProductBinding.inflate(inflater, parent, false)
                return ProductViewHolder(binding)
            }
        }

    }

    class ProductDiffCallback : DiffUtil.ItemCallback<MaisonProductVariant>() {
        override fun areItemsTheSame(
            oldItem: MaisonProductVariant,
            newItem: MaisonProductVariant
        ): Boolean {
            // Two rows are the same item when their variant ids match; two items that both lack a
            // productVariant also match, since null equals null.
            return oldItem.productVariant?.id == newItem.productVariant?.id
        }

        override fun areContentsTheSame(
            oldItem: MaisonProductVariant,
            newItem: MaisonProductVariant
        ): Boolean {
            // Contents are compared with ==, which calls equals on the whole MaisonProductVariant,
            // so any unequal item is rebound.
            return oldItem == newItem
        }
    }


    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bindProduct(context, getItem(position), listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder.create(parent)
    }

    fun setListener(listener: ProductClickListener?) {
        this.listener = listener
    }
}
