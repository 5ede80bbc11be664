package com.valnodor.digital.myaccount.reviews

import com.valnodor.digital.R
import android.os.Bundle
import app.base2.LogoutAwareActivity
import app.binding3.ActivityReviewsBinding
import app.review.detail.ReviewsPagerAdapter
import com.google.android.material.tabs.TabLayout

/**
 * Shows the user's reviews as tabs backed by a ReviewsPagerAdapter, with the tab strip linked to
 * the pager. Every tab event hides the keyboard, and each time fragments resume the adapter is
 * asked to refresh its pages.
 */
class ReviewsActivity : LogoutAwareActivity(), TabLayout.OnTabSelectedListener {

    private lateinit var tabsAdapter: ReviewsPagerAdapter
    private lateinit var binding : ActivityReviewsBinding

    private fun initViews() {

        // Created in onCreate through initViews, so the lateinit field is set before
        // onResumeFragments reads it; reading it earlier would throw.
        tabsAdapter = ReviewsPagerAdapter(supportFragmentManager, this)
        binding.reviewsPager.adapter = tabsAdapter
        binding.reviewTabs.setupWithViewPager(binding.reviewsPager)
        // Added after setupWithViewPager, so this activity receives tab events in addition to the
        // pager link.
        binding.reviewTabs.addOnTabSelectedListener(this)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        hideKeyboard()
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        hideKeyboard()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        hideKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbarWithTitleRes(R.string.txt_reviews)
        initViews()
    }

    override fun onResume() {
        screenName = "My Reviews"
        super.onResume()
    }

    /**
     * Called on each resume once fragments are active, so the pages refresh every time the user
     * returns.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        tabsAdapter.refreshPages()
    }
}
