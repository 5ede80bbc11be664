/*
 * Shows a product's review count, review list and rating breakdown, and opens the review screen
 * from the count link or a rating row. onCreateView inflates the binding and loads product and
 * variant. onViewCreated then builds the list adapter before bindReviewsSummary runs, which either
 * shows the count and starts a fetch or switches to the empty layout. The fetch callback passes
 * its results to showReviews, which first checks that the view still exists. The info button opens
 * a tooltip dialog, kept in ratingDialog and exposed as tooltipDialog.
 */
package app.pdp.variant

import android.app.AlertDialog
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.RatingAdapter
import app.adapters.ReviewAdapter
import app.bag.ReviewRepository
import app.pdp.binding.PdpReviewsBinding
import app.res.menus.ResourceIds
import app.res.menus.StringResources
import app.res.menus.ViewIds
import app.ui.support.AnalyticsTracker
import com.valnodor.digital.network.models.Review
import java.util.Locale

class PdpReviewsFragment : ProductBaseFragment(), RatingAdapter.RatingClickListener {
    private var _binding: PdpReviewsBinding? = null

    private lateinit var pdpReviewsAdapter: ReviewAdapter

    private lateinit var pdpReviewsRatingAdapter: RatingAdapter

    private var ratingDialog: AlertDialog? = null

    val tooltipDialog: AlertDialog? get() = ratingDialog

    /**
     * Valid only between onCreateView and onDestroyView; using it outside that window throws.
     */
    private val binding get() = _binding!!

    private fun fetchReviews() {
        (product)?.let { product ->
            val repository = ReviewRepository(context)
            // Fetches reviews sorted by "recent"; on error the listener does nothing, so the
            // layout stays as bindReviewsSummary left it.
            repository.fetchAllReviews(product.slugUrl, "", "recent", object : ReviewRepository.ReviewsListener {
                override fun onReviewsLoaded(
                    reviews: ArrayList<Review>?,
                    nextOffset: String?,
                    totalReviews: Int,
                    pageCount: Int,
                    loadMore: Boolean,
                    sort: String?,
                    buckets: ArrayList<LinkedHashMap<String, *>>?
                ) {
                    // Null reviews or buckets become empty lists; an empty review list makes
                    // showReviews show the no-review layout.
                    showReviews(reviews ?: ArrayList(), totalReviews, product.rating, buckets ?: ArrayList())
                }

                override fun onReviewsError(error: String?) {}
            })
        }
    }

    /**
     * Needs both a product and a variant and does nothing without either. The count link passes
     * -1, and rating rows pass their own rating.
     */
    private fun openWriteReview(rating: Int) {
        product?.let { product ->
            variant?.let { variant ->
                AnalyticsTracker.getInstance().openReviews(product.slugUrl, variant, product, rating)
            }
        }
    }

    private fun setupReviewsList() {
        pdpReviewsAdapter = ReviewAdapter()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.reviewsList.layoutManager = layoutManager
        binding.reviewsList.adapter = pdpReviewsAdapter
        binding.reviewsList.isNestedScrollingEnabled = false
    }

    /**
     * With reviews, shows text such as "5 " plus the reviews string, underlines it and starts a
     * fetch. Without a product or with zero reviews it shows the empty layout and fetches nothing.
     * It runs from onViewCreated and from bindData, and each run fetches again.
     */
    private fun bindReviewsSummary() {
        product?.let { product ->
            if (product.reviewsCount > 0) {
                binding.reviewCount.text = String.format(
                    Locale.US,
                    "%d " + resources.getString(StringResources.txt_reviews), product.reviewsCount
                )
                // Assigns this flag alone, which replaces any paint flags already set on the view.
                binding.reviewCount.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                binding.reviewCount.setOnClickListener { openWriteReview(-1) }
                fetchReviews()
                return
            }
        }
        binding.productLayout.visibility = View.GONE
        binding.noProductLayout.visibility = View.VISIBLE
    }

    private fun showReviews(
        reviews: ArrayList<Review>,
        totalReviews: Int,
        overallRating: Float,
        buckets: ArrayList<LinkedHashMap<String, *>>
    ) {
        // The view can be destroyed before the reviews arrive; the binding is null then and
        // nothing is touched.
        if (_binding != null) {
            if (reviews.size > 0) {
                binding.productLayout.visibility = View.VISIBLE
                binding.noProductLayout.visibility = View.GONE
                pdpReviewsAdapter.setReviews(reviews)
                // Rating widgets are filled only while a context exists. Example: a rating of 4.26
                // shows as "4.3" with a dot whatever the device locale.
                context?.let { context ->
                    binding.ratingBar.rating = overallRating
                    binding.textViewOverallRating.text = String.format(Locale.US, "%.1f", overallRating)
                    val layoutManager = LinearLayoutManager(context)
                    binding.ratingsList.layoutManager = layoutManager
                    // A new adapter is built on every result, with this fragment as click listener
                    // so rating taps reach onRatingClick.
                    pdpReviewsRatingAdapter = RatingAdapter(context, this, totalReviews)
                    binding.ratingsList.adapter = pdpReviewsRatingAdapter
                    pdpReviewsRatingAdapter.setItems(buckets)
                }
            } else {
                binding.productLayout.visibility = View.GONE
                binding.noProductLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun showTooltipDialog() {
        val view = LayoutInflater.from(context).inflate(ResourceIds.dialog_reviews_tooltip, null, false)
        // Each tap builds a new dialog and overwrites ratingDialog; the close button dismisses
        // whichever dialog is current.
        ratingDialog = AlertDialog.Builder(context)
            .setCancelable(true)
            .setView(view)
            .create()
        val closeButton = view.findViewById<View>(ViewIds.image_close_button)
        closeButton.setOnClickListener { tooltipDialog?.dismiss() }
        ratingDialog?.show()
    }

    override fun bindData() {
        // Reloads only the variant, keeps the current product, then rebinds the summary and
        // fetches again.
        variant = loadVariant()
        bindReviewsSummary()
    }

    override fun onRatingClick(rating: Int) {
        openWriteReview(rating)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PdpReviewsBinding.inflate(inflater, container, false)
        product = loadProduct()
        variant = loadVariant()
        binding.infoButton.setOnClickListener { showTooltipDialog() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a later showReviews from the pending fetch sees no view and returns.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before bindReviewsSummary, since its fetch ends in showReviews,
        // which fills that adapter.
        setupReviewsList()
        bindReviewsSummary()
    }
}
