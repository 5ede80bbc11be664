package app.shared

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.net.Uri
import com.valnodor.digital.R

abstract class ShortcutFactory {

    companion object {

        /**
         * Labels arrive as string resource ids and are resolved here, so they follow the
         * activity's current locale. The id is the key ShortcutManager uses, so publishing a
         * shortcut with the same id again replaces it instead of adding one.
         */
        private fun buildShortcut(activity: Activity, id: String, shortLabel: Int, longLabel: Int, icon: Int, url: String): ShortcutInfo = ShortcutInfo.Builder(activity, id)
            .setShortLabel(activity.resources.getString(shortLabel))
            .setLongLabel(activity.resources.getString(longLabel))
            .setIcon(Icon.createWithResource(activity, icon))
            .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            .build()

        @JvmStatic
        protected fun bagShortcut(activity: Activity): ShortcutInfo = buildShortcut(activity, "bag", R.string.shortcut_bag_short, R.string.shortcut_bag_long, R.drawable.ic_bag, "shopapp://bag?acn=quickaction")

        @JvmStatic
        protected fun valnoRenShortcut(activity: Activity): ShortcutInfo = buildShortcut(activity, "valnoren", R.string.shortcut_valnoren_short, R.string.shortcut_valnoren_long, R.drawable.ic_lips, "shopapp://valnoren?acn=quickaction")

        @JvmStatic
        protected fun signInShortcut(activity: Activity): ShortcutInfo = buildShortcut(activity, "signin_register", R.string.shortcut_signin_register_short, R.string.shortcut_signin_register_long, R.drawable.ic_signin_register, "shopapp://registration?acn=quickaction")

        @JvmStatic
        protected fun zalviDexShortcut(activity: Activity): ShortcutInfo = buildShortcut(activity, "virtual_artist", R.string.shortcut_virtual_artist_short, R.string.shortcut_virtual_artist_long, R.drawable.ic_modiface, "shopapp://virtual-artist?acn=quickaction")

        @JvmStatic
        protected fun wishlistShortcut(activity: Activity): ShortcutInfo = buildShortcut(activity, "wishlist", R.string.shortcut_wishlist_short, R.string.shortcut_wishlist_long, R.drawable.ic_favorite_black_24dp, "shopapp://wishlist?acn=quickaction")
    }
}
