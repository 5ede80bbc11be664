/*
 * Lists the products the user has not yet reviewed, and shows a new-arrivals carousel when that
 * list is empty. Loads go through ReviewViewModel: onResume, onRefresh and onBottomReached call
 * refreshData, and the view model's events come back to onReviewsLoaded or onLoadError. query and
 * queryEmpty hold the query that came back with the last result, and they decide what the next
 * load does. Tapping a row opens EditReviewActivity, and any result from it triggers a full
 * refresh.
 */
package app.review.detail

import com.valnodor.digital.R
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import app.binding3.ReviewItemBinding
import app.checkout2.ProductGroups
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.orders2.OrderListAdapter
import app.resources6.BaseListFragment
import app.ui.fragments.ProductCarouselFragment

import com.valnodor.digital.myaccount.reviews.EditReviewActivity
import com.valnodor.digital.network.models.ProductVariant

import java.util.ArrayList

class WriteReviewFragment2 : BaseListFragment() {

    /**
     * Created on the first empty state and reused after that, so the same carousel instance goes
     * back into the container.
     */
    private var emptyFragment: ProductCarouselFragment? = null
    /**
     * With queryEmpty false and query empty, the first refreshData runs the unreviewed fetch; once
     * a result comes back with a blank query, queryEmpty turns true and loading stops until
     * onRefresh resets both.
     */
    private var queryEmpty = false
    private var query: String? = ""
    private val viewModel: ReviewViewModel by viewModels()

