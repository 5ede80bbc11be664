/*
 * Publishes four dynamic launcher shortcuts in a fixed order; the fourth one depends on whether a
 * session token exists.
 */
package app.shared

import android.app.Activity
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import app.common.SessionPrefs

class ShortcutInstaller : ShortcutFactory() {

    companion object {

        // Signed-in users get the wishlist shortcut, others the sign-in one
        private fun buildShortcuts(activity: Activity): List<ShortcutInfo> {
            val list = ArrayList<ShortcutInfo>()
            list.add(ShortcutFactory.zalviDexShortcut(activity))
            list.add(ShortcutFactory.valnoRenShortcut(activity))
            list.add(ShortcutFactory.bagShortcut(activity))
            if (SessionPrefs.hasAuthToken()) list.add(ShortcutFactory.wishlistShortcut(activity))
            else list.add(ShortcutFactory.signInShortcut(activity))
            return list
        }

        fun publishShortcuts(activity: Activity) {
            // Returns early below API 25, where ShortcutManager is not available.
            if (Build.VERSION.SDK_INT < 25) return
            val shortcuts = buildShortcuts(activity)
            if (shortcuts.isEmpty()) return
            // If the service lookup yields null, nothing is published.
            val manager = activity.getSystemService(ShortcutManager::class.java)
            // setDynamicShortcuts replaces the whole dynamic set. Calling it again after sign-in
            // or sign-out therefore swaps the sign-in and wishlist shortcuts rather than adding a
            // fifth.
            manager?.setDynamicShortcuts(shortcuts)
        }
    }
}
