/*
 * Shows a paged list of product variants, each with add-to-bag, waitlist and remove buttons, and
 * holds the filter choices sent to a filter screen. Subclasses pass pages of variants to
 * appendVariants, which wraps each one in a ListItem with a running index and hands them to the
 * adapter. ProductViewHolder draws each row and stores the ListItem in each button's tag, so a
 * click returns that item to the fragment, which acts as the row listener. The fragment then calls
 * the bag or waitlist repository, changes the item's progress flags in the callbacks and refreshes
 * the row. Filter lists go to FilterActivity under request code 12 and come back through
 * onActivityResult, while the selection map drives nextPage.
 */
package app.resources6

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.binding3.WishlistWaitlistItemBinding
import app.bag.BagRepository
import app.bag.BrandRepository
import app.common.ActivityUtils
import app.common.CrashLog
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.checkout2.BagItemHelper
import app.orders2.OrderListAdapter.BaseItemViewHolder
import app.orders2.OrderListAdapter
import app.orders2.OrderListAdapter.OrderActionListener
import app.presenter.WaitlistRepository
import analytics.AnalyticsTracker
import api.BrandApi
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductFilterJasminb
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.productdetails.ProductDetailsActivity
import com.valnodor.digital.views.products.catalogue.filters.FilterActivity
import ui.component.ComponentProvider
import java.util.ArrayList
import java.util.Collections
import java.util.TreeMap
import javax.inject.Inject

/**
 * Abstract base: subclasses supply loading through loadMore and feed results into showVariants or
 * appendVariants, while this class owns the row actions and filter state.
 */
abstract class WishlistFragment : BaseListFragment(), BrandRepository.BrandListener {
    @Inject
    lateinit var brandService: BrandApi
    
    /**
     * Grows by one for each non-null variant appended and is not reset in this class, so ListItem
     * ids stay unique across pages.
     */
    private var mItemIndex = 0
    /**
     * A value of -1 means no limit. Both canSelect and nextPage treat -1 as the unlimited case.
     */
    private var mSelectionLimit = -1
    /**
     * When false, appendVariants clears the adapter before adding the new page.
     */
    private var mHasNextPage = false
    /**
     * Reverse key order makes firstKey() return the largest position. For keys {1, 2, 3},
     * firstKey() is 3.
     */
    private val selectedPositions = TreeMap<Int, Boolean>(Collections.reverseOrder())
    protected lateinit var availabilitySlugs: ArrayList<String>
    private lateinit var mAvailabilityNames: ArrayList<String>
    protected lateinit var brandIds: ArrayList<String>
    private lateinit var mBrandFilterNames: ArrayList<String>
    private lateinit var  mBrandFilterSlugs: ArrayList<String>
    /**
     * Set to "UNFILTERED" in onCreate. Any other value adds one to the filter badge count in
     * onActivityResult.
     */
    private lateinit var mStockAvailability: String

    /**
     * Added to the FilterActivity intent only when non-null.
     */
    var productFilters: ProductFilterJasminb? = null

    /**
     * Read once in onCreate and sent with every add-to-bag request.
     */
    private var sessionToken: String? = null

    override fun getTitleResId(): Int = StringIds2.empty_wishlist

    override fun getIconResId(): Int = DrawableResources.ic_wishlist

