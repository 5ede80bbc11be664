package shared

import android.content.Context
import app.base.BaseActivity

/**
 * Clears what the previous session left in memory: the wishlisted variant ids that the product
 * screens mark. Home makes one after a sign-in (the lists are then filled again for the new user)
 * and resets it on logout.
 */
class SessionCleaner(context: Context) {

    init {
        reset()
    }

    companion object {
        @JvmStatic
        fun reset() {
            BaseActivity.sRemovedItemIds.clear()
        }
    }
}
