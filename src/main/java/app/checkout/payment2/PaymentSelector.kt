/*
 * Resolves which payment method, issuer or packaging option a cart or order has selected. Each
 * lookup scans a list carried on the Cart or Order model for an entry whose id matches a
 * selected-id string on the same model, ignoring case. Every lookup is a stateless companion
 * function that takes a nullable model and returns null when the model, its list or a match is
 * absent. Each scan takes one of two branches by SDK level: Kotlin's firstOrNull below Android N,
 * and a Java stream with findFirst from N on, since Collection.stream needs API 24. Issuer lookups
 * walk the methods in order and stop at the first one that yields a match.
 */
package app.checkout.payment2

import android.os.Build.VERSION
import android.os.Build.VERSION_CODES

import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.Issuer
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.PackagingOption
import com.valnodor.digital.network.models.PayMethod

import java.util.ArrayList
import java.util.HashMap

/**
 * Holds no state; all behaviour lives in the PaymentLookup companion, so callers use
 * PaymentSelector.findX directly without an instance.
 */
class PaymentSelector {
    companion object PaymentLookup {
        /**
         * Compares each method's id with cart.paymentMethodId and returns the first hit, or null
         * when the cart, its method list or a match is missing.
         */
        fun findSelectedPayMethod(cart: Cart?): PayMethod? {
            return cart?.paymentMethods?.let { paymentMethods ->
                if (VERSION.SDK_INT < VERSION_CODES.N) {
                    paymentMethods.firstOrNull {
                        it.id.equals(
                            cart.paymentMethodId,
                            ignoreCase = true
                        )
                    }
                } else {
                    paymentMethods.stream().filter { it.id != null && it.id.equals(cart.paymentMethodId, ignoreCase = true) }.findFirst().orElse(null)
                }
            }
        }

        /**
         * The nested lets make the result null unless the cart, its packagingOptions list and its
         * packagingOption id are all present; the selected option is then the first whose id
         * equals packagingOption, ignoring case.
         */
        fun findSelectedPackagingOption(cart: Cart?): PackagingOption? {
            return cart?.let { mCart ->
                mCart.packagingOptions?.let { options ->
                    mCart.packagingOption?.let {
                        if (VERSION.SDK_INT < VERSION_CODES.N) {
                            options.firstOrNull { option -> option.id.equals(mCart.packagingOption, ignoreCase = true) }
                        } else {
                            options.stream().filter { option -> option.id != null && option.id
                                .equals(mCart.packagingOption, ignoreCase = true) }.findFirst().orElse(null)
                        }
                    }
                }
            }
        }

        // Picks the first option that is not "regular" on every SDK level.
        fun findPackagingOption(cart: Cart?): PackagingOption? {
            // Example: ids ["Regular", "gift", "box"] give the "gift" option, because the
            // comparison ignores case; a list holding only regular or null-id options gives null.
            return cart?.packagingOptions?.let { options ->
                if (VERSION.SDK_INT < VERSION_CODES.N) {
                    options.firstOrNull { option -> option.id != null && !option.id.equals("regular", ignoreCase = true) }
                } else {
                    options.stream().filter { option -> option.id != null && !option.id
                        .equals("regular", ignoreCase = true) }.findFirst().orElse(null)
                }
            }
        }

        /**
         * Issuers are searched method by method, but each issuer id is compared with
         * cart.paymentMethodId, not with the id of the method that owns it.
         */
        fun findIssuerForCart(cart: Cart?): Issuer? {
            var issuer: Issuer? = null
            cart?.let { mCart ->
                mCart.paymentMethods?.let lit@{ methods ->
                    for (method in methods) {
                        method.issuers?.run {
                            // Methods with a null or empty issuer list are passed over and leave
                            // issuer unchanged.
                            if (size > 0) {
                                issuer = if (VERSION.SDK_INT < VERSION_CODES.N) {
                                    firstOrNull { it.id.equals(mCart.paymentMethodId, ignoreCase = true) }
                                } else {
                                    stream().filter { it.id != null && it.id.equals(mCart.paymentMethodId, ignoreCase = true) }.findFirst().orElse(null)
                                }
                            }
                        }
                        // return@lit leaves the let lambda, which ends the for loop at the first
                        // method that produced a non-null issuer; without it, a later method with
                        // issuers but no match would overwrite the result with null.
                        issuer?.let { return@lit }
                    }
                }
            }
            return issuer
        }

        /**
         * Returns null for a null or empty list without scanning; a null brandCode argument never
         * matches, because each candidate's brandCode must be non-null and a non-null string never
         * equals null.
         */
        fun findPayMethodByBrand(payMethods: List<PayMethod?>?, brandCode: String?): PayMethod? {
            return if (payMethods.isNullOrEmpty()) {
                null
            } else {
                if (VERSION.SDK_INT < VERSION_CODES.N) {
                    payMethods.firstOrNull { it!!.brandCode != null && it.brandCode.equals(brandCode, ignoreCase = true) }
                } else {
                    payMethods.stream().filter { payMethod -> payMethod!!.brandCode != null && payMethod.brandCode.equals(brandCode, ignoreCase = true) }
                        .findFirst().orElse(null)
                }
            }
        }

        /**
         * Runs the same search as findIssuerForCart, but pairs the matching issuer with the method
         * that owns it in a one-entry map; the result is null when nothing matches.
         */
        fun findPayMethodIssuerForCart(cart: Cart?): Map<PayMethod, Issuer>? {
            var payMethodIssuerMap: MutableMap<PayMethod, Issuer>? = null
            var issuer: Issuer? = null
            cart?.paymentMethods?.let lit@{ methods ->
                for (method in methods) {
                    method.issuers?.run {
                        if (size > 0) {
                            issuer = if (VERSION.SDK_INT < VERSION_CODES.N) {
                                firstOrNull { it.id.equals(cart.paymentMethodId, ignoreCase = true) }
                            } else {
                                stream().filter { it.id != null && it.id.equals(cart.paymentMethodId, ignoreCase = true) }.findFirst().orElse(null)
                            }
                        }
                    }
                    issuer?.let {
                        // The map is only created once a match exists, so the caller gets null
                        // rather than an empty map when no issuer is found.
                        payMethodIssuerMap = HashMap()
                        payMethodIssuerMap!![method] = it
                        return@lit
                    }
                }
            }
            return payMethodIssuerMap
        }

        /**
         * Order counterpart of findIssuerForCart: issuer ids are compared with
         * order.paymentMethodId, and the loop stops at the first method that yields a match.
         */
        fun findIssuerForOrder(order: Order?): Issuer? {
            var issuer: Issuer? = null
            order?.let { mOrder ->
                mOrder.paymentMethods?.let lit@{ methods ->
                    for (method in methods) {
                        method.issuers?.run {
                            if (size > 0) {
                                issuer = if (VERSION.SDK_INT < VERSION_CODES.N) {
                                    firstOrNull { it.id.equals(mOrder.paymentMethodId, ignoreCase = true) }
                                } else {
                                    stream().filter { it.id != null && it.id.equals(mOrder.paymentMethodId, ignoreCase = true) }.findFirst().orElse(null)
                                }
                            }
                        }
                        issuer?.let { return@lit }
                    }
                }
            }
            return issuer
        }


        /**
         * Order counterpart of findSelectedPayMethod, matching method ids against
         * order.paymentMethodId.
         */
        fun findPayMethodForOrder(order: Order?): PayMethod? {
            return order?.paymentMethods?.let { payMethods ->
                if (VERSION.SDK_INT < VERSION_CODES.N) {
                    payMethods.firstOrNull { it.id.equals(order.paymentMethodId, ignoreCase = true) }
                } else {
                    payMethods.stream().filter { it.id != null && it.id.equals(order.paymentMethodId, ignoreCase = true) }.findFirst().orElse(null)
                }
            }
        }

        /**
         * Order counterpart of findPayMethodIssuerForCart; the one-entry map is keyed by the first
         * method whose issuers contain an id equal to order.paymentMethodId.
         */
        fun findPayMethodIssuerForOrder(order: Order?): Map<PayMethod, Issuer>? {
            var payMethodIssuerMap: MutableMap<PayMethod, Issuer>? = null
            var issuer: Issuer? = null
            order?.paymentMethods?.let lit@{ methods ->
                for (method in methods) {
                    method.issuers?.run {
                        if (size > 0) {
                            issuer = if (VERSION.SDK_INT < VERSION_CODES.N) {
                                firstOrNull { it.id.equals(order.paymentMethodId, ignoreCase = true) }
                            } else {
                                stream().filter { it.id != null && it.id.equals(order.paymentMethodId, ignoreCase = true) }.findFirst().orElse(null)
                            }
                        }
                    }
                    issuer?.let {
                        payMethodIssuerMap = HashMap()
                        payMethodIssuerMap!![method] = it
                        return@lit
                    }
                }
            }
            return payMethodIssuerMap
        }

        // Returns true when the card matches one of the available types, null otherwise.
        fun containsCardType(availableCardTypes: ArrayList<String>, card: String): Boolean? {
            // An empty list gives the range 0..-1, so the loop body never runs and null is
            // returned.
            for (i in 0..availableCardTypes.size - 1) {
                val type = availableCardTypes[i]
                // The when compares the stored type exactly, so only a lowercase "amex" entry also
                // accepts the long name. Example: types ["visa", "amex"] with card "american
                // express": visa fails, then amex matches the long name ignoring case, giving
                // true. With an "AMEX" entry, the same card falls to the else branch and gives
                // null.
                when (availableCardTypes[i]) {
                    "amex" -> {
                        if (type.equals(card, ignoreCase = true) || card.equals("American Express", ignoreCase = true)) {
                            return true
                        }
                    }
                    else -> {
                        if (type.equals(card, ignoreCase = true)) {
                            return true
                        }
                    }
                }
            }

            return null
        }
    }
}
