/*
 * Lists product items in one of two layouts fixed at construction. Horizontal uses
 * ProductViewHolder, and any other value uses BagItemViewHolder. Each item's type then picks which
 * bind method runs. The current listener is passed to the holder on every bind.
 */
package app.beauty

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.productlist.BagItemViewHolder
import app.productlist.ProductViewHolder
import valnoren.ValnoRenProductItem
import com.valnodor.digital.common.customviews.MyButton

class ProductAdapter(private val layoutType: LayoutType): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: ProductListener? = null
    private var products = arrayListOf<ValnoRenProductItem>()

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        // Every row gets the same holder class, because the choice depends only on layoutType and
        // not on the value passed as position.
        return when (layoutType) {
            LayoutType.Horizontal -> {
                ProductViewHolder.create(parent)
            }
            else -> {
                BagItemViewHolder.create(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (layoutType == LayoutType.Horizontal) {
            // Items of a type other than PRODUCT or VARIANT reach no bind call in either layout.
            if (products[position].type == ValnoRenProductItem.ItemType.PRODUCT) {
                (holder as ProductViewHolder).bind(products[position], listener)
            } else if (products[position].type == ValnoRenProductItem.ItemType.VARIANT) {
                (holder as ProductViewHolder).bindAlternate(products[position], listener)
            }
        } else {
            // This branch covers Vertical and any other non-Horizontal value, so the holder is
            // always a BagItemViewHolder here.
            if (products[position].type == ValnoRenProductItem.ItemType.PRODUCT) {
                (holder as BagItemViewHolder).bindItem(products[position], listener)
            } else if (products[position].type == ValnoRenProductItem.ItemType.VARIANT) {
                (holder as BagItemViewHolder).bindItemSafe(products[position], listener)
            }
        }
    }

    /**
     * The caller's list is kept by reference and every row is redrawn, while null leaves the
     * current list in place.
     */
    fun setProducts(products: ArrayList<ValnoRenProductItem>?) {
        if (products != null) {
            this.products = products
            notifyDataSetChanged()
        }
    }

    /**
     * Holders receive the listener only when bound, so a new one reaches rows as they are bound
     * again.
     */
    fun setListener(listener: ProductListener?) {
        this.listener = listener
    }

    enum class LayoutType {
        Horizontal,
        Vertical
    }

    /**
     * The listener is passed to each holder's bind call without change.
     */
    interface ProductListener {
        fun onProductSelected(product: ValnoRenProductItem)
        fun onVariantSelected(product: ValnoRenProductItem)
        fun onButtonClick(product: ValnoRenProductItem, myButton: MyButton)
    }
}
