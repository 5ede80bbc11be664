/*
 * Shows the user's purchased items as a list, reusing the wishlist screen's list handling. Each
 * onResume clears the adapter and asks BagViewModel for variants; the fragment observes the view
 * model's variants, loading and error streams from onCreateView. A loaded list records a screen
 * view carrying the variant ids and is then handed to the base class to display. Rows are drawn by
 * ProductViewHolder, which sets text, image and button states from each variant and passes clicks
 * back to this fragment as its action listener, where the review button opens EditReviewActivity.
 */
package app.bag4

import com.valnodor.digital.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics.AnalyticsTracker
import com.valnodor.digital.myaccount.reviews.EditReviewActivity
import com.valnodor.digital.network.models.ProductVariant
import app.binding3.PurchasedItemBinding
import app.orders2.OrderListAdapter
import app.resources6.DrawableResources
import app.resources6.WishlistFragment
import app.common.ImageLoader
import app.common.PriceFormatter2

class BagFragment : WishlistFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the same instance is kept across configuration
     * changes.
     */
    private val viewModel: BagViewModel by viewModels()

    /**
     * Extra analytics attributes sent with each screen view; onVariantsLoaded fills the dy_context
     * key, and the map is kept between loads, so an empty result leaves the previous ids in place.
     */
    private val _dyContext = HashMap<String, String>()


    override fun getIconResId(): Int = DrawableResources.ic_bag

    override fun getTitleResId(): Int = R.string.empty_purchase_items



    override fun onResume() {
        // Assigned before super.onResume so the name is already set for the base class during that
        // call, and before new row holders are created, since each holder copies it.
        screenName = "Purchased Items"
        super.onResume()
        refreshBag()
    }

    /**
     * Clears the rows and shows the loading state first, so stale items are not shown while the
     * new request runs; the result comes back through the observers registered in
     * observeViewModel.
     */
    private fun refreshBag() {
        adapter.clear()
        showLoadingState(true)
        viewModel.loadVariants(requireActivity())
    }

    /**
     * Left empty because loading is started from onResume and onRefresh through refreshBag
     * instead.
     */
    protected override fun loadContent() {
        // Do not load the content
    }

    /**
     * Called from onVariantsLoaded after _dyContext is updated, so the tracked screen view carries
     * the latest ids.
     */
    override fun loadData() {
        AnalyticsTracker.trackScreenView(context, screenName, _dyContext)
    }

    override fun shouldShowCount(): Boolean = false

    override fun onTrackClicked(productVariantItem: WishlistFragment.ListItem) {

    }

    protected override fun onRefresh() = refreshBag()

    protected override fun showError(errorMsg: String) = super.showMessage(errorMsg)

    /**
     * Observers are registered each time the view is created and tied to viewLifecycleOwner, so a
     * recreated view gets fresh observers and the old ones stop with the old view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also{
            observeViewModel()
        }
    }

    private fun observeViewModel(){
        viewModel.getVariants.observe(viewLifecycleOwner,androidx.lifecycle.Observer(::onVariantsLoaded))
        viewModel.getLoading.observe(viewLifecycleOwner, androidx.lifecycle.Observer(::updateProgress))

       viewModel.getError.observe(viewLifecycleOwner,androidx.lifecycle.Observer(::showError))

    }

    /**
     * Collects the variant ids for analytics; for ids a1 and b2 the context value becomes "[a1,
     * b2]", the list's toString form. An empty list skips the update, and loadData tracks the
     * screen before the base class shows the variants.
     */
    fun onVariantsLoaded(variants: ArrayList<ProductVariant>) {
        val dyIds = ArrayList<String>()
        for (variant in variants) {
            dyIds.add(variant.id)
        }
        if (dyIds.size > 0) {
            _dyContext["dy_context"]  = dyIds.toString()
        }
        loadData()
        super.showVariants(variants)
    }

    /**
     * Only wishlist list items are bound; the cast holds because onCreateItemViewHolder always
     * returns a ProductViewHolder.
     */
    override fun onBindItem(holder: OrderListAdapter.BaseItemViewHolder, listItem: OrderListAdapter.ListItem) {
        if (listItem is WishlistFragment.ListItem) {
            val productHolder =  holder as ProductViewHolder
            productHolder.bind(listItem)
        }
    }

    /**
     * The fragment passes itself as the action listener, so row clicks land in its overrides, and
     * passes the current screenName for review tracking.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup): OrderListAdapter.BaseItemViewHolder {
        val binding = PurchasedItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ProductViewHolder(requireActivity(),binding, screenName, this)
    }

    /**
     * Reached from a row's review button; when the fragment has no activity nothing is started.
     * The variant travels under the ARG_VARIANT extra.
     */
    override fun onVariantRemoved(variant: ProductVariant) {
        val activity = this.activity
        if (activity != null) {
            val intent = Intent(activity, EditReviewActivity::class.java)
            intent.putExtra("ARG_VARIANT", variant)
            startActivity(intent)
        }
    }

    /**
     * RecyclerView holder for [WishlistFragment.ListItem].
     */
    class ProductViewHolder(
        val itemContext: Context,
        binding: PurchasedItemBinding,
        val screenName: String?,
        actionListener: OrderListAdapter.OrderActionListener?
    ) : OrderListAdapter.BaseItemViewHolder(binding.root, actionListener) {

        private val views: PurchasedItemBinding = binding

        /**
         * The item last passed to bind; the whole-row click reads it, so a click before any bind
         * does nothing.
         */
        var item: WishlistFragment.ListItem? = null
            private set

        /**
         * Reads the item from the button's tag, which bindButtons sets on every bind, so a
         * recycled row acts on its current item; a tag of any other type is ignored.
         */
        private val addToBagListener = View.OnClickListener { view ->
            val item = if(view.tag is WishlistFragment.ListItem ) view.tag as WishlistFragment.ListItem else null
            if (item != null) {
                listener?.onOrderClicked(item)
            }
        }


        /**
         * Same tag lookup as the purchase button, but reports the item through onReorderClicked.
         */
        private val waitlistListener = View.OnClickListener { view ->
            val item =if(view.getTag() is WishlistFragment.ListItem ) view.getTag() as WishlistFragment.ListItem else null
            if (item != null) {
                listener?.onReorderClicked(
                    item
                )
            }
        }

        /**
         * Listeners are set once per holder and look up their item at click time, through item or
         * the view tags, instead of capturing it.
         */
        init {

            itemView.setOnClickListener {
                val item = this.item
                if (item != null) {
                    listener?.onVariantClicked(item.variant)
                }
            }
            views.waitlistButton.setOnClickListener(waitlistListener)
            views.purchaseButton.setOnClickListener(addToBagListener)
        }

        fun bind(item: WishlistFragment.ListItem) {
            this.item = item
            bindText(item)
            bindImage(item)
            bindButtons(item)
            // Replaced on each bind. Tracks the review event only when the variant has a product,
            // then reports the current item's variant through onVariantRemoved.
            views.writeReviewButton.setOnClickListener{
               item.variant?.let { productVariantItem ->
                           val product = productVariantItem.product
                           if (product != null) {



                               AnalyticsTracker.trackWriteReview(
                                   itemContext,
                                   productVariantItem,
                                   product.id,
                                   product.slugUrl,
                                   screenName
                               )
                           }
                   }
               this.item?.let { current ->
                   listener?.onVariantRemoved(current.variant)
               }
            }
        }

        /**
         * Example: a variant with original price 0 and inventory 2, not being added, shows the
         * spacer instead of the review button and a purchase button reading add_full_size; with
         * inventory 0 it shows the waitlist button instead.
         */
        private fun bindButtons(item: WishlistFragment.ListItem) {
            val variant = item.variant
            if (variant!!.getOriginalPrice() == 0) {
                views.spacer.visibility = View.VISIBLE
                views.writeReviewButton.visibility = View.GONE
            } else {
                views.spacer.visibility = View.GONE
                views.writeReviewButton.visibility = View.VISIBLE
                views.writeReviewButton.setText(
                    if (variant.hasReview()) R.string.edit_review else R.string.write_review
                )
            }
            // Only one of the purchase and waitlist buttons is visible; while adding,
            // adding_to_bag wins over the price-based label.
            if (variant.getInventory() > 0) {
                views.purchaseButton.setText(
                    if (item.isAdding) R.string.adding_to_bag else if (variant.getOriginalPrice() == 0) R.string.add_full_size else R.string.reorder
                )
                views.purchaseButton.visibility = View.VISIBLE
                views.waitlistButton.visibility = View.GONE
            } else {
                views.waitlistButton.visibility = View.VISIBLE
                views.purchaseButton.visibility = View.GONE
                views.waitlistButton.setText(
                    if (variant.isWaitlisted()) R.string.waitlisted else R.string.waitlist_me
                )
            }
            // Applied after the label choice so the in-progress text overrides waitlisted or
            // waitlist_me.
            if (item.isWaitlisting) {
                views.waitlistButton.setText(R.string.adding_to_waitlist)
            }
            // Each button is disabled while its action is in progress; waitlisting is also blocked
            // once the variant is already waitlisted.
            views.purchaseButton.setEnabled(!item.isAdding)
            views.waitlistButton.setEnabled(
                !item.isWaitlisting
                        && !variant.isWaitlisted()
            )
            // The click listeners read these tags, so they must be reset on every bind.
            views.purchaseButton.setTag(item)
            views.waitlistButton.setTag(item)
        }

        private fun bindImage(item: WishlistFragment.ListItem) {
            // Cleared first so a recycled row does not show the previous item's picture while the
            // new one loads; a null or empty URL leaves it blank.
            views.productImage.setImageBitmap(null)
            val imageUrl = item.variant!!.imageUrl
            if (imageUrl.isNullOrEmpty()) {
                views.productImage.setImageDrawable(null)
            } else {
                ImageLoader.getInstance().loadUrl(imageUrl, views.productImage)
            }
        }

        private fun bindText(item: WishlistFragment.ListItem) {
            val variant = item.variant
            // Free items, with original price 0, show the free label and show out_of_stock only
            // when inventory is 0 or less.
            if (variant!!.getOriginalPrice() == 0) {
                views.priceText.visibility = View.VISIBLE
                views.priceText.setText(R.string.free)
                views.quantityText.visibility =
                    if (variant.getInventory() > 0) View.GONE else View.VISIBLE
                if (variant.getInventory() <= 0) {
                    views.quantityText.setText(R.string.out_of_stock)
                }
            } else {
                // A price of 0 or less hides the price text.
                if (variant.getPrice() > 0) {
                    views.priceText.visibility = View.VISIBLE
                    views.priceText.text =
                        PriceFormatter2.getInstance().formatPrice(variant.getPrice())
                } else {
                    views.priceText.visibility = View.GONE
                }
                // Inventory 0 shows out_of_stock; a negative value such as -3 is formatted into
                // the qty_remaining string as -3; a positive value hides the note.
                if (variant.getInventory() == 0) {
                    views.quantityText.visibility = View.VISIBLE
                    views.quantityText.setText(R.string.out_of_stock)
                } else if (variant.getInventory() < 0) {
                    views.quantityText.visibility = View.VISIBLE
                    val inventoryFormat =
                        itemView.context.resources.getString(R.string.qty_remaining)
                    val inventory = String.format(inventoryFormat, variant.getInventory())
                    views.quantityText.setText(inventory)
                } else {
                    views.quantityText.visibility = View.GONE
                }
            }
            // Each of the three text views below is hidden when its value is null or empty, so a
            // recycled row never keeps the previous item's text visible.
            if (variant.getName().isNullOrEmpty()) {
                views.colorText.setVisibility(View.GONE)
            } else {
                views.colorText.setText(variant.getName())
                views.colorText.setVisibility(View.VISIBLE)
            }
            if (variant.getProductName().isNullOrEmpty()) {
                views.productNameText.setVisibility(View.GONE)
            } else {
                views.productNameText.setText(variant.getProductName())
                views.productNameText.setVisibility(View.VISIBLE)
            }
            if (variant.getBrandName().isNullOrEmpty()) {
                views.brandText.setVisibility(View.GONE)
            } else {
                views.brandText.setText(variant.getBrandName())
                views.brandText.setVisibility(View.VISIBLE)
            }
        }
    }

    companion object {
        fun create(): BagFragment {
            return BagFragment()
        }
    }
}
