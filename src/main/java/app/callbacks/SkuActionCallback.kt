package app.callbacks

/** A SKU of a look goes into the bag through the virtual artist's host. */
interface SkuActionCallback {
    fun onAddToBagRequested(productId: String, skuId: String?, screenName: String)
}
