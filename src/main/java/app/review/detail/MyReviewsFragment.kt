/*
 * Shows a list of reviews and opens an editor for the tapped one. onCreate subscribes to
 * ReviewListViewModel. onResume, refresh and reaching the bottom all call loadReviews, which asks
 * the view model for either the plain list or a query-based one. The result returns through
 * reviewsResult into applyResults, which keeps its second value as searchQuery for the next call.
 * searchQuery and noQuery are the paging state shared by these methods: once a result arrives with
 * an empty second value, further loads stop until onRefresh resets both.
 */
package app.review.detail

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import app.binding3.ReviewItemBinding
import app.checkout2.ProductGroups
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.orders2.OrderListAdapter.BaseItemViewHolder
import app.orders2.OrderListAdapter.ListItem
import app.orders2.OrderListAdapter.OrderActionListener
import app.resources6.BaseListFragment
import app.resources6.DrawableResources
import app.resources6.StringIds2
import app.ui.fragments.ProductCarouselFragment
import com.valnodor.digital.myaccount.reviews.EditReviewActivity
import com.valnodor.digital.network.models.Review
import java.util.Locale

class MyReviewsFragment : BaseListFragment() {
    private val viewModel: ReviewListViewModel by viewModels()
    /**
     * True once a result carried no follow-up query; it blocks onBottomReached and the plain fetch
     * in loadReviews until onRefresh clears it.
     */
    private var noQuery = false
    /**
     * Second value of the last result; when non-empty, loadReviews searches with it instead of
     * doing the plain fetch.
     */
    private var searchQuery: String? = ""

    private var emptyStateFragment: ProductCarouselFragment? = null

    /**
     * Status is derived here the same way as in bindStatus, and only its isEditable flag is
     * forwarded, so the editor gets both the review and whether it may be changed.
     */
    private fun openReviewEditor(review: Review) {
        // Lowercasing with a fixed locale keeps the match independent of the device locale; a
        // state matching neither code falls back to Pending.
        val status = when (review.state.lowercase(Locale.US)) {
            Review.Status.Approved.code -> Review.Status.Approved
            Review.Status.Rejected.code -> Review.Status.Rejected
            else -> Review.Status.Pending
        }

        val intent = Intent(requireContext(), EditReviewActivity::class.java).apply {
            putExtra("ARG_REVIEW", review)
            putExtra("ARG_IS_EDITABLE", status.isEditable)
        }
        startActivity(intent)
    }

    /**
     * Loading is driven by loadReviews instead of this hook or loadData.
     */
    override fun loadContent() {}

    /**
     * Resetting both paging fields makes loadReviews take the plain fetch branch again.
     */
    override fun onRefresh() {
        updateProgress(true)
        noQuery = false
        searchQuery = ""
        loadReviews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        loadReviews()
    }

    override fun update() {
        onRefresh()
    }

    /**
     * A stored query triggers a search; otherwise a plain fetch runs unless paging has ended; once
     * paging has ended on an empty list, only the empty state is settled and no request is made.
     * Example: after a result whose second value was null, a resume with an empty adapter just
     * shows the empty state.
     */
    private fun loadReviews() {
        val adapter = adapter
        // The full loading state appears only while the list is empty, so rows already shown stay
        // visible during later loads.
        if (adapter != null && adapter.isEmpty) {
            showLoadingState(true)
        }
        if (!TextUtils.isEmpty(searchQuery)) {
            viewModel.searchReviews(requireContext(), searchQuery)
        } else if (!noQuery) {
            viewModel.loadReviews(requireContext())
        } else if (adapter != null && adapter.isEmpty) {
            adapter.setPlaceholderVisible(false)
            setEmptyState(adapter.isEmpty)
            updateProgress(false)
        }
    }

    override fun loadData() {}

    private fun observeViewModel() {
        viewModel.errorMessage.observe(this) { message: String? -> this.showMessage(message) }
        viewModel.reviewsResult.observe(this) { result ->
            applyResults(result.first, result.second)
        }
    }

