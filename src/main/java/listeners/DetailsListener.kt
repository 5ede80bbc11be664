package listeners

/** The virtual artist's host opens the product page of a SKU. */
interface DetailsListener {
    fun showProductDetails(productId: String, skuId: String, screenName: String)
}
