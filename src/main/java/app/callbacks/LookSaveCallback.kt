package app.callbacks

import app.catalog.model.Sku

/** The SKUs of a saved look, shown by the virtual artist's host. */
interface LookSaveCallback {
    fun submitItems(skus: ArrayList<Sku>, screenName: String)
}
