/*
 * Counts the units in a bag, finds the variant that matches a bag item, and looks up redeemable
 * entries by id. Variant lookup goes to the item's product first, then its sample. Both lookups
 * use the same match-or-first-variant rule.
 */
package app.checkout2

import android.text.TextUtils
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.Sample

/**
 * Utility helpers for working with bag items
 */
object BagItemHelper {

    @JvmStatic
    fun totalQuantity(bagItems: List<BagItem>): Int {
        var count = 0
        for (item in bagItems) {
            // Only "product" items add their quantity; every other type counts as 1. For example,
            // a product with quantity 3 plus one sample gives 4.
            count += if (item.type == "product") {
                item.quantity
            } else {
                1
            }
        }
        return count
    }

    @JvmStatic
    fun findVariant(bagItem: BagItem): ProductVariant? {
        // When both a product and a sample are set, the product wins.
        if (bagItem.product != null) {
            return findProductVariant(bagItem.product, bagItem.variantId)
        }
        if (bagItem.sample != null) {
            return findSampleVariant(bagItem.sample, bagItem.variantId)
        }
        return null
    }

    private fun findProductVariant(product: Product?, variantId: Int): ProductVariant? {
        if (product == null || product.variants == null || product.variants.size <= 0) {
            return null
        }
        for (variant in product.variants) {
            // An empty variant id counts as 0, so it matches a variantId of 0. A non-numeric id
            // throws from toInt.
            val id = if (!TextUtils.isEmpty(variant.id)) variant.id.toInt() else 0
            if (id == variantId) {
                return variant
            }
        }
        // With no match, the first variant is returned. For example, with ids "5" and "7" and
        // variantId 9, the variant "5" comes back.
        return product.variants[0]
    }

    private fun findSampleVariant(sample: Sample?, variantId: Int): ProductVariant? {
        if (sample == null || sample.variants == null || sample.variants.size <= 0) {
            return null
        }
        for (variant in sample.variants) {
            val id = if (!TextUtils.isEmpty(variant.id)) variant.id.toInt() else 0
            if (id == variantId) {
                return variant
            }
        }
        return sample.variants[0]
    }

    /**
     * Returns the first matching item. The test is the same one hasRedeemable uses.
     */
    fun findRedeemable(items: ArrayList<BagItem>, redeemableId: String): BagItem? {
        return items.find {
            it.type == "redeemable" && it.redeemable != null && it.redeemable.id == redeemableId
        }
    }

    fun hasRedeemable(items: ArrayList<BagItem>, redeemableId: String?): Boolean {
        for (item in items) {
            // A null redeemableId matches only a redeemable whose id is also null.
            if (item.type != null && item.type == "redeemable" && item.redeemable != null && item.redeemable.id == redeemableId) {
                return true
            }
        }
        return false
    }
}
