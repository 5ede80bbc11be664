/*
 * Renders a product's description, its filter values and a disclaimer link, and lets the user
 * expand or collapse a long description. onCreateView inflates the binding and loads product and
 * variant, then onActivityCreated and bindData both reach bindProduct through refreshContent.
 * bindProduct fills the filter rows and puts the same HTML into a short and a full text view. Once
 * the full view is laid out, updateTruncation uses its line count to decide whether the more/less
 * toggle appears, and toggleDescription then swaps the views on each click. The binding exists
 * only between onCreateView and onDestroyView, and getBinding assumes that window.
 */
package app.pdp.variant

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.pdp.binding.ProductDescriptionBinding
import app.ui.support.AnalyticsTracker
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant

class ProductDescriptionFragment2 : ProductBaseFragment() {

    /**
     * Shared by the more/less link and the short description so that tapping either one toggles
     * the same state.
     */
    private val clickListener = View.OnClickListener { view -> toggleDescription(view) }

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not hold views after
     * they are destroyed.
     */
    private var binding: ProductDescriptionBinding? = null

    /**
     * Told when the description collapses; cleared in onDetach.
     */
    var listener: ProductBaseFragment.ProductFragmentListener? = null


    /**
     * Builds up to four sections, each a bold label, a break and the wrapped text, skipping null
     * or empty fields, and returns an empty string when context is null. For example, a
     * description of "A\nB" gives "<b>label</b><br/><p>A<br/>B</p>".
     */
    private fun buildDescriptionHtml(context: Context?, productData: Product?): String {
        var descriptionText = ""
        if (context != null) {
            val productDesc = productData?.description
            if (!productDesc.isNullOrEmpty()) {
                val whatItIs = context.getString(app.res.menus.StringResources.what_it_is)
                descriptionText += "<b>$whatItIs</b><br/>${wrapInParagraphs(productDesc)}"
            }
            val whatItDoes = productData?.benefits
            if (!whatItDoes.isNullOrEmpty()) {
                val label = context.getString(app.res.menus.StringResources.what_it_does)
                descriptionText += "<b>$label</b><br/>${wrapInParagraphs(whatItDoes)}"
            }
            val whatItIncludes = productData?.content
            if (!whatItIncludes.isNullOrEmpty()) {
                val label = context.getString(app.res.menus.StringResources.what_it_includes)
                descriptionText += "<b>$label</b><br/>${wrapInParagraphs(whatItIncludes)}"
            }
            val whatElseToKnow = productData?.additionalInfo
            if (!whatElseToKnow.isNullOrEmpty()) {
                val label = context.getString(app.res.menus.StringResources.what_else_to_know)
                // The additional-info section gets one extra break after its label, unlike the
                // other three.
                descriptionText += "<b>$label</b><br/><br/>${wrapInParagraphs(whatElseToKnow)}"
            }
        }
        return descriptionText
    }

    /**
     * Text that already holds a paragraph tag passes through unchanged; otherwise newlines become
     * breaks and the whole text is wrapped in one paragraph.
     */
    private fun wrapInParagraphs(value: String): String =
            if (!value.contains("<p>")) {
        val replaced = value.replace("\n", "<br/>")
        "<p>$replaced</p>"
    } else {
        value
    }

    /**
     * Throws if it is read before onCreateView or after onDestroyView.
     */
    private val getBinding: ProductDescriptionBinding
        get() = this.binding!!


