package app.productlist2

import com.valnodor.digital.network.models.Product

/**
 * What SearchProductsCallback reports to the search results grid.
 */
interface SearchResultsView {
    fun showProducts(products: List<Product>?, total: Int, nextUrl: String?)

    fun showError(message: String?)

    fun showNoResults()
}
