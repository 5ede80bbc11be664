package listeners

import app.catalog.model.Sku

/** The virtual artist's host shows the SKUs a shopper has chosen. */
interface ItemsListener {
    fun submitItems(skus: ArrayList<Sku>, screenName: String)
}