    private class ReviewViewHolder(private val binding: ReviewItemBinding)
        : OrderListAdapter.BaseItemViewHolder(binding.root) {


        // variant must not be null, or the !! throws. Only the first images225 URL is loaded, and
        // the image is cleared when there is none, so a recycled row never keeps an earlier
        // picture.
        private fun bindImages(variant: ProductVariant?) {
            if (null != variant!!.images225 && variant.images225.size > 0) {
                ImageLoader.getInstance().loadUrl(variant.images225[0], binding.productImage)
            } else {
                binding.productImage.setImageDrawable(null)
            }

            binding.statusLayout.visibility = View.VISIBLE
            binding.statusImage.visibility = View.INVISIBLE
            binding.statusText.visibility = View.INVISIBLE
            binding.editableText.text = itemView.context.getString(R.string.write_review)
            binding.editableText.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        }

        private fun bindPrices(variant: ProductVariant?) {
            // When the original price differs, it is struck through and the current price is shown
            // beside it; equal prices show one plain price and hide the sale field.
            if (variant!!.originalPrice != variant.price) {
                binding.priceText.text = HtmlCompat.fromHtml("<strike>" + PriceFormatter2.getInstance().formatPrice(variant.originalPrice) +
                        "</strike>", HtmlCompat.FROM_HTML_MODE_LEGACY)

                binding.salePriceText.text = PriceFormatter2.getInstance().formatPrice(variant.price)
                binding.salePriceText.visibility = View.VISIBLE
            } else {
                binding.priceText.text = PriceFormatter2.getInstance().formatPrice(variant.price)
                binding.salePriceText.text = ""
                binding.salePriceText.visibility = View.GONE
            }

            // Blank variant names, and the name Default in any letter case, are hidden.
            if (!TextUtils.isEmpty(variant.name) && !variant.name.equals("Default", ignoreCase = true)) {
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

        fun bind(variant: ProductVariant?) {
            bindImages(variant)
            bindPrices(variant)
        }
    }

    private class ProductVariantItem(item: ProductVariant) : OrderListAdapter.ListItem() {

        val variant: ProductVariant = item

        override fun getId2(): Long = variant.reviewsCount.toLong()

        /**
         * Rows match when both wrap a variant with the same id; hasSameContentAs reuses this test,
         * so two rows for one id count as unchanged.
         */
        override fun isSameItemAs(onlineOrder: OrderListAdapter.ListItem): Boolean {
            return onlineOrder is ProductVariantItem && variant.id == onlineOrder.variant.id
        }

        override fun hasSameContentAs(onlineOrder: OrderListAdapter.ListItem): Boolean {
            return isSameItemAs(onlineOrder)
        }
    }

    /**
     * Both hooks do nothing: data arrives only through refreshData and the view-model observers.
     */
    override fun loadData() {}

    protected override fun loadContent() {}

    protected override fun getIconResId(): Int {
        return R.drawable.ic_reviews
    }

    protected override fun getTitleResId(): Int {
        return R.string.empty_your_reviews
    }

    private fun observeViewModel() {
        // Registered in onCreateView against viewLifecycleOwner, so each new view gets its own
        // pair of observers, tied to that view.
        viewModel.products.observe(viewLifecycleOwner) {
            onReviewsLoaded(it.first, it.second)
        }
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer<String> { this.onLoadError(it) })
    }

    /**
     * Resetting both fields makes refreshData start again from the unreviewed fetch.
     */
    protected override fun onRefresh() {
        updateProgress(true)
        queryEmpty = false
        query = ""
        adapter?.clear()
        refreshData()
    }

    protected override fun setEmptyState(emptyState: Boolean) {
        super.setEmptyState(emptyState)

        // activity is checked for null first, so requireActivity cannot throw here.
        if (activity == null || requireActivity().isFinishing) {
            return
        }

        if (emptyState) {
            // Errors while building or committing the carousel are caught and ignored;
            // pull-to-refresh is still turned off below.
            try {
                if (emptyFragment == null) {
                    emptyFragment = ProductGroups.newArrivals(
                            requireContext(), "")
                }

                val fragmentTransaction = childFragmentManager.beginTransaction()
                fragmentTransaction.replace(containerId, emptyFragment!!).commit()
            } catch (e: Exception) {

            }
            binding.refreshLayout.isEnabled = false
        } else {
            binding.refreshLayout.isEnabled = true
        }
    }

    fun onReviewsLoaded(variants: ArrayList<ProductVariant>?, newQuery: String?) {
        // The query state is stored even when the fragment is detached, so the next refreshData
        // follows it; only the display step is skipped.
        this.query = newQuery
        queryEmpty = TextUtils.isEmpty(newQuery)
        if (activity == null || !isAdded) {
            return
        }

        showProducts(variants)
    }

    fun onLoadError(message: String?) {
        if (activity == null || !isAdded) {
            return
        }

        // A null or empty message falls back to the general error string; a missing adapter counts
        // as not empty.
        if (message == null || message.length == 0) {
            val errorMessage = getString(R.string.error_general_occurs)
            showError(errorMessage)
        } else {
            showError(message)
        }
        setEmptyState(adapter?.isEmpty ?: false)
    }

    private fun refreshData() {
        // The full loading state shows only when the list has no rows, so loads that follow
        // existing rows keep them visible.
        if (adapter!= null && adapter?.isEmpty == true) {
            showLoadingState(true)
        }
        // A non-blank query fetches by that query; a blank query before any blank result fetches
        // unreviewed products; after a blank result nothing is fetched, and an empty list drops
        // its placeholder and shows the empty state.
        if (!TextUtils.isEmpty(query)) {
            viewModel.loadProductsByQuery(requireContext(), query)
        } else if (queryEmpty == false){
            viewModel.loadUnreviewedProducts(requireContext())
        } else {
            if (adapter?.isEmpty == true) {
                adapter?.setPlaceholderVisible(false)
                setEmptyState(adapter?.isEmpty ?: false)
                updateProgress(false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result from the editor, including a cancel, reloads the list from scratch.
        onRefresh()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        observeViewModel()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Loads again each time the page resumes, using the stored query state.
        refreshData()
    }

    override fun onCreateItemViewHolder(parent: ViewGroup): OrderListAdapter.BaseItemViewHolder {
        val binding = ReviewItemBinding.inflate(layoutInflater, parent, false)
        return ReviewViewHolder(binding)
    }

    override fun onBindItem(
            holder: OrderListAdapter.BaseItemViewHolder,
            listItem: OrderListAdapter.ListItem
    ) {
        if (listItem is ProductVariantItem) {
            // The cast relies on onCreateItemViewHolder, which builds ReviewViewHolder for these
            // rows.
            holder as ReviewViewHolder
            holder.bind(listItem.variant)
            holder.itemView
                    .tag = listItem.variant

            // A tap opens the review editor through onVariantRemoved.
            holder.itemView.setOnClickListener {
                onVariantRemoved(listItem.variant)
            }
        }
    }

    override fun update() {
        onRefresh()
    }

    override fun onBottomReached() {
        // More items are requested only while the last result came with a non-blank query; the
        // placeholder row shows until showProducts replaces the list.
        if (!queryEmpty) {
            adapter?.setPlaceholderVisible(true)
            refreshData()
        }
    }

    override fun onVariantRemoved(variant: ProductVariant) {
        if (activity != null) {
            val intent = Intent(activity, EditReviewActivity::class.java)
            intent.putExtra("ARG_VARIANT", variant)
            intent.putExtra("ARG_IS_EDITABLE", true)
            // Request code 1 brings the editor's result back to onActivityResult.
            this.startActivityForResult(intent, 1)
        }
    }

    private fun showProducts(variants: ArrayList<ProductVariant>?) {
        updateProgress(false)
        showLoadingState(false)
        val items = mutableListOf<OrderListAdapter.ListItem>()
        // Null and empty lists both give zero items, and so lead to the empty state below.
        if (variants != null && !variants.isEmpty()) {
            for (order in variants) {
                items.add(ProductVariantItem(order))
            }
        }
        if (adapter != null) {
            adapter?.replaceAll(items)
            adapter?.notifyDataSetChanged()
            setEmptyState(adapter?.isEmpty ?: false)
        } else {
            // With no adapter, the empty state is forced on.
            setEmptyState(true)
        }
    }

}
