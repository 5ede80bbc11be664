/*
 * Lists products as cards and keeps track of the selected product and, optionally, the selected
 * variant. Each bind passes the current selection and two callbacks into ProductViewHolder. A card
 * tap selects a new product and tells the listener, while the change-shade link forwards straight
 * to the listener. selectProduct clears the variant and redraws every row; updateSelection sets
 * both ids and redraws only the rows involved.
 */
package app.resources2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnodor.digital.network.models.Product

class ProductAdapter: RecyclerView.Adapter<ProductViewHolder>() {

    interface Listener {
        fun onProductSelected(product: Product)

        fun onChangeShadeRequested(product: Product)
    }

    var listener: Listener? = null
    /**
     * Set only through updateSelection; selectProduct clears it.
     */
    private var selectedVariantId: String? = null
    var selectedProductId: String? = null
        private set
    private val products: MutableList<Product> = mutableListOf()

    override fun getItemCount() = products.size

    fun addProducts(products: List<Product>) {
        // Appends the items and notifies only the new range; with 3 rows and 2 added, rows 3 and 4
        // are inserted.
        val start = this.products.size
        this.products.addAll(products)
        notifyItemRangeInserted(start, products.size)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(
            products[position],
            selectedVariantId,
            selectedProductId,
            { product ->
                if (selectedProductId != product.id) {
                    // Tapping the card that is already selected does nothing.
                    selectProduct(product.id)
                    listener?.onProductSelected(product)
                }
            },
            { product ->
                listener?.onChangeShadeRequested(product)
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder.create(parent)
    }

    fun selectProduct(productId: String?) {
        selectedVariantId = null
        selectedProductId = productId
        notifyDataSetChanged()
    }

    fun updateSelection(productId: String?, variantId: String?) {
        val previousProductId = selectedProductId
        selectedProductId = productId
        selectedVariantId = variantId
        for (i in products.indices) {
            // Ids match ignoring case. Every row matching the new or previous id is redrawn.
            if (products[i].id.equals(selectedProductId, ignoreCase = true) ||
                products[i].id.equals(previousProductId, ignoreCase = true)) {
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Replaces the whole list while keeping the selection ids.
     */
    fun setProducts(products: List<Product>) {
        this.products.clear()
        this.products.addAll(products)
        notifyDataSetChanged()
    }
}
