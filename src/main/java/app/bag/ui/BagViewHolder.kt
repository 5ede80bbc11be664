/*
 * Binds the bag summary footer in a RecyclerView: subtotal, tax, installment text, free samples,
 * rewards, loyalty gifts, promo code, virtual bundles, a recommendation carousel and pairing
 * product rows. The init block runs once per holder and sets up the promo-error watcher and a
 * horizontal, snapping carousel with edge spacing. bind runs on every rebind: it re-attaches click
 * listeners that forward to BagActionListener callbacks, then shows, hides and fills each section
 * from the Bag and flags passed in. When bag is null, bind sets only the listeners and leaves the
 * views as they were. create inflates the layout and returns a VariantViewHolder, which the cast
 * at the end of bind relies on.
 */
package app.bag.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.bag3.DyWidgetModel
import app.bag3.InventoryInfo
import app.bag.ui.BagSectionAdapter.BagActionListener
import app.common.DimenUtils
import app.common.FontCache
import app.common.FormatUtils
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.databinding.BagSummaryFooterBinding
import app.databinding.PairingListItemBinding
import app.decoration2.EdgeSpacingDecoration
import app.decoration2.FixedBottomSpacingDecoration
import app.recommendations.ProductCarouselAdapter
import app.recommendations.ProductCarouselAdapter.CarouselType
import app.res2.WeldeVexFragment
import app.tracking3.MoveToWishlist
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.Sample
import com.valnodor.digital.network.models.virtualbundle.CartVirtualBundles

/**
 * The view holder for the bag footer.
 */
open class BagViewHolder
/**
 * The binding is public, so subclasses and the click helpers below that take a holder reach the
 * footer views through it.
 */
