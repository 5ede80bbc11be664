/*
 * Reads flags and a message from cart response maps, and checks whether a cart's discount coupon
 * has gift variants.
 */
package app.checkout2

import app.common.CrashLog
import com.valnodor.digital.network.models.Cart

/**
 * Helper for parsing cart responses
 */
object CartResponseHelper {

    @JvmStatic
    fun extractMessage(map: Map<String?, Any?>?): String? {
        if (map != null && map.containsKey("message")) {
            try {
                // A non-String value fails the cast; the failure is logged and gives null.
                return map["message"] as String?
            } catch (jce: Exception) {
                CrashLog.logException(jce)
            }
        }
        return null
    }

    fun shouldRedirectToCart(map: Map<String?, Any?>?): Boolean {
        if (map != null && map.containsKey("redirect-to-cart")) {
            try {
                // A null or non-Boolean value fails the cast; the failure is logged and gives
                // false.
                return map["redirect-to-cart"] as Boolean
            } catch (jce: Exception) {
                CrashLog.logException(jce)
            }
        }
        return false
    }

    /**
     * Determine if the cart's discount coupon has gift products attached
     */
    fun hasGiftProducts(cart: Cart?): Boolean {
        // Only the first gift is checked; it must have at least one product variant. Later gifts
        // are not looked at.
        if (cart?.discountCoupon != null &&
            cart.discountCoupon!!.multipleGifts != null &&
            cart.discountCoupon!!.multipleGifts.isNotEmpty() &&
            cart.discountCoupon!!.multipleGifts[0].productVariants != null &&
            cart.discountCoupon!!.multipleGifts[0].productVariants.isNotEmpty()
        ) {
            return true
        }
        return false
    }

}
