/*
 * Shows one card per virtual bundle in a RecyclerView, each card holding the bundle's price texts
 * and up to three item rows. Each list entry pairs a bundle's pricing with its bag items.
 * onBindViewHolder passes the pair at that position to bind, which fills the fixed slots
 * cardBundle1 to cardBundle3 through bindBundleItem. Item rows pass taps to the optional listener.
 */
package app.orders

import com.valnodor.digital.R
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ListItemOrderDetailsBagItemBinding
import app.binding2.VirtualBundlesBinding
import app.common.ImageLoader
import app.res.StringResourceIds
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.virtualbundle.OrderVirtualBundles

class VirtualBundlesAdapter(private val context: Context, private val virtualBundles: ArrayList<Pair<OrderVirtualBundles, List<BagItem>>>, private val listener: OrderDetailsAdapter.BagItemListener?) :
    RecyclerView.Adapter<VirtualBundlesAdapter.BundleViewHolder>() {

    inner class BundleViewHolder(val binding: VirtualBundlesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Only the first three bag items are shown. With two items, slots 1 and 2 are visible,
         * slot 1's divider separates them, and slot 3 and slot 2's divider are hidden.
         */
        fun bind(virtualBundles: Pair<OrderVirtualBundles, List<BagItem>>) {
            val bundles = virtualBundles.first
            val bagItems = virtualBundles.second
            // ORing keeps the view's other paint flags, so the crossed-out total sits beside the
            // sale price without losing other styling.
            binding.textTotalPrice.paintFlags = binding.textTotalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.textTotalPrice.text = bundles.displayTotalPrice
            binding.textSalePrice.text = bundles.displayTotalDiscountedPrice
            binding.textSavePrice.text = bundles.displaySavingPrice
            val bundleItem1 = bagItems.getOrNull(0)
            // Each branch sets visibility explicitly because a recycled holder keeps the previous
            // bundle's state. A bundle with no items hides all three slots.
            bundleItem1?.let {
                binding.cardBundle1.root.visibility = View.VISIBLE
                bindBundleItem(0,binding.cardBundle1, bundleItem1)
            } ?: run {
                binding.cardBundle1.root.visibility = View.GONE
            }
            val bundleItem2 = bagItems.getOrNull(1)
            bundleItem2?.let {
                // A slot's divider is shown only when a later slot exists, so dividers fall
                // between rows.
                binding.cardBundle1.divider.visibility = View.VISIBLE
                binding.cardBundle2.root.visibility = View.VISIBLE
                bindBundleItem(1,binding.cardBundle2, bundleItem2)
            } ?: run {
                binding.cardBundle1.divider.visibility = View.GONE
                binding.cardBundle2.root.visibility = View.GONE
            }
            val bundleItem3 = bagItems.getOrNull(2)
            bundleItem3?.let {
                binding.cardBundle2.divider.visibility = View.VISIBLE
                binding.cardBundle3.root.visibility = View.VISIBLE
                bindBundleItem(2,binding.cardBundle3, bundleItem3)
                // This must follow bindBundleItem, which turns every slot's divider on; the third
                // slot is always last.
                binding.cardBundle3.divider.visibility = View.GONE
            } ?: run {
                binding.cardBundle2.divider.visibility = View.GONE
                binding.cardBundle3.root.visibility = View.GONE
            }
        }

        /**
         * Resets a reused order-detail row for bundle display: out-of-stock header and footer
         * hidden, white background, no call-to-action button, and divider on for bind to adjust
         * afterwards.
         */
        fun bindBundleItem(position: Int, binding: ListItemOrderDetailsBagItemBinding, bagItem: BagItem) {
            binding.oosHeader.visibility = View.GONE
            binding.oosFooter.visibility = View.GONE
            binding.divider.visibility = View.VISIBLE
            binding.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    binding.itemView.context,
                    R.color.white
                )
            )
            binding.quantity.text =
                String.format(itemView.context.resources.getString(StringResourceIds.qty_colon), bagItem.quantity)
            // A null or empty icon hides the image view instead of starting a load, so a recycled
            // row's old picture stays out of sight.
            if (!bagItem.variantIcon.isNullOrEmpty()) {
                ImageLoader.getInstance().loadUrl(
                    bagItem.variantIcon,
                    binding.productImage
                )
                binding.productImage.visibility = View.VISIBLE
            } else {
                binding.productImage.visibility = View.GONE
            }
            // Brand, product name and variant name each clear their text and collapse when null or
            // empty, so a recycled row shows no stale text.
            if (!bagItem.brandName.isNullOrEmpty()) {
                binding.brand.text = bagItem.brandName
                binding.brand.visibility = View.VISIBLE
            } else {
                binding.brand.text = ""
                binding.brand.visibility = View.GONE
            }

            if (!bagItem.productName.isNullOrEmpty()) {
                binding.productName.text = bagItem.productName
                binding.productName.visibility = View.VISIBLE
            } else {
                binding.productName.text = ""
                binding.productName.visibility = View.GONE
            }
            if (!bagItem.variantName.isNullOrEmpty()) {
                binding.variantName.text = bagItem.variantName
                binding.variantName.visibility = View.VISIBLE
            } else {
                binding.variantName.text = ""
                binding.variantName.visibility = View.GONE
            }
            binding.quantity.text = String.format(
                itemView.context.resources.getString(StringResourceIds.qty_colon),
                bagItem.quantity
            )
            // The item's total string is shown exactly as supplied.
            binding.price.text = bagItem.total
            binding.ctaButton.visibility = View.GONE
            // The listener is replaced on each bind so a tap reports the item now shown; with a
            // null listener the tap does nothing.
            binding.root.setOnClickListener {
                listener?.onBagItemClick(bagItem)
            }
        }
    }

    override fun getItemCount() = virtualBundles.size

    override fun onBindViewHolder(holder: BundleViewHolder, position: Int) {
        val virtualBundlesItem = virtualBundles[position]
        holder.bind(virtualBundlesItem)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BundleViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = VirtualBundlesBinding.inflate(LayoutInflater.from(context), parent, false)
        return BundleViewHolder(binding)
    }
}
