/*
 * Loads an order through OrderController and, for a partially fulfilled order, regroups its bag
 * items into refund, no-delivery and normal groups before handing the order to the listener. Each
 * underfilled item is mutated in place to carry only its missing quantity, and a clone carries the
 * fulfilled part. Start and end flags mark the group edges. Other orders only get their last item
 * flagged as the end. Errors go to the listener's onError.
 */
package app.checkout

import android.app.Activity
import app.bag.BagRepository
import app.bag.OrderController
import app.checkout.payment2.PaymentSelector
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.BagItem.OosType
import com.valnodor.digital.network.models.Order

class OrderRefundPresenter(activity: Activity, view: OrderListener) {
    private val view: OrderListener
    private val orderService: OrderController

    init {
        this.view = view
        BagRepository(activity)
        orderService = OrderController(activity)
    }

    fun loadOrder(orderId: String, email: String?) {
        orderService.fetchOrder(orderId, email, object : OrderController.OrderListener {
            override fun onOrderLoaded(order: Order?) {
                //item not return directly when order placed and partially fulfilled,
                // instead the non-fulfilled item will be marked as return/no deliver item
                if (app.orders.OrderDetailsAdapter.isPartiallyFulfilled(order)) {
                    if (order != null) {
                        val bagItems = order.getBagItems()
                        if (bagItems != null) {
                            val returnItems: MutableList<BagItem> = ArrayList()
                            val noDelItems: MutableList<BagItem> = ArrayList()
                            val normalItems: MutableList<BagItem> = ArrayList()
                            for (bagItem in bagItems) {
                                // Only items with a known fulfilled quantity below the ordered
                                // quantity are split; a null fulfilled quantity, or one equal or
                                // above, keeps the item whole as NORMAL.
                                if (bagItem.getFulfilledQuantity() != null && bagItem.getFulfilledQuantity().toInt() < bagItem.getQuantity()) {
                                    var handled = true
                                    val type: String? = bagItem.getType()
                                    // Redeemable items always refund, and gifts, loyalty gifts and
                                    // free samples are never delivered, whatever the payment;
                                    // other types fall through to the payment check.
                                    when (type) {
                                        "redeemable" -> {
                                            bagItem.setOosType(OosType.REFUND)
                                            // Keeps only the undelivered quantity, e.g. quantity 5
                                            // with 2 fulfilled becomes 3.
                                            bagItem.setQuantity(bagItem.getQuantity() - bagItem.getFulfilledQuantity().toInt())
                                            returnItems.add(bagItem)
                                        }
                                        "gwp", "loyalty_gift", "free_sample" -> {
                                            bagItem.setOosType(OosType.NO_DELIVERY)
                                            bagItem.setQuantity(bagItem.getQuantity() - bagItem.getFulfilledQuantity().toInt())
                                            noDelItems.add(bagItem)
                                        }
                                        else -> handled = false
                                    }
                                    if (!handled) {
                                        val paymentOption = PaymentSelector.findPayMethodForOrder(order)
                                        // Parsed as (brand present and not COD) or gift card
                                        // detail present, so any order with gift card detail
                                        // refunds even when paid COD; otherwise, including when no
                                        // payment method is found, the units are marked not
                                        // delivered.
                                        if (paymentOption != null && paymentOption.brandCode != null
                                                && !paymentOption.brandCode.equals("COD", true) || order.giftCardDetail != null) {
                                            bagItem.setOosType(OosType.REFUND)
                                            bagItem.setQuantity(bagItem.getQuantity() - bagItem.getFulfilledQuantity().toInt())
                                            returnItems.add(bagItem)
                                        } else {
                                            bagItem.setOosType(OosType.NO_DELIVERY)
                                            bagItem.setQuantity(bagItem.getQuantity() - bagItem.getFulfilledQuantity().toInt())
                                            noDelItems.add(bagItem)
                                        }
                                    }
                                    //add normal item for fulfilled quantity
                                    if (bagItem.getFulfilledQuantity().toInt() > 0) {
                                        // Taken after the quantity above was reduced, then given
                                        // type NORMAL and the fulfilled quantity, e.g. 2 fulfilled
                                        // of 5 yields a NORMAL clone of 2 beside the 3-unit entry.
                                        val clone: BagItem = bagItem.clone()
                                        clone.setOosType(OosType.NORMAL)
                                        clone.setQuantity(clone.getFulfilledQuantity().toInt())
                                        normalItems.add(clone)
                                    }
                                } else {
                                    bagItem.setOosType(OosType.NORMAL)
                                    normalItems.add(bagItem)
                                }
                            }
                            // A single-item group gets both start and end on the same item; normal
                            // items get only an end flag.
                            if (returnItems.size > 0) {
                                returnItems[0].setStart(true)
                                returnItems[returnItems.size - 1].setEnd(true)
                            }
                            if (noDelItems.size > 0) {
                                noDelItems[0].setStart(true)
                                noDelItems[noDelItems.size - 1].setEnd(true)
                            }
                            if (normalItems.size > 0) {
                                normalItems[normalItems.size - 1].setEnd(true)
                            }
                            // Rebuilt as refunds, then no-delivery, then normal items, so
                            // fulfilled clones follow all missing parts.
                            bagItems.clear()
                            bagItems.addAll(returnItems)
                            bagItems.addAll(noDelItems)
                            bagItems.addAll(normalItems)
                        }
                    }
                } else {
                    //mark end
                    val itemCount = order?.getBagItems()?.size ?: 0
                    // itemCount above 0 implies the order and its list are non-null, so the
                    // assertion cannot fail.
                    if (itemCount > 0) order!!.getBagItems()[itemCount - 1].setEnd(true)
                }
                view.onOrderReceived(order)
            }

            override fun onOrderError(errorMessage: String?, dueToConnectivity: Boolean) {
                // The connectivity flag is dropped; the view sees only the message.
                view.onError(errorMessage)
            }
        })
    }
}
