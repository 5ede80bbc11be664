/*
 * Splits a bag into type-based lists and bundle groups, then shows them as one BaseRecyclerAdapter
 * section: a FreeShippingViewHolder header, one BagItemViewHolder row per regular item, and a
 * footer that receives the free samples, redeemable items, bundle groups and options. groupItems
 * rebuilds every list from the current bag, both at construction and in setBag before
 * notifyDataSetChanged, so row counts and bound data come from the same grouping. The header
 * holder is remembered on bind so releaseFreeShipping and refreshFreeShipping can reach its banner
 * without a rebind.
 */
package app.bag.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BaseRecyclerAdapter
import app.bag3.BagTimer
import app.bag3.DyWidgetModel
import app.bag3.InventoryInfo
import app.tracking3.MoveToWishlist
import bagmodel.DisplayConfig
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.Sample
import com.valnodor.digital.network.models.virtualbundle.CartVirtualBundles

/**
 * Single-section bag screen. The free-shipping row comes first (the section header), the section footer binds samples,
 * brinevik, bundles and products, and the item rows are the regular items.
 */
class BagSectionAdapter(
    private val activity: Activity,
    private val listener: BagActionListener,
    private val samples: ArrayList<Sample>?,
    private val maxSamples: Int,
    private val maxProducts: Int,
    private val showSamples: Boolean,
    private val showProducts: Boolean,
    private val showBundles: Boolean,
    private val spanCount: Int,
    private var bag: Bag?,
    private val products: ArrayList<Product>?,
    private var bagOptions: DyWidgetModel?,
    private var tierOptions: InventoryInfo?,
    private var sampleOptions: MoveToWishlist?,
    private val tierState: DisplayConfig?
) : BaseRecyclerAdapter<FreeShippingViewHolder, BagItemViewHolder, VariantViewHolder>() {

    /**
     * Only the most recently bound header holder is kept; releaseFreeShipping and
     * refreshFreeShipping do nothing before the first header bind.
     */
    private var freeShippingHolder: FreeShippingViewHolder? = null
    /**
     * Countdown data for the header, set through setTierInfo.
     */
    private var tierInfo: BagTimer? = null

    private val regularItems: ArrayList<BagItem> = ArrayList()
    private val freeSampleItems: ArrayList<BagItem> = ArrayList()
    private val redeemableItems: ArrayList<BagItem> = ArrayList()
    private val bundleGroups: ArrayList<Pair<CartVirtualBundles, List<BagItem>>> = ArrayList()

    init {
        groupItems()
    }

    /**
     * Groups the bag's items into the lists above, at construction and again on each setBag.
     */
    private fun groupItems() {
        // Clearing first stops a regroup from stacking an earlier bag's items onto the new ones. A
        // null bag or an empty bagItems list leaves all four lists empty.
        regularItems.clear()
        freeSampleItems.clear()
        redeemableItems.clear()
        bundleGroups.clear()
        bag?.let { mBag ->
            if (!mBag.bagItems.isNullOrEmpty()) {
                // Group the bag items that belong to each virtual bundle
                mBag.cartVirtualBundles.forEach {
                    val myItem = ArrayList<BagItem>()
                    mBag.bagItems.forEach { bagItem ->
                        if ("${bagItem.bundleNumber}" == it.id) {
                            myItem.add(bagItem)
                        }
                    }
                    bundleGroups.add(it to myItem.toList())
                }
                // Sort the items outside any bundle by their type
                ArrayList<BagItem>().let { items ->
                    mBag.bagItems.forEach { item ->
                        if (!mBag.cartVirtualBundles.map { bundle -> bundle.id }
                                .contains("${item.bundleNumber}")) {
                            items.add(item)
                        }
                    }

                    items.forEach {
                        // The match is exact and case-sensitive: only "free_sample" and
                        // "redeemable" go to the footer lists, and any other type becomes a
                        // regular item row.
                        when (it.type) {
                            "free_sample" -> freeSampleItems.add(it)
                            "redeemable" -> redeemableItems.add(it)
                            else -> regularItems.add(it)
                        }
                    }
                }
            }
        }
    }

    private fun createInflater(): LayoutInflater = LayoutInflater.from(activity)

    override fun bindViewHolder(holder: BagItemViewHolder, section: Int, position: Int) {
        if (position < regularItems.size) {
            val item = regularItems[position]
            // Item rows exist only while the bag has items, so bag is non-null here.
            holder.bind(
                activity,
                item,
                bag!!.oos,
                bag!!.unavailable,
                tierOptions,
                sampleOptions,
                listener
            )
        }
    }

    /**
     * Only regular items become rows; samples, redeemable items and bundles are drawn inside the
     * single footer.
     */
    override fun getItemsCount(section: Int): Int = regularItems.size

    override fun getSectionCount(): Int = SECTION_COUNT

    override fun bindHeader(holder: FreeShippingViewHolder?, section: Int) {
        freeShippingHolder = holder
        holder?.bind(
            activity,
            bag,
            tierState,
            tierInfo,
            listener
        )
    }

    override fun isHeaderVisible(section: Int): Boolean = true

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BagItemViewHolder =
        BagItemViewHolder.create(parent)

    override fun createFooterViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder =
        BagViewHolder.create(parent)

    override fun bindFooter(holder: VariantViewHolder, section: Int) {
        // With no bag the footer binds nothing and keeps its previous content.
        bag?.let {
            holder.bind(
                activity,
                it,
                samples,
                maxSamples,
                maxProducts,
                showBundles,
                spanCount,
                showSamples,
                showProducts,
                freeSampleItems,
                redeemableItems,
                products,
                bundleGroups,
                bagOptions,
                createInflater(),
                tierOptions,
                sampleOptions,
                listener
            )
        }
    }

    override fun createHeaderViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FreeShippingViewHolder {
        return FreeShippingViewHolder.create(parent)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Cancels the header banner's countdown and clears its loading flag, so a later bind or
     * refresh can build a fresh banner.
     */
    fun releaseFreeShipping() {
        freeShippingHolder?.unbind()
    }

    /**
     * bindBanner dereferences the timer, so setTierInfo must first have been given a non-null
     * value. While the holder's banner is loaded, this builds nothing new until
     * releaseFreeShipping has run.
     */
    fun refreshFreeShipping() {
        freeShippingHolder?.bindBanner(activity, tierInfo)
    }

    fun setTierOptions(options: InventoryInfo?) {
        // Takes effect only while tierOptions is still null. Once a non-null value is held, later
        // calls change nothing and trigger no refresh.
        if (tierOptions == null) {
            this.tierOptions = options
            notifyDataSetChanged()
        }
    }

    fun setSampleOptions(options: MoveToWishlist?) {
        if (sampleOptions == null) {
            sampleOptions = options
            notifyDataSetChanged()
        }
    }

    fun setBagOptions(options: DyWidgetModel?) {
        // Unlike the two setters above, this replaces any earlier value on every call.
        bagOptions = options
        notifyDataSetChanged()
    }

    fun setTierInfo(it: BagTimer?) {
        // No notify here: the header sees the new timer on its next bind or through
        // refreshFreeShipping.
        tierInfo = it
    }

    fun setBag(newBag: Bag?) {
        // The bag is regrouped before notifyDataSetChanged so the adapter reports counts from the
        // new grouping.
        bag = newBag
        groupItems()
        notifyDataSetChanged()
    }

    companion object BaseSectionAdapter {
        private const val SECTION_COUNT = 1
    }

    interface BagActionListener {
        fun onItemUpdated(item: BagItem, varSku: String?)

        fun onItemEdited(item: BagItem, varSku: String?)

        fun onProductClicked(product: Product)

        fun onVariantClicked(variant: ProductVariant)

        fun onItemRemoved(item: BagItem?)

        fun onRetryClicked()

        fun onCheckoutClicked()

        fun onPromoClicked()

        fun onSaveForLater(item: BagItem?)

        fun onProductVariantSelected(product: Product, variant: ProductVariant)

        fun onContinueShopping()

        fun onSampleAdded(sku: String?, sample: ProductVariant?, quantity: Int)

        fun onViewBagClicked()

        fun onTierUpgraded(upgradedTier: String?)

        fun onSampleVariantChanged(sample: ProductVariant)

        fun onCodeApplied(code: String?)

        fun onSignInClicked()
    }
}
