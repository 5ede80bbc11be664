/*
 * Drives a RecyclerView of filter rows from one list, where the class of each FilterItem subclass
 * picks both the row layout and the holder that binds it. getItemViewType maps the item class to
 * an int code, onCreateViewHolder inflates the matching binding, and onBindViewHolder tags the row
 * with its item before calling the holder's bind. Checked, color, swatch, favourite and variant
 * rows flip the item's isSelected through toggleSelection and then pass the position to the item's
 * listener; chevron rows only pass the position on. selectAll, deselectAll and toggleSelection
 * change the same list object given to setItems, so the caller holding that list sees the changes.
 * getSectionName gives the fast-scroll bubble its letter.
 */
package app.filter

import com.valnodor.digital.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.common.FontCache
import app.common.ImageLoader
import app.listener.FilterClickListener
import app.resources7.DrawableIds
import app.viewbinding.ListItemFilterCheckedBinding
import app.viewbinding.ListItemFilterChevronBinding
import app.viewbinding.ListItemFilterColorBinding
import app.viewbinding.ListItemFilterEmptyBinding
import app.viewbinding.ListItemFilterFavouriteBinding
import app.viewbinding.ListItemFilterSwatchBinding
import app.viewbinding.FilterVariantItemBinding
import app.zalvidex.helper.SwatchColors
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

/**
 * Also serves as the section source for FastScrollRecyclerView, so every position must yield a
 * label through getSectionName, even when that label is empty.
 */
class FilterAdapter(val context: Context) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>(), FastScrollRecyclerView.SectionedAdapter {

    /**
     * View type codes produced by getItemViewType and matched in onCreateViewHolder. They must
     * stay distinct. None of them is -1, so an unknown item falls through to the empty layout.
     */
    private val mViewTypeChevron = 0
    private val mViewTypeChecked = 1
    private val mViewTypeColor = 3
    private val mViewTypeSwatch = 4
    private val mViewTypeFavourite = 5
    private val mViewTypeVariant = 6

    /**
     * Starts empty, so getItemCount is 0 until setItems is called. The list is held by reference
     * and is not copied.
     */
    private var mItems = ArrayList<FilterItem>()

    /**
     * Replaces the list reference and rebinds every visible row, with no diffing. Edits the caller
     * makes later to the same list appear only after some notify call.
     */
    fun setItems(items: ArrayList<FilterItem>) {
        mItems = items
        notifyDataSetChanged()
    }

