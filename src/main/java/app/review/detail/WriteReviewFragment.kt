package app.review.detail

import android.os.Bundle
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.Review

/**
 * Review form screen.
 * The ProductVariant and the Review are passed via ARG_VARIANT and ARG_REVIEW.
 */
class WriteReviewFragment : ReviewFormFragment() {

    companion object {
        /**
         * Either argument may be null, but with both null the form has neither a variant nor a
         * review to bind or submit.
         */
        fun newInstance(variant: ProductVariant?, relatedReview: Review?): WriteReviewFragment =
            WriteReviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_VARIANT, variant)
                    putParcelable(ARG_REVIEW, relatedReview)
                }
            }
    }
}
