/*
 * Runs the waitlist's callback-based fetches for WaitlistFragment and hands each result to one of
 * three SingleLiveEvent streams that the fragment observes. A fresh repository or presenter is
 * built for each call from the supplied Activity.
 */
package waitlist.ui

import com.valnodor.digital.R
import android.app.Activity
import androidx.lifecycle.ViewModel
import app.checkout2.SingleLiveEvent
import app.presenter.ProductPresenter
import app.presenter.WaitlistRepository
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.WaitlistFilterJasminb

class WaitlistViewModel : ViewModel() {
    val paramsData = SingleLiveEvent<WaitlistParams>()
    /**
     * Holds message, page and count; this class always sends -1 as the count.
     */
    val errorData = SingleLiveEvent<Triple<String, Int, Int>>()
    val filtersData = SingleLiveEvent<WaitlistFilterJasminb>()

    /**
     * The page is not sent by itself; map carries the query, and the page is only echoed back so
     * the fragment knows which page answered.
     */
    fun loadProducts(activity: Activity, page: Int, map: Map<String, String>) {
        val productsRepository = WaitlistRepository(activity)
        productsRepository.fetchWaitlistWithParams(activity, map, object : WaitlistRepository.WaitlistListListener {
            override fun onStart() {
            }

            override fun onSuccess(variants: List<ProductVariant?>, totalPage: Int, totalCount: Int) {
                // Null variants are dropped before the page is published.
                paramsData.setValue(WaitlistParams(variants.filterNotNull(), page, totalPage, totalCount))
            }

            override fun onError(msg: String?) {
                // Falls back to the general error string when no message is given.
                val message = msg ?: activity.getString(R.string.error_general_occurs)
                errorData.setValue(Triple(message, page, -1))
            }

        })
    }

    fun loadFilters(activity: Activity) {
        val repository = ProductPresenter(activity)
        repository.fetchWaitlistFilters { filtersData.value = it }
    }

    data class WaitlistParams(val variants: List<ProductVariant>, val page: Int, val totalPage: Int, val totalCount: Int)
}
