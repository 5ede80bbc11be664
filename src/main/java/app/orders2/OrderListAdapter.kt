package app.orders2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding.LoadFooterBinding
import app.resources6.BaseListFragment
import app.resources6.WishlistFragment
import comparison.compareValues
import com.valnodor.digital.network.models.ProductVariant

class OrderListAdapter(private val fragment: BaseListFragment) :
    RecyclerView.Adapter<OrderListAdapter.BaseItemViewHolder>() {


    /**
     * Class representing a list item wrapper.
     */
    abstract class ListItem {

        /**
         * Returns the id of the item, which orders the list. Rows give it as getId, getId2 or
         * getSortKey.
         */
        open fun getId(): Long = getId2()

        open fun getId2(): Long = getSortKey()

        open fun getSortKey(): Long = 0L

        /**
         * Tells whether the current instance represents the same item as the one passed.
         */
        abstract fun isSameItemAs(item: ListItem): Boolean

        /**
         * Tells whether the current instance has the same content as the one passed.
         */
        abstract fun hasSameContentAs(item: ListItem): Boolean
    }

    /**
     * Interface to handle user interactions in the list.
     */
    interface OrderActionListener {
        /**
         * Called when an item is clicked
         */
        fun onItemClicked(item: Any)

        /**
         * Called when a variant is clicked.
         */
        fun onVariantClicked(item: ProductVariant)

        /**
         * Called when a variant is removed.
         */
        fun onVariantRemoved(item: ProductVariant)

        /** Called when track clicked.
         */
        fun onTrackClicked(item: WishlistFragment.ListItem)

        /** Called when order clicked.
         */
        fun onOrderClicked(item: WishlistFragment.ListItem)

        /** Called when reorder clicked
         */
        fun onReorderClicked(item: WishlistFragment.ListItem)
    }

    private val placeholderType = 1

    private val placeholder = PlaceholderItem()


    private val items = SortedList(
        ListItem::class.java,
        object : SortedList.Callback<ListItem>() {
            override fun onChanged(position: Int, count: Int) {
                notifyItemRangeChanged(position, count)
            }

            override fun areContentsTheSame(item1: ListItem, item2: ListItem): Boolean {
                return item1.hasSameContentAs(item2)
            }

            override fun areItemsTheSame(item1: ListItem, item2: ListItem): Boolean {
                return item1.isSameItemAs(item2)
            }

            override fun compare(
                o1: ListItem?,
                o2: ListItem?
            ): Int {
                // This comparison is read at every insert or lookup, so it must stay consistent
                // while the list holds items. Otherwise binary search in indexOf and add can miss
                // entries.
                return if (descending)
                    compareValues(
                        o1?.getId(),
                        o2?.getId()
                    )
                else
                    compareValues(
                        o2?.getId(),
                        o1?.getId()
                    )
            }

            override fun onInserted(position: Int, count: Int) {
                notifyItemRangeInserted(position, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(position, count)
            }
        })

    private var descending = false
    private var itemType = 0

    /**
     * Updates adapter list items.
     */
    fun updateItems(items: List<ListItem>) {
        // Batching coalesces the notify calls raised by each add or update until
        // endBatchedUpdates.
        this.items.beginBatchedUpdates()
        items.forEach {
            // SortedList.indexOf locates an item by its sort position and then areItemsTheSame. An
            // item whose id now sorts elsewhere is not found and gets added again. A miss returns
            // -1, the same value as NO_POSITION.
            val index = this.items.indexOf(it)
            if (index == RecyclerView.NO_POSITION) {
                this.items.add(it)
            } else {
                // updateItemAt repositions the item if its id changed and reports a change only
                // when contents differ.
                this.items.updateItemAt(index, it)
            }
        }
        this.items.endBatchedUpdates()
    }

    /**
     * Updates adapter list items.
     */
    fun replaceAll(items: List<ListItem>) {
        this.items.beginBatchedUpdates()
        items.forEach {
            this.items.add(it)
        }
        this.items.endBatchedUpdates()
    }

    /**
     * Gets the index of an item in the list.
     */
    fun indexOf(item: ListItem) = items.indexOf(item)

    /**
     * Removes an item from the list.
     *
     * @param listItem The item.
     */
    fun remove(listItem: ListItem) = items.remove(listItem)

    /**
     * Clears list items.
     */
    fun clear() = items.clear()


    /**
     * Sets items descending order.
     */
    fun setDescending(value: Boolean) {
        // Items already in the list are sorted again under the new order, so later inserts and
        // lookups still find them.
        val current = (0 until items.size()).map { items.get(it) }
        descending = value
        items.replaceAll(current)
    }

    /**
     * Determines whether the placeholder should be visible or not.
     */
    fun setPlaceholderVisible(visible: Boolean) {
        val index = items.indexOf(placeholder)
        // The index guard keeps a single placeholder and skips removing one that is absent.
        if (visible && index < 0) {
            items.add(placeholder)
        } else if (!visible && index >= 0) {
            items.remove(placeholder)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The placeholder gets its own view type so its holder is never recycled for a real item.
        return if (items.get(position) is PlaceholderItem) {
            placeholderType
        } else {
            itemType
        }
    }

    override fun getItemCount() = items.size()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder {
        // Every other view type, including the placeholder's, inflates OrderItemBinding.
        if (viewType == itemType) {
            return fragment.onCreateItemViewHolder(parent)
        } else {
            val binding = LoadFooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ItemViewHolder(binding.root)
        }
    }


    override fun onBindViewHolder(holder: BaseItemViewHolder, position: Int) {
        val item = items.get(position)
        // The fragment is never asked to bind the placeholder.
        if (item is PlaceholderItem) return
        fragment.onBindItem(holder, item)
    }

    /**
     * A list holding only the placeholder counts as empty.
     */
    val isEmpty: Boolean
        get() = items.size() == 0 || items.size() == 1 && items.indexOf(placeholder) == 0

    /**
     * Refreshes passed item in the list.
     */
     fun refreshItem(listItem: ListItem) {
        val position = items.indexOf(listItem)
        // An item not in the list raises no change notification.
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position)
        }
    }


    private class PlaceholderItem : ListItem() {
        /**
         * The placeholder is positioned by the same comparator as real items, using this id.
         */
        override fun getId() = -1L
        override fun isSameItemAs(item: ListItem) = true
        override fun hasSameContentAs(item: ListItem) = true
    }


    /**
     * Class representing a list item view holder.
     *
     * @constructor
     *
     * @param itemView The list item view.
     * @param listener The interaction listener implementation.
     */
    abstract class BaseItemViewHolder(
        itemView: View,
        val listener: OrderActionListener?
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Holders built this way have a null listener.
         */
        constructor(itemView: View) : this(itemView, null)
    }


    private class ItemViewHolder(itemView: View) : BaseItemViewHolder(itemView)
}
