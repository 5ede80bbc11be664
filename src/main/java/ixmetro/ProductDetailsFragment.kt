/*
 * Shows one product's details: badge, brand, name with heading and variant, reviews and price,
 * plus an add-to-bag button. The host supplies the product and an action listener through setters.
 * onViewCreated then calls bindView, which fills the views and wires the clicks. Adding to the bag
 * goes through AddToCartHelper, which is created in onCreateView. It reports back to
 * handleBagResponse or handleBagError, which notify the listener and restore the button label. The
 * listener is cleared in onDetach and the binding in onDestroyView, so late callbacks must check
 * for them.
 */
package ixmetro

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bag.AddToCartHelper
import app.common.FontCache
import app.common.FormatUtils
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.databinding.IxmeTroProductInfoBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity
import java.util.Locale

class ProductDetailsFragment : ProductsFragmentBase() {
    private var product: Product? = null
    private var _binding: IxmeTroProductInfoBinding? = null
    /**
     * Throws unless the view currently exists. handleBagResponse checks _binding before using it.
     */
    val binding get() = _binding!!
    private var actionListener: ProductActionListener? = null
    /**
     * Stays null until onCreateView runs, and submitToBag does nothing while it is null.
     */
    private var bagRepository: AddToCartHelper? = null


    fun setActionListener(l: ProductActionListener?) {
        actionListener = l
    }

    fun setProduct(product: Product?){
        this.product = product
    }

    private fun openBrandCatalogue(brand: Brand) {
        val map = HashMap<String, String>()
        // The last path segment of the brand slug becomes both the "filter[brand]" value and the
        // listing id passed to the catalogue.
        val id = FormatUtils.extractPathSegment(brand.slugUrl)
        map["filter[brand]"] = id
        val intent = Intent(requireContext(), ProductCatalogueActivity::class.java)
        intent.putExtra("ARG_NICE_NAME", brand.name)
        intent.putExtra("ARG_FILTERS", map)
        intent.putExtra("ARG_PRIMARY_LISTING_TYPE", "brand")
        intent.putExtra("ARG_PRIMARY_LISTING_ID", id)
        startActivity(intent)
    }

    /**
     * Shows only the regular price in bold. It hides the sale labels and clears strike-through on
     * both price views, so no leftover sale styling remains.
     */
    private fun bindPrice() {
        if (product != null) {
            binding.priceText.text = PriceFormatter2.getInstance()
                .formatPrice(product!!.price)
            binding.salePriceText.text = ""
            binding.salePriceText.visibility = View.GONE
            // Masking with the inverted flag clears only the strike-through bit and keeps the
            // other paint flags.
            binding.salePriceText.paintFlags = binding.salePriceText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.priceText.paintFlags = binding.priceText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.priceText.typeface = FontCache.loadTypeface("valnodor_sans_bold", requireContext())
            binding.salePriceOffText.visibility = View.GONE
            binding.salePriceOffText.text = ""
        }
    }

    private fun bindProductDetails() {
        if (product != null) {
            binding.newText.visibility = if (product!!.isNew) View.VISIBLE else View.GONE
            binding.brandText.text = product!!.brand.name
            binding.brandText.setOnClickListener {
                if (product != null) {
                    if (product!!.brand != null) {
                        openBrandCatalogue(product!!.brand)
                    }
                }
            }

            // With a heading the line becomes "name • heading", otherwise just the name.
            if (!TextUtils.isEmpty(product!!.heading)) {
                binding.nameText.text =
                    String.format("%s \u2022 %s", product!!.name, product!!.heading)
            } else {
                binding.nameText.text = product!!.name
            }

            val variantName: String? = product!!.variants.get(0).name

            if (!TextUtils.isEmpty(variantName)) {
                // The variant goes on a new line below the text already set. For example, "Tee •
                // Blue" (10 chars) plus variant "S" gives "Tee • Blue\nS" (12 chars).
                val name: String = String.format("%s\n%s", binding.nameText.text, variantName)

                val spannableString: Spannable = SpannableString(name)
                // Gray covers from the old text length to the end, so in the example chars 10 to
                // 12, which are the newline and the variant name.
                spannableString.setSpan(
                    ForegroundColorSpan(Color.GRAY),
                    binding.nameText.text.length, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.nameText.setText(spannableString, TextView.BufferType.SPANNABLE)
            }
            if (product!!.reviewsCount > 0) {
                binding.reviewsLayout.visibility = View.VISIBLE
                // The count is formatted with Locale.US, so digits stay ASCII. For example, 3
                // becomes "3 " followed by the reviews string.
                val reviewCount: String = String.format(
                    Locale.US,
                    "%d " + getString(R.string.txt_reviews),
                    product!!.reviewsCount
                )
                val spannable = SpannableString(reviewCount)
                spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
                binding.reviewCountText.text = spannable
                binding.ratingBar.rating = product!!.rating
            } else {
                binding.reviewsLayout.visibility = View.GONE
            }
            binding.stockAlertText.visibility = View.INVISIBLE
        }

        // A tap on the review count passes true as the second argument, and a tap on the info
        // layout passes false. Both check product at tap time.
        binding.reviewCountText.setOnClickListener {
            if (product != null) {
                actionListener?.onProductAction(product!!,true, false)
            }
        }
        binding.productInfoLayout.setOnClickListener {
            if (product != null) {
                actionListener?.onProductAction(product!!,false, false)
            }
        }
    }

    fun bindView() {
        bindProductDetails()
        bindPrice()
        binding.addToBagButton.setOnClickListener { v: View? -> addToBag() }
    }

    /**
     * The button shows the adding label while the request runs. handleBagResponse later looks for
     * that label before restoring the button.
     */
    fun addToBag() {
        if (product != null) {
            binding.addToBagButton.setEnabledAndText(true, getString(R.string.adding_to_bag))
            // Always adds one unit of the product's featured variant.
            submitToBag(product!!.featuredVariantId, 1, "Just For You Page", false)
        }
    }

    fun submitToBag(
        variant: Int,
        quantity: Int,
        analyticsKey: String?,
        isSample: Boolean
    ) {
        val cartToken: String = SessionPrefs.getCartToken()

        // The two method references are how the helper reports success or failure back to this
        // fragment.
        bagRepository?.addToBag(variant, quantity, cartToken, screenName, analyticsKey, isSample,
            this::handleBagResponse, this::handleBagError)
    }

    fun handleBagResponse(refreshed: Boolean, bag: Bag?) {
        // The listener is null after onDetach; the view is gone after onDestroyView.
        bag?.let { actionListener?.onBagChanged(it) }
        // The listener and progress update come before the view check, so the bag change is still
        // reported after the view is gone.
        updateProgress(false)
        if (_binding == null) return
        // The button is restored only if it still shows the adding label.
        if (binding.addToBagButton.text.toString()
                .contains(getString(R.string.adding_to_bag))
        ) {
            binding.addToBagButton.setEnabledAndText(false, getString(R.string.add_to_bag))
        }
    }

    fun handleBagError(error: String?) {
        val builder = AlertDialog.Builder(requireContext())
        // A null error message falls back to the generic error string.
        builder.setMessage(error ?: getString(R.string.error))

        builder.create().show()
        binding.addToBagButton.setEnabledAndText(false, getString(R.string.add_to_bag))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = IxmeTroProductInfoBinding.inflate(inflater, container, false)

        // A new helper is created each time the view is created.
        bagRepository = AddToCartHelper(requireContext())

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that late bag callbacks do not reach a detached host.
        actionListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
    }
}
