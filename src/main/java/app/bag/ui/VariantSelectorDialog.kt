/*
 * Shows a full-screen dialog where the user picks a product variant and a quantity, then hands the
 * choice to a listener. onCreate inflates the binding and runs bindViews, and the variant list
 * adapter calls back into selectVariant when a row is tapped. selectVariant is the central path:
 * it updates mVariant and quantity, rebinds the header and sets the confirm button to one of three
 * states (confirm, join waitlist, or disabled). mVariant and quantity are mutable state shared by
 * the spinner listener, selectVariant and the confirm click. binding exists only after onCreate,
 * so no binding method can run before the dialog is created.
 */
package app.bag.ui

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.common.DimenUtils
import app.common.ImageLoader
import app.common.SessionPrefs
import app.databinding.DialogBagAllShadesBinding
import app.decoration2.BottomSpacingDecoration
import app.presenter.WaitlistRepository
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import dorteza.VariantAdapter

/**
 * The product ids in mUnavailable block confirming. quantity starts as the caller's quantity and
 * then tracks the spinner.
 */
class VariantSelectorDialog(
        private val mContext: Context,
        private val product: Product?,
        private var mVariant: ProductVariant?,
        private var quantity: Int,
        private val mUnavailable: List<String>
) : AlertDialog(mContext, R.style.FullScreenDialog) {

    private lateinit var binding: DialogBagAllShadesBinding
    private var listener: OnVariantSelectedListener? = null
    /**
     * Stays -1 when no variant in the list has mVariant's id, and then nothing is preselected.
     */
    private var selectedIndex = -1

    /**
     * The variant list is bound last because selectVariant sets the quantity (the starting one for
     * the starting variant, 1 for a tapped one), moves the spinner to it and rebinds product info.
     */
    private fun bindViews() {
        bindQuantity()
        bindProductInfo()
        bindAds()
        bindVariantList()
    }

    private fun bindVariantList() {
        if (product != null) {
            val itemDecoration: RecyclerView.ItemDecoration = BottomSpacingDecoration(DimenUtils.dpToPx(80))
            val linearLayoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            binding.swatchesRecycler.layoutManager = linearLayoutManager
            binding.swatchesRecycler.apply {
                addItemDecoration(itemDecoration)
            }

            val adapterOrientation = VariantAdapter.Orientation.VERTICAL
            // The adapter gets selectVariant as its selection callback, so taps in the list run
            // the same path as the initial selection.
            val adapter = VariantAdapter(
                    mContext,
                    product,
                    product.variants ?: ArrayList(),
                    adapterOrientation,
                    this::selectVariant
            )
            binding.swatchesRecycler.adapter = adapter
            // Without mVariant nothing matches. If several ids match, the last match wins.
            for (i in product.variants.indices) {
                if (mVariant != null && product.variants[i].id == mVariant!!.id) {
                    selectedIndex = i
                }
            }
            // Passing quantity instead of the default 1 keeps the caller's quantity for the
            // variant the dialog opened with.
            if (selectedIndex > -1) {
                adapter.selectedPosition = selectedIndex
                selectVariant(selectedIndex, quantity)
                binding.swatchesRecycler.layoutManager!!.scrollToPosition(selectedIndex)
            }
        }
    }

    private fun bindQuantity() {
        if (mVariant != null) {
            val maxQuantity = mVariant!!.inventory
            // A null inventory counts as unlimited stock, and zero hides the spinner completely.
            if (maxQuantity == null || maxQuantity != 0) {
                // Offer at most 6 items, fewer when the stock is lower
                val limit = 6
                // Worked example: inventory 3 gives coerceAtMost(3) = 3 and the items "1", "2",
                // "3". Null inventory falls back to 6, which gives six items.
                val clampedLimit = limit.coerceAtMost(maxQuantity ?: limit)
                val items = arrayOfNulls<String>(clampedLimit)
                for (i in 0 until clampedLimit) {
                    items[i] = (i + 1).toString()
                }
                val quantityAdapter = ArrayAdapter(mContext, R.layout.spinner_item, items)
                quantityAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                binding.quantitySpinner.adapter = quantityAdapter
                binding.quantitySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                        // Spinner positions are zero-based and quantities are one-based, so
                        // position 0 means quantity 1.
                        quantity = pos + 1
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
                // Quantity 1 is already position 0, which is the spinner's initial selection, so
                // only larger values move it.
                if (quantity > 1) {
                    binding.quantitySpinner.setSelection(quantity - 1)
                }
                binding.quantitySpinner.visibility = View.VISIBLE
            } else {
                binding.quantitySpinner.visibility = View.GONE
            }
            // Reached only when mVariant is non-null, and product is asserted non-null here.
            val variantCount = product!!.variantCount
            if (variantCount > 1) {
                // Only a first variant type in the "shade" category shows the swatch. With more
                // than one variant and another category, the visibility is left as the layout set
                // it.
                if (product.variantTypes[0].category == "shade") {
                    binding.selectedColour.visibility = View.VISIBLE
                }
            } else {
                binding.selectedColour.visibility = View.GONE
            }
        }
    }

    private fun bindProductInfo() {
        if (product != null) {
            if (!TextUtils.isEmpty(product.heading)) {
                // With name "Lip Tint" and heading "Matte", this shows "Lip Tint • Matte".
                binding.productName.text = String.format("%s • %s", product.name, product.heading)
            } else {
                binding.productName.text = product.name
            }
            binding.brandName.text = product.brandName
        }
        if (mVariant != null) {
            val images = mVariant!!.imageUrls
            // The first imageUrls entry is used only when there are at least two URLs. With one
            // URL or null, the thumbnail comes from imagesNoFallback[0] instead.
            if (images != null && images.size > 1) {
                if (!TextUtils.isEmpty(images[0])) {
                    ImageLoader.getInstance().loadThumbnail(images[0], binding.productImage)
                }
            } else if (!TextUtils.isEmpty(mVariant!!.imagesNoFallback[0])) {
                ImageLoader.getInstance().loadThumbnail(mVariant!!.imagesNoFallback[0], binding.productImage)
            }
            val smallThumb = mVariant?.thumbSmall
            // Clearing the drawable stops the previous variant's swatch from staying on screen
            // after a switch.
            if (!TextUtils.isEmpty(smallThumb)) {
                ImageLoader.getInstance().loadUrl(mVariant!!.thumbSmall, binding.selectedColour)
            } else {
                binding.selectedColour.setImageDrawable(null)
            }
        }
    }

    private fun bindAds() {
        // The promo is reset to hidden and empty first, so it appears only when the product has a
        // featuredAd. No click action is attached in either case.
        binding.promoText.setText("")
        binding.promoLayout.visibility = View.GONE
        binding.promoLayout.setOnClickListener(null)
        if (product != null && product.featuredAd != null) {
            val featuredAd = product.featuredAd
            binding.promoText.text = featuredAd.title ?: ""
            binding.promoLayout.visibility = View.VISIBLE
        }
    }

    fun selectVariant(index: Int, startQuantity: Int = 1) {
        // This runs for both the initial selection and taps. It moves the adapter highlight and
        // the scroll position before reading the variant back.
        val adapter = binding.swatchesRecycler.adapter as VariantAdapter?
        adapter?.selectedPosition = index
        if (binding.swatchesRecycler.layoutManager != null) {
            binding.swatchesRecycler.layoutManager!!.scrollToPosition(index)
        }
        // mVariant is read back from the adapter rather than indexed from product.variants, so it
        // always matches what the list shows as selected.
        mVariant = (binding.swatchesRecycler.adapter as VariantAdapter).selectedVariant
        quantity = startQuantity
        // The default startQuantity of 1 resets the spinner to position 0 each time the user picks
        // a different variant.
        binding.quantitySpinner.setSelection(startQuantity - 1)
        bindProductInfo()
        if (product != null && mVariant != null) {
            var unavailable = false
            // Product-level unavailability is checked before stock. It only disables the button
            // and leaves the previous label and click handler in place.
            if (mUnavailable.contains(product.id)) {
                unavailable = true
                showUnavailable()
            } else if (mVariant?.inventory == 0) {
                // Out of stock: offer the waitlist instead
                unavailable = true
                bindWaitlistButton()
            }
            if (!unavailable) {
                updateActionLabel()
            }
        }
    }

    private fun updateActionLabel() {
        // The "type" label is the fallback when optionTypes is empty or its first entry is none of
        // the three known values.
        var label = context.getString(R.string.variant_selector_change_type)
        if (product != null && product.optionTypes.size > 0) {
            val type = product.optionTypes[0]
            when (type) {
                "size" -> label = context.getString(R.string.variant_selector_change_size)
                "type" -> label = context.getString(R.string.variant_selector_change_type)
                "shade" -> label = context.getString(R.string.variant_selector_change_shade)
            }
        }
        // The button is re-enabled because an earlier variant may have left it disabled or in the
        // waitlist state.
        binding.buttonConfirm.isEnabled = true
        binding.buttonConfirm.text = label
        binding.buttonConfirm.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
        // Replaces any waitlist handler set for an earlier variant.
        binding.buttonConfirm.setOnClickListener(this::onActionClicked)
    }

    private fun onActionClicked(view: View) {
        if (listener != null) {
            // Sends the current spinner quantity and the variant shown at the moment of the click.
            listener!!.onVariantSelected(quantity, mVariant!!)
        }
        dismiss()
    }

    private fun bindWaitlistButton() {
        // A variant whose intId is already in BaseActivity.sBagItemIds goes straight to the
        // waitlisted state instead of offering the join button.
        if (BaseActivity.sBagItemIds.contains(mVariant?.intId)) {
            showWaitlisted()
        } else {
            binding.buttonConfirm.isEnabled = true
            binding.buttonConfirm.text = context.getString(R.string.waitlist_me)
            binding.buttonConfirm.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
            binding.buttonConfirm.setOnClickListener(this::onWaitlistClicked)
        }
    }

    private fun onWaitlistClicked(view: View) {
        // Joining needs a stored auth token. Without one, the user only sees a sign-in toast.
        if (SessionPrefs.hasAuthToken()) {
            joinWaitlist()
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.error_sign_in_to_add_waitlist), Toast.LENGTH_SHORT).show()
        }
    }

    private fun joinWaitlist() {
        if (mVariant != null) {
            // The request is keyed by the variant's id. Only success changes the button, and
            // errors only show a toast.
            WaitlistRepository(mContext)
                    .joinWaitlist(mContext, mVariant!!.id, object : WaitlistRepository.WaitlistJoinListener {
                        override fun onSuccess() {
                            showWaitlisted()
                        }

                        // The start of the request leaves the button unchanged.
                        override fun onStart() {}
                        override fun onError(errorMsg: String) {
                            // An empty error message gives no feedback at all.
                            if (!TextUtils.isEmpty(errorMsg)) Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
                        }
                    })
        }
    }

    private fun showUnavailable() {
        // The variant name goes into the variant_unavailable format string. A null variant fills
        // it with "null".
        val unavailableMsg = String.format(mContext.resources.getString(R.string.variant_unavailable), mVariant?.name)
        Toast.makeText(mContext, unavailableMsg, Toast.LENGTH_SHORT).show()
        binding.buttonConfirm.isEnabled = false
    }

    private fun showWaitlisted() {
        // This flag is set on the shared variant object, so the caller's reference sees it too.
        mVariant?.isWaitlisted = true
        // The button is disabled, relabelled and greyed out, so the user cannot join the same
        // waitlist twice from this dialog.
        binding.buttonConfirm.applyEnabledState(false, context.getString(R.string.waitlisted))
        binding.buttonConfirm.isEnabled = false
        binding.buttonConfirm.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_a))
        binding.buttonConfirm.applyStyle(false, android.R.color.darker_gray)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before bindViews and the close handler touch any views.
        binding = DialogBagAllShadesBinding.inflate(LayoutInflater.from(mContext))
        setContentView(binding.root)
        bindViews()
        binding.ctaClose.setOnClickListener(this::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * The listener is optional. Without one, the confirm button just dismisses the dialog.
     */
    fun setListener(listener: OnVariantSelectedListener) {
        this.listener = listener
    }

    /**
     * Receives the chosen quantity, which is 1 or more, and the selected variant when the user
     * confirms.
     */
    interface OnVariantSelectedListener {
        fun onVariantSelected(qty: Int, variant: ProductVariant)
    }
}
