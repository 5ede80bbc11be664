/*
 * Pairs an optional product variant with an optional alternative flag.
 */
package maison

import com.valnodor.digital.network.models.ProductVariant

data class MaisonProductVariant(
        val alternative: Boolean? = null,
        val productVariant: ProductVariant? = null
)