    /**
     * Each of the three views flips between VISIBLE and GONE, so the short and full descriptions
     * stay opposite as long as they started opposite.
     */
    private fun toggleDescription(view: View?) {
        getBinding.textProductDesc.setVisibility(if (getBinding.textProductDesc.getVisibility() == View.VISIBLE) View.GONE else View.VISIBLE)
        getBinding.textProductDescFull.setVisibility(if (getBinding.textProductDescFull.getVisibility() == View.VISIBLE) View.GONE else View.VISIBLE)
        getBinding.linkDisclaimer.setVisibility(if (getBinding.linkDisclaimer.getVisibility() == View.VISIBLE) View.GONE else View.VISIBLE)
        // The label is read after the flip, so it reads "view less" while the full text is
        // showing.
        getBinding.linkMoreLessProductDesc.setText(getString(if (getBinding.textProductDescFull.getVisibility() == View.VISIBLE) app.res.menus.StringResources.view_less else app.res.menus.StringResources.view_full_description))
        getBinding.linkMoreLessProductDesc.setPaintFlags(
                getBinding.linkMoreLessProductDesc.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        // The listener hears only collapses, not expansions.
        if (getBinding.textProductDescFull.getVisibility() != View.VISIBLE) {
            if (listener != null) {
                listener!!.onDescriptionCollapsed()
            }
        }
    }

    private fun refreshContent() {
        bindProduct()
    }

    /**
     * Does nothing until both product and variant are loaded.
     */
    private fun bindProduct() {
        val productData = product
        val variantData = variant
        if (productData == null || variantData == null) {
            return
        }

        val ingredientPreferences = variantData.ingredientPreferences
        val filterValues = variantData.filterValues

        val filterTypes = productData.filterTypes // this is the filter types, not the filter values

        var filterTextList: ArrayList<String>? = null

        // Builds one row per filter type from the variant's filter values whose filterTypeId
        // matches that type's intId, and joins them with commas, e.g. "Color:" followed by "Red,
        // Blue".
        if (filterTypes != null && filterValues != null) {
            getBinding.layoutFilterValues.removeAllViews()
            for (i in filterTypes!!.indices) {
                filterTextList = ArrayList()
                for (j in filterValues.indices) {
                    if (filterValues[j].filterTypeId == filterTypes!![i].intId) {
                        if (ingredientPreferences != null) {
                            // When ingredient preferences are present, values whose filter type id
                            // equals the preferences' intId are left out.
                            if (ingredientPreferences!!.intId != filterValues[j].filterTypeId) {
                                filterTextList.add(filterValues[j].value)
                            }
                        } else {
                            filterTextList.add(filterValues[j].value)
                        }
                    }
                }
                if (filterTextList.size > 0) {
                    val view = layoutInflater.inflate(app.res.menus.ResourceIds.item_pdp_description, getBinding.layoutFilterValues, false)
                    val textViewFilterType = view.findViewById<TextView>(app.res.menus.ViewIds.text_view_filter_type)
                    val textViewFilterValue = view.findViewById<TextView>(app.res.menus.ViewIds.text_view_filter_value)
                    textViewFilterType.text = filterTypes!![i].name + ":"
                    textViewFilterValue.text = TextUtils.join(", ", filterTextList)

                    getBinding.layoutFilterValues.addView(view)
                    getBinding.layoutFilterValues.visibility = View.VISIBLE
                } else if (getBinding.layoutFilterValues.childCount == 0) {
                    getBinding.layoutFilterValues.visibility = View.GONE
                }
            }
        } else {
            getBinding.layoutFilterValues.visibility = View.GONE
        }

        // Falls back to an empty string when the fragment has no context.
        var fullText = buildDescriptionHtml(getContext(), productData)
        // Both text views are filled only when the product has a description, even if the other
        // sections have content.
        if (!TextUtils.isEmpty(productData.description)) {
            try {
                if (filterTextList != null && filterTextList.size > 0) {
                    getBinding.textProductDesc.visibility = View.GONE
                } else {
                    getBinding.textProductDesc.setHtml(fullText)
                    getBinding.textProductDesc.visibility = View.VISIBLE
                }
                getBinding.textProductDescFull.setHtml(fullText)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // Posted so that the line count is read after the full text view has been laid out.
            getBinding.textProductDescFull.post { updateTruncation() }
        }

        val disclaimerStr = getString(app.res.menus.StringResources.disclaimer_text)
        getBinding.linkDisclaimer.setOnClickListener { view -> openDisclaimer(disclaimerStr, view) }
        getBinding.linkMoreLessProductDesc.setText(getString(app.res.menus.StringResources.view_full_description))
    }


    /**
     * More than five lines in the full text turns on the toggle and the click listeners. In every
     * case the full text and the disclaimer are then hidden, leaving the collapsed state.
     */
    private fun updateTruncation() {
        val layout = getBinding.textProductDescFull.layout
        if (layout != null) {
            // A layout of exactly five lines counts as short, so no toggle is shown.
            if (layout.lineCount > 5) {
                getBinding.linkMoreLessProductDesc.setOnClickListener(clickListener)
                getBinding.textProductDesc.setOnClickListener(clickListener)
                getBinding.linkMoreLessProductDesc.visibility = View.VISIBLE
            } else {
                getBinding.textProductDesc.setOnClickListener(null)
                getBinding.linkMoreLessProductDesc.visibility = View.GONE
            }
        }
        getBinding.linkDisclaimer.visibility = View.GONE
        getBinding.textProductDescFull.visibility = View.GONE
    }

    private fun openDisclaimer(disclaimerStr: String, view: View) {
        AnalyticsTracker.getInstance().openTextScreen(getString(app.res.menus.StringResources.link_disclaimer), disclaimerStr)
    }

    /**
     * Reloads only the variant; the product stays as loaded in onCreateView.
     */
    override fun bindData() {
        variant = loadVariant()
        refreshContent()
    }

    /**
     * Binds once the activity exists, when getContext and the string resources can be used.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        refreshContent()
    }

    /**
     * The product and variant are loaded here, before onActivityCreated renders them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProductDescriptionBinding.inflate(layoutInflater, container, false)
        product = loadProduct()
        variant = loadVariant()
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
