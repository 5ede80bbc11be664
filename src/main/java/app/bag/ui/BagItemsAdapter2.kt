/*
 * Binds each BagItem in the given list to a BagItemViewHolder row. Every row gets the same
 * context, tier and sample options and listener, plus the bag-wide oos and unavailable values. The
 * row count is the list size at the moment RecyclerView asks for it.
 */
package app.bag.ui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bag3.InventoryInfo
import app.tracking3.MoveToWishlist
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem

class BagItemsAdapter2(
    private val context: Context,
    private val bag: Bag,
    private val items: ArrayList<BagItem>,
    private val tierConfig: InventoryInfo?,
    private val sampleConfig: MoveToWishlist?,
    private val listener: BagSectionAdapter.BagActionListener?
) : RecyclerView.Adapter<BagItemViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BagItemViewHolder, position: Int) {
        // A position past the end of the list binds nothing, so the recycled holder keeps whatever
        // it showed before.
        if (position < items.size) {
            val item = items[position]
            holder.bind(
                context,
                item,
                bag.oos,
                bag.unavailable,
                tierConfig,
                sampleConfig,
                listener
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BagItemViewHolder {
        return BagItemViewHolder.create(parent)
    }
}
