/*
 * Constructing the collector starts a waitlist fetch. On success it copies each returned variant's
 * id into a static list shared by all instances and into BaseActivity.sBagItemIds. clearPendingIds
 * empties both lists together.
 */
package app.shared

import android.content.Context
import app.presenter.WaitlistRepository
import app.base.BaseActivity
import com.valnodor.digital.network.models.ProductVariant

class ProductVariantIdCollector(context: Context?) : WaitlistRepository.WaitlistListListener {

    companion object {
        private val pendingIds = ArrayList<Int>()

        fun getPendingIds(): ArrayList<Int> = pendingIds

        fun clearPendingIds() {
            getPendingIds().clear()
            BaseActivity.sBagItemIds.clear()
        }
    }

    init {
        WaitlistRepository(context!!).fetchWaitlist(context, this)
    }

    override fun onSuccess(variants: List<ProductVariant?>, totalPages: Int, listSize: Int) {
        for (variant in variants) {
            if (variant == null) continue
            // Ids are appended without a duplicate check, so a second fetch adds the same ids
            // again until the lists are cleared.
            pendingIds.add(variant.id.toInt())
            BaseActivity.sBagItemIds.add(variant.id.toInt())
        }
    }

    override fun onStart() {
    }

    override fun onError(message: String?) {
    }
}
