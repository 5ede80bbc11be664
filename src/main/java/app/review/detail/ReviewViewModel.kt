/*
 * Turns ReviewRepository callbacks into two SingleLiveEvent streams. Each load call builds a new
 * repository from the given context. A success posts the variant list paired with the query the
 * repository returns. A failure posts the error text, with null turned into an empty string.
 */
package app.review.detail

import android.content.Context

import androidx.lifecycle.ViewModel

import app.bag.ReviewRepository
import app.checkout2.SingleLiveEvent

import com.valnodor.digital.network.models.ProductVariant

import java.util.ArrayList

class ReviewViewModel : ViewModel() {
    val products = SingleLiveEvent<Pair<ArrayList<ProductVariant>?, String?>>()
    val errorMessage = SingleLiveEvent<String>()

    /**
     * Fetches by the fixed code "unreviewed"; the query that reaches products is the one the
     * listener receives, not this code.
     */
    fun loadUnreviewedProducts(context: Context) {
        ReviewRepository(context).fetchVariantsByCode("unreviewed", object :
            ReviewRepository.VariantListener {
            override fun onVariantsLoaded(variants: ArrayList<ProductVariant>?, query: String?) {
                products.setValue(variants to query)
            }

            override fun onVariantsError(error: String?) {
                errorMessage.setValue(error ?: "")
            }

        })
    }

    /**
     * query must not be null: the !! throws before the repository is called.
     */
    fun loadProductsByQuery(context: Context, query: String?) {
        ReviewRepository(context).fetchVariants(query!!, object :
            ReviewRepository.VariantListener {
            override fun onVariantsLoaded(variants: ArrayList<ProductVariant>?, query: String?) {
                products.setValue(variants to query)
            }

            override fun onVariantsError(error: String?) {
                errorMessage.setValue(error ?: "")
            }

        })
    }

}
