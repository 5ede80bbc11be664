/*
 * Shows a variant's ingredient-preference claims and the product's ingredients as HTML, with a
 * link that expands a longer ingredients view. onCreateView loads product and variant,
 * onViewCreated draws them, and bindData redraws after reloading the variant. Whether the short or
 * the full view shows first depends on whether claims were found. After layout, a posted check
 * uses the full view's line count to decide whether the expand link is offered.
 */
package app.pdp.variant

import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.pdp.binding.ProductIngredientsBinding
import app.res.menus.StringResources

class IngredientsFragment : ProductBaseFragment(){

    private var binding: ProductIngredientsBinding? = null

    private fun getBinding(): ProductIngredientsBinding {
        return binding!!
    }

    private fun showIngredients() {
        val product = product
        val variant = variant
        // Without both product and variant nothing is drawn, not even the link text.
        if (product != null && variant != null) {

            // Null when the product has no ingredients. Otherwise it is the trimmed raw text,
            // which is rendered as HTML, or an empty string when only whitespace and &#160;
            // entities remain.
            val cleanedIngredients =
                product.ingredients?.let { ingredients ->
                    val escapedIngredients =
                        Html.escapeHtml(ingredients.trim()).trim().replace(Regex("&#160;"), "")
                    // The escaped text is only kept when nothing is left of it
                    (if (escapedIngredients.isEmpty()) escapedIngredients else ingredients).trim()
                }
            var productClaims = ""
            val fullClickListener = View.OnClickListener { v: View -> this.onExpandClick(v) }
            val filterValues = variant.filterValues
            val ingredientPreferences =
                variant.ingredientPreferences?.label
            // The claims row is shown when a label exists and a filter value matches the
            // preference type; otherwise it is hidden.
            if (!ingredientPreferences.isNullOrEmpty() && (filterValues.size > 0)) {
                getBinding().layoutProductClaims.visibility = View.VISIBLE
                // Example: with preference id 7, label Diet and filter values (7, Vegan), (3,
                // Red), (7, Gluten free), the row reads "Diet:" and "Vegan, Gluten free"; with no
                // value of type 7 the row is hidden.
                val ingredientPreferencesIds =
                    filterValues.filter { it.filterTypeId == variant.ingredientPreferences.intId }
                        .map { it.value }
                getBinding().textviewIngredientsProductClaimsLabel.text =
                    "${variant.ingredientPreferences.label}:"
                if (ingredientPreferencesIds.isNotEmpty()) {
                    productClaims = ingredientPreferencesIds.joinToString(", ")
                    getBinding().textviewIngredientsProductClaims.text =
                        productClaims
                } else {
                    getBinding().layoutProductClaims.visibility = View.GONE
                }
            } else{
                getBinding().layoutProductClaims.visibility = View.GONE
            }
            // With claims, the short view is hidden and the full view shown; without them, the
            // short view shows. The full view gets the text in both cases. Any exception from
            // setHtml is dropped, and the expand check is still posted.
            if (cleanedIngredients != null && cleanedIngredients.isNotEmpty()) {
                kotlin.runCatching {
                    if (productClaims.isEmpty()) {
                        getBinding().textViewIngredients.setHtml(cleanedIngredients)
                        getBinding().textViewIngredients.visibility = View.VISIBLE
                    } else{
                        getBinding().textViewIngredients.visibility = View.GONE
                        getBinding().textViewIngredientsFull.visibility = View.VISIBLE
                    }
                    getBinding().textViewIngredientsFull.setHtml(cleanedIngredients)
                }
                // The full view has a line layout only after a layout pass, so the line count is
                // read in a posted runnable.
                getBinding().textViewIngredientsFull.post { if (binding != null) this.updateExpandState(fullClickListener) }
            }

            getBinding().linkViewMore.text = getString(StringResources.view_full_ingredients_list)
        }
    }

    /**
     * Toggles both views, then sets the link text from the new state and asks the listener to
     * close once the full view is hidden. Example without claims and more than 5 lines: the first
     * tap hides the short view, shows the full one and shows view less; the second tap reverses
     * that and calls onCloseRequested.
     */
    private fun onExpandClick(view: View) {
        getBinding().textViewIngredients.visibility = if (getBinding().textViewIngredients.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        getBinding().textViewIngredientsFull.visibility = if (getBinding().textViewIngredientsFull.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        getBinding().linkViewMore.text = if (getBinding().textViewIngredientsFull.visibility == View.VISIBLE) getString(StringResources.view_less) else getString(StringResources.view_full_ingredients_list)
        // OR-ing the flag keeps the link underlined however many times it is tapped.
        getBinding().linkViewMore.paintFlags = getBinding().linkViewMore.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        if (getBinding().textViewIngredientsFull.visibility != View.VISIBLE) {
            expandListener?.onCloseRequested()
        }
    }

    /**
     * More than 5 lines enables expanding. The full view is hidden at the end, even when no
     * layout exists yet, unless it is the only view showing ingredients of 5 lines or fewer.
     */
    private fun updateExpandState(fullClickListener: View.OnClickListener) {
        val layout = getBinding().textViewIngredientsFull.layout
        if (layout != null) {
            if (layout.lineCount > 5) {
                getBinding().linkViewMore.setOnClickListener(fullClickListener)
                getBinding().textViewIngredients.setOnClickListener(fullClickListener)
                getBinding().linkViewMore.visibility = View.VISIBLE
            } else {
                getBinding().textViewIngredients.setOnClickListener(null)
                getBinding().linkViewMore.visibility = View.GONE
                if (getBinding().textViewIngredients.visibility != View.VISIBLE) return
            }
        }
        getBinding().textViewIngredientsFull.visibility = View.GONE
    }

    /**
     * Only the variant is reloaded; the product stays as loaded in onCreateView. showIngredients
     * reads the binding whenever both are set, so this needs the view to exist.
     */
    public override fun bindData() {
        val loadedVariant = loadVariant()
        variant = loadedVariant
        showIngredients()
    }

    /**
     * Cleared in onDetach, so the fragment keeps no listener after it detaches.
     */
    var expandListener: ProductFragmentListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = ProductIngredientsBinding.inflate(inflater, container, false)
        product = loadProduct()
        variant = loadVariant()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any getBinding call after this throws; a pending posted check is skipped.
        this.binding = null
    }

    override fun onDetach() {
        super.onDetach()
        expandListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showIngredients()
    }
}