    /**
     * Injection and list setup must happen here, before onViewCreated reads brandService and
     * before onActionClick or onActivityResult touch the lateinit lists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = (requireActivity().application as ComponentProvider).component
        // If the component is null, brandService stays uninitialized and onViewCreated throws when
        // it reads it.
        component?.inject(this)
        sessionToken = SessionPrefs.getCartToken()
        brandIds = ArrayList<String>()
        mBrandFilterNames = ArrayList<String>()
        mBrandFilterSlugs = ArrayList<String>()
        availabilitySlugs = ArrayList<String>()
        mAvailabilityNames = ArrayList<String>()
        mStockAvailability = "UNFILTERED"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment is the brand listener, but both brand callbacks below are empty.
        BrandRepository(brandService).loadBrands(
            ActivityUtils.isAlive(requireActivity()),
            this
        )
        recyclerView
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val visibleItemCount: Int = layoutManager.getChildCount()
                    val totalItemCount: Int = layoutManager.getItemCount()
                    val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()

                    // Load more once the list is scrolled close to its end
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount - 4 && firstVisibleItemPosition >= 0) {
                        // The threshold is four items from the end. With 10 visible, first visible
                        // at 36 and 50 total, 46 >= 46 is true and loadMore runs. It runs on every
                        // scroll event while the condition holds, so loadMore may be called many
                        // times in a row. The firstVisibleItemPosition >= 0 check rules out the -1
                        // returned when nothing is laid out.
                        loadMore()
                    }
                }
            })
    }

    /**
     * Does nothing by default. Subclasses that page override it.
     */
    protected open fun loadMore() {
    }

    /**
     * Resets the count to zero and stops every loading indicator before showing the error as a
     * toast.
     */
    protected fun showError2(error: String) {
        updateItemCountText(0)
        adapter.setPlaceholderVisible(false)
        showLoadingState(false)
        updateProgress(false)
        showToastSafely(2, error)
    }

    /**
     * Uses a snackbar when the host is a live BaseActivity and falls back to a toast otherwise.
     */
    protected fun showMessage(message: String, wrapMessage: Boolean) {
        val activity: FragmentActivity? = activity
        if (activity is BaseActivity && !activity.isFinishing) {
            activity.showSnackbar(message, wrapMessage)
        } else {
            showToastSafely(2, message)
        }
    }

    override fun shouldShowCount(): Boolean {
        return true
    }

    /**
     * Sets the limit again on every call, then records the position as selected.
     */
    protected fun markSelected(position: Int, limit: Int, pages: Int) {
        setSelectionLimit(limit)
        selectedPositions.put(position, true)
    }

    protected fun markDeselected(position: Int) {
        // Keeps the key with a false value, unlike removePosition. The key therefore still counts
        // toward the size and containsKey in canSelect.
        selectedPositions.put(position, false)
    }

    protected fun removePosition(position: Int) {
        selectedPositions.remove(position)
    }

    /**
     * && binds tighter than ||, so this reads as "no limit, or (room left and position not yet
     * present)". With limit 2 and key {3}: position 5 gives true, position 3 gives false.
     */
    protected fun canSelect(position: Int): Boolean = mSelectionLimit == -1 || selectedPositions.size < mSelectionLimit && !selectedPositions.containsKey(
        position
    )

    protected fun setSelectionLimit(limit: Int) {
        mSelectionLimit = limit
    }

    /**
     * Returns to the unlimited state that nextPage treats as "request page 1".
     */
    protected fun clearSelection() {
        setSelectionLimit(-1)
        selectedPositions.clear()
    }

    protected open fun showVariants(variants: List<ProductVariant?>) {
        // The total passed is the raw list size, so null entries are counted even though
        // appendVariants skips them.
        appendVariants(variants, variants.size)
    }

    /**
     * Nulls are skipped and do not use up an index. For [a, null, b] with mItemIndex at 0, the
     * items get positions 0 and 1, mItemIndex ends at 2, and the count shows totalResults.
     */
    protected open fun appendVariants(variants: List<ProductVariant?>, totalResults: Int) {
        updateItemCountText(totalResults)
        val itemList: MutableList<ListItem> = ArrayList<ListItem>()
        for (variant in variants) {
            if (variant == null) {
                continue
            }
            itemList.add(ListItem(variant, mItemIndex++))
        }
        if (!mHasNextPage) {
            adapter.clear()
        }
        adapter.replaceAll(itemList)
        adapter.setPlaceholderVisible(false)
        showLoadingState(false)
        updateProgress(false)
        // Runs after replaceAll so the empty state reflects the adapter's contents after the
        // update.
        setEmptyState(adapter.isEmpty)
    }

