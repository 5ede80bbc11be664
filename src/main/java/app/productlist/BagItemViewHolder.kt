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
        // g is never set again in this class, so it stays hidden. d is hidden here and then set
        // again on every bind from the inventory check.
        binding.g.visibility = View.GONE
        binding.d.visibility = View.GONE
    }

    /**
     * Holders are recycled, so each branch below sets visibility, paint flags and typeface both
     * ways, and no earlier row's sale state carries over. price and originalPrice must be non-null
     * or this throws.
     */
    fun bindItem(item: ValnoRenProductItem, listener: ProductAdapter.ProductListener?) {
        val binding = binding

        binding.f.text = item.brandName
        if (!TextUtils.isEmpty(item.imageUrl)) {
            ImageLoader.getInstance().loadUrl(item.imageUrl!!, binding.c)
        } else {
            binding.c.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    DrawableIds.ic_home
                )
            )
        }
        if (!TextUtils.isEmpty(item.productName)) {
            binding.i.text = item.productName
        }
        binding.h.text = PriceFormatter2.getInstance().formatPrice(item.originalPrice!!)

        // A sale shows only when price is strictly below originalPrice. For example, price 20 and
        // original 25 shows both, with 25 struck through. An equal or higher price shows just the
        // original.
        if (item.price!! < item.originalPrice!!) {
            binding.j.text = PriceFormatter2.getInstance().formatPrice(item.price!!)
            binding.j.visibility = View.VISIBLE

            // This ORs the strike-through bit into the existing flags so other paint flags are
            // kept. The else branch clears only that bit.
            binding.h.paintFlags = binding.h.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.h.typeface = FontCache.loadTypeface("valnodor_sans_book", binding.h.context)


            binding.k.visibility = View.VISIBLE
        } else {
            binding.j.text = ""
            binding.j.visibility = View.GONE
            binding.h.paintFlags = binding.h.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.h.typeface = FontCache.loadTypeface("valnodor_sans_bold", binding.h.context)

            binding.k.visibility = View.GONE
            binding.k.text = ""
        }
        // rating must be non-null here. A rating of zero or less hides the rating view.
        if (item.rating!! > 0) {
            binding.e.rating = item.rating!!
            binding.e.visibility = View.VISIBLE
        } else {
            binding.e.visibility = View.GONE
        }
        // A missing inventory is treated like an in-stock item.
        val inventory = item.variantInventory
        // Only an exact 0 counts as out of stock. Null and any other value take the add-to-bag
        // branch.
        if (inventory == 0) {
            binding.d.visibility = View.VISIBLE
            // check if item ID is in the shopping bag list.
            if (item.variantId in BaseActivity.sBagItemIds) {
                binding.b.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.b.context,
                        R.color.grey_a
                    )
                )

                binding.b.text = binding.b.context.getString(StringResources.waitlisted)
                binding.b.isEnabled = false
            } else {
                binding.b.setText(StringResources.waitlist_me)
                binding.b.isEnabled = true
                binding.b.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.b.context,
                        R.color.black
                    )
                )
            }
        } else {
            binding.b.setText(StringResources.add_to_bag)
            binding.d.visibility = View.GONE
        }

        binding.l.text =
            if (!TextUtils.isEmpty(item.featuredVariantName)) item.featuredVariantName else ""
        binding.l.visibility =
            if (!TextUtils.isEmpty(item.featuredVariantName)) View.VISIBLE else View.GONE

        // A tap on the row always reports onVariantSelected, whatever the stock.
        this.itemView.setOnClickListener { listener?.onVariantSelected(item) }

        binding.b.setOnClickListener {

            listener?.let {
                // Inventory is read again when the button is tapped, with the same rule as the
                // bind: only 0 goes to onButtonClick.
                if (item.variantInventory != 0) {
                    it.onProductSelected(item)
                } else {
                    it.onButtonClick(item, binding.b)
                }
            }
        }
    }

    /**
     * This differs from bindItem. It shows productId instead of productName, hides a null rating
     * instead of throwing, requires a non-null variantInventory, and leaves l untouched.
     */
    fun bindItemSafe(item: ValnoRenProductItem, listener: ProductAdapter.ProductListener?) {
        val binding = binding
        binding.f.text = item.brandName
        if (!TextUtils.isEmpty(item.imageUrl)) {
            ImageLoader.getInstance().loadUrl(item.imageUrl!!, binding.c)
        } else {
            binding.c.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    DrawableIds.ic_home
                )
            )
        }
        if (!TextUtils.isEmpty(item.productId)) {
            binding.i.text = item.productId
        }
        binding.h.text = PriceFormatter2.getInstance().formatPrice(item.originalPrice!!)

        if (item.price!! < item.originalPrice!!) {
            binding.j.text = PriceFormatter2.getInstance().formatPrice(item.price!!)
            binding.j.visibility = View.VISIBLE

            binding.h.paintFlags = binding.h.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.h.typeface = FontCache.loadTypeface("valnodor_sans_book", binding.h.context)


            binding.k.visibility = View.VISIBLE
        } else {
            binding.j.text = ""
            binding.j.visibility = View.GONE
            binding.h.paintFlags = binding.h.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.h.typeface = FontCache.loadTypeface("valnodor_sans_bold", binding.h.context)

            binding.k.visibility = View.GONE
            binding.k.text = ""
        }
        if (item.rating != null && item.rating!! > 0) {
            binding.e.rating = item.rating!!
            binding.e.visibility = View.VISIBLE
        } else {
            binding.e.visibility = View.GONE
        }
        // This throws if variantInventory is null, unlike bindItem, which treats null as in stock.
        val inventory = item.variantInventory!!
        if (inventory == 0) {
            binding.d.visibility = View.VISIBLE
            // check if item ID is in the shopping bag list.
            if (item.variantId in BaseActivity.sBagItemIds) {
                binding.b.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.b.context,
                        R.color.grey_a
                    )
                )

                binding.b.setText(StringResources.waitlisted)
                binding.b.isEnabled = false
            } else {
                binding.b.setText(StringResources.waitlist_me)
                binding.b.isEnabled = true
                binding.b.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.b.context,
                        R.color.black
                    )
                )
            }
        } else {
            binding.b.setText(StringResources.add_to_bag)
            binding.d.visibility = View.GONE
        }

        this.itemView.setOnClickListener { listener?.onVariantSelected(item) }

        binding.b.setOnClickListener {

            listener?.let {
                // This uses the inventory captured at bind time, not the item's current value.
                if (inventory == 0) {
                    it.onButtonClick(item, binding.b)
                } else {

                    it.onProductSelected(item)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): BagItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView adds the view itself. Passing parent
            // still lets the layout params resolve.
            val binding = BagItemBinding.inflate(inflater, parent, false)
            return BagItemViewHolder(binding)
        }
    }
}
