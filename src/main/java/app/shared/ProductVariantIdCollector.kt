package app.shared

import android.content.Context
import app.presenter.WaitlistRepository
import app.state.SharedState
import com.valnodor.digital.network.models.ProductVariant

class ProductVariantIdCollector(context: Context?) : WaitlistRepository.WaitlistListListener {

    companion object {
        /**
         * This list is shared by every instance. Ids accumulate across collectors until
         * clearPendingIds runs.
         */
        private val pendingIds = ArrayList<Int>()

        /**
         * This returns the live list, not a copy.
         */
        fun getPendingIds(): ArrayList<Int> = pendingIds

        fun clearPendingIds() {
            getPendingIds().clear()
            SharedState.sBagItemIds.clear()
        }
    }

    init {
        // A null context throws here. The fetch starts as soon as the object is built.
        WaitlistRepository(context!!).fetchWaitlist(context, this)
    }

    override fun onVariantsLoaded(variants: List<ProductVariant?>, page: Int, endIndex: Int) {
        for (variant in variants) {
            if (variant == null) continue
            // Null variants are skipped. A variant delivered twice is added twice to pendingIds.
            pendingIds.add(variant.id.toInt())
            SharedState.sBagItemIds.add(variant.id.toInt())
        }
    }

    override fun onLoadStarted() {
    }

    override fun onError(message: String?) {
    }
}
