/*
 * Shows the shopping bag as a RecyclerView list driven by BagSectionAdapter, with a total, an item
 * count and a checkout button. The bag comes from the hosting BagActivity if it already holds one;
 * otherwise it is fetched through BagRepository and the view is updated when it arrives. The call
 * order matters: onAttach requires a BagFragmentListener host, onCreate reads the arguments and
 * regroups the bag lines by type, onCreateView builds the binding and sets the checkout state, and
 * onViewCreated builds the adapter. Values given to the public setters before the adapter exists
 * are stored and passed to its constructor; after that they are pushed to it straight away. Most
 * adapter callbacks are forwarded unchanged to the listener.
 */
package app.bag.ui

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.bag3.BagTimer
import bagmodel.DisplayConfig
import app.bag3.DyWidgetModel
import app.bag3.InventoryInfo
import app.res2.WeldeVexFragment
import app.checkout2.BagItemHelper
import app.common.CrashLog
import app.common.PriceFormatter2
import app.common.SessionPrefs
import databinding.FragmentBagBinding
import app.decoration2.FixedBottomSpacingDecoration
import app.insider.RewardsDialog
import app.bag.BagRepository
import app.tracking3.MoveToWishlist
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.InsiderGift
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.Reward
import com.valnodor.digital.network.models.Sample
import com.valnodor.digital.productdetails.ProductDetailsActivity
import com.valnodor.digital.views.bag.BagActivity

