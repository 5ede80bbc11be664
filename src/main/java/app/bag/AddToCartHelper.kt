package app.bag

import android.content.Context
import app.ComponentProvider
import app.common.SessionPrefs

/**
 * The BagController that screens create for themselves: it injects its services from the
 * application's component.
 */
class AddToCartHelper(context: Context) : BagController(context) {

    init {
        (context.applicationContext as ComponentProvider).component().inject(this)
    }

    /**
     * Reloads the stored bag, which keeps the stored cart token that later cart calls send.
     */
    fun refreshCart() {
        val bagToken = SessionPrefs.getBagToken() ?: return
        fetchBag(bagToken, {}, { _, _ -> }, {})
    }
}