    /**
     * Wraps each review in a ReviewItem, hands the whole list to replaceAll, then stops both
     * progress indicators and re-evaluates the empty state from the adapter's new contents.
     */
    private fun showReviews(reviews: ArrayList<Review>?) {
        updateProgress(false)
        showLoadingState(false)

        val listItems: MutableList<ListItem> = ArrayList()
        for (review in reviews!!) {
            listItems.add(ReviewItem(review))
        }

        adapter?.apply {
            replaceAll(listItems)
            notifyDataSetChanged()
        }
        setEmptyState(adapter!!.isEmpty)
    }

    /**
     * Loads more only while the last result carried a query; otherwise reaching the bottom does
     * nothing.
     */
    override fun onBottomReached() {
        if (!noQuery) {
            adapter.setPlaceholderVisible(true)
            loadReviews()
        }
    }

    override fun getIconResId(): Int {
        return DrawableResources.ic_reviews
    }

    override fun getTitleResId(): Int {
        return StringIds2.empty_your_reviews
    }

    override fun onCreateItemViewHolder(parent: ViewGroup): BaseItemViewHolder {
        return ReviewViewHolder(ReviewItemBinding.inflate(layoutInflater, parent, false), this)
    }

    override fun onBindItem(holder: BaseItemViewHolder, listItem: ListItem) {
        if (listItem is ReviewItem) {
            val reviewHolder = holder as ReviewViewHolder
            reviewHolder.bind(listItem.getReview())
            reviewHolder.itemView.tag = listItem.getReview()
        }
    }

    /**
     * An empty list swaps the suggestion carousel into containerId and disables pull-to-refresh; a
     * non-empty list re-enables it. Beyond the base call nothing runs once the view is gone or the
     * activity is finishing, so no fragment transaction starts without a live host.
     */
    override fun setEmptyState(isEmpty: Boolean) {
        super.setEmptyState(isEmpty)
        if (view == null || requireActivity().isFinishing) return
        if (isEmpty) {
            try {
                if (emptyStateFragment == null) {
                    emptyStateFragment = ProductGroups.newArrivals(requireContext(), "")
                }
                childFragmentManager.beginTransaction()
                    .replace(containerId, emptyStateFragment!!)
                    .commit()
            } catch (e: Exception) {
                // showing the empty-state suggestions is best effort
            }
            binding.refreshLayout.isEnabled = false
        } else {
            binding.refreshLayout.isEnabled = true
        }
    }

    override fun onItemClicked(item: Any) {
        if (item is Review) {
            openReviewEditor(item)
        }
    }

    /**
     * Blank messages become the generic error text; the empty state is recomputed afterwards, so a
     * failed first load still shows the carousel.
     */
    override fun showMessage(message: String?) {
        if (view == null || !isAdded) return
        if (message.isNullOrEmpty()) {
            showError(getString(StringIds2.error_general_occurs))
        } else {
            showError(message)
        }
        setEmptyState(adapter!!.isEmpty)
    }

    /**
     * Paging state is updated before the view check, so a result arriving while the view is gone
     * still steers the next load. Example: a second value of shoes sets searchQuery to shoes and
     * noQuery false; null or empty sets noQuery true.
     */
    fun applyResults(reviews: ArrayList<Review>?, query: String?) {
        searchQuery = query
        noQuery = TextUtils.isEmpty(searchQuery)
        if (view == null || !isAdded) {
            return
        }
        showReviews(reviews)
    }

