/*
 * Holds article items in an internal list that callers change only through add, replace and clear,
 * and every change redraws all rows. Binding passes each item and the listener given to the
 * constructor to an ArticleViewHolder.
 */
package app.beauty

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.productlist.ArticleViewHolder
import valnoren.ValnoRenItem

class ValnoRenAdapter(private val mListener: ValnoRenListener): RecyclerView.Adapter<ArticleViewHolder>() {

    private val items = ArrayList<ValnoRenItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ArticleViewHolder {
        return ArticleViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        items[position]?.let {
            holder.bind(it, mListener)
        }
    }

    fun addItems(valnoRenItems: List<ValnoRenItem>) {
        // Appends after the current items, so repeated calls grow the list and duplicates are
        // kept.
        items.addAll(valnoRenItems)
        notifyDataSetChanged()
    }

    fun getItems(): List<ValnoRenItem> {
        // Returns a copy, so callers cannot change the adapter's list through it.
        return items.toList()
    }

    fun replaceItems(valnoRenItems: List<ValnoRenItem>) {
        this.items.clear()
        this.items.addAll(valnoRenItems)
        notifyDataSetChanged()
    }

    fun clearItems() {
        this.items.clear()
        notifyDataSetChanged()
    }

    interface ValnoRenListener {
        fun onItemSelected(item: ValnoRenItem)
        fun onPositionSelected(position: Int)
    }
}
