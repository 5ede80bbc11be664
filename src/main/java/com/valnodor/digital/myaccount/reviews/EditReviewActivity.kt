/*
 * Shows one review of a product variant, both read from the launching intent, either as an
 * editable form or read-only. The "ARG_IS_EDITABLE" extra chooses both the toolbar title and which
 * fragment fills the frame.
 */
package com.valnodor.digital.myaccount.reviews

import com.valnodor.digital.R
import android.os.Bundle
import app.base2.LogoutAwareActivity
import app.binding3.ActivityEditReviewBinding
import app.review.detail.ReviewDetailFragment
import app.review.detail.WriteReviewFragment
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.Review

class EditReviewActivity : LogoutAwareActivity() {
    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityEditReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // Either extra is null when absent, and both values go unchecked to whichever fragment is
        // chosen.
        val variant = intent.getParcelableExtra<ProductVariant>("ARG_VARIANT")
        val review = intent.getParcelableExtra<Review>("ARG_REVIEW")

        // Defaults to true, so an intent without this extra opens the editable form.
        val editable = intent.getBooleanExtra("ARG_IS_EDITABLE", true)
        setToolbarTitle(getString(if (editable)
            R.string.review_your_purchase else R.string.view_review))


        val fragment = if (editable) WriteReviewFragment.newInstance(variant, review) else ReviewDetailFragment.newInstance(variant, review)

        supportFragmentManager.beginTransaction()
                .replace(binding.frameEditReview.id, fragment)
                .commit()
    }
}