    /**
     * Keeps the adapter's descending flag tied to the next-page flag.
     */
    protected fun setHasNextPage(hasNextPage: Boolean) {
        mHasNextPage = hasNextPage
        adapter.setDescending(mHasNextPage)
    }

    // Returns -1 when no further page should be requested
    protected fun nextPage(): Int {
        // With no limit or no selections, the result is page 1. While the refresh layout is
        // spinning, it is -1. Otherwise it is one past the largest key: keys {1, 2} give
        // firstKey() 2 and a result of 3.
        var nextPage = -1
        var isLast = true

        if (mSelectionLimit == -1 || selectedPositions.isEmpty()) {
            nextPage = 1
        } else if (!binding.refreshLayout.isRefreshing) {
            val currentPage = selectedPositions.firstKey() + 1
            if (selectedPositions.containsKey(currentPage)) {
                isLast = selectedPositions[currentPage] ?: true
                if (currentPage > mSelectionLimit || isLast) {
                    return nextPage
                }
            }
            nextPage = currentPage
        }
        return nextPage
    }

    /**
     * Passes this fragment as the row listener, which is how button clicks reach onOrderClicked,
     * onReorderClicked and onVariantClicked.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup): BaseItemViewHolder {
        val itemBinding: WishlistWaitlistItemBinding =
            WishlistWaitlistItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return ProductViewHolder(itemBinding, this)
    }

    override fun onBindItem(holder: BaseItemViewHolder, item: OrderListAdapter.ListItem) {
        // Items of any other ListItem subtype are left unbound.
        if (item is ListItem) {
            (holder as ProductViewHolder).bind(item)
        }
    }

    /**
     * Adds one unit of the variant to the bag. onStart, onBagLoaded and onError set and clear
     * isAdding, and refreshItem redraws the row's button label and enabled state.
     */
    override fun onOrderClicked(item: ListItem) {
        val context: FragmentActivity = requireActivity()
        BagRepository(context).addItemToBagWithCallback(
            item.variant.intId,
            1,
            sessionToken,
            screenName,
            null,
            object : BagRepository.BagListener {
                override fun onBagLoaded(bag: Bag) {
                    item.isAdding = false
                    adapter.refreshItem(item)
                    val cartItems: ArrayList<BagItem> = bag.bagItems
                    val totalItemNumbers: Int = BagItemHelper.totalQuantity(cartItems)
                    // Stores the bag's total quantity, not the number of distinct lines, then
                    // pushes the same number to the activity's bag badge.
                    SessionPrefs.putInt("SP_BAG_ITEM_COUNT", totalItemNumbers)
                    val activity: FragmentActivity? = activity
                    if (activity is BaseActivity) {
                        activity.updateBagCount(totalItemNumbers)
                    }
                    // getString needs an attached fragment, so the success message is skipped when
                    // the callback arrives after detach.
                    if (isAdded) {
                        val addToCartMessage: String = getString(StringIds2.add_bag_success)
                        showMessage(addToCartMessage, true)
                    }
                }

                override fun onStart() {
                    item.isAdding = true
                    adapter.refreshItem(item)
                }

                override fun onError(message: String?) {
                    item.isAdding = false
                    adapter.refreshItem(item)
                    // A null error message is shown as an empty string.
                    showMessage(message ?: "", false)
                }
            }
        )
    }

