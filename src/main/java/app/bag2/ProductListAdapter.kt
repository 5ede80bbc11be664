/*
 * Feeds one list to a sectioned RecyclerView adapter: a single section whose header is a
 * BagHeaderViewHolder and whose rows are ProductViewHolder, with no footer. The whole list goes to
 * both holder types. The header uses it to choose its title, and each row uses it to look up its
 * own entry by position.
 */
package app.bag2

import app.adapters.BaseRecyclerAdapter
import android.content.Context
import android.view.ViewGroup
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant

class ProductListAdapter(
    private var context: Context,
    private val listener: ItemListener,
    private val items: List<Any>,
    private val freeShippingThreshold: Int?,
    private val abVariant: Boolean
) : BaseRecyclerAdapter<BagHeaderViewHolder, ProductViewHolder, ProductItem>() {

    override fun createHeaderViewHolder(parent: ViewGroup, viewType: Int): BagHeaderViewHolder {
        return BagHeaderViewHolder.create(parent)
    }

    override fun createItemViewHolder(parent: ViewGroup, section: Int): ProductViewHolder {
        return ProductViewHolder.create(parent)
    }

    /**
     * Returns null, which matches hasFooter reporting no footer for the section.
     */
    override fun createFooterViewHolder(parent: ViewGroup, viewType: Int): ProductItem? {
        return null
    }

    override fun bindHeader(holder: BagHeaderViewHolder, section: Int) {
        holder.bind(context, abVariant, freeShippingThreshold, items, listener)
    }

    override fun bindViewHolder(holder: ProductViewHolder, section: Int, position: Int) {
        // The row gets the full list and its position and indexes the entry itself, so positions
        // must stay within the list.
        holder.bind(position, items, listener)
    }

    override fun bindFooter(holder: ProductItem, section: Int) {
        // no op
    }

    override fun getSectionCount(): Int {
        return 1
    }

    override fun getItemsCount(section: Int): Int {
        // One row per list entry.
        return items.size
    }

    override fun hasFooter(section: Int): Boolean {
        return false
    }

    interface ItemListener {
        fun onSignInLinkClicked()

        fun onVariantAddToBag(variant: ProductVariant)

        fun onProductClicked(product: Product)

        fun onHeaderClicked()

    }
}
