/*
 * Binds one bag entry to a RecyclerView row, filling brand, name, image, price or points, a label,
 * an availability banner and quantity and variant pickers according to the item's type string.
 * `bind` is the entry point. It resets shared views, then calls `updateAvailability`, whose
 * `unavailable`/`outOfStock` flags `bindProductItem` reads later, so that order must hold. Then it
 * dispatches on the type. Two inner listener classes act as both touch and selection listeners on
 * the spinners, so only selections that follow a touch reach `BagActionListener` and programmatic
 * `setSelection` calls are ignored. Variant changes come either from the spinner or from a
 * `VariantSelectorDialog`, and both end in `onSampleAdded`.
 */
package app.bag.ui

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.bag3.InventoryInfo
import app.common.FontCache
import app.common.FormatUtils
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.databinding.BagItemBinding
import app.tracking3.MoveToWishlist
import com.valnodor.digital.R
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.ProductVariant
import dorteza.DorteZaAdapter
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * Keeps per-row state between binds: the availability fields are overwritten by every
 * `updateAvailability` call, while `experienceTracked` is never reset, so it survives when the
 * holder is recycled for another item.
 */
class BagItemViewHolder(private var binding: BagItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds "available", "unavailable" or "out-of-stock", as set by `updateAvailability`, and is
     * passed to `onItemEdited` when the wishlist row is tapped.
     */
    private var availability = "available"
    /**
     * This flag and `outOfStock` are both false only for available items, and only then does
     * `bindProductItem` build the quantity picker.
     */
    private var unavailable: Boolean = false
    private var outOfStock: Boolean = false
    /**
     * Once true, the inventory experience from `InventoryInfo` is not tracked again by this holder
     * instance.
     */
    private var experienceTracked: Boolean = false

    /**
     * Serves as the quantity spinner's touch listener and its selection listener, so that the
     * touch flag it sets gates the selection callback.
     */
    inner class QuantityTouchListener(private var selectedVariant: ProductVariant, private var bagItem: BagItem, private val callback: BagSectionAdapter.BagActionListener?) : AdapterView.OnItemSelectedListener, View.OnTouchListener {
        private var touched: Boolean = false

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // A selection without a preceding touch comes from `setSelection` during binding and
            // is ignored, so rebinding a row does not report a quantity change.
            if (touched) {
                // Resets the flag so the next programmatic selection is ignored again.
                touched = false
                // Options are "1" to "n" at positions 0 to n-1, so position 2 gives quantity 3;
                // this mirrors `setSelection(bagItem.quantity - 1)` in `bindProductItem`.
                val quantity = position + 1
                bagItem.quantity = quantity
                if (callback != null) {
                    // Reports the same item and variant with the new quantity; the local `bagItem`
                    // is already updated before the callback runs.
                    callback.onSampleAdded(bagItem.id, selectedVariant, quantity)
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Marks that the next selection event is user-driven.
            touched = true
            // Returning false leaves the event unconsumed, so the spinner still opens its
            // dropdown.
            return false
        }
    }

    /**
     * Handles user changes on the variant spinner, either reverting a rejected choice or
     * committing it with the quantity currently shown in the quantity spinner. The spinners are
     * held through weak references.
     */
    inner class SpinnerSelectionListener(private var selectedVariant: ProductVariant, private var bagItem: BagItem, private val callback: BagSectionAdapter.BagActionListener?, private val quantitySpinnerRef: WeakReference<Spinner>, private
    val variantSpinnerRef: WeakReference<Spinner>, private val unavailableIds: List<String>?) : AdapterView.OnItemSelectedListener, View.OnTouchListener {
        /**
         * Set by `onTouch`; only selections made while it is true are acted on.
         */
        private var userSelecting: Boolean = false

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (userSelecting) {
                userSelecting = false
                // The position indexes `product.getVariants()` because the variant adapter is
                // built from the same list in `bindProductItem`.
                selectedVariant = bagItem.product.getVariants()[position]

                // The choice is rejected when the whole item is listed as unavailable or when the
                // picked variant has zero inventory.
                if ( (unavailableIds != null && unavailableIds.contains(bagItem.id)) || selectedVariant.inventory == 0 ) {

                    // Moves the spinner back to the variant whose `intId` equals
                    // `bagItem.variantId`. The resulting selection event is ignored because
                    // `userSelecting` was already cleared. If nothing matches, the spinner keeps
                    // the rejected position.
                    if (variantSpinnerRef.get() != null) {
                        val spinner = variantSpinnerRef.get()
                        spinner?.let {
                            for (i in 0..bagItem.product.getVariants().size - 1) {
                                if (bagItem.variantId == bagItem.product.getVariants()[i].intId) {
                                    it.setSelection(i)
                                    break
                                }
                            }
                        }
                    }

                    if (callback != null) {
                        // Unavailability takes precedence: an unavailable item reports
                        // `onSampleVariantChanged` even when the variant also has zero inventory.
                        if ( unavailableIds != null && unavailableIds.contains(bagItem.id) ) {
                            callback.onSampleVariantChanged(selectedVariant)
                        } else if (selectedVariant.inventory == 0) {
                            callback.onVariantClicked(selectedVariant)
                        }
                    }
                } else {
                    // Commits the new variant on the local item before notifying the listener.
                    bagItem.variantId = selectedVariant.id.toInt()

                    // If the quantity spinner has been garbage-collected, no callback is sent at
                    // all.
                    if (quantitySpinnerRef.get() != null) {
                        var quantity = bagItem.quantity
                        val quantitySpinner = quantitySpinnerRef.get()
                        // With an adapter set, the quantity is parsed from the selected option's
                        // text, for example "3" gives 3; otherwise the stored `bagItem.quantity`
                        // is used.
                        if (quantitySpinner!!.adapter != null) {
                            quantity = quantitySpinner.selectedItem.toString().toInt()
                        }
                        if (callback != null) {
                            callback.onSampleAdded(bagItem.id, selectedVariant, quantity)
                        }
                    }
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            userSelecting = true
            return false
        }

    }

    /**
     * Renders one bag entry. Shared views are first reset to defaults because holders are reused.
     * When the item has a selected variant, the row is bound by type; otherwise only a sold-out
     * product gets a reduced rendering. `oos` and `unavailableIds` are lists of bag item ids.
     */
    fun bind(context: Context, bagItem: BagItem, oos: List<String>, unavailableIds: List<String>, inventoryInfo: InventoryInfo?, moveToWishlist: MoveToWishlist?, listener: BagSectionAdapter.BagActionListener?) {

        // Replaces any wishlist handler left from a previous bind; `bindProductItem` sets a real
        // one only for signed-in product rows.
        binding.layoutWishlist.setOnClickListener { v ->

        }
        // Defaults for every row: prices shown, points and wishlist hidden. The redeemable branch
        // swaps prices for points.
        binding.layoutWishlist.visibility = View.GONE
        binding.layoutPrices.visibility = View.VISIBLE
        binding.layoutPoints.visibility = View.GONE

        // The remove button is wired for every item type, including the sold-out fallback path.
        binding.btnRemove.setOnClickListener { v -> removeItem(listener, bagItem, v) }

        // A null selected variant skips the whole typed binding and goes to the `product` branch
        // after the elvis operator.
        val selectedVariant = bagItem.selectedVariant
        selectedVariant?.let {

            if (!TextUtils.isEmpty(it.brandName)) {
                binding.textBrand.text = it.brandName
            }

            // One listener instance receives both the touch and the selection events
            val quantityListener = QuantityTouchListener(it, bagItem, listener)
            binding.spinnerQuantity.setOnTouchListener(quantityListener)
            binding.spinnerQuantity.onItemSelectedListener = quantityListener

            // Weak references let the listener reach both spinners without holding them strongly;
            // it reads the quantity spinner and resets the variant spinner.
            val variantListener = SpinnerSelectionListener(it, bagItem, listener, WeakReference(binding.spinnerQuantity), WeakReference(binding.spinnerVariant), unavailableIds)
            binding.spinnerVariant.onItemSelectedListener = variantListener
            binding.spinnerVariant.setOnTouchListener(variantListener)

            // Must run before `bindProductItem`, which decides whether to show the quantity picker
            // from the flags set here.
            updateAvailability(bagItem, it, oos, unavailableIds)

            // Types other than the five handled here bind nothing type-specific, but still get the
            // label and the row click below.
            if ( bagItem.getType() != null ) {
                when ( bagItem.getType() ) {
                    "product" -> bindProductItem(context, it, bagItem, unavailableIds, inventoryInfo, moveToWishlist, listener)
                    "redeemable" -> {

                        if (bagItem.redeemable != null) {
                            // Point values and the discount label come from the redeemable object;
                            // the price layout is hidden inside `bindRedeemablePoints`.
                            bindRedeemablePoints(bagItem.redeemable.originalPointValue, bagItem.redeemable.pointValue, bagItem.redeemable.discountLabel)
                        }
                        // Non-product types hide the quantity and variant pickers; only
                        // `bindProductItem` makes that layout visible.
                        binding.layoutQuantityVariant.visibility = View.GONE

                        if (!TextUtils.isEmpty(it.brandName)) {
                            binding.textBrand.text = it.brandName
                        }

                        if (!TextUtils.isEmpty(it.productName)) {
                            binding.textProductName.text = it.productName
                        }

                        if (!TextUtils.isEmpty(it.imageUrl)) {
                            ImageLoader.getInstance().loadUrl(it.imageUrl, binding.imageProduct)
                        } else {
                            binding.imageProduct.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_placeholder))
                        }
                    }
                    "free_sample" -> {
                        // Free samples show a fixed text instead of a formatted price, with any
                        // strike-through and sale views cleared.
                        bindPriceText(itemView.context.getString(R.string.free))

                        binding.layoutQuantityVariant.visibility = View.GONE

                        if (!TextUtils.isEmpty(it.brandName)) {
                            binding.textBrand.text = it.brandName
                        }

                        // The display name comes from the sample object rather than the variant.
                        // If the sample has no name, the text view keeps whatever it showed
                        // before.
                        if (bagItem.sample != null && !TextUtils.isEmpty(bagItem.sample.getName())) {
                            binding.textProductName.text = bagItem.sample.getName()
                        }

                        if ( it.images225 != null && it.images225.isNotEmpty()) {
                            ImageLoader.getInstance().loadUrl(it.images225[0], binding.imageProduct)
                        } else {
                            binding.imageProduct.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_placeholder))
                        }
                    }
                    "gwp" -> {

                        // Gifts-with-purchase show a fixed text, and their name falls back from
                        // the sample to the product.
                        bindPriceText(itemView.context.getString(R.string.free_gift))

                        binding.layoutQuantityVariant.visibility = View.GONE

                        if (!TextUtils.isEmpty(it.brandName)) {
                            binding.textBrand.text = it.brandName
                        }

                        if (bagItem.sample != null && !TextUtils.isEmpty(bagItem.sample.getName())) {
                            binding.textProductName.text = bagItem.sample.getName()
                        } else if ( bagItem.product != null && !TextUtils.isEmpty(bagItem.product.getName())) {
                            binding.textProductName.text = bagItem.product.getName()
                        }

                        if ( it.images225 != null && it.images225.isNotEmpty()) {
                            ImageLoader.getInstance().loadUrl(it.images225[0], binding.imageProduct)
                        } else {
                            binding.imageProduct.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_placeholder))
                        }
                    }
                    "loyalty_gift" -> {
                        bindPriceText(itemView.context.getString(R.string.free))

                        binding.layoutQuantityVariant.visibility = View.GONE

                        // Loyalty gifts always show a fixed reward string in the brand slot
                        // instead of the variant's brand.
                        binding.textBrand.text = itemView.context.resources.getString(R.string.beauty_pass_reward)

                        if (bagItem.insiderGift != null && !TextUtils.isEmpty(bagItem.insiderGift.getName())) {
                            binding.textProductName.text = bagItem.insiderGift.name
                        }

                        if ( it.images225 != null && it.images225.isNotEmpty()) {
                            ImageLoader.getInstance().loadUrl(it.images225[0], binding.imageProduct)
                        } else {
                            binding.imageProduct.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_placeholder))
                        }
                    }
                }

                // Only the first label is shown; for example, labels ["New", "Exclusive"] display
                // "New", and a null or empty list hides the view.
                val labels = it.labels
                val labelledFormatted = StringBuilder()

                if (labels != null && labels.size > 0) {
                    labelledFormatted.append(labels[0])
                }

                if (!TextUtils.isEmpty(labelledFormatted.toString())) {
                    binding.textLabels.text = labelledFormatted.toString()
                    binding.textLabels.visibility = View.VISIBLE
                } else {
                    binding.textLabels.text = ""
                    binding.textLabels.visibility = View.GONE
                }

                // Tapping the row reports the product and its bound variant to the listener.
                itemView.setOnClickListener { v ->
                    notifyVariantChosen(bagItem, listener, it, v)
                }
            }

        } ?: (bagItem.product?.let { product ->
            if ( product.isSoldOut ) {
                // Passing a null variant skips the inventory check, so only the two id lists can
                // mark this item unavailable or out of stock.
                updateAvailability(bagItem, null, oos, unavailableIds)

                if (!TextUtils.isEmpty(product.brandName)) {
                    binding.textBrand.text = product.brandName
                }

                if (bagItem.sample != null && !TextUtils.isEmpty(bagItem.sample.getName())) {
                    binding.textProductName.text = bagItem.sample.getName()
                } else if ( bagItem.product != null && !TextUtils.isEmpty(bagItem.product.getName())) {
                    binding.textProductName.text = bagItem.product.getName()
                }

                // Sold-out products without a selected variant always get the placeholder image; a
                // product that is not sold out gets only the defaults set above.
                binding.imageProduct.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_placeholder))

                binding.textLabels.text = ""
                binding.textLabels.visibility = View.GONE
            }
        })
    }

    /**
     * Fills price, name, image, quantity picker, variant picker, inventory text and wishlist for a
     * "product" item. It relies on the availability flags set just before by `updateAvailability`.
     */
    private fun bindProductItem(context: Context, variant: ProductVariant, bagItem: BagItem, unavailableIds: List<String>, inventoryInfo: InventoryInfo?, moveToWishlist: MoveToWishlist?, listener: BagSectionAdapter.BagActionListener?) {

        // The unit original price is scaled by quantity. For example, 20 × 3 = 60; a `totalPrice`
        // of 45 is lower, so the sale layout is shown.
        val originalPrice = variant.originalPrice * bagItem.quantity

        if (bagItem.totalPrice < originalPrice) {
            binding.textSalePrice.text = PriceFormatter2.getInstance().formatPrice(bagItem.totalPrice)
            binding.textSalePrice.visibility = View.VISIBLE
            binding.textPrice.text = PriceFormatter2.getInstance().formatPrice(originalPrice)
            // The original price is struck through with a bitwise OR. The else branch clears the
            // flag with AND-NOT, because a reused view may still carry it.
            binding.textPrice.paintFlags = binding.textPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.textPrice.typeface = FontCache.loadTypeface("valnodor_sans_book", context)
            binding.textSalePriceOff.visibility = View.VISIBLE
            binding.textSalePriceOff.text = FormatUtils.formatDiscount(context, variant.saleText)
        } else {
            binding.textSalePrice.visibility = View.GONE
            binding.textPrice.paintFlags = binding.textPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.textPrice.text = PriceFormatter2.getInstance().formatPrice(bagItem.totalPrice)
            binding.textPrice.typeface = FontCache.loadTypeface("valnodor_sans_bold", context)
            binding.textSalePriceOff.visibility = View.GONE
            binding.textSalePriceOff.text = ""
        }

        if (!TextUtils.isEmpty(variant.productName)) {
            binding.textProductName.text = variant.productName
        } else {
            binding.textProductName.text = ""
        }

        if ( variant.images225 != null && variant.images225.isNotEmpty()) {
            ImageLoader.getInstance().loadUrl(variant.images225[0], binding.imageProduct)
        } else {
            binding.imageProduct.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_placeholder))
        }

        // Stays null when the item is unavailable or out of stock, which hides the quantity picker
        // below.
        var quantityOptions: Array<String?>? = null
        var maxQuantity = 0

        if (!unavailable && !outOfStock) {
            // Show the quantity picker
            maxQuantity = Math.min(6, variant.inventory)

            // The list is widened to the current quantity so its index stays selectable. For
            // example, inventory 3 and quantity 5 give 5 options and the "only x left" text with
            // 3. Inventory 10 and quantity 8 give min(6, 10) = 6, then 8 options and the six-item
            // limit text.
            if (bagItem.quantity > maxQuantity) {
                maxQuantity = bagItem.quantity
                var labelReason = ""
                if (bagItem.quantity > variant.inventory) {
                    labelReason = String.format(itemView.context.getString(R.string.only_x_left), variant.inventory)
                } else if (bagItem.quantity > 6) {
                    labelReason = itemView.context.getString(R.string.max_6_allowed)
                }
                binding.labelOos.text = labelReason
                binding.labelOos.visibility = View.VISIBLE
            } else {
                binding.labelOos.text = ""
                binding.labelOos.visibility = View.GONE
            }
            // Builds the option strings "1" to `maxQuantity`, which `QuantityTouchListener` maps
            // back by position + 1.
            quantityOptions = arrayOfNulls(maxQuantity)
            for (i in 0 until quantityOptions.size) {
                quantityOptions[i] = (i + 1).toString()
            }
        }

        quantityOptions?.let { quantities ->
            val quantityAdapter = ArrayAdapter(itemView.context, R.layout.spinner_item, quantities)
            quantityAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)

            binding.spinnerQuantity.adapter = quantityAdapter
            if (variant.inventory > 0) {
                // Selects by index quantity - 1; this fires `onItemSelected`, which is ignored
                // because no touch preceded it.
                binding.spinnerQuantity.setSelection(bagItem.quantity - 1)
            }
            binding.spinnerQuantity.visibility = View.VISIBLE
            binding.labelQuantity.visibility = View.VISIBLE
        } ?: run {
            binding.spinnerQuantity.visibility = View.GONE
            binding.labelQuantity.visibility = View.GONE
        }

        // A variant spinner is prepared only when the product has more than one variant; otherwise
        // the box is made INVISIBLE so it still takes up its space.
        bagItem.product?.variants?.let {
            if (it.size > 1) {
                // Show the variant picker
                var position = 0
                // Finds the bound variant by equality; a later match overwrites an earlier one,
                // and with no match the first variant is selected.
                for (i in 0..it.size - 1) {
                    if (bagItem.product.variants[i] == variant) {
                        position = i
                    }
                }

                val variantAdapter = DorteZaAdapter(itemView.context, R.layout.spinner_item, bagItem.product, bagItem.product.variants)
                variantAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                // Configures the variant adapter to disallow out-of-stock variants.
                variantAdapter.setAllowOutOfStock(false)

                binding.spinnerVariant.adapter = variantAdapter
                // This programmatic selection is ignored by `SpinnerSelectionListener` because no
                // touch set `userSelecting`.
                binding.spinnerVariant.setSelection(position)
                binding.layoutBoxVariant.visibility = View.VISIBLE
            } else {
                binding.layoutBoxVariant.visibility = View.INVISIBLE
            }
        } ?: run {
            binding.layoutBoxVariant.visibility = View.INVISIBLE
        }
        binding.layoutQuantityVariant.visibility = View.VISIBLE

        // For multi-variant products, the real spinner prepared above is hidden. A tappable layout
        // shows the variant name and opens `VariantSelectorDialog` instead.
        if ( bagItem.product?.variants != null && bagItem.product?.variants?.size!! > 1) {

            binding.spinnerVariant.visibility = View.GONE
            binding.layoutFakeSpinner.visibility = View.VISIBLE
            binding.textViewVariantName.visibility = View.GONE
            binding.textViewVariantNameTwo.text = variant.name

            val experienceName = "Variant Selector"

            // Tracked on every bind of a multi-variant product row, unlike the inventory
            // experience below, which is tracked once per holder.
            AnalyticsTracker.trackDySmartObject(context, "Bag", experienceName, "", "V2 - Enhanced")

            binding.layoutFakeSpinner.setOnClickListener { v ->
                showVariantSelector(context, bagItem, unavailableIds, experienceName, listener, v)
            }
        }

        inventoryInfo?.let {
            if ( it.showInventoryText!! ) {
                // Inventory text appears only for stock strictly between 0 and `maxInventory`. For
                // example, with a maximum of 5, inventory 3 shows it and inventory 5 hides it.
                if ( variant.inventory>0 && variant.inventory<it.maxInventory!! ) {

                    if ( !TextUtils.isEmpty(it.textInventory)) {
                        // Rewrites "{x}" to "%s" inside the `InventoryInfo` object itself, so
                        // later binds find it already converted. For example, "Only {x} left"
                        // becomes "Only %s left", which formats to "Only 3 left".
                        if ( it.textInventory!!.contains("{x}") ) {
                            it.textInventory = it.textInventory!!.replace("{x}","%s",false)
                        }
                        val textInventory = String.format(it.textInventory!!, variant.inventory.toString())
                        binding.textViewInventory.text = textInventory
                        binding.textViewInventory.visibility = View.VISIBLE
                    }

                    if ( !TextUtils.isEmpty(it.textLabel)) {
                        binding.textViewInventoryLabel.text = it.textLabel
                        binding.textViewInventoryLabel.visibility = View.VISIBLE
                    }

                } else {
                    binding.textViewInventory.visibility = View.INVISIBLE
                    binding.textViewInventoryLabel.visibility = View.INVISIBLE
                }
            } else {
                binding.textViewInventory.visibility = View.INVISIBLE
                binding.textViewInventoryLabel.visibility = View.INVISIBLE
            }
            // Tracks the inventory experience on the first bind with `InventoryInfo` and then sets
            // the holder-level flag so it is not tracked again.
            if ( !experienceTracked ) {
                AnalyticsTracker.trackDySmartObject(context, "Bag", it.campaignName, it.variationName, it.experienceName)
                experienceTracked = true
            }
        } ?: run {
            binding.textViewInventory.visibility = View.INVISIBLE
            binding.textViewInventoryLabel.visibility = View.INVISIBLE
        }

        // The wishlist action appears only when a session token exists, the type is "product"
        // regardless of case, and a `MoveToWishlist` is supplied.
        if ( SessionPrefs.hasAuthToken() && bagItem.getType().equals("product", ignoreCase = true) && moveToWishlist != null ) {

            binding.layoutWishlist.setOnClickListener { v ->
                notifyItemEdited(listener, bagItem, this, v)
            }
            binding.layoutWishlist.visibility = View.VISIBLE
        }

    }

    /**
     * Forwards removal of the whole bag item to the listener, if one is set.
     */
    private fun removeItem(listener: BagSectionAdapter.BagActionListener?, bagItem: BagItem, v: View) {
        listener?.onItemRemoved(bagItem)
    }

    /**
     * Shows a plain text in place of a price, clearing strike-through and hiding the sale price
     * and discount views that a previous bind may have shown.
     */
    private fun bindPriceText(text: String) {
        binding.textPrice.text = text
        binding.textPrice.paintFlags = binding.textPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        binding.textSalePrice.visibility = View.GONE
        binding.textSalePriceOff.visibility = View.GONE
    }

    /**
     * Shows the point cost instead of prices. When both values are positive and differ, the
     * original is struck through and the discount text is added. For example, 500 and 400 show
     * "400" with a struck "500".
     */
    private fun bindRedeemablePoints(originalPoints: Int, points: Int, discountLabel: String?) {
        // The plural resource picks the singular or plural form from each count before the number
        // is formatted in.
        val originalPointsText = String.format(itemView.context.resources.getQuantityString(R.plurals.points, originalPoints), originalPoints)
        val pointsText = String.format(itemView.context.resources.getQuantityString(R.plurals.points, points), points)

        binding.layoutPrices.visibility = View.GONE
        binding.layoutPoints.visibility = View.VISIBLE
        binding.textPoints.text = pointsText

        if (originalPoints > 0 && points > 0 && originalPoints != points) {
            binding.textOriginalPoints.text = originalPointsText
            binding.textOriginalPoints.paintFlags = binding.textOriginalPoints.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.textOriginalPoints.visibility = View.VISIBLE

            val percentOff = (originalPoints - points).toFloat() / originalPoints * 100
            try {
                percentOff.roundToInt()

                // The "off" text is built from the passed `discountLabel` through a string
                // template.
                val formattedOff = itemView.context.getString(R.string.template_points_off, discountLabel)
                binding.textSalePointsOff.text = formattedOff
                binding.textSalePointsOff.visibility = View.VISIBLE
            } catch (ignored: Exception) {

            }
        } else {
            // Equal or non-positive values show only the current points, without strike-through or
            // discount text.
            binding.textPoints.paintFlags = binding.textPoints.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.textOriginalPoints.visibility = View.GONE
            binding.textSalePointsOff.visibility = View.GONE
        }
    }

    /**
     * Passes the row's product and variant to the listener when the row is tapped; items without a
     * product send nothing.
     */
    private fun notifyVariantChosen(bagItem: BagItem, listener: BagSectionAdapter.BagActionListener?, variant: ProductVariant, view: View) {
        if (bagItem.product != null) {
            listener!!.onProductVariantSelected( bagItem.product, variant)
        }
    }

    /**
     * Decides availability in priority order: the id in `unavailableIds`, then the id in `oos`,
     * then a variant with inventory of 0 or less, otherwise available. Each branch sets the
     * banner, the quantity box and the fields read by `bindProductItem` and `notifyItemEdited`.
     */
    private fun updateAvailability(item: BagItem, variant: ProductVariant?, oos: List<String>, unavailableIds: List<String>) {
        if ( unavailableIds.contains(item.id) ) {
            availability = "unavailable"
            unavailable = true
            outOfStock = false
            binding.labelOos.text = itemView.context.getString(R.string.label_item_unavailable)
            binding.labelOos.visibility = View.VISIBLE

            binding.layoutBoxQuantity.visibility = View.GONE
            // Only the unavailable case also hides the variant box; out-of-stock items can still
            // show it.
            binding.layoutBoxVariant.visibility = View.INVISIBLE
        } else if (oos.contains(item.id)) {
            availability = "out-of-stock"
            unavailable = false
            outOfStock = true
            binding.labelOos.text = itemView.context.getString(R.string.out_of_stock)
            binding.labelOos.visibility = View.VISIBLE

            binding.layoutBoxQuantity.visibility = View.GONE
        } else if (variant != null && variant.inventory <= 0) {
            availability = "out-of-stock"
            unavailable = false
            outOfStock = true
            binding.labelOos.text = itemView.context.getString(R.string.out_of_stock)
            binding.labelOos.visibility = View.VISIBLE

            binding.layoutBoxQuantity.visibility = View.GONE

        } else {
            availability = "available"
            unavailable = false
            outOfStock = false
            binding.labelOos.text = ""
            binding.labelOos.visibility = View.GONE

            binding.layoutBoxQuantity.visibility = View.VISIBLE

        }
    }

    /**
     * Opens a dialog preloaded with the product, current variant, quantity and unavailable ids. A
     * confirmed choice updates the bag item and is reported through `onSampleAdded`.
     */
    private fun showVariantSelector(context: Context, bagItem: BagItem, unavailableIds: List<String>, experienceName: String, listener: BagSectionAdapter.BagActionListener?, v: View) {
        val selectorDialog = VariantSelectorDialog(
            context,
            bagItem.product,
            bagItem.selectedVariant,
            bagItem.quantity,
            unavailableIds
        )

        selectorDialog.setListener( object : VariantSelectorDialog.OnVariantSelectedListener {
            override fun onVariantSelected(quantity: Int, selectedVariant: ProductVariant) {

                // The local item is updated before the listener is told, so a rebind from the
                // callback shows the new values.
                bagItem.quantity = quantity
                bagItem.variantId = selectedVariant.id.toInt()

                listener?.let { listener ->
                    listener.onSampleAdded(bagItem.id, selectedVariant, quantity)

                    // The analytics link label depends on whether the chosen variant has sale
                    // text.
                    val linkLabel = if (TextUtils.isEmpty(selectedVariant.saleText) )
                        "select_variant"
                    else
                        "select_sale_variant"

                    AnalyticsTracker.trackDyBannerClick(context, "Bag", experienceName, "V2 - Enhanced", linkLabel)
                }
            }
        })

        selectorDialog.show()

        // Records the opening click right after `show()`, whether or not a variant is later
        // chosen.
        AnalyticsTracker.trackDyBannerClick(context, "Bag", experienceName, "V2 - Enhanced", "change_variant_clicked")
    }

    private fun notifyItemEdited(listener: BagSectionAdapter.BagActionListener?, bagItem: BagItem, holder: BagItemViewHolder, v: View) {
        // Sends the availability that the last `updateAvailability` call recorded for this holder.
        listener?.onItemEdited(bagItem, holder.availability)
    }

    companion object BagItemViewHolderFactory {
        fun create(parent: ViewGroup): BagItemViewHolder {

            val inflater = LayoutInflater.from(parent.context)
            // The inflated view is not attached to the parent, because RecyclerView adds item
            // views itself.
            val binding = BagItemBinding.inflate(inflater, parent, false)
            return BagItemViewHolder(binding)
        }
    }
}
