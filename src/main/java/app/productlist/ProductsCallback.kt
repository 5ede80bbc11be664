package app.productlist

import app.products.ProductFetcher
import app.ui.fragments.ProductSearchView
import com.valnodor.digital.network.models.ProductVariant

/**
 * Runs a variant listing request through ProductFetcher and hands the pages to the grid.
 */
class ProductsCallback(private val view: ProductSearchView, private val fetcher: ProductFetcher) :
    ProductFetcher.ProductCallback {

    /**
     * isTablet and hasInclude are the listing's device and include flags: the list always comes
     * from the network, with the include only when hasInclude is set.
     */
    fun fetch(isTablet: Boolean, hasInclude: Boolean, query: HashMap<String?, String?>, sort: String, include: String) {
        fetcher.fetchProducts(true, isTablet, query, sort, if (hasInclude) include else "", this)
    }

    fun loadNextPage(url: String) {
        fetcher.fetchProductsByQuery(url, this)
    }

    override fun onProductsLoaded(products: List<ProductVariant>?, count: Int, nextPage: String?) {
        view.showVariants(products, count, nextPage)
    }

    override fun onError(message: String?) {
        view.showError(message)
    }

    override fun onErrorResource(msgId: Int) {
        view.showErrorCode(msgId)
    }
}
