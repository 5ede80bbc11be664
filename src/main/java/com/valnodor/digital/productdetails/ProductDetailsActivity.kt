/*
 * Product details screen that adds nothing to BaseProductDetailsActivity except a newIntent, which
 * passes every argument in the same order to the base class's newIntent.
 */
package com.valnodor.digital.productdetails

import android.content.Context
import android.content.Intent

class ProductDetailsActivity : BaseProductDetailsActivity() {
    companion object {
        fun newIntent(
            context: Context, brandName: String,
            productSlug: String, productId: String,
            productName: String, variantIndex: Int
        ): Intent {
            return BaseProductDetailsActivity.newIntent(
                context,
                brandName, productSlug, productId, productName, variantIndex
            )
        }
    }
}