    /**
     * Dispatches on the runtime class of the item. A FilterItem subclass not listed here gets -1
     * and is drawn by DefaultViewHolder as an empty row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mItems[position]) {
            is ChevronItem -> mViewTypeChevron
            is CheckedItem -> mViewTypeChecked
            is ColorItem -> mViewTypeColor
            is SwatchItem -> mViewTypeSwatch
            is FavouriteItem -> mViewTypeFavourite
            is VariantItem -> mViewTypeVariant
            else -> -1
        }
    }

    /**
     * Each branch inflates with attachToRoot false because RecyclerView attaches the row view
     * itself. The inflater comes from the adapter's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val layoutInflater = LayoutInflater.from(context)

        when (viewType) {
            mViewTypeChevron -> {
                val binding = ListItemFilterChevronBinding.inflate(layoutInflater, parent, false)
                return ChevronViewHolder(binding)
            }
            mViewTypeChecked -> {
                val binding = ListItemFilterCheckedBinding.inflate(layoutInflater, parent, false)
                return CheckedViewHolder(binding)
            }
            mViewTypeColor -> {
                val binding = ListItemFilterColorBinding.inflate(layoutInflater, parent, false)
                return ColorViewHolder(binding)
            }
            mViewTypeSwatch -> {
                val binding = ListItemFilterSwatchBinding.inflate(layoutInflater, parent, false)
                return SwatchViewHolder(binding)
            }
            mViewTypeFavourite -> {
                val binding = ListItemFilterFavouriteBinding.inflate(layoutInflater, parent, false)
                return FavouriteViewHolder(binding)
            }
            mViewTypeVariant -> {
                val binding = FilterVariantItemBinding.inflate(layoutInflater, parent, false)
                return VariantViewHolder(binding)
            }
            else -> {
                // Reached for -1 and for any other code not matched above.
                val binding = ListItemFilterEmptyBinding.inflate(layoutInflater, parent, false)
                return DefaultViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val item = mItems[position]

        // The tag lets code that holds only the row view recover its FilterItem. It is set before
        // bind, so it is current even for DefaultViewHolder, whose bind does nothing.
        holder.binding.root.tag = item

        holder.bind(position, item)
    }

    /**
     * Returns the first character of the title, so "Matte" gives "M". A null or empty title gives
     * "", which is an empty bubble.
     */
    override fun getSectionName(position: Int): String {
        val title = mItems[position].title
        return if (title != null && title.isNotEmpty()) {
            mItems[position].title!!.substring(0, 1)
        } else {
            ""
        }
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Marks every item, including unavailable rows and chevron rows whose bind ignores isSelected.
     * It then rebinds all rows, because any visible icon, ring or border may change.
     */
    fun selectAll() {
        for (item in mItems) {
            item.isSelected = true
        }
        this.notifyDataSetChanged()
    }

    /**
     * Mirror of selectAll: it clears every item and rebinds all rows.
     */
    fun deselectAll() {
        for (item in mItems) {
            item.isSelected = false
        }
        this.notifyDataSetChanged()
    }

    /**
     * Base of every row model. title and isSelected are open, and subclasses override them with
     * their own properties, so the getters read the subclass values. available is only a
     * constructor parameter and listener is private here, so each subclass keeps its own
     * isAvailable and listener, and those are the ones the view holders use.
     */
    abstract class FilterItem constructor(
        open val title: String? = null,
        open var isSelected: Boolean = false,
        available: Boolean = false,
        private var listener: FilterClickListener? = null) {
    }

    /**
     * Row that reports clicks without changing selection. isBrand chooses between the styled,
     * clickable layout and a plain disabled label. The base receives isSelected as false, and
     * isSelected plays no part in this class's equality.
     */
    class ChevronItem(
        override val title: String?,
        val isAvailable: Boolean,
        val description: String? = null,
        val listener: FilterClickListener?,
        val isBrand: Boolean = true
    ) : FilterItem(
        title = title,
        isSelected = false,
        available = isAvailable,
        listener = listener
    ) {
        /**
         * Compares every constructor value, including the listener through its own equals. Two
         * rows that differ only in their listener are therefore unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChevronItem) return false
            return title == other.title &&
                isAvailable == other.isAvailable &&
                description == other.description &&
                listener == other.listener &&
                isBrand == other.isBrand
        }

        /**
         * Uses the 31-multiplier hash over the same fields as equals, counting booleans as 1 or 0
         * and nulls as 0. Example: null title, description and listener, with isAvailable and
         * isBrand both true, gives 0, then 1, 31, 961 and finally 29792.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (if (isAvailable) 1 else 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (listener?.hashCode() ?: 0)
            result = 31 * result + (if (isBrand) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "VAFilterChevronItem(title=$title, available=$isAvailable, description=$description, listener=$listener, isBrand=$isBrand)"
        }
    }

    /**
     * Checkbox-style row. Its isSelected is mutable and is flipped by toggleSelection.
     */
    class CheckedItem(
        override val title: String?,
        val isAvailable: Boolean,
        override var isSelected: Boolean,
        val listener: FilterClickListener?
    ) : FilterItem(title = title, isSelected = isSelected, available = isAvailable, listener = listener) {
        /**
         * isSelected takes part in equality and hashing, so toggling an item changes its hash. A
         * hash-based collection that already holds the item cannot rely on the hash stored before
         * the toggle.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CheckedItem) return false
            return title == other.title &&
                isAvailable == other.isAvailable &&
                isSelected == other.isSelected &&
                listener == other.listener
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (if (isAvailable) 1 else 0)
            result = 31 * result + (if (isSelected) 1 else 0)
            result = 31 * result + (listener?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "VAFilterCheckedItem(title=$title, available=$isAvailable, isSelected=$isSelected, listener=$listener)"
        }
    }

    class ColorItem @JvmOverloads constructor(
        override val title: String?,
        val isAvailable: Boolean,
        override var isSelected: Boolean,
        private val color: String? = null,
        val listener: FilterClickListener?
    ) : FilterItem(title = title, isSelected = isSelected, available = isAvailable, listener = listener) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ColorItem) return false
            return title == other.title &&
                isAvailable == other.isAvailable &&
                isSelected == other.isSelected &&
                color == other.color &&
                listener == other.listener
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (if (isAvailable) 1 else 0)
            result = 31 * result + (if (isSelected) 1 else 0)
            result = 31 * result + (color?.hashCode() ?: 0)
            result = 31 * result + (listener?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "VAFilterColorItem(title=$title, available=$isAvailable, isSelected=$isSelected, color=$color, listener=$listener)"
        }
    }

    /**
     * Same fields and equality rules as CheckedItem. Its holder shows a lip swatch image chosen
     * from the title.
     */
    class SwatchItem(
        override val title: String?,
        val isAvailable: Boolean,
        override var isSelected: Boolean,
        val listener: FilterClickListener?
    ) : FilterItem(title = title, isSelected = isSelected, available = isAvailable, listener = listener) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SwatchItem) return false
            return title == other.title &&
                isAvailable == other.isAvailable &&
                isSelected == other.isSelected &&
                listener == other.listener
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (if (isAvailable) 1 else 0)
            result = 31 * result + (if (isSelected) 1 else 0)
            result = 31 * result + (listener?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "VAFilterSwatchItem(title=$title, available=$isAvailable, isSelected=$isSelected, listener=$listener)"
        }
    }

    /**
     * Same fields and equality rules as CheckedItem, drawn with checked and unchecked icons.
     */
    class FavouriteItem(
        override val title: String?,
        val isAvailable: Boolean,
        override var isSelected: Boolean,
        val listener: FilterClickListener?
    ) : FilterItem(title = title, isSelected = isSelected, available = isAvailable, listener = listener) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FavouriteItem) return false
            return title == other.title &&
                isAvailable == other.isAvailable &&
                isSelected == other.isSelected &&
                listener == other.listener
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (if (isAvailable) 1 else 0)
            result = 31 * result + (if (isSelected) 1 else 0)
            result = 31 * result + (listener?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "VAFilterFavouriteItem(title=$title, available=$isAvailable, isSelected=$isSelected, listener=$listener)"
        }
    }

    /**
     * Adds imageUrl, which is loaded into the row's image and also takes part in equality and
     * hashing.
     */
    class VariantItem(
        override val title: String?,
        val isAvailable: Boolean,
        override var isSelected: Boolean,
        val imageUrl: String?,
        val listener: FilterClickListener?
    ) : FilterItem(title = title, isSelected = isSelected, available = isAvailable, listener = listener) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VariantItem) return false
            return title == other.title &&
                isAvailable == other.isAvailable &&
                isSelected == other.isSelected &&
                imageUrl == other.imageUrl &&
                listener == other.listener
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (if (isAvailable) 1 else 0)
            result = 31 * result + (if (isSelected) 1 else 0)
            result = 31 * result + (imageUrl?.hashCode() ?: 0)
            result = 31 * result + (listener?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "VAFilterVariantItem(title=$title, available=$isAvailable, isSelected=$isSelected, imageurl=$imageUrl, listener=$listener)"
        }
    }

    inner class ChevronViewHolder(override val binding: ListItemFilterChevronBinding) : FilterViewHolder(binding) {

        /**
         * The as? cast turns bind into a no-op when the item is not a ChevronItem. getItemViewType
         * keeps that from happening for holders this adapter creates.
         */
        override fun bind(position: Int, filterItem: FilterItem) {
            (filterItem as? ChevronItem)?.apply {
                // Both branches set the chevron visibility, typeface, text, click listener and
                // enabled state. A recycled holder may last have been bound through the other
                // branch.
                if (this.isBrand) {
                    binding.imageViewChevron.visibility = View.VISIBLE
                    binding.textViewFilterText.typeface = FontCache.loadTypeface("valnodor_sans_book", context)
                    binding.textViewFilterText.text = title
                    binding.textViewFilterCount.text = description
                    // The count is shown only for a non-empty description other than "0": "12" is
                    // shown, while "0", "" or null is hidden.
                    binding.textViewFilterCount.visibility = if (!description.isNullOrEmpty() && this.description != "0") View.VISIBLE else View.GONE
                    if (isAvailable) {
                        binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
                        binding.root.isEnabled = true
                        binding.textViewFilterCount.visibility = if (!description.isNullOrEmpty() && this.description != "0") View.VISIBLE else View.GONE
                        // The lambda captures the position from this bind, and the listener
                        // receives that position unchanged.
                        binding.root.setOnClickListener { view: View? -> onChevronClick(this, position, view) }
                    } else {
                        // Unavailable brand rows are greyed, lose their click listener and always
                        // hide the count, whatever the description says.
                        binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey_200))
                        binding.root.setOnClickListener(null)
                        binding.root.isEnabled = false
                        binding.textViewFilterCount.visibility = View.GONE
                    }
                } else {
                    // Non-brand rows are plain disabled labels with a medium typeface and no
                    // chevron or count.
                    binding.textViewFilterText.text = title
                    binding.textViewFilterCount.visibility = View.GONE
                    binding.textViewFilterText.typeface = FontCache.loadTypeface("valnodor_sans_medium", context)
                    binding.root.setOnClickListener(null)
                    binding.root.isEnabled = false
                    binding.imageViewChevron.visibility = View.GONE
                }
            }
        }

        /**
         * Leaves isSelected untouched and only reports the position. A null listener means the
         * click does nothing.
         */
        private fun onChevronClick(item: ChevronItem, position: Int, view: View?) {
            if (item.listener != null) {
                item.listener.onFilterClick(position)
            }
        }
    }

    inner class CheckedViewHolder(override val binding: ListItemFilterCheckedBinding) : FilterViewHolder(binding) {

        /**
         * The two icons are set as exact opposites, so exactly one of them is visible for any
         * value of isSelected.
         */
        override fun bind(position: Int, filterItem: FilterItem) {
            (filterItem as? CheckedItem)?.apply {
                binding.textViewFilterText.text = this.title
                binding.imageViewChecked.visibility = if (this.isSelected) View.VISIBLE else View.GONE
                binding.imageViewUnchecked.visibility = if (this.isSelected) View.GONE else View.VISIBLE
                // Availability controls only the background and whether the row can be clicked.
                // The icons still show isSelected on unavailable rows.
                if (isAvailable) {
                    binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    binding.root.isEnabled = true
                    // this@FilterAdapter passes the outer adapter so the click can reach its
                    // private toggleSelection.
                    binding.root.setOnClickListener { view: View? -> onCheckedClick(this@FilterAdapter, position, this, view) }
                } else {
                    binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey_200))
                    binding.root.isEnabled = false
                    binding.root.setOnClickListener(null)
                }
            }
        }

        /**
         * Toggles first, so a listener that reads the item at this position sees the new
         * isSelected value. The listener is optional.
         */
        private fun onCheckedClick(adapter: FilterAdapter, position: Int, item: CheckedItem, view: View?) {
            adapter.toggleSelection(position)
            item.listener?.onFilterClick(position)
        }
    }

    inner class ColorViewHolder(override val binding: ListItemFilterColorBinding) : FilterViewHolder(binding) {

        override fun bind(position: Int, filterItem: FilterItem) {
            (filterItem as? ColorItem)?.apply {
                binding.textViewTitle.text = title
                // The image resource is looked up by title, with a null title turned into ""
                // before the lookup.
                binding.imageViewColor.setImageResource(SwatchColors.getSwatchRes(title ?: ""))
                // Selection is drawn as a ring behind the color image. The ring shows on
                // unavailable rows as well.
                if (isSelected) {
                    binding.imageViewColor.setBackgroundResource(DrawableIds.ic_ring)
                } else {
                    // Cleared explicitly so a recycled view does not keep the ring from an earlier
                    // selected item.
                    binding.imageViewColor.background = null
                }
                if (isAvailable) {
                    binding.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    binding.root.isEnabled = true
                    binding.root.setOnClickListener { view: View? -> onColorClick(this@FilterAdapter, position, this, view) }
                } else {
                    binding.container.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_200))
                    binding.root.setOnClickListener(null)
                    binding.root.isEnabled = false
                }
            }
        }

        /**
         * Uses the same order as onCheckedClick: toggle and rebind first, then notify the
         * listener.
         */
        private fun onColorClick(adapter: FilterAdapter, position: Int, item: ColorItem, view: View?) {
            adapter.toggleSelection(position)
            item.listener?.onFilterClick(position)
        }
    }

    inner class SwatchViewHolder(override val binding: ListItemFilterSwatchBinding) : FilterViewHolder(binding) {

        override fun bind(position: Int, filterItem: FilterItem) {
            (filterItem as? SwatchItem)?.apply {
                binding.textViewTitle.text = title
                // Uses the lip swatch lookup instead of getSwatchRes, and is also keyed by title.
                binding.imageViewSwatch.setImageResource(SwatchColors.getLipSwatchRes(title ?: ""))
                if (isAvailable) {
                    // On available rows the border shows selection: black when selected, grey
                    // otherwise.
                    binding.container.setBackgroundResource(if (isSelected) DrawableIds.border_black else DrawableIds.border_grey)
                    binding.root.isEnabled = true
                    binding.root.setOnClickListener { view: View? -> onSwatchClick(this@FilterAdapter, position, this, view) }
                } else {
                    // A flat grey color replaces any border drawable, so unavailable swatches show
                    // no selection state.
                    binding.container.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_200))
                    binding.root.isEnabled = false
                    binding.root.setOnClickListener(null)
                }
            }
        }

        /**
         * Toggles and then notifies, like the other selectable rows.
         */
        private fun onSwatchClick(adapter: FilterAdapter, position: Int, item: SwatchItem, view: View?) {
            adapter.toggleSelection(position)
            item.listener?.onFilterClick(position)
        }
    }

    inner class FavouriteViewHolder(override val binding: ListItemFilterFavouriteBinding) : FilterViewHolder(binding) {

        override fun bind(position: Int, filterItem: FilterItem) {
            (filterItem as? FavouriteItem)?.apply {
                binding.textViewFilterText.text = this.title
                binding.imageViewChecked.visibility = if (this.isSelected) View.VISIBLE else View.GONE
                binding.imageViewUnchecked.visibility = if (this.isSelected) View.GONE else View.VISIBLE
                if (isAvailable) {
                    binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    binding.root.isEnabled = true
                    binding.root.setOnClickListener { view: View? -> onFavouriteClick(this@FilterAdapter, position, this, view) }
                } else {
                    binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey_200))
                    binding.root.isEnabled = false
                    binding.root.setOnClickListener(null)
                }
            }
        }

        /**
         * Toggles and then notifies, like onCheckedClick.
         */
        private fun onFavouriteClick(adapter: FilterAdapter, position: Int, item: FavouriteItem, view: View?) {
            adapter.toggleSelection(position)
            item.listener?.onFilterClick(position)
        }
    }

    inner class VariantViewHolder(override val binding: FilterVariantItemBinding) : FilterViewHolder(binding) {

        override fun bind(position: Int, filterItem: FilterItem) {
            (filterItem as? VariantItem)?.apply {
                binding.filterText.text = this.title

                // A null or empty URL clears the image, so a recycled row never shows the previous
                // variant's picture.
                if (!this.imageUrl.isNullOrEmpty()) {
                    ImageLoader.getInstance().loadUrl(this.imageUrl, binding.swatchImage)
                } else {
                    binding.swatchImage.setImageDrawable(null)
                }
                if (isAvailable) {
                    binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    binding.root.isEnabled = true
                    binding.root.setOnClickListener { view: View? -> onVariantClick(this@FilterAdapter, position, this, view) }
                    // Available rows show selection through the checked and unchecked icons, one
                    // at a time.
                    binding.checkedImage.visibility = if (isSelected) View.VISIBLE else View.GONE
                    binding.uncheckedImage.visibility = if (isSelected) View.GONE else View.VISIBLE
                } else {
                    binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey_200))
                    binding.root.isEnabled = false
                    binding.root.setOnClickListener(null)
                    // Unavailable rows always look unchecked, even when isSelected is true.
                    binding.checkedImage.visibility = View.GONE
                    binding.uncheckedImage.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Toggles and then notifies. The rebind also refreshes the check icons of this row.
         */
        private fun onVariantClick(adapter: FilterAdapter, position: Int, item: VariantItem, view: View?) {
            adapter.toggleSelection(position)
            item.listener?.onFilterClick(position)
        }
    }

    /**
     * Holds the empty layout that onCreateViewHolder creates for unknown view type codes.
     */
    inner class DefaultViewHolder(override val binding: ViewBinding) : FilterViewHolder(binding) {

        override fun bind(position: Int, filterItem: FilterItem) {
            // Unknown item types have nothing to bind
        }
    }

    /**
     * binding is open so each holder can narrow it to its generated binding type. The view given
     * to RecyclerView.ViewHolder is the root of that same binding.
     */
    abstract class FilterViewHolder constructor(open val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(position: Int, filterItem: FilterItem)
    }

    /**
     * Flips one item and rebinds only that row, which also gives its click lambda a fresh
     * position. The position comes from the last bind, and an index outside mItems throws.
     */
    private fun toggleSelection(position: Int) {
        mItems[position].isSelected = !mItems[position].isSelected
        notifyItemChanged(position)
    }
}
