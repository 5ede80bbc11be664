/*
 * Launches the filter screen with the current selection packed into intent extras, and hands back
 * the screen's result intent. createIntent writes each field of Input under a fixed string key, so
 * the receiving activity must read them with the same keys and matching types. parseResult passes
 * the returned intent through only when the screen reported success. A null Input still gives a
 * launchable intent; its extras are then written as null.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.network.models.BaseFilter
import com.valnodor.digital.network.models.VariantFilterJasminb
import com.valnodor.digital.views.products.catalogue.filters.FilterActivity

/**
 * ActivityResultContract to launch FilterActivity and return its result intent.
 */
class FilterContract : ActivityResultContract<FilterContract.Input?, Intent?>() {

    /**
     * Input parameters for launching the Filter screen.
     */
    data class Input(
        val baseFilter: BaseFilter?,
        val firstKey: String?,
        val firstValue: String?,
        val selectedBrandIds: ArrayList<String>,
        val selectedBrandNames: ArrayList<String>,
      val selectedBrandSlugs: ArrayList<String>,
        val selectedCategoryIds: ArrayList<String>,
        val selectedCategoryNames: ArrayList<String>,
        val selectedCategorySlugs: ArrayList<String>,
        val skintypeIds: ArrayList<String>,
        val skintypeNames: ArrayList<String>,
        val otherIds: ArrayList<String>,
        val otherNames: ArrayList<String>,
        val otherSlugs: ArrayList<String>,
        val dollarPriceLow: Int,
        val dollarPriceHigh: Int,
        val shouldShowInStockFilter: String?,
        val selectedFilterTypesMap: HashMap<String, ArrayList<String>>
    )

    /**
     * Builds the launch intent. Every extra is read through a safe call, so with a null input each
     * key is still written but holds null.
     */
    override fun createIntent(context: Context, input: Input?): Intent {
        val intent = Intent(context, FilterActivity::class.java)
        
        // Pass the base filter as Parcelable if it's a variant filter
        if (input?.baseFilter is VariantFilterJasminb) {
            // Only the variant kind of filter is forwarded. Any other BaseFilter, including a null
            // one, leaves this key out of the intent. The explicit cast cannot fail because of the
            // type check above.
            intent.putExtra("ARG_VARIANT_FILTERS", input.baseFilter as VariantFilterJasminb)
        }
        
        // Pass primitive data
        intent.putExtra("BUNDLE_KEY_FILTER_KEY", input?.firstKey)
        intent.putExtra("BUNDLE_KEY_FILTER_VALUE", input?.firstValue)
        
        // Pass collections as ArrayList<String>
        intent.putStringArrayListExtra("BUNDLE_KEY_BRAND_IDS", input?.selectedBrandIds)
        /**
         * Ids, names and slugs travel as separate lists under separate keys. Nothing in the intent
         * ties an id to its name or slug except their matching positions in the lists.
         */
        intent.putStringArrayListExtra("BUNDLE_KEY_BRAND_NAMES", input?.selectedBrandNames)
        intent.putStringArrayListExtra("BUNDLE_KEY_BRAND_SLUGS", input?.selectedBrandSlugs)
        intent.putStringArrayListExtra("BUNDLE_KEY_CATEGORY_IDS", input?.selectedCategoryIds)
        intent.putStringArrayListExtra("BUNDLE_KEY_CATEGORY_NAMES", input?.selectedCategoryNames)
        intent.putStringArrayListExtra("BUNDLE_KEY_CATEGORY_SLUGS", input?.selectedCategorySlugs)
        intent.putStringArrayListExtra("BUNDLE_KEY_SKINTYPE_IDS", input?.skintypeIds)
        intent.putStringArrayListExtra("BUNDLE_KEY_SKINTYPE_NAMES", input?.skintypeNames)
      intent.putStringArrayListExtra("BUNDLE_KEY_OTHER_IDS", input?.otherIds)
      intent.putStringArrayListExtra("BUNDLE_KEY_OTHER_NAMES", input?.otherNames)
      intent.putStringArrayListExtra("BUNDLE_KEY_OTHER_SLUGS", input?.otherSlugs)
        
        // Pass numbers
        intent.putExtra("BUNDLE_KEY_PRICE_LOW", input?.dollarPriceLow)
        /**
         * Because of the safe call, each price here is a nullable Int. Kotlin resolves that to the
         * Serializable overload, so the price is stored as a boxed value rather than a primitive
         * int extra.
         */
        intent.putExtra("BUNDLE_KEY_PRICE_HIGH", input?.dollarPriceHigh)
        
        // Pass in-stock filter value
        intent.putExtra("BUNDLE_KEY_IN_STOCK_ONLY", input?.shouldShowInStockFilter)
        
        // Pass HashMap as Serializable
        intent.putExtra("BUNDLE_KEY_FILTER_TYPES", input?.selectedFilterTypesMap)
        
        return intent
    }

    /**
     * Returns the data intent only for RESULT_OK. A cancel or any other code yields null, and so
     * does a RESULT_OK that came with no data.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        return when (resultCode) {
            Activity.RESULT_OK -> intent
            else -> null
        }
    }
}
