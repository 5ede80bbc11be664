/*
 * Shows a read-only list of bag items as an order summary. start copies the items into an intent
 * extra, and onCreate reads them back and hands them to OrderLineAdapter; the activity closes at
 * once if the extra is absent. The adapter copies the list, can put a blank header entry in front,
 * and picks a layout for each row by whether the entry has an id. Tapping an item row shows a
 * progress dialog and fetches the product by its slug. If the screen is still open, it then
 * records product analytics or shows a general error dialog.
 */
package com.valnodor.digital.checkout.revieworder

import com.valnodor.digital.R
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.support.AnalyticsTracker
import app.base.BaseActivity
import app.common.CrashLog
import app.common.ImageLoader
import app.binding2.ReviewOrderBinding
import app.binding2.ReviewOrderLineItemBinding
import analytics.AnalyticsTracker as EventTracker
import app.presenter.ProductSearchPresenter
import app.tracking.ContextEventTracker
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Product

class ReviewOrderActivity : ContextEventTracker() {

    private lateinit var binding: ReviewOrderBinding
    /**
     * Null until onCreate finds the extra. setupRecyclerView is only called after that, which is
     * what keeps the non-null assertion there from failing.
     */
    private var items: ArrayList<BagItem>? = null

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, RecyclerView.VERTICAL))
        // Passing false means no blank header is added. screenName is read once here, so later
        // changes to the activity's screenName do not reach the adapter.
        binding.recyclerView.adapter = OrderLineAdapter(this, screenName, items!!, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReviewOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitleRes(R.string.order_summary)
        // start always puts this extra, even for a null or empty list, so a missing key means the
        // activity was opened some other way.
        if (intent.hasExtra(KEY_ITEMS)) {
            items = intent.getParcelableArrayListExtra(KEY_ITEMS)
            setupRecyclerView()

        } else
            finish()
    }

    override fun onResume() {
        // Set before super.onResume so the name is already in place when the inherited onResume
        // runs.
        screenName = "Checkout - Order Summary"
        super.onResume()
    }

    /**
     * Keeps its own copy of the given items, so later changes to the caller's list do not alter
     * the rows.
     */
    class OrderLineAdapter(activity: BaseActivity,
                           private val screenName: String?,
                           items: List<BagItem>,
                           withHeader: Boolean) : RecyclerView.Adapter<OrderLineAdapter.HeaderViewHolder>() {

        private val items: MutableList<BagItem> = ArrayList()
        private val activity: BaseActivity

        init {
            this.items.addAll(items)
            // The header is only added to a non-empty list. With 3 items and withHeader true the
            // count becomes 4, with the blank entry at position 0, while an empty list stays at 0
            // rows.
            if (withHeader && this.items.size > 0)
                this.items.add(0, BagItem())
            this.activity = activity
        }

        override fun getItemCount(): Int {
            return items.size
        }

        // Entries without an id are header rows
        override fun getItemViewType(position: Int): Int {
            return if (items[position].id == null) 0 else 1
        }

        override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
            val holder: HeaderViewHolder
            // View type 1 comes from getItemViewType for entries with an id. Any other type gets
            // the plain header layout, whose bind does nothing.
            if (viewType == 1) {
                val binding = ReviewOrderLineItemBinding.inflate(activity.layoutInflater, parent, false)
                holder = ItemViewHolder(binding)
            } else {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_review_order_line_item_dummy_header, parent, false)
                holder = HeaderViewHolder(view)
            }
            return holder
        }

        open class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            /**
             * No-op for header rows; ItemViewHolder overrides it to fill the row.
             */
            open fun bind(item: BagItem) {}
        }

        inner class ItemViewHolder(private val binding: ReviewOrderLineItemBinding)
            : HeaderViewHolder(binding.root) {
            /**
             * Set only in bind, and only for entries with an id; the click listener ignores taps
             * while it is null.
             */
            private var item: BagItem? = null

            init {
                // Registered once per holder, so it reads whichever item is bound at tap time, not
                // the one bound when the holder was created.
                itemView.setOnClickListener { v ->
                    if (item != null) {
                        if (item!!.type != null) {
                            val type = item!!.type
                            // Gift and sample lines do not open a product page
                            if (type != null && listOf<String>("gwp", "free_sample", "loyalty_gift", "redeemable").contains(type)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                    itemView.foreground = null
                                // Returning here skips the product fetch, so a tap on these rows
                                // only clears the foreground.
                                return@setOnClickListener
                            } else
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // For other typed items the row gets the theme's selectable
                                    // background, read from the styled attributes; ta.recycle
                                    // releases the TypedArray once the id has been read.
                                    val attrs = intArrayOf(R.attr.selectableItemBackground)
                                    val ta = itemView.context.obtainStyledAttributes(attrs)
                                    val backgroundResource = ta.getResourceId(0, 0)
                                    itemView.setBackgroundResource(backgroundResource)
                                    ta.recycle()

                                }
                        }

                        // Items with a null type skip the check above and are fetched like any
                        // other item.
                        val tappedItem = item!!
                        activity.showProgressDialog(true)
                        // The continuation runs when the fetch ends. It hides the progress dialog
                        // only if the activity is not finishing, and passes the result on only
                        // when the task did not fault, so a faulted fetch just closes the dialog.
                        ProductSearchPresenter(activity).fetchProduct(tappedItem.productSlug).continueWith { task ->
                           if (!activity.isFinishing) {
                            activity.showProgressDialog(false)

                               if (!task.isFaulted) {
                                   // The item is the one captured when the tap
                                   // happened.
                                   handleProduct(task.result, tappedItem.variantId.toString())

                            }
                        }
                        // The continuation yields null; no result is carried on to a later step
                        // here.
                        null
                    }
                }
            }
            }


            /**
             * A null product shows the general error dialog. Otherwise the open and view events
             * are sent, and any exception from them goes to CrashLog instead of escaping into the
             * callback. View tracking is skipped when the adapter got no screenName.
             */
            private fun handleProduct(product: Product?, variantId: String) {
                if (product != null) {
                    try {
                        AnalyticsTracker.getInstance().openProductWithNameAndSlug(product.id, variantId, product.name, product.slugUrl)
                        if (screenName != null)
                            EventTracker.trackProductView(activity, screenName, product)
                    } catch (e: Exception) {
                        CrashLog.logException(e)
                    }
                } else {
                    val errMsg = activity.getString(R.string.error_general_occurs)
                    activity.showDialog(null, errMsg)
                }
            }

            /**
             * Entries without an id change nothing, leaving this.item and the views as they were.
             */
            override fun bind(item: BagItem) {
                if (item.id != null) {
                    this.item = item
                    if (!TextUtils.isEmpty(item.variantIcon)) {
                        ImageLoader.getInstance().loadUrl(item.variantIcon, binding.productImage)
                        binding.productImage.visibility = View.VISIBLE
                    } else
                        binding.productImage.visibility = View.GONE
                    if (!TextUtils.isEmpty(item.brandName)) {
                        binding.brandText.text = item.brandName
                        binding.brandText.visibility = View.VISIBLE
                    } else {
                        // Text is cleared as well as hidden so a recycled row keeps no value from
                        // its previous item.
                        binding.brandText.text = ""
                        binding.brandText.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(item.productName)) {
                        binding.productNameText.text = item.productName
                        binding.productNameText.visibility = View.VISIBLE
                    } else {
                        binding.productNameText.text = ""
                        binding.productNameText.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(item.variantName)) {
                        // A variant named default in any letter case, such as Default, is treated
                        // as no variant and hidden.
                        if (!item.variantName.equals("default", ignoreCase = true)) {
                            binding.variantNameText.text = item.variantName
                            binding.variantNameText.visibility = View.VISIBLE
                        } else {
                            binding.variantNameText.text = ""
                            binding.variantNameText.visibility = View.GONE
                        }
                    } else {
                        binding.variantNameText.text = ""
                        binding.variantNameText.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(item.total)) {
                        binding.priceText.text = item.total
                        binding.priceText.visibility = View.VISIBLE
                    } else {
                        binding.priceText.text = ""
                        binding.priceText.visibility = View.GONE
                    }
                    // The quantity is filled into the qty_colon string resource and is always
                    // shown, unlike the optional fields above.
                    val qtyMsg = String.format(activity.getString(R.string.qty_colon), item.quantity)
                    binding.quantityText.text = qtyMsg
                    binding.quantityText.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {

        private const val KEY_ITEMS = "ARG_ITEMS"

        /**
         * Copies items into a new ArrayList, which is left empty when items is null, because the
         * extra is put as an ArrayList. The activity therefore opens even for an empty bag.
         */
        fun start(activity: Activity, items: List<BagItem>?) {
            val itemList = ArrayList<BagItem>()
            if (items != null)
                itemList.addAll(items)
            val intent = Intent(activity, ReviewOrderActivity::class.java)
            intent.putParcelableArrayListExtra(KEY_ITEMS, itemList)
            activity.startActivity(intent)
        }
    }
}
