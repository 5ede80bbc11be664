/*
 * Shows one JalvatraFragment in the layout's fragment container and passes it five product string
 * extras from the launching intent as its arguments. It also reports a screen view with the same
 * values. Callers put extras under the ARG_ keys, and the fragment's argument bundle reuses those
 * keys. The back button and the toolbar home button share one path, which pops the fragment back
 * stack before the activity finishes.
 */
package com.valnodor.digital.jalvatra

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import analytics.AnalyticsTracker
import app.base.BaseActivity
import app.inject.detail.JalvatraFragment
import app.resources8.LayoutIds
import app.resources8.StringResources
import app.resources8.ViewIds
import logging.Logger

/**
 * Hosts a single JalvatraFragment and passes it the product extras from the launching intent.
 */
class JalvatraActivity : BaseActivity() {
    companion object {
        const val ARG_PRODUCT_ID = "ARG_PRODUCT_ID"
        const val ARG_BRAND_NAME = "ARG_BRAND_NAME"
        const val ARG_PRODUCT_NAME = "ARG_PRODUCT_NAME"
        const val ARG_PRODUCT_SLUG = "ARG_PRODUCT_SLUG"
        const val ARG_PRODUCT_URL = "ARG_PRODUCT_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set first so that the toolbar and the ViewIds.layout_fragment
        // container exist for the next steps.
        setContentView(LayoutIds.activity_jalvatra)
        setupToolbar()
        setToolbarTitleRes(StringResources.foundation_finder_title)
        addJalvatraFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button goes through onBackPressed, so it pops a pushed fragment before
        // leaving the activity.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        hideKeyboard()
        // The first fragment is committed without addToBackStack, so a count of 0 means only that
        // fragment remains and the activity finishes.
        if (supportFragmentManager.backStackEntryCount == 0) {
            Logger.debug("no more fragment in the back stack, finishing")
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    private fun addJalvatraFragment() {
        val intent = intent
        val fragmentArgs = Bundle()
        // A missing extra reaches the fragment as a null string.
        fragmentArgs.putString(ARG_PRODUCT_ID, intent.getStringExtra(ARG_PRODUCT_ID))
        fragmentArgs.putString(ARG_PRODUCT_URL, intent.getStringExtra(ARG_PRODUCT_URL))
        fragmentArgs.putString(ARG_PRODUCT_NAME, intent.getStringExtra(ARG_PRODUCT_NAME))
        fragmentArgs.putString(ARG_PRODUCT_SLUG, intent.getStringExtra(ARG_PRODUCT_SLUG))
        fragmentArgs.putString(ARG_BRAND_NAME, intent.getStringExtra(ARG_BRAND_NAME))

        val ft = supportFragmentManager.beginTransaction()
        val jalvatraFragment = JalvatraFragment()
        jalvatraFragment.arguments = fragmentArgs
        // replace swaps out any fragment already in the container rather than stacking a second
        // one on top.
        ft.replace(ViewIds.layout_fragment, jalvatraFragment)
        ft.commit()
    }

    override fun updateScreen() {
        val intent = intent
        sendTrackingEvent(intent)
    }

    private fun sendTrackingEvent(intent: Intent) {
        screenName = "Jalvatra"
        // Missing extras are sent as empty strings; for example, no ARG_PRODUCT_SLUG gives
        // product_slug = "".
        queryParams["product_name"] = intent.getStringExtra(ARG_PRODUCT_NAME) ?: ""
        queryParams["product_id"] = intent.getStringExtra(ARG_PRODUCT_ID) ?: ""
        queryParams["product_slug"] = intent.getStringExtra(ARG_PRODUCT_SLUG) ?: ""
        queryParams["brand"] = intent.getStringExtra(ARG_BRAND_NAME) ?: ""
        AnalyticsTracker.trackScreenView(this, screenName, queryParams)
    }
}
