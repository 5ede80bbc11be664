/*
 * Shows one product review. newInstance puts the variant and review into the fragment arguments,
 * and onCreate reads them back, falling back to the review's own variant and taking the brand and
 * first image URL from it. onCreateView inflates the binding and fills it through bindReview. The
 * binding exists only between onCreateView and onDestroyView, so bindReview must run inside that
 * window.
 */
package app.review.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.base.BaseFragment
import app.binding3.ViewReviewBinding
import app.common.DateFormatter
import app.common.ImageLoader
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.Review
import java.util.Locale

class ReviewDetailFragment : BaseFragment() {
    private var productVariant: ProductVariant? = null
    private var review: Review? = null
    private var brandName: String? = null
    private var imageUrl: String? = null
    private var _binding: ViewReviewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * the view lifecycle.
     */
    private val binding: ViewReviewBinding get() = _binding!!

    companion object {
        /**
         * Either argument may be null; a null variant is replaced in onCreate by the review's
         * variant.
         */
        fun newInstance(variant: ProductVariant?, review: Review?): ReviewDetailFragment {
            return ReviewDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_VARIANT", variant)
                    putParcelable("ARG_REVIEW", review)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        review = requireArguments().getParcelable("ARG_REVIEW")
        productVariant = requireArguments().getParcelable("ARG_VARIANT")
        if (productVariant == null)
            productVariant = review?.variant
        if (productVariant != null) {
            brandName = productVariant?.brandName
            // Only the first entry of images225 is used; with a null or empty list, or an empty
            // first entry, imageUrl stays null and no image is loaded.
            if (productVariant?.images225 != null && productVariant?.images225?.size!! > 0) {
                if (!TextUtils.isEmpty(productVariant?.images225?.get(0))) {
                    imageUrl = productVariant?.images225?.get(0)
                }
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ViewReviewBinding.inflate(inflater, container, false)
        // With no review the views keep their layout defaults.
        if (review != null) bindReview()
        return binding.root
    }

    /**
     * No-op; all data arrives through the arguments.
     */
    override fun loadData() {}

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @SuppressLint("SetTextI18n")
    fun bindReview(){
        if (review == null)
            return
        brandName?.let {
            if (!TextUtils.isEmpty(it))
                binding.brand.text = it
        }
        imageUrl?.let {
            if (!it.isNullOrEmpty()) ImageLoader.getInstance().loadUrl(it, binding.productImage)
        }
        review!!.variant.name?.let {
            // The match ignores case, so a variant named "DEFAULT" is hidden too, as is an empty
            // or null name.
            if (!TextUtils.isEmpty(it) && !it.equals("Default", true)) {
                binding.variantName.text = review?.variant?.name
                binding.variantName.visibility = View.VISIBLE
            } else {
                binding.variantName.visibility = View.GONE
            }
        } ?: run { binding.variantName.visibility = View.GONE }

        // Uses the variant from onCreate, which is either the passed variant or the review's own
        // one.
        binding.productTitle.text = productVariant!!.productName
        // Any state other than rejected or approved is shown as pending
        var status = when (review!!.state.lowercase(Locale.US)) {
            Review.Status.Rejected.code -> Review.Status.Rejected
            Review.Status.Approved.code -> Review.Status.Approved
            else -> Review.Status.Pending
        }
        // The chosen status drives the text, its colour and the icon together.
        binding.status.text = binding.status.context.getString(status.textResourceId)
        binding.status.setTextColor(ContextCompat.getColor(binding.status.context, status.textColorResourceId))
        binding.statusImage.setImageResource(status.iconResourceId)
        binding.ratingBar.rating = review!!.rating
        // For example reviewer "Ann" and title "Great" give "Ann - Great".
        binding.header.text = "${review!!.reviewer} - ${review!!.title}"
        // Review text is rendered as markup.
        binding.content.text = HtmlCompat.fromHtml(review!!.text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The date row is hidden when the review has no creation date.
        if (review!!.created != null){
            binding.date.text = DateFormatter.formatMediumDate(review!!.created)
            binding.date.visibility = View.VISIBLE
        } else
            binding.date.visibility = View.GONE

    }

}
