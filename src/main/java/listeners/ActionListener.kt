package listeners

/** The virtual artist's host opens a product from a list of looks or SKUs. */
interface ActionListener {
    fun onProductSelected(productId: String, source: String?, screenName: String)
}
