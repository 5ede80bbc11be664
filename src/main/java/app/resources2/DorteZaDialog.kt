/*
 * Shows one product's variants in a full-screen dialog and returns the chosen variant to the
 * parent fragment. The product, ad and a starting variant id arrive as arguments that onCreate
 * reads. onViewCreated then wires the close and select buttons and fills the header, promo banner
 * and variant list. Tapping a row calls onShadeOrSizeSelected, which stores the index, moves the
 * adapter highlight and redraws the header. The select button posts the variant id and first image
 * under "result" and dismisses the dialog.
 */
package app.resources2

import com.valnodor.digital.R
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.DimenUtils
import app.common.ImageLoader
import app.decoration2.BottomSpacingDecoration
import bundle2.VirtualBundleSelectVariantBinding
import com.valnodor.digital.network.models.Ads
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import dorteza.VariantAdapter

class DorteZaDialog : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that window, so
     * views may only be touched while the view exists.
     */
    private var binding: VirtualBundleSelectVariantBinding? = null
    /**
     * Holds the id passed in the arguments; updateContent reads it once and then clears it, so
     * later redraws go by selectedVariantIndex instead.
     */
    private var selectedVariantId: String? = null
    private var product: Product? = null
    private var ads: Ads? = null
    /**
     * Position in product.variants picked by the user; -1 means nothing has been picked yet.
     */
    private var selectedVariantIndex = -1

    private fun getBinding(): VirtualBundleSelectVariantBinding {
        return binding!!
    }

    private fun submitSelection() {
        // Acts only once a row has been picked and the index still falls inside the variant list.
        if (selectedVariantIndex > -1 && product?.variants?.size!! > selectedVariantIndex) {
            val variant = product?.variants?.get(selectedVariantIndex)
            if (variant != null) {
                // Hands the chosen variant back to the parent fragment under the "result" key
                val result = Bundle()
                result.putString("selected_variant", variant.id)
                result.putString("variant_image", variant.images225[0])
                parentFragmentManager.setFragmentResult("result", result)
                dismiss()
            }
        }
    }

    private fun onShadeOrSizeSelected(position: Int) {
        // The select button first appears on the first pick.
        getBinding().buttonSelect.visibility = View.VISIBLE
        selectedVariantIndex = position
        val adapter = getBinding().recyclerViewSwatches.adapter as? VariantAdapter
        if (adapter != null) {
            adapter.selectedPosition = position
        }
        getBinding().recyclerViewSwatches.layoutManager?.scrollToPosition(position)
        updateContent()
    }

    private fun setupListeners() {
        getBinding().imageViewClose.setOnClickListener { dismiss() }
        getBinding().buttonSelect.setOnClickListener { submitSelection() }
        // Header and banner are filled before the list is built; the list then takes its highlight
        // and scroll position from selectedVariantIndex.
        updateContent()
        updateAdBanner()
        setupRecycler()
    }

    private fun updateContent() {
        if (product != null) {
            updateActionLabel(product!!.optionTypes)
            val heading = product!!.heading
            // With name "Lipstick" and heading "Matte" the title reads "Lipstick • Matte"; an
            // empty heading leaves just the name, and with no heading a null name gives an empty
            // title.
            getBinding().textViewProductName.text = if (!heading.isNullOrEmpty()) "%s • %s".format(product!!.name, product!!.heading) else product!!.name ?: ""
            getBinding().textViewBrandName.text = product!!.brandName ?: ""
            val currentVariantId = selectedVariantId
            val variant: ProductVariant?
            variant = if (!currentVariantId.isNullOrEmpty()) {
                product!!.variants.firstOrNull { it.id == currentVariantId }
            } else if (selectedVariantIndex > -1) {
                product!!.variants[selectedVariantIndex]
            } else {
                null
            }
            // Clearing the id means the argument drives only the first draw.
            selectedVariantId = null
            // A variant found here shows its own image and sets the select button's enabled state;
            // otherwise the product's first image is shown.
            val newSelectedVariant: ProductVariant? = product!!.variants.firstOrNull { it.id == variant?.id }
            if (newSelectedVariant != null) {
                showVariantImage(newSelectedVariant)
            } else {
                showProductImage(product!!)
            }
        }
    }

    private fun updateAdBanner() {
        // The banner is cleared and hidden, then shown only when the ad has a non-blank title; no
        // click action is attached here.
        getBinding().textViewPromo.text = ""
        getBinding().layoutPromo.visibility = View.GONE
        getBinding().layoutPromo.setOnClickListener(null)
        if (ads != null && !ads!!.title.isNullOrBlank()) {
            getBinding().textViewPromo.text = ads!!.title
            getBinding().layoutPromo.visibility = View.VISIBLE
        }
    }

    private fun setupRecycler() {
        if (product != null && context != null) {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.VERTICAL
            getBinding().recyclerViewSwatches.layoutManager = layoutManager
            // 80 dp is converted to pixels and used as the bottom spacing of the list.
            val smallPadding: Int = DimenUtils.dpToPx(80)
            getBinding().recyclerViewSwatches.addItemDecoration(BottomSpacingDecoration(smallPadding))
            // Row taps come back into onShadeOrSizeSelected through the function reference.
            val adapter = VariantAdapter(
                requireContext(),
                product,
                product?.variants ?: arrayListOf(),
                VariantAdapter.Orientation.VERTICAL,
                ::onShadeOrSizeSelected
            )
            adapter.bundleVisible = true
            getBinding().recyclerViewSwatches.adapter = adapter
            // Passes the stored index, which is still -1 when nothing has been picked.
            adapter.selectedPosition = selectedVariantIndex
            getBinding().recyclerViewSwatches.layoutManager?.scrollToPosition(selectedVariantIndex)
        }
    }

    private fun showVariantImage(selectedVariant: ProductVariant) {
        // Prefers imageUrl, then the first entry of imagesNoFallback if it is non-empty; when both
        // are missing, the image already shown stays.
        if (!selectedVariant.imageUrl.isNullOrEmpty()) {
            ImageLoader.getInstance().loadThumbnail(selectedVariant.imageUrl, getBinding().imageViewProduct)
        } else if (!selectedVariant.imagesNoFallback.isNullOrEmpty() && !selectedVariant.imagesNoFallback!![0].isNullOrEmpty()) {
            ImageLoader.getInstance().loadThumbnail(selectedVariant.imagesNoFallback!![0], getBinding().imageViewProduct)
        }
        // Only variants with stock can be selected; an inventory of 0 disables the button.
        getBinding().buttonSelect.isEnabled = selectedVariant.inventory > 0
    }

    private fun showProductImage(product: Product) {
        val images = product.images225
        if (images != null && images.isNotEmpty() && !TextUtils.isEmpty(images[0])) {
            ImageLoader.getInstance().loadUrl(images[0], getBinding().imageViewProduct)
        } else {
            // Falls back to the ic_home drawable when the product has no usable first image.
            getBinding().imageViewProduct.setImageDrawable(ContextCompat.getDrawable(getBinding().imageViewProduct.context, R.drawable.ic_home))
        }
    }

    private fun updateActionLabel(optionTypes: List<String>?) {
        // An option type of "size" labels the button for size, and any other non-empty type gets
        // the shade label; an empty list keeps the layout's text.
        if (!optionTypes.isNullOrEmpty() && optionTypes[0].isNotEmpty()) {
            getBinding().buttonSelect.text = when (optionTypes[0]) {
                "size" -> getString(R.string.select_size)
                else -> getString(R.string.virtual_bundle_select_shade)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL; the look comes from the theme
        // StyleIds.FullScreenDialog.
        setStyle(0, StyleIds.FullScreenDialog)
        // These keys match the ones newInstance writes.
        if (arguments != null) {
            selectedVariantId = arguments!!.getString("selected_variant")
            product = arguments!!.getParcelable("product")
            ads = arguments!!.getParcelable("ad")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = VirtualBundleSelectVariantBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    companion object {
        /**
         * Puts the values in the fragment arguments so they survive recreation; any of the three
         * may be null.
         */
        fun newInstance(selectedVariantId: String?, product: Product?, ad: Ads?): DorteZaDialog {
            val dialog = DorteZaDialog()
            val args = Bundle()
            args.putString("selected_variant", selectedVariantId)
            args.putParcelable("product", product)
            args.putParcelable("ad", ad)
            dialog.arguments = args
            return dialog
        }
    }
}
