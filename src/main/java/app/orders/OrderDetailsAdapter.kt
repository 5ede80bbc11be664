/*
 * Builds the RecyclerView rows for one order: a header row at position 0, a footer row at the last
 * position, and one row per non-null bag item between them. The bag items are filtered once when
 * the adapter is made, and the same list is reused for item binding, the footer's quantity total
 * and the bundle grouping. Item positions are shifted by one against that list. Retry and
 * add-to-bag taps go to the BagItemListener, and the tracking button starts a view intent. A null
 * order gives an empty list with no header or footer.
 */
package app.orders

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ListItemOrderDetailsBagItemBinding
import app.binding2.OrderDetailsFooterBinding
import app.binding2.OrderDetailsHeaderBinding
import app.common.ImageLoader
import app.common.SessionPrefs
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Address
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.UserAddress
import java.text.DateFormat
import java.util.Locale

/**
 * The rows of an order: a header (state, number, date, payment, delivery address, the message
 * passed in, and retry-payment / tracking buttons), one row per bag item (with the add-to-bag
 * action, and a group heading over items that are refunded or not delivered), and a footer with
 * the cost summary and the order's bundles.
 */
open class OrderDetailsAdapter(
    private val activity: Activity,
    private val order: Order?,
    private val message: String?,
    private val countryOfOrder: String?,
    private val listener: BagItemListener?,
    private val shippingAddress: Address?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the screen that hosts the list. The same listener is also passed to each
     * VirtualBundlesAdapter the footer builds.
     */
    interface BagItemListener {
        /**
         * Receives the bound BagItem from the add-to-bag button, which is shown only for items of
         * type "product".
         */
        fun onBagItemClick(item: BagItem?)
        /**
         * Sent from the header's retry-payment button, which is visible only when the lowercased
         * state code is payment_failed.
         */
        fun onRetryClick()
    }

    /**
     * Nulls are dropped here so that rows 1..size map onto this list without gaps. A null order or
     * null bagItems gives an empty list.
     */
    private val items: List<BagItem> = order?.bagItems?.filterNotNull() ?: emptyList()

    /**
     * Adds two rows for the header and footer. For example, 3 items give 5 rows: header 0, items
     * 1–3, footer 4. An order with no items still gets 2 rows.
     */
    override fun getItemCount() = if (order == null) 0 else items.size + 2

    /**
     * Position 0 is tested first, so with itemCount 2, row 0 is the header and row 1 is the
     * footer. The count is never 1.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> TYPE_HEADER
        itemCount - 1 -> TYPE_FOOTER
        else -> TYPE_ITEM
    }

    /**
     * The holder keeps only the root view. onBindViewHolder attaches the matching binding again
     * with bind() on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> Holder(OrderDetailsHeaderBinding.inflate(inflater, parent, false).root)
            TYPE_FOOTER -> Holder(OrderDetailsFooterBinding.inflate(inflater, parent, false).root)
            else -> Holder(ListItemOrderDetailsBagItemBinding.inflate(inflater, parent, false).root)
        }
    }

    /**
     * The return keeps the non-null smart cast. getItemCount is 0 for a null order, so no row
     * reaches this point without one. Item rows read items[position - 1], so row 1 is the first
     * bag item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val order = order ?: return
        when (getItemViewType(position)) {
            TYPE_HEADER -> bindHeader(OrderDetailsHeaderBinding.bind(holder.itemView), order)
            TYPE_FOOTER -> bindFooter(OrderDetailsFooterBinding.bind(holder.itemView), order)
            else -> bindItem(ListItemOrderDetailsBagItemBinding.bind(holder.itemView), items[position - 1])
        }
    }

    /**
     * The state is lowercased with Locale.US so that a code such as "PAYMENT_FAILED" matches. A
     * null or unknown code shows the paid title.
     */
    private fun bindHeader(b: OrderDetailsHeaderBinding, order: Order) {
        val state = order.state?.code?.lowercase(Locale.US)
        b.orderTitleText.setText(
            when (state) {
                "payment_failed" -> R.string.checkout_order_state_failed
                "payment_pending", "fraud_check_pending" -> R.string.checkout_order_state_pending
                else -> R.string.checkout_order_state_paid
            }
        )
        // Falls back to the order id when there is no order number.
        b.orderNumberText.text = order.orderNumber ?: order.id
        b.layoutOrderDate.visibility = if (order.createdAt == null) View.GONE else View.VISIBLE
        // The date is formatted in the US medium style whatever the device locale is.
        order.createdAt?.let { b.orderDateText.text = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(it) }
        // Uses the payment type text first, and the payment method's name when that is null.
        b.paymentText.text = order.paymentTypeForUser ?: order.paymentMethod?.name
        // The address passed to the constructor takes precedence over the order's own. The country
        // falls back to SessionPrefs.getCountryName(), and blank lines are removed before joining
        // with newlines.
        val address = shippingAddress ?: order.shippingAddress
        b.shippingAddressText.text = if (address == null) "" else TextUtils.join("\n",
            UserAddress.getCheckoutAddressLines(activity, address, countryOfOrder ?: SessionPrefs.getCountryName()).filter { it.isNotBlank() })
        // The message passed in shows only when it is non-empty.
        b.layoutOrderMessage.visibility = if (TextUtils.isEmpty(message)) View.GONE else View.VISIBLE
        b.orderMessageText.text = message
        b.layoutDeliveryDate.visibility = if (TextUtils.isEmpty(order.deliveryDate)) View.GONE else View.VISIBLE
        b.deliveryDateText.text = order.deliveryDate
        b.layoutTaxRegistration.visibility = if (TextUtils.isEmpty(order.taxRegistrationNumber)) View.GONE else View.VISIBLE
        b.taxRegistrationText.text = order.taxRegistrationNumber
        b.buttonConfirmPayment.setText(R.string.checkout_retry_payment)
        b.buttonConfirmPayment.visibility = if (state == "payment_failed") View.VISIBLE else View.GONE
        b.buttonConfirmPayment.setOnClickListener { listener?.onRetryClick() }
        b.buttonTrackOrder.setText(R.string.checkout_track_order)
        // The click handler reads order.trackingUrl at tap time. The button is visible only when
        // that URL is non-empty.
        b.buttonTrackOrder.visibility = if (TextUtils.isEmpty(order.trackingUrl)) View.GONE else View.VISIBLE
        b.buttonTrackOrder.setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(order.trackingUrl)))
        }
    }

    /**
     * A run of refunded or not-delivered items is framed by a heading on the item flagged isStart
     * and a closing footer on the item flagged isEnd. Those flags come from the item itself.
     */
    private fun bindItem(b: ListItemOrderDetailsBagItemBinding, item: BagItem) {
        val oos = item.oosType == BagItem.OosType.REFUND || item.oosType == BagItem.OosType.NO_DELIVERY
        b.oosHeader.visibility = if (oos && item.isStart) View.VISIBLE else View.GONE
        // This is set on every bind, even when hidden. REFUND picks the refunded text, and any
        // other type picks the not-delivered text.
        b.oosMessage.setText(if (item.oosType == BagItem.OosType.REFUND) R.string.checkout_items_refunded else R.string.checkout_items_not_delivered)
        b.oosFooter.visibility = if (oos && item.isEnd) View.VISIBLE else View.GONE
        b.brand.text = item.brandName
        b.productName.text = item.productName
        b.variantName.text = item.variantName
        b.quantity.text = activity.getString(R.string.qty_colon, item.quantity)
        b.price.text = item.total
        // Clearing the drawable keeps a recycled row from showing the previous item's picture when
        // this item has no icon.
        if (!item.variantIcon.isNullOrEmpty()) ImageLoader.getInstance().loadUrl(item.variantIcon, b.productImage)
        else b.productImage.setImageDrawable(null)
        // Only products can be put in the bag again.
        b.ctaButton.setText(R.string.add_to_bag)
        b.ctaButton.visibility = if (item.type == "product") View.VISIBLE else View.GONE
        b.ctaButton.setOnClickListener { listener?.onBagItemClick(item) }
    }

    /**
     * Fills the cost summary. Each optional row is hidden when its string is null or empty. With
     * no costSummary, every optional row hides and the subtotal and shipping are left empty.
     */
    private fun bindFooter(b: OrderDetailsFooterBinding, order: Order) {
        val cost = order.costSummary
        // Counts units, not rows. Items with quantities 2 and 1 show 3.
        b.itemCountText.text = items.sumOf { it.quantity }.toString()
        b.subtotalText.text = cost?.subtotal
        b.shippingText.text = cost?.shippingCost
        b.discountRow.visibility = if (TextUtils.isEmpty(cost?.discount)) View.GONE else View.VISIBLE
        b.discountText.text = cost?.discount
        b.giftCardRow.visibility = if (TextUtils.isEmpty(cost?.giftCardRedeemAmount)) View.GONE else View.VISIBLE
        b.giftCardText.text = cost?.giftCardRedeemAmount
        b.priceBeforeGstRow.visibility = if (TextUtils.isEmpty(cost?.priceBeforeGst)) View.GONE else View.VISIBLE
        b.priceBeforeGstText.text = cost?.priceBeforeGst
        b.taxRow.visibility = if (TextUtils.isEmpty(cost?.gst)) View.GONE else View.VISIBLE
        b.taxText.text = cost?.gst
        // Falls back to order.total when the summary or its total is null.
        b.priceText.text = cost?.total ?: order.total
        b.layoutPoints.visibility = if (TextUtils.isEmpty(cost?.pointsEarned)) View.GONE else View.VISIBLE
        b.pointsText.text = cost?.pointsEarned
        val bundles = order.orderVirtualBundles
        if (bundles.isNullOrEmpty()) {
            b.virtualBundles.visibility = View.GONE
        } else {
            // Bundle numbers are 1-based: the bundle at index 0 collects the items with
            // bundleNumber 1L, and index 1 collects 2L. Items whose number matches no bundle
            // appear in none. A new layout manager and adapter are set on every footer bind.
            val pairs = ArrayList(bundles.mapIndexed { i, bundle -> Pair(bundle, items.filter { it.bundleNumber == i + 1L }) })
            b.virtualBundles.layoutManager = LinearLayoutManager(activity)
            b.virtualBundles.adapter = VirtualBundlesAdapter(activity, pairs, listener)
            b.virtualBundles.visibility = View.VISIBLE
        }
    }

    /**
     * A plain holder. Bindings are rebuilt from itemView in onBindViewHolder.
     */
    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The view-type constants are private to this adapter. isPartiallyFulfilled skips null lines
     * and lines with no fulfilledQuantity, and returns false for a null order or a null list.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_FOOTER = 2

        /**
         * Whether some line of the order was fulfilled in a smaller quantity than ordered.
         */
        @JvmStatic
        fun isPartiallyFulfilled(order: Order?): Boolean =
            order?.bagItems?.any { it?.fulfilledQuantity != null && it.fulfilledQuantity < it.quantity } ?: false
    }
}