    /**
     * The fragment is passed as listener, so row clicks reach onItemClicked with the bound review.
     */
    private class ReviewViewHolder(
        private val binding: ReviewItemBinding,
        listener: OrderActionListener?
    ) : BaseItemViewHolder(binding.root, listener) {

        private var currentReview: Review? = null

        init {
            itemView.setOnClickListener { view -> handleClick(view) }
        }

        val review: Review?
            get() = currentReview

        private fun handleClick(view: View) {
            val review = this.review
            if (review != null) {
                listener?.onItemClicked(review)
            }
        }

        fun bind(review: Review) {
            currentReview = review
            bindStatus(review)
            bindDetails(review)
        }

        /**
         * Every view touched here is set on each call, pointsText being hidden first and shown
         * only for Approved, so a reused holder keeps nothing from an earlier review.
         */
        private fun bindStatus(review: Review) {
            binding.pointsText.visibility = View.GONE

            val status: Review.Status = when (review.state.lowercase(Locale.US)) {
                Review.Status.Approved.code -> {
                    binding.pointsText.visibility = View.VISIBLE
                    Review.Status.Approved
                }
                Review.Status.Rejected.code -> Review.Status.Rejected
                else -> Review.Status.Pending
            }

            binding.statusText.text = itemView.context.getString(status.textResourceId)
            binding.statusText.setTextColor(
                ContextCompat.getColor(itemView.context, status.textColorResourceId)
            )
            binding.statusImage.setImageResource(status.iconResourceId)
            binding.statusLayout.visibility = View.VISIBLE

            binding.editableText.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            if (status.isEditable) {
                binding.editableText.text = itemView.context.getString(StringIds2.edit_review)
            } else {
                binding.editableText.text = itemView.context.getString(StringIds2.view_review)
            }

            val variant = review.variant
            // Loads the first image of images225 when there is one; otherwise clears the image so
            // a reused row shows no other product.
            if (variant != null && variant.images225 != null && variant.images225!!.size > 0) {
                ImageLoader.getInstance().loadUrl(review.variant.images225!![0], binding.productImage)
            } else {
                binding.productImage.setImageBitmap(null)
            }
        }

        /**
         * The rating is set before the variant check, so it is updated even for a review without a
         * variant.
         */
        private fun bindDetails(review: Review) {
            binding.ratingBar.rating = review.rating
            val variant = review.variant ?: return

            // Differing prices show the original struck through in priceText and the current one
            // in salePriceText; equal prices use priceText alone and hide the sale view.
            if (variant.originalPrice != variant.price) {
                binding.priceText.text = HtmlCompat.fromHtml(
                    "<strike>" + PriceFormatter2.getInstance().formatPrice(variant.originalPrice) + "</strike>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                binding.salePriceText.text = PriceFormatter2.getInstance().formatPrice(variant.price)
                binding.salePriceText.visibility = View.VISIBLE
            } else {
                binding.priceText.text = PriceFormatter2.getInstance().formatPrice(variant.price)
                binding.salePriceText.text = ""
                binding.salePriceText.visibility = View.GONE
            }

            // A variant name is hidden when empty or equal to Default in any case, such as
            // default.
            if (!TextUtils.isEmpty(variant.name) && !variant.name.equals("Default", true)) {
                binding.variantNameText.text = variant.name
                binding.variantNameText.visibility = View.VISIBLE
            } else {
                binding.variantNameText.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(variant.productName)) {
                binding.productNameText.text = variant.productName
                binding.productNameText.visibility = View.VISIBLE
            } else {
                binding.productNameText.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(variant.brandName)) {
                binding.brandText.text = variant.brandName
                binding.brandText.visibility = View.VISIBLE
            } else {
                binding.brandText.visibility = View.GONE
            }
        }
    }

    /**
     * Adapter item wrapping one review; hasSameContentAs, and through it isSameItemAs, compares
     * review ids.
     */
    private class ReviewItem(private val review: Review) : ListItem() {

        override fun getId(): Long {
            return review.voteCount.toLong()
        }

        override fun isSameItemAs(onlineOrder: ListItem): Boolean {
            return hasSameContentAs(onlineOrder)
        }

        override fun hasSameContentAs(onlineOrder: ListItem): Boolean {
            return onlineOrder is ReviewItem && review.id == onlineOrder.review.id
        }

        fun getReview(): Review {
            return review
        }
    }
}