    /**
     * Joins the waitlist by variant id. isWaitlisting drives the row's "adding" label while the
     * request runs.
     */
    override fun onReorderClicked(item: ListItem) {
        val model: ProductVariant = item.variant
        WaitlistRepository(requireContext()).joinWaitlist(
            requireContext(),
            model.id,
            object : WaitlistRepository.WaitlistJoinListener {
                override fun onStart() {
                    item.isWaitlisting = true
                    adapter.refreshItem(item)
                }

                override fun onSuccess() {
                    item.isWaitlisting = false
                    // Setting isWaitlisted lets bindActions show the waitlisted label and keep the
                    // waitlist button disabled.
                    item.variant.isWaitlisted = true
                    adapter.refreshItem(item)
                    // getString and requireActivity throw IllegalStateException once the fragment
                    // is detached. Any exception here is printed and logged rather than thrown.
                    try {
                        val addToCartMessage: String = getString(StringIds2.add_waitlist_success)
                        showMessage(addToCartMessage, true)

                        val data: ProductVariant = item.variant
                        val product: Product? = data.product
                        // The analytics event is sent only when the variant carries its product.
                        if (product != null) {
                            AnalyticsTracker.trackAddToWaitlist(
                                requireActivity(),
                                data,
                                product.id,
                                product.slugUrl,
                                screenName
                            )
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        CrashLog.logException(t)
                    }
                }

                override fun onError(errorString: String) {
                    item.isWaitlisting = false
                    adapter.refreshItem(item)
                    showMessage(errorString, false)
                }
            }
        )
    }

    override fun onBottomReached() {
    }

    override fun onBrandsError(modifiedHeaders: String?, lastModified: String?) {
    }

    override fun onBrandsProcessed(mResultBrands: ArrayList<Brand>?, mBrandHashMap: SparseArray<Brand>?) {
    }

    /**
     * Sends the current filter lists to FilterActivity. Request code 12 is matched in
     * onActivityResult.
     */
    override fun onActionClick(view: View) {
        super.onActionClick(view)
        val i: Intent = Intent(context, FilterActivity::class.java)
        if (productFilters != null) {
            i.putExtra("ARG_PRODUCT_FILTERS", productFilters)
        }
        i.putStringArrayListExtra("BUNDLE_KEY_BRAND_IDS", brandIds)
        i.putStringArrayListExtra("BUNDLE_KEY_BRAND_NAMES", mBrandFilterNames)
        i.putStringArrayListExtra(
            "BUNDLE_KEY_BRAND_SLUGS",
            mBrandFilterSlugs
        )
        i.putStringArrayListExtra(
            "BUNDLE_KEY_AVAILABILITY_SLUGS",
            availabilitySlugs
        )
        i.putStringArrayListExtra(
            "BUNDLE_KEY_AVAILABILITY_NAMES",
            mAvailabilityNames
        )
        startActivityForResult(i, 12)
    }

    /**
     * Does nothing when the variant has no product. The brand extra is added only when a brand is
     * present.
     */
    override fun onVariantClicked(variant: ProductVariant) {
        val product: Product? = variant.product
        if (product != null) {
            val intent: Intent = Intent(activity, ProductDetailsActivity::class.java)
            val brand: Brand? = product.brand
            if (brand != null) {
                intent.putExtra("ARG_PRODUCT_BRAND", brand.name)
            }
            intent.putExtra("ARG_PRODUCT_SLUG", product.slugUrl)
            intent.putExtra("ARG_PRODUCT_ID", product.id)
            intent.putExtra("ARG_PRODUCT_NAME", product.name)
            startActivity(intent)

            AnalyticsTracker.trackProductClicked(context, screenName, product)
        }
    }

    /**
     * Only a successful result for request 12 with data replaces the filters. A missing extra
     * becomes an empty list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && requestCode == 12 && resultCode == Activity.RESULT_OK) {
            brandIds = data.getStringArrayListExtra("BUNDLE_KEY_BRAND_IDS") ?: ArrayList()
            mBrandFilterNames = data.getStringArrayListExtra("BUNDLE_KEY_BRAND_NAMES") ?: ArrayList()
            mBrandFilterSlugs =
                data.getStringArrayListExtra("BUNDLE_KEY_BRAND_SLUGS") ?: ArrayList()
            availabilitySlugs =
                data.getStringArrayListExtra("BUNDLE_KEY_AVAILABILITY_SLUGS") ?: ArrayList()
            mAvailabilityNames =
                data.getStringArrayListExtra("BUNDLE_KEY_AVAILABILITY_NAMES") ?: ArrayList()

            // Badge count example: two brand ids and one availability slug give 3.
            // mStockAvailability is private and only assigned "UNFILTERED" in onCreate, so nothing
            // is added for it.
            val filtersSelected: Int = brandIds.size + availabilitySlugs.size
            updateBadgeCount(filtersSelected + if (mStockAvailability != "UNFILTERED") 1 else 0)
        }
    }

    companion object

    /**
     * position comes from mItemIndex and serves as the adapter id. Identity is the variant id, and
     * content equality delegates to identity, so flag changes are not reported as content changes.
     */
    class ListItem(val variant: ProductVariant, private val position: Int) : OrderListAdapter.ListItem() {
        var isAdding: Boolean = false
        var isWaitlisting: Boolean = false
        var isRemoving: Boolean =
            false

        /** The waitlist screen's name for isRemoving. */
        var isLoading: Boolean
            get() = isRemoving
            set(value) {
                isRemoving = value
            }

        override fun getId2(): Long {
            return position.toLong()
        }

        override fun isSameItemAs(item: OrderListAdapter.ListItem): Boolean {
            if (item is ListItem) {
                return variant.id == item.variant.id
            }
            return false
        }

        override fun hasSameContentAs(onlineOrder: OrderListAdapter.ListItem): Boolean {
            return isSameItemAs(onlineOrder)
        }
    }

    /**
     * Wires every click once in init. bind then sets the texts and tags each time a row is reused.
     */
    class ProductViewHolder(private val binding: WishlistWaitlistItemBinding, listener: OrderActionListener) :
        BaseItemViewHolder(
            binding.root,
            listener
        ) {
        private val onAddClick = View.OnClickListener { view -> this.onAdd(view) }
        private val onWaitlistClick = View.OnClickListener { view -> this.onWaitlist(view) }
        private var item: ListItem? = null

        init {
            // Row clicks use the stored item, while button clicks read the ListItem from each
            // button's tag.
            itemView.setOnClickListener { view -> onItemClick(view) }
            binding.waitlistButton.setOnClickListener(onWaitlistClick)
            binding.removeButton.setOnClickListener { v -> this.onRemove(v) }
            binding.purchaseButton.setOnClickListener(onAddClick)
        }

        protected fun onAdd(view: View?) {
            // view!! throws on a null view. The listener is nullable, so a missing listener turns
            // the click into a no-op.
            val tag: Any? = view!!.tag
            if (tag is ListItem) {
                listener?.onOrderClicked(tag)
            }
        }

        protected fun onWaitlist(view: View?) {
            val tag: Any? = view!!.tag
            if (tag is ListItem) {
                listener?.onReorderClicked(tag)
            }
        }

        protected fun onRemove(view: View?) {
            val tag: Any? = view!!.tag
            if (tag is ListItem) {
                // The remove button is routed to onTrackClicked.
                listener?.onTrackClicked(tag)
            }
        }

        protected fun onItemClick(itemView: View) {
            val currentItem: ListItem? = currentItem
            if (currentItem != null) {
                listener?.onVariantClicked(currentItem.variant)
            }
        }

        val currentItem: ListItem?
            get() = item

        /**
         * Stores the item first so onItemClick can find it, then fills price, rating, image and
         * buttons.
         */
        fun bind(item: ListItem) {
            this.item = item
            bindPrice(item)
            bindRating(item)
            bindImage(item)
            bindActions(item)
        }

        private fun bindPrice(listItem: ListItem) {
            val model: ProductVariant = listItem.variant
            // When the prices are equal, only one price is shown. With an original price of 50 and
            // a price of 40, the 50 is shown struck through and 40 appears in the sale field.
            if (model.originalPrice == model.price) {
                binding.priceText.text = PriceFormatter2.getInstance().formatPrice(model.price)
                binding.salePriceText.text = ""
                binding.salePriceText.visibility = View.GONE
            } else {
                binding.priceText.text = Html.fromHtml("<strike>" + PriceFormatter2.getInstance().formatPrice(model.originalPrice) + "</strike>")
                binding.salePriceText.text = PriceFormatter2.getInstance().formatPrice(model.price)
                binding.salePriceText.visibility = View.VISIBLE
            }

            val inventory: Int = model.inventory
            // Stock of 1 to 5 shows the remaining count and 0 shows out of stock. Negative values
            // and values above 5 hide the text.
            if (inventory > 0 && inventory <= 5) {
                binding.quantityText.text =
                    String.format(itemView.context.resources.getString(StringIds2.qty_remaining), model.inventory)
                binding.quantityText.visibility = View.VISIBLE
            } else if (inventory == 0) {
                binding.quantityText.text = itemView.context.resources.getString(StringIds2.out_of_stock)
                binding.quantityText.visibility = View.VISIBLE
            } else {
                binding.quantityText.visibility = View.GONE
            }

            // A variant named "default", in any letter case, is treated as having no name and
            // hidden.
            if (!model.name.isNullOrEmpty() && !model.name.equals(
                    "default",
                    true
                )
            ) {
                binding.variantNameText.text = model.name
                binding.variantNameText.visibility = View.VISIBLE
            } else {
                binding.variantNameText.visibility = View.GONE
            }

            if (!model.productName.isNullOrEmpty()) {
                binding.productNameText.text = model.productName
                binding.productNameText.visibility = View.VISIBLE
            } else {
                binding.productNameText.visibility = View.GONE
            }

            if (!model.brandName.isNullOrEmpty()) {
                binding.brandText.text = model.brandName
                binding.brandText.visibility = View.VISIBLE
            } else {
                binding.brandText.visibility = View.GONE
            }
        }

        private fun bindRating(listItem: ListItem) {
            val product: Product? = listItem.variant.product
            // A missing product or a rating of zero or less hides the bar and resets it to 0.
            if (product != null && product.rating > 0F) {
                binding.ratingBar.visibility = View.VISIBLE
                binding.ratingBar.rating = product.rating
            } else {
                binding.ratingBar.visibility = View.GONE
                binding.ratingBar.rating = 0F
            }
        }

        private fun bindImage(listItem: ListItem) {
            val url: String? = listItem.variant.imageUrl
            // A null URL clears the image so a reused row does not keep the previous picture.
            if (url != null) {
                ImageLoader.getInstance().loadUrl(url, binding.productImage)
            } else {
                binding.productImage.setImageDrawable(null)
            }
        }

        /**
         * Order matters: visibility comes from stock and the waitlist state, then the progress
         * flags override the labels. For example, an item with stock whose isAdding is true ends
         * with the adding-to-bag label, even though it was just set to add-to-bag.
         */
        private fun bindActions(listItem: ListItem) {
            val model: ProductVariant = listItem.variant
            val inventory: Int = model.inventory
            if (inventory > 0) {
                binding.purchaseButton.setText(StringIds2.add_to_bag)
                binding.purchaseButton.visibility = View.VISIBLE
                binding.waitlistButton.visibility = View.GONE
            } else {
                binding.purchaseButton.visibility = View.GONE
                binding.waitlistButton.visibility = View.VISIBLE
                if (model.isWaitlisted) binding.waitlistButton.setText(StringIds2.waitlisted)
                else binding.waitlistButton.setText(StringIds2.waitlist_me)
            }
            binding.purchaseButton.setText(if (listItem.isAdding) StringIds2.adding_to_bag else StringIds2.add_to_bag)
            if (listItem.isWaitlisting) binding.waitlistButton.setText(StringIds2.adding_to_waitlist)

            binding.removeButton.setText(if (listItem.isRemoving) StringIds2.removing else StringIds2.remove)

            binding.purchaseButton.isEnabled = !listItem.isAdding
            // The waitlist button stays disabled while a join is running and after the variant is
            // waitlisted.
            binding.waitlistButton.isEnabled = !listItem.isWaitlisting && !model.isWaitlisted
            binding.removeButton.isEnabled = !listItem.isRemoving

            // Click handlers read these tags. A button whose tag is not a ListItem does
            // nothing when clicked.
            binding.purchaseButton.tag = listItem
            binding.waitlistButton.tag = listItem
            binding.removeButton.tag = listItem
        }
    }
}
