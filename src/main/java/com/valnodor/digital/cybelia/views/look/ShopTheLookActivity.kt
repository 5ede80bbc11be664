/*
 * Hosts a ShopTheLookFragment under a toolbar and hands it the launching intent's extras
 * unchanged. start() packs category, item count and media into those extras. The activity keeps
 * the fragment it creates so that back presses reach the fragment first. It also reports a screen
 * view with query and deeplink parameters merged.
 */
package com.valnodor.digital.cybelia.views.look

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import analytics.AnalyticsTracker
import app.base.BaseActivity
import app.ids.StringRes
import app.ids.ViewIds
import app.model2.Category2
import app.model2.Media
import app.cybelia.binding.ActivityShopTheLookBinding
import media.ShopTheLookFragment
import java.util.HashMap

class ShopTheLookActivity : BaseActivity() {
    override fun updateScreen() {
        // Query params go in first and deeplink params second, so a key present in both ends up
        // with the deeplink value.
        val paramsList = HashMap<String, String>()
        paramsList.putAll(queryParams)
        deeplinkParams?.let { paramsList.putAll(it) }
        if (!screenName.isNullOrEmpty()) {
            AnalyticsTracker.trackScreenView(this@ShopTheLookActivity, screenName!!, paramsList)
        }
    }

    private var lookFragment: ShopTheLookFragment? = null
    override fun onBackPressed() {
        if(lookFragment != null)
            // This call comes before super.onBackPressed(), which by default finishes the
            // activity. The field stays null until onPostCreate builds the fragment, so an earlier
            // back press only goes to super.
            lookFragment!!.trackBackPressed()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityShopTheLookBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitleRes(StringRes.inspired_at_valnodor)

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Missing extras become an empty Bundle, so a fragment is still built. Each run makes a
        // fresh instance that replaces whatever is in the frame.
        val bundle = intent?.extras ?: Bundle()
        lookFragment = ShopTheLookFragment.newInstanceFromBundle(bundle)
        supportFragmentManager.beginTransaction().replace(ViewIds.frame, lookFragment!!).commit()
    }

    override fun onResume() {
        // Set before super.onResume(), so the name is already in place while the base class
        // resumes.
        screenName = "Cybelia Look"
        super.onResume()
    }

    enum class FilterType2 {
        SHADE, SIZE, TYPE
    }

    companion object {
        private fun buildIntent(activity: Activity): Intent {
            return Intent(activity, ShopTheLookActivity::class.java)
        }

        fun newIntent(activity: Activity, mediaId: String): Intent {
            val intent = this.buildIntent(activity)
            intent.putExtra("media_id", mediaId)
            return intent
        }

        fun start(activity: Activity, category: Category2?, media: Media, itemCount: Int) {
            val bundle = Bundle()
            if (category != null) {
                // Without a category the key is left out of the bundle rather than stored as null.
                bundle.putParcelable("category", category)
            }
            bundle.putInt("item_count", itemCount)
            bundle.putParcelable("media", media)

            val intent = Intent(activity, ShopTheLookActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
