/*
 * Binds a list of virtual bundles in the shopping bag to a RecyclerView, one row per bundle with
 * up to three product cards. onBindViewHolder passes each bundle pair to BundleViewHolder.bind,
 * which fills the bundle totals and then calls bindBundleCard for each item present.
 * bindBundleCard runs bindAvailability first and then branches on the item's type string into
 * free-label, points or product binding. bindAvailability and bindProductItem share the
 * adapter-wide bundleStates slots, so availability must be written before the product branch reads
 * it. User actions on a card go out through the optional BagActionListener, and analytics calls go
 * through AnalyticsTracker.
 */
package app.bag.ui

import analytics.AnalyticsTracker
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.bag.ui.BagSectionAdapter.BagActionListener
import app.bag3.InventoryInfo
import app.common.FontCache
import app.common.FormatUtils
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.databinding.CartItemBinding
import app.databinding.VirtualBundleBagItemsBinding
import app.tracking3.MoveToWishlist
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.virtualbundle.CartVirtualBundles

/**
 * Holds the bundle list and the bag data shared by every row; bag, promo, tracker and listener may
 * be null, and a null turns off what reads it: the out-of-stock id lists, promo inventory text,
 * the wishlist button or the callbacks.
 */
class BagItemsAdapter(
    val context: Context,
    val bag: Bag?,
    private val virtualBundles: ArrayList<Pair<CartVirtualBundles, List<BagItem>>>,
    private val promo: InventoryInfo?,
    private val tracker: MoveToWishlist?,
    val listener: BagActionListener?
) : RecyclerView.Adapter<BagItemsAdapter.BundleViewHolder>() {

    /**
     * One slot per card position 0 to 2, shared by every bundle row. bindAvailability writes a
     * slot, and bindProductItem reads the same slot later, so each value reflects the card most
     * recently bound at that position.
     */
    private val bundleStates = mutableListOf(
        BundleAttr(),
        BundleAttr(),
        BundleAttr()
    )

    /**
     * State strings stored in BundleAttr.state and passed to listener.onItemUpdated when the
     * wishlist button is tapped.
     */
    companion object {
        const val STATE_AVAILABLE = "available"
        const val STATE_OUT_OF_STOCK = "out-of-stock"
        const val STATE_UNAVAILABLE = "unavailable"
    }

    /**
     * Declared inner so its methods can read the adapter's context, bag, promo, tracker, listener
     * and the shared bundleStates directly.
     */
    inner class BundleViewHolder(val binding: VirtualBundleBagItemsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Fills one bundle row: its three price texts, then up to three cards from the item list.
         * Items past index 2 are not shown, and a missing item hides its card.
         */
        fun bind(virtualBundle: Pair<CartVirtualBundles, List<BagItem>>) {
            val (bundle, bagItems) = virtualBundle
            // A null bag yields empty id lists, so no item is marked out of stock or unavailable
            // by id.
            val oosProducts: List<String> = bag?.oos ?: listOf()
            val unavailableProducts: List<String> = bag?.unavailable ?: listOf()
            // The bundle total is always struck through next to the discounted sale price; OR-ing
            // keeps the other paint flags.
            binding.textTotalPrice.paintFlags =
                binding.textTotalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.textTotalPrice.text = bundle.displayTotalPrice
            binding.textSalePrice.text = bundle.displayTotalDiscountedPrice
            binding.textSavePrice.text = bundle.displaySavingPrice
            bagItems.getOrNull(0)?.let {
                binding.cardBundle1.root.visibility = VISIBLE
                bindBundleCard(0, binding.cardBundle1, it, oosProducts, unavailableProducts)
            } ?: run {
                binding.cardBundle1.root.visibility = GONE
            }
            // The divider above a card shows only when that card's item exists; a two-item bundle,
            // for example, shows divider1 and hides divider2 and card 3.
            bagItems.getOrNull(1)?.let {
                binding.divider1.visibility = VISIBLE
                binding.cardBundle2.root.visibility = VISIBLE
                bindBundleCard(1, binding.cardBundle2, it, oosProducts, unavailableProducts)
            } ?: run {
                binding.divider1.visibility = GONE
                binding.cardBundle2.root.visibility = GONE
            }
            bagItems.getOrNull(2)?.let {
                binding.divider2.visibility = VISIBLE
                binding.cardBundle3.root.visibility = VISIBLE
                bindBundleCard(2, binding.cardBundle3, it, oosProducts, unavailableProducts)
            } ?: run {
                binding.divider2.visibility = GONE
                binding.cardBundle3.root.visibility = GONE
            }
        }

        /**
         * Binds one item into card slot position, 0 to 2. Availability is written into
         * bundleStates[position] before any type branch runs, so the product branch reads this
         * card's own state.
         */
        private fun bindBundleCard(
            position: Int,
            cart: CartItemBinding,
            bagItem: BagItem,
            oosProducts: List<String>,
            unavailableProducts: List<String>
        ) {
            // Each bind first resets the wishlist button to hidden with a no-op click handler and
            // shows the price row in place of the points row; bindProductItem may show the
            // wishlist again, and redeemable items swap in the points row.
            cart.layoutWishlist.setOnClickListener(::onLayoutClick)
            cart.layoutWishlist.visibility = GONE
            cart.layoutPrices.visibility = VISIBLE
            cart.layoutPoints.visibility = GONE
            // The remove button passes the item to listener.onSaveForLater.
            cart.btnRemove.setOnClickListener { onRemoveClick(bagItem, it) }
            val variant = bagItem.selectedVariant
            if (variant != null) {
                cart.textBrand.text = variant.brandName
                bindAvailability(
                    position,
                    cart,
                    bagItem,
                    variant,
                    oosProducts,
                    unavailableProducts
                )
                // Type-specific views, labels and the row click handler are set only when the type
                // is non-null; a type matching no branch below still gets labels and the click
                // handler but keeps the earlier text, image and price views.
                if (bagItem.type != null) {
                    when (bagItem.type) {
                        "free_sample" -> {
                            bindFreeLabel(cart, context.getString(R.string.free))
                            cart.layoutQuantityVariant.visibility = GONE
                            cart.textBrand.text = variant.brandName
                            // The sample name replaces the product name text only when non-empty;
                            // otherwise the text view keeps its previous content.
                            if (bagItem.sample?.name.isNullOrEmpty().not())
                                cart.textProductName.text = bagItem.sample?.name
                            // Loads the first entry of images225, or the ic_no_image drawable when
                            // that list is null or empty.
                            val images225 = variant.images225
                            if (!images225.isNullOrEmpty()) ImageLoader.getInstance()
                                .loadUrl(images225[0], cart.imageProduct)
                            else cart.imageProduct.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_no_image
                                )
                            )
                        }
                        "gwp" -> {
                            bindFreeLabel(cart, context.getString(R.string.free_gift))
                            cart.layoutQuantityVariant.visibility = GONE
                            cart.textBrand.text = variant.brandName
                            // The gift name falls back from the sample name to the product name;
                            // if both are empty the text is left unchanged.
                            if (bagItem.sample?.name.isNullOrEmpty().not())
                                cart.textProductName.text = bagItem.sample?.name
                            else if (bagItem.product?.name.isNullOrEmpty().not())
                                cart.textProductName.text = bagItem.product?.name
                            val images225 = variant.images225
                            if (!images225.isNullOrEmpty()) ImageLoader.getInstance()
                                .loadUrl(images225[0], cart.imageProduct)
                            else cart.imageProduct.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_no_image
                                )
                            )
                        }
                        "loyalty_gift" -> {
                            bindFreeLabel(cart, context.getString(R.string.free))
                            cart.layoutQuantityVariant.visibility = GONE
                            // Loyalty gifts show a fixed reward string in place of the brand and
                            // take their name from insiderGift.
                            cart.textBrand.text =
                                context.resources.getString(R.string.beauty_pass_reward)
                            if (bagItem.insiderGift?.name.isNullOrEmpty().not())
                                cart.textProductName.text = bagItem.insiderGift?.name
                            val images225 = variant.images225
                            if (!images225.isNullOrEmpty()) ImageLoader.getInstance()
                                .loadUrl(images225[0], cart.imageProduct)
                            else cart.imageProduct.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_no_image
                                )
                            )
                        }
                        "product" -> {
                            this.bindProductItem(
                                context,
                                position,
                                cart,
                                variant,
                                bagItem,
                                unavailableProducts,
                                promo,
                                tracker,
                                listener
                            )
                        }
                        "redeemable" -> {
                            // Without redeemable data the points row stays hidden and the price
                            // row keeps whatever it showed before.
                            val redeemable = bagItem.redeemable
                            if (redeemable != null) {
                                val originalPoints: Int = redeemable.originalPointValue
                                val points: Int = redeemable.pointValue
                                val percent: String = redeemable.discountLabel
                                bindRedeemablePoints(
                                    cart,
                                    originalPoints,
                                    points,
                                    percent
                                )
                            }
                            cart.layoutQuantityVariant.visibility = GONE
                            cart.textBrand.text = variant.brandName
                            if (!variant.name.isNullOrEmpty()) cart.textProductName.text =
                                variant.productName
                            if (variant.imageUrl.isNullOrEmpty()) cart.imageProduct.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_no_image
                                )
                            ) else ImageLoader.getInstance()
                                .loadUrl(variant.imageUrl, cart.imageProduct)
                        }
                    }
                    // Only the first label is shown; with no labels the text is cleared and
                    // hidden.
                    val labels: List<String> = variant.labels
                    val labelsBuilder = StringBuilder()
                    labels.getOrNull(0)?.let { labelsBuilder.append(it) }
                    cart.textLabels.text = labelsBuilder.toString()
                    cart.textLabels.visibility =
                        if (labelsBuilder.isNotEmpty()) VISIBLE else GONE
                    // itemView is the whole bundle row, so each card bound in this row sets the
                    // row's click handler again, and the last card bound with a non-null type
                    // decides what a tap opens.
                    itemView.setOnClickListener { onItemClick(bagItem, variant, it) }
                }
            } else if (bagItem.product?.isSoldOut == true) {
                // A sold-out item without a selected variant is still checked against the id
                // lists; with a null variant the inventory check is skipped, so it ends up
                // available unless its id is listed.
                this.bindAvailability(
                    position,
                    cart,
                    bagItem,
                    null,
                    oosProducts,
                    unavailableProducts
                )
                cart.textBrand.text = bagItem.product?.brandName
                if (bagItem.sample?.name.isNullOrEmpty().not())
                    cart.textProductName.text = bagItem.sample?.name
                else if (bagItem.product?.name.isNullOrEmpty().not())
                    cart.textProductName.text = bagItem.product?.name
                // With no variant there is no image list, so the placeholder is used.
                cart.imageProduct.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_no_image
                    )
                )
                cart.textLabels.text = ""
                cart.textLabels.visibility = GONE
            }
        }


        /**
         * Forwards to onProductVariantSelected only when the item carries a product; listener may
         * be null.
         */
        private fun onItemClick(bagItem: BagItem, variant: ProductVariant, view: View) {
            val product: Product? = bagItem.product
            if (product != null) listener?.onProductVariantSelected(product, variant)
        }

        private fun onLayoutClick(view: View?) {}

        /**
         * Removal is reported as save-for-later; the adapter does not change its own list here.
         */
        private fun onRemoveClick(bagItem: BagItem, view: View?) {
            listener?.onSaveForLater(bagItem)
        }

        /**
         * Decides availability in priority order: an id in unavailableProducts wins over one in
         * oosProducts, which wins over zero or negative variant inventory. Each branch stores the
         * result in bundleStates[position] via copy, which keeps the inventoryTextTracked flag,
         * and sets the out-of-stock label and quantity box to match.
         */
        private fun bindAvailability(
            position: Int,
            cart: CartItemBinding,
            bagItem: BagItem,
            variant: ProductVariant?,
            oosProducts: List<String>,
            unavailableProducts: List<String>
        ) {
            if (unavailableProducts.contains(bagItem.id)) {
                bundleStates[position] = bundleStates[position].copy(
                    state = STATE_UNAVAILABLE,
                    isUnavailable = true,
                    isOos = false
                )
                cart.labelOos.text = context.getString(R.string.label_item_unavailable)
                cart.labelOos.visibility = VISIBLE
                cart.layoutBoxQuantity.visibility = GONE
                // Only the unavailable case hides the variant box; INVISIBLE keeps its space in
                // the layout.
                cart.layoutBoxVariant.visibility = INVISIBLE
            } else if (oosProducts.contains(bagItem.id)) {
                bundleStates[position] = bundleStates[position].copy(
                    state = STATE_OUT_OF_STOCK,
                    isUnavailable = false,
                    isOos = true
                )
                cart.labelOos.text = context.getString(R.string.out_of_stock)
                cart.labelOos.visibility = VISIBLE
                cart.layoutBoxQuantity.visibility = GONE
            } else if (variant != null && variant.inventory <= 0) {
                bundleStates[position] = bundleStates[position].copy(
                    state = STATE_OUT_OF_STOCK,
                    isUnavailable = false,
                    isOos = true
                )
                cart.labelOos.text = context.getString(R.string.out_of_stock)
                cart.labelOos.visibility = VISIBLE
                cart.layoutBoxQuantity.visibility = GONE
            } else {
                // The available branch clears the label and shows the quantity box, undoing any
                // earlier state left on a recycled card.
                bundleStates[position] = bundleStates[position].copy(
                    state = STATE_AVAILABLE,
                    isUnavailable = false,
                    isOos = false
                )
                cart.labelOos.text = ""
                cart.labelOos.visibility = GONE
                cart.layoutBoxQuantity.visibility = VISIBLE
            }
        }

        /**
         * Binds a card whose type is product: price with optional discount, name and image,
         * quantity, variant selector, promo inventory text and the wishlist button. It relies on
         * bindAvailability having just written bundleStates[position] for this card.
         */
        private fun bindProductItem(
            context: Context,
            position: Int,
            cart: CartItemBinding,
            variant: ProductVariant,
            bagItem: BagItem,
            unavailableProducts: List<String>,
            promo: InventoryInfo?,
            tracker: MoveToWishlist?,
            listener: BagActionListener?,

            ) {
            // The undiscounted line price scales with quantity; for example originalPrice 20.0 and
            // quantity 2 give 40.0, and a totalPrice of 30.0 then shows 30.0 as the sale price
            // beside a struck 40.0.
            val originalPrice = variant.originalPrice * bagItem.quantity
            val totalPrice = bagItem.totalPrice
            if (totalPrice < originalPrice) {
                cart.textSalePrice.text = PriceFormatter2.getInstance().formatPrice(totalPrice)
                cart.textSalePrice.visibility = VISIBLE
                cart.textPrice.text = PriceFormatter2.getInstance().formatPrice(originalPrice)
                cart.textPrice.paintFlags =
                    cart.textPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                cart.textPrice.typeface =
                    FontCache.loadTypeface("valnodor_sans_book", context)
                cart.textSalePriceOff.visibility = VISIBLE
                cart.textSalePriceOff.text = FormatUtils.formatDiscount(context, variant.saleText)
            } else {
                // With no discount the total is written through bindFreeLabel, which removes any
                // strike-through and hides the sale views left from an earlier discounted bind.
                bindFreeLabel(cart, PriceFormatter2.getInstance().formatPrice(totalPrice))
                cart.textPrice.typeface =
                    FontCache.loadTypeface("valnodor_sans_bold", context)
                cart.textSalePriceOff.text = ""
            }
            cart.textProductName.text = variant.productName
            val images225 = variant.images225
            if (images225.isNullOrEmpty()) cart.imageProduct.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_no_image
                )
            ) else ImageLoader.getInstance().loadUrl(images225[0], cart.imageProduct)
            // The selectable limit is the smaller of 6 and the variant's inventory; inventory 10
            // gives 6, inventory 3 gives 3.
            val maxQuantity = 6
            val inventory = variant.inventory
            var availableQuantity = if (maxQuantity < inventory) maxQuantity else inventory
            // Quantities are built only when the card is neither unavailable nor out of stock;
            // otherwise the quantity text and label are hidden. Because bindAvailability marks a
            // non-positive inventory as out of stock, this branch always starts with a limit of at
            // least 1.
            val quantities =
                if ((bundleStates[position].isUnavailable || bundleStates[position].isOos).not()) {
                    if (bagItem.quantity > availableQuantity) {
                        // Keep the current quantity selectable and explain why it exceeds the limit
                        availableQuantity = bagItem.quantity
                        // Example: inventory 3 and quantity 4 raise the limit to 4 and show
                        // only_x_left filled with 3; inventory 10 and quantity 8 raise it to 8 and
                        // show max_6_allowed.
                        val oosMsg =
                            if (availableQuantity > variant.inventory) String.format(
                                context.getString(R.string.only_x_left), variant.inventory
                            ) else if (availableQuantity > maxQuantity) context.getString(R.string.max_6_allowed) else ""
                        cart.labelOos.text = oosMsg
                        cart.labelOos.visibility = VISIBLE
                    } else {
                        cart.labelOos.text = ""
                        cart.labelOos.visibility = GONE
                    }
                    // Builds the option strings 1 through the limit, for example 1 to 8 in the
                    // case above; here only whether the array exists is used, to decide whether
                    // the quantity views show.
                    Array(availableQuantity) {
                        (it + 1).toString()
                    }
                } else null
            if (quantities != null) {
                cart.textQuantity.text = bagItem.quantity.toString()
                cart.textQuantity.visibility = VISIBLE
                cart.labelQuantity.visibility = VISIBLE
            } else {
                cart.textQuantity.visibility = GONE
                cart.labelQuantity.visibility = GONE
            }
            // size is 0 when the product or its variant list is null, so single-variant and
            // unknown products hide the variant box.
            val size = bagItem.product?.variants?.size ?: 0
            if (size > 1) {
                cart.textVariant.text = variant.name
                cart.layoutBoxVariant.visibility = VISIBLE
            } else {
                cart.layoutBoxVariant.visibility = INVISIBLE
            }
            cart.layoutQuantityVariant.visibility = VISIBLE
            // Products with several variants replace the plain variant text with a tappable fake
            // spinner showing the variant name, and report an analytics view each time such a card
            // is bound.
            if (size > 1) {
                cart.textVariant.visibility = GONE
                cart.layoutFakeSpinner.visibility = VISIBLE
                cart.textViewVariantName.visibility = GONE
                cart.textViewVariantNameTwo.text = variant.name
                AnalyticsTracker.trackDySmartObject(
                    context,
                    "Bag",
                    "Variant Selector",
                    "",
                    "V2 - Enhanced"
                )
                val experience = "Variant Selector"
                // Each tap builds a new VariantSelectorDialog from the item's current product,
                // variant, quantity and the unavailable ids, shows it, then logs
                // change_variant_clicked.
                cart.layoutFakeSpinner.setOnClickListener {
                    val dialog = VariantSelectorDialog(
                        context,
                        bagItem.product,
                        bagItem.selectedVariant,
                        bagItem.quantity,
                        unavailableProducts
                    )
                    dialog.setListener(object :
                        VariantSelectorDialog.OnVariantSelectedListener {
                        override fun onVariantSelected(
                            quantity: Int,
                            selectedVariant: ProductVariant
                        ) {
                            // The chosen quantity and variant id are written into the BagItem
                            // itself before onSampleAdded is called; the analytics label is
                            // select_sale_variant when the chosen variant has sale text.
                            bagItem.quantity = quantity
                            bagItem.variantId = selectedVariant.id.toInt()
                            if (listener != null) {
                                listener.onSampleAdded(bagItem.id, selectedVariant, quantity)
                                AnalyticsTracker.trackDyBannerClick(
                                    context,
                                    "Bag",
                                    experience,
                                    "V2 - Enhanced",
                                    if (TextUtils.isEmpty(selectedVariant.saleText)) "select_variant"
                                    else "select_sale_variant"
                                )
                            }
                        }
                    })
                    dialog.show()
                    AnalyticsTracker.trackDyBannerClick(
                        context,
                        "Bag",
                        experience,
                        "V2 - Enhanced",
                        "change_variant_clicked"
                    )
                }
            }
            // Promo inventory text appears only when enabled and the inventory is at least 1 and
            // below maxInventory, which defaults to 10; inventory 3 qualifies, inventory 10 does
            // not.
            if (promo != null) {
                if (promo.showInventoryText == true) {
                    if (variant.inventory > 0 && variant.inventory < (promo.maxInventory
                            ?: 10)
                    ) {
                        if (!promo.textInventory.isNullOrEmpty()) {
                            // The {x} placeholder is rewritten to %s on the shared promo object,
                            // so later binds find it already converted; String.format then inserts
                            // the inventory, turning a template like Only {x} left into Only 3
                            // left.
                            if (promo.textInventory!!.contains("{x}")) {
                                promo.textInventory = promo.textInventory!!.replace("{x}", "%s")
                            }
                            val message =
                                String.format(promo.textInventory!!, variant.inventory.toString())
                            cart.textViewInventory.text = message
                            cart.textViewInventory.visibility = VISIBLE
                        }
                        // Each promo text view is shown only when its string is non-empty; an
                        // empty string leaves that view as it was.
                        if (promo.textLabel.isNullOrEmpty().not()) {
                            cart.textViewInventoryLabel.text = promo.textLabel
                            cart.textViewInventoryLabel.visibility = VISIBLE
                        }
                    } else {
                        cart.textViewInventory.visibility = INVISIBLE
                        cart.textViewInventoryLabel.visibility = INVISIBLE
                    }
                } else {
                    cart.textViewInventory.visibility = INVISIBLE
                    cart.textViewInventoryLabel.visibility = INVISIBLE
                }
                // The promo impression is logged once per slot: copy keeps inventoryTextTracked
                // through later availability writes, so after the first product card bound at a
                // position no further impression is sent from that slot for this adapter.
                if (!bundleStates[position].inventoryTextTracked) {
                    AnalyticsTracker.trackDySmartObject(
                        context,
                        "Bag",
                        promo.campaignName,
                        promo.variationName,
                        promo.experienceName
                    )
                    bundleStates[position] =
                        bundleStates[position].copy(inventoryTextTracked = true)
                }
            } else {
                cart.textViewInventory.visibility = INVISIBLE
                cart.textViewInventoryLabel.visibility = INVISIBLE
            }
            // The wishlist button is shown only for a session with an auth token and a non-null
            // tracker; the type check ignores case.
            if (SessionPrefs.hasAuthToken() && bagItem.type.equals(
                    "product",
                    ignoreCase = true
                ) && tracker != null
            ) {
                // The state is read now and captured in the click handler, so a tap reports the
                // availability from this bind even if another row rewrites the slot later.
                val state = bundleStates[position].state
                cart.layoutWishlist.setOnClickListener { listener?.onItemUpdated(bagItem, state) }
                cart.layoutWishlist.visibility = VISIBLE
            }
        }


        /**
         * Shows a single price or free text: clears the strike-through flag with a bitwise AND of
         * its inverse and hides both sale views, since recycled cards may carry them from a
         * discounted bind.
         */
        private fun bindFreeLabel(
            cart: CartItemBinding,
            label: String
        ) {
            cart.textPrice.text = label
            cart.textPrice.paintFlags =
                cart.textPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            cart.textSalePrice.visibility = GONE
            cart.textSalePriceOff.visibility = GONE
        }

        /**
         * Switches the card from prices to points. getQuantityString picks the plural form for
         * each count, and String.format inserts the number into it.
         */
        private fun bindRedeemablePoints(
            cart: CartItemBinding,
            originalPoints: Int, points: Int, percent: String?
        ) {
            val originalPointsPlural = context.resources.getQuantityString(
                R.plurals.points,
                originalPoints
            )
            val originalPointString = String.format(originalPointsPlural, originalPoints)
            val plural = context.resources.getQuantityString(
                R.plurals.points,
                points
            )
            val pointString = String.format(plural, points)
            cart.layoutPrices.visibility = GONE
            cart.layoutPoints.visibility = VISIBLE
            cart.textPoints.text = pointString
            // Both values must be positive and differ to show a discount; 500 and 400 show 400
            // beside a struck 500 plus the percent label, while 400 and 400 show only 400.
            if (originalPoints > 0 && points > 0 && originalPoints != points) {
                cart.textOriginalPoints.text = originalPointString
                cart.textOriginalPoints.paintFlags =
                    cart.textOriginalPoints.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                cart.textOriginalPoints.visibility = VISIBLE
                // Any exception from building the percent text is swallowed, leaving
                // textSalePointsOff as it was.
                runCatching {
                    val pointsOffText = context.getString(R.string.template_points_off, percent)
                    cart.textSalePointsOff.text = pointsOffText
                    cart.textSalePointsOff.visibility = VISIBLE
                }
            } else {
                // The no-discount branch clears strike-through on the points text and hides the
                // original-points and percent views.
                cart.textPoints.paintFlags =
                    cart.textPoints.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                cart.textOriginalPoints.visibility = GONE
                cart.textSalePointsOff.visibility = GONE
            }
        }
    }

    /**
     * Each row position indexes virtualBundles directly.
     */
    override fun onBindViewHolder(
        holder: BundleViewHolder,
        position: Int
    ) {
        holder.bind(virtualBundles[position])
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BundleViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding: VirtualBundleBagItemsBinding = VirtualBundleBagItemsBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return BundleViewHolder(binding)
    }


    /**
     * The row count is the number of bundle pairs, not the number of items inside them.
     */
    override fun getItemCount(): Int {
        return virtualBundles.size
    }

    /**
     * Per-slot state: the availability string with its matching flags, and whether the promo
     * impression was logged. The fields are var, but the code replaces whole instances with copy.
     */
    data class BundleAttr(
        var state: String = STATE_AVAILABLE,
        var isUnavailable: Boolean = false,
        var isOos: Boolean = false,
        var inventoryTextTracked: Boolean = false
    )
}