class BagFragment: WeldeVexFragment(), BagSectionAdapter.BagActionListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! access below must run
     * only while the view exists.
     */
    private var binding: FragmentBagBinding? = null

    /**
     * Cast from the host in onCreate; applyBagUpdate reads the current bag from it again.
     */
    private var activity: BagActivity? = null

    private var adapter: BagSectionAdapter? = null
    private var listener: BagFragmentListener? = null

    /**
     * Stays null until either the host supplies a bag or the asynchronous fetch in onCreate
     * completes.
     */
    private var bag: Bag? = null
    /**
     * Number of "free_sample" lines found by groupBagItems, passed to the adapter constructor.
     */
    private var freeSampleCount: Int = 0

    /**
     * After groupBagItems this holds only the recognised line types, in display order, and the
     * same list is written back into bag.bagItems.
     */
    private var bagItems: ArrayList<BagItem> = ArrayList()
    private var freeSampleItems: ArrayList<BagItem>? = null
    private var redeemableItems: ArrayList<BagItem>? = null
    private var insiderGifts: ArrayList<InsiderGift>? = null
    private var loyaltyGiftItems: ArrayList<BagItem>? = null
    private var pairedProducts: ArrayList<Product>? = null
     /**
      * Passed to both RewardsDialog variants opened by onPromoClicked and onRetryClicked.
      */
     private var unstackableReward: Reward? = null
    private var selectableSampleCount: Int = 0
    private var samples: ArrayList<Sample>? = null
    private var productFilter: InventoryInfo? = null

    private var promoOffer: DyWidgetModel? = null

    /**
     * A value set through setMoveToWishList before readArguments runs takes precedence over the
     * argument of the same key.
     */
    private var moveToWishListOption: MoveToWishlist? = null
    private var brinevikEnabled: Boolean = false
    /**
     * Reaches the adapter only through setTierInfo, in onViewCreated or refreshAdapterSort;
     * setSortOption alone does not push it.
     */
    private var sortOption: BagTimer? = null

    private var tierUpgrade: Boolean = false
    private var avgBasketAmount: Int = 0
    private var nextTierThreshold: Int = 0
    private var currentUseCase: String? = null
    private var userPoints: Int = 0

    /**
     * Its fields are copied from the argument values in onViewCreated, just before the adapter is
     * built.
     */
    private val displayConfig = DisplayConfig()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here means listener is non-null from attach until onDetach clears it.
        if (context !is BagFragmentListener) {
            throw RuntimeException("$context must implement Listener")
        }

        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the fragment is hosted by any activity other than BagActivity.
        activity = requireActivity() as BagActivity
        bag = activity!!.bag

        // With a bag already present, arguments are read synchronously; otherwise the fetch uses
        // the cart token from SessionPrefs.
        if (bag != null) {
            readArguments()
        } else {
            BagRepository(requireActivity()).fetchBag(
                object : BagRepository.BagListener {
                    override fun onStart() {

                    }

                    // This may arrive before or after the view exists; when binding is null,
                    // onCreateView and onViewCreated later pick up the grouped state, so only the
                    // live view is patched here.
                    override fun onBagLoaded(loadedBag: Bag) {
                        bag = loadedBag
                        readArguments()
                        if (binding != null) {
                            binding!!.totalText.text = PriceFormatter2.getInstance().formatPrice(bag!!.totalPreShipping)
                            adapter?.setBag(bag)
                            updateItemCount()
                            // Same rule as in onCreateView: checkout needs at least one "product"
                            // line after grouping.
                            if (bagItems.any { it.type == "product" }) {
                                enableCheckout()
                            } else {
                                disableCheckout()
                            }
                        }
                    }

                    override fun onError(errMsg: String?) {
                        // Null or empty error messages are dropped silently.
                        if (!TextUtils.isEmpty(errMsg)) {
                            showAlertDialog(null, errMsg)
                        }
                    }
                },
                SessionPrefs.getCartToken(),
                false
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBagBinding.inflate(inflater, container, false)

        setupViews()

        var products = 0

        for (item in bagItems) {
            if (item.type == "product") {
                products++
            }
        }

        // Checkout is enabled only when at least one line has type "product"; a bag holding only
        // samples, gifts or brinevik keeps it disabled.
        if (products > 0) {
            enableCheckout()
        } else {
            disableCheckout()
        }

        // Uses bagItems as grouped so far; if the fetch is still running this reflects an empty
        // list until onBagLoaded updates it.
        updateItemCount()

        return binding?.root
    }

    override fun onDestroyView() {
        // Released before super and before the binding is cleared, while the adapter still exists.
        adapter?.releaseFreeShipping()
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including a return from the product details screen.
        AnalyticsTracker.trackViewBag(requireContext())
    }

    override fun onSignInClicked() {
        listener?.onRedeemableChanged(redeemableItems)
    }

    override fun onViewBagClicked() {
        listener?.onItemsReordered(freeSampleItems)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var isFreeDelivery = false
        var isOtherDelivery = false

        // A gift whose source equals "Skincare Gamification" ignoring case sets isFreeDelivery,
        // any other source sets isOtherDelivery, and both can be true; sources ["skincare
        // gamification", "Birthday"] give true and true.
        if (insiderGifts != null) {
            for(insider in insiderGifts!!) {
                if (!insider.source.equals("Skincare Gamification", true))
                    isOtherDelivery = true;
                if (insider.source.equals("Skincare Gamification", true))
                    isFreeDelivery = true;
            }
        }

        displayConfig.tierUpgrade = tierUpgrade
        displayConfig.avgBasketAmount = avgBasketAmount
        displayConfig.currentUseCase = currentUseCase
        displayConfig.nextTierThreshold = nextTierThreshold
        // Every stored value, including ones set through the public setters before this point, is
        // handed over here.
        adapter = BagSectionAdapter(requireActivity(), this, samples, selectableSampleCount,
            freeSampleCount, isOtherDelivery, isFreeDelivery, brinevikEnabled, userPoints, bag, pairedProducts, promoOffer, productFilter, moveToWishListOption, displayConfig)
        // sortOption may still be null if setSortOption has not yet been called.
        adapter?.setTierInfo(sortOption)

        binding!!.recyclerView.adapter = adapter
    }

    override fun onSampleVariantChanged(variant: ProductVariant) {
        // The variant name is substituted into the resource's format string.
        val message = String.format(getString(R.string.variant_unavailable), variant.name)
        showToastSafely(0, message)
    }

    override fun onSampleAdded(sku: String?, variant: ProductVariant?, position: Int) {
        listener?.onVariantSelected(sku, variant, position)
    }

    override fun onCheckoutClicked() {
        listener?.onBagRefreshed()
    }

    override fun onCodeApplied(promotion: String?) {
        listener?.onCouponApplied(promotion)
    }

    override fun onSaveForLater(item: BagItem?) {
        listener?.onItemSaved(item)
    }

    override fun onItemUpdated(item: BagItem, source: String?) {
        listener?.onItemQuantityChanged(item, source)
    }

    override fun onPromoClicked() {
        // Opens the shared rewards dialog labelled "Skincare Gamification"; onRetryClicked opens
        // it with the same data but the "Loyalty Gift" label.
        val dialog = RewardsDialog(
            requireActivity(), insiderGifts,
            loyaltyGiftItems, unstackableReward,
            "Skincare Gamification"
        )
        dialog.show()
    }

    override fun onVariantClicked(variant: ProductVariant) {
        val message = String.format(getString(R.string.variant_oss), variant.name)
        showToastSafely(0, message)
    }

    override fun onRetryClicked() {
        val dialog = RewardsDialog(
            requireActivity(), insiderGifts,
            loyaltyGiftItems, unstackableReward,
            "Loyalty Gift"
        )
        dialog.show()
    }

    override fun onProductClicked(product: Product) {
        // A product without a SKU is ignored completely: no listener call and no analytics.
        if (!TextUtils.isEmpty(product.sku)) {
            notifyProductSelected(product)

            // Attribution is sent only when a promo offer with a non-empty widget id has been set.
            if (promoOffer != null && !TextUtils.isEmpty(promoOffer!!.widgetId)) {
                AnalyticsTracker.sendDyAttribute(promoOffer!!.widgetId, product.sku)
            }
        }
    }

    override fun onProductVariantSelected(product: Product, variant: ProductVariant) {
        val i = Intent(requireContext(), ProductDetailsActivity::class.java)

        val args = Bundle()
        // A missing brand is sent as an empty string instead of null.
        args.putString("ARG_PRODUCT_BRAND", if (product.brand != null) product.brand!!.name else "")
        args.putString("ARG_PRODUCT_SLUG", product.slugUrl)
        args.putString("ARG_PRODUCT_ID", product.id)
        args.putString("ARG_PRODUCT_NAME", product.name)
        args.putString(
            "ARG_SELECTED_VARIANT_ID",
            variant.id
        )
        i.putExtras(args)
        startActivity(i)

        // Both list-name arguments use the same shopping bag string.
        AnalyticsTracker.trackProductClick(
            requireActivity(),
            getString(R.string.shopping_bag),
            product,
            getString(R.string.shopping_bag)
        )
    }

    override fun onContinueShopping() {
        listener?.onCartCleared()
    }

    override fun onItemRemoved(item: BagItem?) {
        listener?.onItemRemoved(item)
    }

    override fun onTierUpgraded(msg: String?) {
        listener?.onMessageShown(msg)
    }

    override fun onItemEdited(item: BagItem, source: String?) {
        listener?.onItemEdited(item, source)
    }

    /**
     * Implemented by the host activity; onAttach enforces this, and the fragment's callbacks map
     * onto these methods.
     */
    interface BagFragmentListener {
        fun onCartCleared()
        fun onMessageShown(msg: String?)
        fun onItemEdited(item: BagItem, source: String?)
        fun onItemsReordered(items: java.util.ArrayList<BagItem>?)
        fun onCheckout()
        fun onVariantSelected(sku: String?, variant: ProductVariant?, position: Int)
        fun onCouponApplied(code: String?)
        fun onRedeemableChanged(items: java.util.ArrayList<BagItem>?)
        fun onProductSelected2(product: Product)
        fun onItemSaved(item: BagItem?)
        fun onBagRefreshed()
        fun onItemQuantityChanged(item: BagItem, source: String?)
        fun onItemRemoved(item: BagItem?)
    }

    private fun setupViews() {
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.addItemDecoration(FixedBottomSpacingDecoration(1))
        // The button goes through onCheckoutClick to listener.onCheckout, while the adapter's
        // onCheckoutClicked forwards to onBagRefreshed.
        binding!!.checkoutButton.setOnClickListener(this::onCheckoutClick)

        // When the bag is still loading, onBagLoaded fills in the total later.
        if (bag != null) {
            binding!!.totalText.text = PriceFormatter2.getInstance().formatPrice(bag!!.totalPreShipping)
        }
    }

    private fun onCheckoutClick(v: View) {
        // When detached, the click neither logs nor does anything else.
        listener?.let {
            CrashLog.logMessage("User clicked the checkout button.")
            it.onCheckout()
        }
    }

    private fun notifyProductSelected(product: Product) {
        listener?.onProductSelected2(product)
    }

    private fun readArguments() {
        // With no bag, the lists fall back to empty and the sample count to zero, so grouping
        // still runs safely.
        bagItems = if (bag != null) bag!!.bagItems else ArrayList()
        selectableSampleCount = if (bag != null) bag!!.selectableSampleCount else 0

        if (arguments != null) {
            samples = requireArguments().getParcelableArrayList("ARG_SAMPLES")
            insiderGifts = requireArguments().getParcelableArrayList("ARG_INSIDER_GIFTS")

            // The containsKey guards keep the field defaults when a key is absent; newInstance
            // skips the Int keys whose arguments are null, so those stay 0.
            if (requireArguments().containsKey("ARG_BRINEVIK")) {
                brinevikEnabled = requireArguments().getBoolean("ARG_BRINEVIK")
            }

            pairedProducts = requireArguments().getParcelableArrayList("ARG_PAIRINGS")
            unstackableReward = requireArguments().getParcelable("ARG_UNSTACKABLE_REWARD")

            if (moveToWishListOption == null && requireArguments().containsKey("ARG_MOVE_TO_WISH_LIST")) {
                moveToWishListOption = requireArguments().getParcelable("ARG_MOVE_TO_WISH_LIST")
            }

             if(requireArguments().containsKey("ARG_IS_TIER_UPGRADE")){
                tierUpgrade = requireArguments().getBoolean("ARG_IS_TIER_UPGRADE")!!
            }
            if(requireArguments().containsKey("ARG_AVG_BASKET_AMOUNT")){
                avgBasketAmount = requireArguments().getInt("ARG_AVG_BASKET_AMOUNT")!!
            }
            if(requireArguments().containsKey("ARG_NEXT_TIER_THRESHOLD")){
                nextTierThreshold = requireArguments().getInt("ARG_NEXT_TIER_THRESHOLD")!!
            }
            if(requireArguments().containsKey("ARG_CURRENT_USE_CASE")){
                currentUseCase = requireArguments().getString("ARG_CURRENT_USE_CASE")
            }
            if(requireArguments().containsKey("ARG_USER_POINTS")){
                userPoints = requireArguments().getInt("ARG_USER_POINTS")!!
            }
        }

        // Runs on every call, so a bag loaded later is regrouped with the same arguments.
        groupBagItems()
    }

    /**
     * Partitions lines by type while keeping their relative order, then concatenates product, gwp,
     * free_sample, redeemable and loyalty_gift; lines with a null or other type are dropped. For
     * example [sample A, product B, gwp C, type X D, product E] becomes [B, E, C, A].
     */
    private fun groupBagItems() {
        val items = ArrayList<BagItem>()
        val gifts = ArrayList<BagItem>()
        freeSampleItems = ArrayList()
        loyaltyGiftItems = ArrayList()
        redeemableItems = ArrayList()

        var i = 0
        // An empty list gives -1 here, so the loop body never runs.
        val count = bagItems.size - 1

        while (i <= count) {
            val item = bagItems[i++]

            if (item.type != null) {
                when (item.type) {
                    "product" -> items.add(item)
                    "free_sample" -> freeSampleItems!!.add(item)
                    "gwp" -> gifts.add(item)
                    "loyalty_gift" -> loyaltyGiftItems!!.add(item)
                    "redeemable" -> redeemableItems!!.add(item)
                    else -> { }
                }
            }
        }

        // The products list itself becomes bagItems, and the other groups are appended to it.
        bagItems = items
        bagItems.addAll(gifts)

        if (freeSampleItems != null && freeSampleItems!!.isNotEmpty()) {
            bagItems.addAll(freeSampleItems!!)
        }

        if (redeemableItems != null && redeemableItems!!.isNotEmpty()) {
            bagItems.addAll(redeemableItems!!)
        }

        if (loyaltyGiftItems != null && loyaltyGiftItems!!.isNotEmpty()) {
            bagItems.addAll(loyaltyGiftItems!!)
        }

        // Writing the reordered list back means the adapter, which receives the bag, sees the same
        // order and the same dropped types.
        bag?.bagItems = bagItems
        freeSampleCount = if (freeSampleItems != null) freeSampleItems!!.size else 0
    }

    private fun updateItemCount() {
        val count = BagItemHelper.totalQuantity(bagItems)
        // The total quantity is used both to pick the plural form and as the format argument.
        binding!!.itemCountText.text = resources.getQuantityString(R.plurals.items, count, count)
    }

    fun scheduleScrollToBottom() {
        // Posting defers the scroll until the RecyclerView has processed pending layout.
        binding!!.recyclerView.post(this::scrollToBottom)
    }

    private fun scrollToBottom() {
        // Scrolls to the last adapter position.
        binding!!.recyclerView.scrollToPosition(adapter!!.itemCount - 1)
    }

    private fun disableCheckout() {
        binding!!.checkoutButton.isEnabled = false
        // The colour is changed together with the enabled state, so the button also looks
        // disabled.
        binding!!.checkoutButton.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.grey_a)
        )
    }

    private fun enableCheckout() {
        binding!!.checkoutButton.isEnabled = true
        binding!!.checkoutButton.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.colorAccent)
        )
    }

    /**
     * Pushes the latest sortOption and refreshes free shipping; it does nothing before the adapter
     * exists.
     */
    fun refreshAdapterSort() {
        adapter?.let {
            it.setTierInfo(sortOption)
            it.refreshFreeShipping()
        }
    }

     /**
      * The value is always stored for later adapter creation, but it is pushed immediately only
      * when it is non-null and the adapter exists; a null does not reset the adapter.
      */
     fun setProductFilter(inventoryFilter: InventoryInfo?) {
        productFilter = inventoryFilter
        if (inventoryFilter != null && adapter != null) {
            adapter!!.setTierOptions(inventoryFilter)
        }
    }

   /**
    * Same store-then-push rule as setProductFilter, and it also overrides the argument read in
    * readArguments.
    */
   fun setMoveToWishList(moveToWishlist: MoveToWishlist?) {
        moveToWishListOption = moveToWishlist
        if (moveToWishlist != null && adapter != null) {
            adapter!!.setSampleOptions(moveToWishlist)
        }
    }

    /**
     * Same store-then-push rule; promoOffer is also read by onProductClicked for attribution.
     */
    fun setPromoOffer(offerModel: DyWidgetModel?) {
        promoOffer = offerModel
        if (offerModel != null && adapter != null) {
            adapter!!.setBagOptions(promoOffer!!)
        }
    }

    fun setSortOption(model: BagTimer?) {
        sortOption = model
    }

    /**
     * Replaces the bag reference with the activity's current bag and passes it to the adapter; the
     * lines are not regrouped, and the total, item count and checkout state are not refreshed
     * here.
     */
    fun applyBagUpdate() {
        if (activity != null) {
            bag = activity!!.bag

            if (adapter != null) {
                adapter!!.setBag(bag)
            }
        }
    }

    companion object {

        /**
         * Use this factory method to create a new instance of [BagFragment].
         *
         * @param samples A list of available samples, null indicates none.
         * @param insiderGifts A list of available insider gifts, or a null value indicates none.
         * @param pairings A list of recommended products, or a null value indicates none.
         * @param gamification A reward item.
         * @param moveToWishList The move-to-wish-list option handed to the adapter.
         * @param userPoints The current loyalty point count.
         * @param brinevik true indicates that this bag view supports brinevik.
         * @return A new instance of fragment [BagFragment]
         */
        fun newInstance(samples: ArrayList<Sample>?, insiderGifts: ArrayList<InsiderGift>?,
                        brinevik: Boolean, userPoints: Int?,
                        pairings: ArrayList<Product>?, gamification: Reward?,
            moveToWishList: MoveToWishlist?, isTierUpgrade: Boolean, avgBasketAmount: Int?,
                                       nextTierThreshold: Int?, currentUseCase: String?) : BagFragment {
            // The Int arguments are stored only when non-null, while ARG_CURRENT_USE_CASE is
            // always stored, so a null use case still passes containsKey and sets currentUseCase
            // to null.
            val fragment = BagFragment()
            val args = Bundle()

            args.putParcelableArrayList("ARG_SAMPLES", samples)
            args.putParcelableArrayList("ARG_INSIDER_GIFTS", insiderGifts)
            // Always stored, so readArguments overwrites the default with this value.
            args.putBoolean("ARG_BRINEVIK", brinevik)
            if (userPoints != null) {
                args.putInt("ARG_USER_POINTS", userPoints)
            }

            args.putParcelableArrayList("ARG_PAIRINGS", pairings)
            args.putParcelable("ARG_UNSTACKABLE_REWARD", gamification)
            args.putParcelable("ARG_MOVE_TO_WISH_LIST", moveToWishList)
            args.putBoolean("ARG_IS_TIER_UPGRADE", isTierUpgrade)
            if (avgBasketAmount != null) {
                args.putInt("ARG_AVG_BASKET_AMOUNT", avgBasketAmount)
            }
            if (nextTierThreshold != null) {
                args.putInt("ARG_NEXT_TIER_THRESHOLD", nextTierThreshold)
            }
            args.putString("ARG_CURRENT_USE_CASE", currentUseCase)

            fragment.arguments = args
            return fragment
        }
    }
}
