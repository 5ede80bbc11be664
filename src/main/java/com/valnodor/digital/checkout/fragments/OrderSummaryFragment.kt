/*
 * Fills the checkout summary header with the total item count and, for partial payments, an inline
 * list of the order lines. It observes either the view model's cart or its order, chosen once by
 * isSaveNewCard, and both paths keep the latest non-null item list in bagItems. Outside partial
 * payment the list stays hidden, the details row shows, and tapping the header opens
 * ReviewOrderActivity with those items. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.valnodor.digital.checkout.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.binding2.OrderSummaryBinding
import app.res.BaseCheckoutFragment
import app.res.ResourceIds
import app.res.StringResourceIds
import com.valnodor.digital.checkout.revieworder.ReviewOrderActivity
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.Order
import java.util.Locale

class OrderSummaryFragment : BaseCheckoutFragment() {

    private var binding: OrderSummaryBinding? = null
    /**
     * Throws if read after onDestroyView; the observers use viewLifecycleOwner, so their callbacks
     * stop before the binding is cleared.
     */
    private val getBinding get() = binding!!
    /**
     * A cart or order whose item list is null leaves the previous items in place.
     */
    private var bagItems : List<BagItem>? = null

    private fun initializeList() {
        // Skips everything when there is no view, the activity is closing, or no items have
        // arrived yet.
        if (view != null && !requireActivity().isFinishing && bagItems != null) {
            // Vertical scrolling is turned off for this list.
            getBinding.recyclerView.layoutManager = object : LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            val dividerItemDecoration = DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
            val lineDivider = ContextCompat.getDrawable(requireContext(), ResourceIds.line_divider)
            dividerItemDecoration.setDrawable(lineDivider!!)
            // The check keeps repeated updates from stacking extra dividers.
            if (getBinding.recyclerView.itemDecorationCount == 0) {
                getBinding.recyclerView.addItemDecoration(dividerItemDecoration)
            }
            getBinding.recyclerView.adapter = ReviewOrderActivity.OrderLineAdapter(requireActivity() as BaseActivity, null, bagItems!!, viewModel.isPartialPayment)
            getBinding.layoutList.visibility = View.VISIBLE
        }
    }

    private fun onCartChanged(cart: Cart?) {
        showCart(cart)
    }

    private fun onOrderChanged(order: Order?) {
        showOrder(order)
    }

    /**
     * A null cart is ignored, leaving the header and list as they were.
     */
    private fun showCart(cart: Cart?) {
        if (cart != null) {
            var header = getString(StringResourceIds.checkout_review_order)
            if (cart.bagItems != null) {
                bagItems = cart.bagItems
            }
            setHeaderText(header, bagItems)
            // Partial payment shows the lines inline and hides the details row; otherwise the
            // header becomes the way into the full review.
            if (viewModel.isPartialPayment) {
                initializeList()
                getBinding.details.visibility = View.GONE
            } else {
                getBinding.layoutHeader.setOnClickListener(View.OnClickListener { onCartReviewClick(it) })
                getBinding.details.visibility = View.VISIBLE
            }
        }
    }


    private fun showOrder(order: Order?) {
        if (order != null) {
            var header =  getString(StringResourceIds.checkout_review_order)
            if (order.bagItems != null) {
                bagItems = order.bagItems
            }
            setHeaderText(header, bagItems)
            if (viewModel.isPartialPayment) {
                initializeList()
                getBinding.details.visibility = View.GONE
            } else {
                getBinding.layoutHeader.setOnClickListener(View.OnClickListener { onOrderReviewClick(it) })
                getBinding.details.visibility = View.VISIBLE
            }
        }
    }

    private fun onCartReviewClick(it: View) {
        ReviewOrderActivity.start(requireActivity(), bagItems)
    }

    private fun onOrderReviewClick(it: View) {
        ReviewOrderActivity.start(requireActivity(), bagItems)
    }

    /**
     * The count is the sum of quantities, not the number of lines: items with quantities 2 and 3
     * give "header (5)". An empty list gives "(0)", and a null list leaves the header bare.
     */
    private fun setHeaderText(header: String, bagItems: List<BagItem>?) {
        var headerText = header
        if (bagItems != null) {
            var quantity = 0
            for (bagItem in bagItems) {
                quantity += bagItem.quantity
            }
            headerText = String.format(Locale.US, "%s (%d)", headerText, quantity)
        }
        getBinding.title.text = headerText

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = OrderSummaryBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The source is picked once per view, so isSaveNewCard changing later does not switch what
        // is observed.
        if (!viewModel.isSaveNewCard) {
            viewModel.cart.observe(viewLifecycleOwner, Observer { onCartChanged(it) })
        } else {
                viewModel.order.observe(viewLifecycleOwner, Observer { onOrderChanged(it) })
            }
        }
}