@SuppressLint("ClickableViewAccessibility")
    constructor(val binding: BagSummaryFooterBinding) : RecyclerView.ViewHolder(binding.root) {

    // Hook for subclasses; the default does nothing. bind calls it last, only when bag is
    // non-null, so all sections are already filled when it runs.
    open fun onBagBound(variantHolder: VariantViewHolder, bag: Bag) {}

    // Runs once per holder, so the watcher and the carousel's layout manager, snap helper and
    // decoration are added once, however often bind is called.
    init {
        // Clears a promo error shown by onPromoApplyClick as soon as the field holds any text
        // again; emptying the field leaves the error state as it is.
        binding.inputPromoCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString())) {
                    binding.inputPromoCodeError.isErrorEnabled = false
                    binding.inputPromoCodeError.error = null
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        //recommendations
        binding.recyclerViewRecommendations.layoutManager = LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL, false
        )

        // Snaps the carousel so one card settles into place after a fling instead of stopping part
        // way.
        LinearSnapHelper().attachToRecyclerView(binding.recyclerViewRecommendations)

        // Add spacing decoration
        val spacing = DimenUtils.dpToPx(12)
        // Added here rather than in bind, because each addItemDecoration call stacks another
        // decoration and would widen the gaps on every rebind.
        binding.recyclerViewRecommendations.addItemDecoration(EdgeSpacingDecoration(spacing))

    }

    // An empty field shows the invalid-code error and sends nothing to the listener. Otherwise the
    // error text is cleared and the raw field text, untrimmed, goes to onCodeApplied.
    private fun onPromoApplyClick(
        holder: BagViewHolder,
        context: Context,
        listener: BagActionListener?,
        v: View?
    ) {
        if (TextUtils.isEmpty(holder.binding.inputPromoCode.text.toString())) {
            holder.binding.inputPromoCodeError.isErrorEnabled = true
            holder.binding.inputPromoCodeError.error = context.getString(R.string.error_invalid_promote_code)
        } else {
            holder.binding.inputPromoCodeError.error = null
            listener?.onCodeApplied(holder.binding.inputPromoCode.text.toString())
        }
    }

    // Wired to the remove-promo link; it forwards only to onCheckoutClicked and takes no coupon or
    // code with it.
    private fun onPromoDismissClick(bagActionListener: BagActionListener?, v: View?) {
        bagActionListener?.onCheckoutClicked()
    }

    // Wired to the change-selection text and forwards to onContinueShopping.
    private fun onEditBagClick(bagActionListener: BagActionListener?, v: View?) {
        bagActionListener?.onContinueShopping()
    }

    // Wired to the samples card and forwards to onViewBagClicked.
    private fun onCheckoutClick(bagActionListener: BagActionListener?, v: View?) {
        bagActionListener?.onViewBagClicked()
    }

    // Wired to the add-gifts button and forwards to onRetryClicked.
    private fun onSaveForLaterClick(listener: BagActionListener?, v: View?) {
        listener?.onRetryClicked()
    }

    private fun onCouponLockClick(v: View?) {

    }

    // Wired to the rewards button and forwards to onPromoClicked.
    private fun onLinkClick(listener: BagActionListener?, v: View?) {
        listener?.onPromoClicked()
    }

    // Wired to the rewards card and forwards to onSignInClicked.
    private fun onDetailsClick(listener: BagActionListener?, v: View?) {
        listener?.onSignInClicked()
    }

    // Touching the promo layout moves focus to it and hides the keyboard when the listener is a
    // WeldeVexFragment.
    @Suppress("UNUSED_PARAMETER")
    private fun onTouchFocus(listener: BagActionListener?, v: View, event: MotionEvent): Boolean {
        v.requestFocus()
        if (listener is WeldeVexFragment) {
            listener.hideKeyboard()
        }
        // Returning false leaves the event unconsumed, so the view's normal touch and click
        // handling still runs after the focus change.
        return false
    }

    // Picks the tax label from the session's country and language and shows it with the formatted
    // tax amount.
    private fun bindTax(gstPercent: Int, gstAmount: Int) {

        if ("sea".equals("sea", ignoreCase = true)) {
            val countryCode = SessionPrefs.getCountryCode()
            val languageCode = SessionPrefs.getLanguageCode()

            val taxText: String

            if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(languageCode)) {
                // Because && binds tighter than ||, PH matches in every language, while TH matches
                // only with en. For example, TH/en with gstPercent 7 gives "VAT 7% (Included)",
                // where %% prints a literal percent sign.
                if (countryCode.equals("TH", ignoreCase = true) && languageCode.equals("en", ignoreCase = true) || countryCode.equals("PH", ignoreCase = true)) {
                    taxText = String.format("VAT %s%% (Included)", gstPercent.toString())
                } else {
                    // Any other country and language pair, and a missing country or language code,
                    // falls back to the localized gst_included format string with the percent
                    // filled in.
                    taxText = String.format(itemView.context.resources.getString(R.string.gst_included), gstPercent.toString())
                }
            } else {
                taxText = String.format(itemView.context.resources.getString(R.string.gst_included), gstPercent.toString())
            }
            binding.textGstPercentage.text = taxText
            binding.textGstAmount.text = PriceFormatter2.getInstance().formatPrice(gstAmount)
            binding.layoutGstBag.visibility = View.VISIBLE
        } else {
            binding.layoutGstBag.visibility = View.GONE
        }
    }

    // Inflates one pairing row per product into layoutPairingsList and binds its brand, name,
    // prices, image and rating.
    private fun bindProducts(
        context: Context, products: ArrayList<Product>,
        inflater: LayoutInflater
    ) {
        // Clears the rows from the previous bind first, so rebinding does not add the same
        // products twice.
        binding.layoutPairingsList.removeAllViewsInLayout()

        for (product in products) {
            if (product == null) {
                continue
            }

            val binding = PairingListItemBinding.inflate(inflater)
            val holder = ProductItemHolder(binding)

            // Brand and name are set only when non-empty, so an empty value leaves the layout's
            // default text.
            if (!TextUtils.isEmpty(product.brand.name)) {
                holder.binding.brandText.text = product.brand.name
            }

            if (!TextUtils.isEmpty(product.name)) {
                holder.binding.productNameText.text = product.name
            }

            val originalPrice = product.originalPrice
            holder.binding.priceText.text = PriceFormatter2.getInstance().formatPrice(originalPrice)

            val salePrice = product.price

            // A sale applies only when price is strictly below originalPrice. For example, 80
            // against 100 strikes through 100, shows 80 and the discount label, while equal prices
            // use the plain bold style.
            if (salePrice < originalPrice) {
                holder.binding.salePriceText.text = PriceFormatter2.getInstance().formatPrice(salePrice)
                holder.binding.priceText.paintFlags = holder.binding.priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                holder.binding.priceText.typeface = FontCache.loadTypeface("valnodor_sans_book", context)
                holder.binding.salePriceOffText.visibility = View.VISIBLE
                holder.binding.salePriceOffText.text = FormatUtils.formatDiscount(context, product.saleText)

            } else {
                holder.binding.salePriceText.text = ""
                // Clears only the strike-through bit and keeps any other paint flags on the text.
                holder.binding.priceText.paintFlags = holder.binding.priceText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                holder.binding.priceText.typeface = FontCache.loadTypeface("valnodor_sans_bold", context)
                holder.binding.salePriceOffText.visibility = View.GONE
                holder.binding.salePriceOffText.text = ""
            }

            val imagesUrls = product.imageUrls

            // Only the first image URL is used; a null or empty list or an empty first URL clears
            // the image.
            if (imagesUrls != null && imagesUrls.size > 0 && !TextUtils.isEmpty(imagesUrls[0])) {
                ImageLoader.getInstance().loadUrl(imagesUrls[0], holder.binding.productImage)
            } else {
                holder.binding.productImage.setImageDrawable(null)
            }

            val rating = product.rating

            // A rating of zero or less hides the bar instead of showing zero stars.
            if (rating > 0.0f) {
                holder.binding.ratingBar.visibility = View.VISIBLE
                holder.binding.ratingBar.rating = rating
            } else {
                holder.binding.ratingBar.visibility = View.GONE
                holder.binding.ratingBar.rating = 0.0f
            }

            // Uses this.binding because the local binding variable above refers to the row, not to
            // the footer.
            this.binding.layoutPairingsList.addView(holder.binding.root)
        }
    }

    // Shows the carousel section only when the widget has at least one recommended product, and
    // gives it a new adapter on each bind.
    private fun bindRecommendations(
        recommendation: DyWidgetModel?,
        listener: BagActionListener?
    ) {

        if (recommendation == null || recommendation.recommendedProducts == null || recommendation.recommendedProducts!!.size <= 0) {
            binding.layoutRecommendations.visibility = View.GONE
        } else {
            binding.layoutRecommendations.visibility = View.VISIBLE
            binding.textViewRecommendationsTitle.text = recommendation.widgetTitle

            // A widgetLayout equal to "Cart Layout B", ignoring case, selects RECENTLY_VIEWED; any
            // other value, including null, selects BOUGHT_TOGETHER.
            val carouselType =
                if (recommendation.widgetLayout.equals(
                        "Cart Layout B",
                        ignoreCase = true
                    )
                )
                    CarouselType.RECENTLY_VIEWED
                else
                    CarouselType.BOUGHT_TOGETHER

            // widgetTitle and widgetId must be non-null whenever products are present, or the !!
            // operators throw.
            val adapter = ProductCarouselAdapter(
                itemView.context, carouselType, recommendation.widgetTitle!!, recommendation.widgetId!!
            )

            adapter.setProducts(recommendation.recommendedProducts)
            adapter.setOnProductClickListener(listener)
            binding.recyclerViewRecommendations.adapter = adapter
        }
    }

    // Called on every rebind. It replaces all click and touch listeners so they capture the
    // current context and listener, then sets each section's visibility explicitly so no state is
    // left over from the bag bound before.
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun bind(
        context: Context, bag: Bag?, samples: ArrayList<Sample>?,
        samplesNeeded: Int, samplesAdded: Int,
        showRewards: Boolean, pointsBalance: Int,
        showLoyaltyGift: Boolean, showOneUpRewards: Boolean,
        mSamples: ArrayList<BagItem>,
        mRewards: ArrayList<BagItem>,
        products: ArrayList<Product>?,
        virtualBundleConfigurations: ArrayList<Pair<CartVirtualBundles, List<BagItem>>>,
        dyWidget: DyWidgetModel?,
        layoutInflater: LayoutInflater,
        inventoryInfo: InventoryInfo?,
        moveToWishlist: MoveToWishlist?,
        itemActionListener: BagActionListener?
    ) {

        // Each setter replaces the previous listener, so a recycled holder never calls a stale
        // BagActionListener.
        binding.btnApplyPromoCode.setOnClickListener { v ->
            onPromoApplyClick(this, context, itemActionListener, v)
        }

        // Set before the coupon check further down, so an auto-apply coupon can replace this
        // handler; the next bind puts it back.
        binding.linkRemovePromoCode.setOnClickListener { v ->
            onPromoDismissClick(itemActionListener, v)
        }

        binding.textChangeSelection.setOnClickListener { v ->
            onEditBagClick(itemActionListener, v)
        }

        binding.cardViewSample.setOnClickListener { v ->
            onCheckoutClick(itemActionListener, v)
        }

        binding.btnAddInsiderGifts.setOnClickListener { v ->
            onSaveForLaterClick(itemActionListener, v)
        }
        binding.btnOneUpRewards.setOnClickListener { v ->
            onLinkClick(itemActionListener, v)
        }

        binding.cardViewReward.setOnClickListener { v ->
            onDetailsClick(itemActionListener, v)
        }

        binding.layoutPromo.setOnTouchListener { v, event ->
            onTouchFocus(itemActionListener, v, event)
        }

        if (bag != null) {
            binding.textMerchandisePrice.text = PriceFormatter2.getInstance().formatPrice(bag.getSubtotal())
            bindTax(bag.getGstPercent(), bag.getGstAmount())

            // Rendered as HTML in a web view only when there is text to show; otherwise the view
            // is hidden.
            val installmentDetails = bag.installmentDetails

            if (installmentDetails.isNullOrEmpty()) {
                binding.textInstallmentDetails.visibility = View.GONE
            } else {
                binding.textInstallmentDetails.visibility = View.VISIBLE

                val installmentDetailsHtml = "<!DOCTYPE html>\n" +
                                "                <html>\n" +
                                "                <head>\n" +
                                "                <style>\n" +
                                "                @font-face {\n" +
                                "                    color: #4C4C4C;\n" +
                                "                    font-family: Valnodor Sans;\n" +
                                "                    font-size: 13px;\n" +
                                "                    src: url('fonts/valnodor_sans_book.otf');\n" +
                                "                }\n" +
                                "                </style>\n" +
                                "                </head>\n" +
                                "                <body style='font-family: Valnodor Sans'>\n" +
                                "                <center>\n" +
                                "                " + bag.installmentDetails + "\n" +
                                "                </center>\n" +
                                "                </body>\n" +
                                "                </html>"
                // The asset base URL lets the relative fonts/valnodor_sans_book.otf path in the
                // style block load from the app's assets folder.
                binding.textInstallmentDetails.loadDataWithBaseURL(
                    "file:///android_asset/",
                    installmentDetailsHtml,
                    "text/html; charset=utf-8",
                    "UTF-8",
                    null
                )
            }

            // The discount row appears only for a positive discount; zero or a negative value
            // hides it.
            if (bag.getDiscount() > 0) {
                binding.textDiscountAmt.text = PriceFormatter2.getInstance().formatPrice(bag.getDiscount())
                binding.frameDiscount.visibility = View.VISIBLE
            } else {
                binding.frameDiscount.visibility = View.GONE
            }

            binding.textSubtotal.text = PriceFormatter2.getInstance().formatPrice(bag.getTotalPreShipping())
            binding.textPointsEarned.text = bag.getLoyaltyPointsEarned().toString()

            // The samples card appears only when samples are offered. The chosen sample rows are
            // listed inside it only when mSamples is non-empty.
            if (samples != null && samples.size > 0) {
                binding.cardViewSample.visibility = View.VISIBLE
                binding.sampleTitle.text = binding.sampleTitle.context.getString(R.string.add_number_free_samples, samplesNeeded)

                // Once any sample is added, the title becomes the plain free-samples label and the
                // subtitle shows the count, replacing the title set just above.
                if (samplesAdded > 0) {
                    val languageCode = SessionPrefs.getLanguageCode()

                    // Only English uses plural resources, so 1 and 2 can pick different wording;
                    // other languages format the count into a single string.
                    if (languageCode != null && languageCode.equals("en", ignoreCase = true)) {
                        binding.sampleSubTitle.text = binding.sampleTitle.context.resources.getQuantityString(
                            R.plurals.number_samples_added, samplesAdded,
                            samplesAdded
                        )
                    } else {
                        binding.sampleSubTitle.text = binding.sampleTitle.context.getString(R.string.number_samples_added, samplesAdded)
                    }

                    binding.sampleTitle.text = binding.sampleTitle.context.getString(R.string.free_samples)
                    binding.sampleSubTitle.visibility = View.VISIBLE
                } else {
                    binding.sampleTitle.text = binding.sampleTitle.context.getString(R.string.add_number_free_samples, samplesNeeded)
                    binding.sampleSubTitle.visibility = View.GONE
                }

                if (mSamples.size > 0) {
                    binding.rvSamples.layoutManager = LinearLayoutManager(binding.rvSamples.context)
                    // The guard adds the spacing decoration once per RecyclerView, while the
                    // layout manager and adapter are replaced on each bind.
                    if (binding.rvSamples.itemDecorationCount == 0) {
                        binding.rvSamples.addItemDecoration(FixedBottomSpacingDecoration(1))
                    }
                    binding.rvSamples.adapter = BagItemsAdapter2(
                        context,
                        bag, mSamples,
                        inventoryInfo,
                        moveToWishlist,
                        itemActionListener
                    )
                    binding.rvSamples.visibility = View.VISIBLE
                    binding.sampleDivider.visibility = View.VISIBLE
                } else {
                    binding.rvSamples.visibility = View.GONE
                    binding.sampleDivider.visibility = View.GONE
                }
            } else {
                binding.cardViewSample.visibility = View.GONE
            }


            // showRewards alone decides whether the rewards card shows; mRewards then decides
            // whether it lists items and what balance it shows.
            if (showRewards) {
                binding.cardViewReward.visibility = View.VISIBLE

                if (mRewards.size > 0) {
                    binding.rvRewards.layoutManager = LinearLayoutManager(binding.rvRewards.context)
                    if (binding.rvRewards.itemDecorationCount == 0) {
                        binding.rvRewards.addItemDecoration(FixedBottomSpacingDecoration(1))
                    }
                    binding.rvRewards.adapter = BagItemsAdapter2(
                        context,
                        bag, mRewards,
                        inventoryInfo,
                        moveToWishlist,
                        itemActionListener
                    )
                    binding.rvRewards.visibility = View.VISIBLE
                    binding.rewardDivider.visibility = View.VISIBLE
                    // Sums pointValue over the rewards in the bag; items without a redeemable add
                    // nothing.
                    var rewardPoints = 0

                    for (rewardItem in mRewards) {
                        val redeemable = rewardItem.getRedeemable()

                        if (redeemable != null) {
                            rewardPoints += redeemable.pointValue
                        }
                    }

                    // The balance is shown after subtracting points already committed and never
                    // goes below zero. For example, 500 with rewards of 200 and 150 shows 150,
                    // while 300 with 350 committed shows 0, as does an exact match.
                    val updatedPointBalance = if (pointsBalance > rewardPoints) pointsBalance - rewardPoints else 0
                    binding.textPointsBalance.text = java.lang.String.format(context.getString(R.string.points_available), updatedPointBalance.toString())
                } else {
                    // With no rewards in the bag, the full balance is shown unchanged.
                    binding.textPointsBalance.text = java.lang.String.format(context.getString(R.string.points_available), pointsBalance.toString())
                    binding.rvRewards.visibility = View.GONE
                    binding.rewardDivider.visibility = View.GONE
                }
            } else {
                binding.cardViewReward.visibility = View.GONE
            }

            // The gift card needs a stored auth token and at least one of the two flags; the two
            // inner layouts below follow their own flags alone.
            if (SessionPrefs.hasAuthToken() && (showLoyaltyGift || showOneUpRewards)) {
                binding.cardViewGift.visibility = View.VISIBLE
            } else {
                binding.cardViewGift.visibility = View.GONE
            }

            if (showLoyaltyGift) {
                binding.layoutLoyaltyGift.visibility = View.VISIBLE
            } else {
                binding.layoutLoyaltyGift.visibility = View.GONE
            }

            if (showOneUpRewards) {
                binding.layoutOneUpRewards.visibility = View.VISIBLE
            } else {
                binding.layoutOneUpRewards.visibility = View.GONE
            }

            // A non-empty discount code swaps the entry form for the applied-code panel; an empty
            // code restores the form and clears the shown code.
            if (!TextUtils.isEmpty(bag.getDiscountCode())) {
                binding.frameDiscountForm.visibility = View.GONE
                binding.frameDiscountApplied.visibility = View.VISIBLE
                binding.textViewPromoCodeTitle.text = context.getString(R.string.code_applied)
                binding.textPromoCode.text = bag.getDiscountCode()
                val coupon = bag.getDiscountCoupon()

                // The remove link's visibility is updated only when the bag has a coupon object;
                // with no coupon it keeps its state from the previous bind.
                if (coupon != null) {
                    // An auto-applied coupon hides its remove link and ignores clicks on it
                    if (coupon.isAutoApply()) {
                        binding.linkRemovePromoCode.visibility = View.INVISIBLE
                        binding.linkRemovePromoCode.setOnClickListener {
                            this.onCouponLockClick(it)
                        }

                    } else {
                        binding.linkRemovePromoCode.visibility = View.VISIBLE
                    }
                }

                // Only the first gift group of the coupon drives the selection label.
                val gwp = coupon?.multipleGifts?.firstOrNull()

                if (gwp != null && gwp.selectedGwps != null) {
                    // Shows the change-selection label with a selected/maximum count; for example,
                    // 2 gifts chosen out of 3 allowed appends (2/3).
                    binding.textChangeSelection.text = "${context.getString(R.string.change_selection)} (${gwp.selectedGwps.size}/${gwp.maxSelectable})"
                    binding.textChangeSelection.visibility = View.VISIBLE
                } else {
                    binding.textChangeSelection.visibility = View.GONE
                }
            } else {
                binding.textViewPromoCodeTitle.text = context.getString(R.string.promo_code)
                binding.frameDiscountForm.visibility = View.VISIBLE
                binding.frameDiscountApplied.visibility = View.GONE
                binding.textPromoCode.text = ""
            }

            // Bundles are listed through BagItemsAdapter, unlike samples and rewards, which use
            // BagItemsAdapter2.
            if (virtualBundleConfigurations.isEmpty()) {
                binding.rvVirtualBundles.visibility = View.GONE
            } else {
                binding.rvVirtualBundles.layoutManager = LinearLayoutManager(binding.rvVirtualBundles.context)
                if (binding.rvVirtualBundles.itemDecorationCount == 0) {
                    binding.rvVirtualBundles.addItemDecoration(FixedBottomSpacingDecoration(1))
                }
                binding.rvVirtualBundles.adapter = BagItemsAdapter(
                    context,
                    bag, virtualBundleConfigurations,
                    inventoryInfo,
                    moveToWishlist,
                    itemActionListener
                )
                binding.rvVirtualBundles.visibility = View.VISIBLE
            }

            bindRecommendations(dyWidget, itemActionListener)

            if (products != null && products.size > 0) {
                binding.layoutPairings.visibility = View.VISIBLE
                bindProducts(context, products, layoutInflater)
            } else {
                binding.layoutPairings.visibility = View.GONE
            }

            // Relies on create, which always builds a VariantViewHolder; a holder of any other
            // type makes this cast throw.
            onBagBound(this as VariantViewHolder, bag)
        }
    }

    companion object {
        /**
         * Inflates with the parent for layout params, but attachToRoot is false, because the
         * RecyclerView adds the item view itself.
         */
        fun create(parent: ViewGroup): VariantViewHolder {
            val binding = BagSummaryFooterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            val holder = VariantViewHolder(binding)
            return holder
        }
    }
}
