/*
 * Shows filter categories in a RecyclerView: an entry with nested categories becomes a group row
 * that opens its sub-list through FilterActivity, and every other entry becomes a checkable item
 * row. The isSelected flags on the Category objects hold all the selection state. Item clicks
 * change these flags across the list and its nested trees, then notifyDataSetChanged redraws every
 * row from them. When the first entry is marked isParent it acts as a "select all" row. Clicks
 * move between that row alone and separate selections of the other rows.
 */
package app.callbacks

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FilterCategoryBinding
import app.databinding.FilterCheckedItemBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.views.products.catalogue.filters.FilterActivity

/**
 * The counting, binding and click code reads categories with !!, so it must be non-null while the
 * adapter is in use. The activity and preSelectedIds are only passed on when a group row is
 * clicked.
 */
class CategoryAdapter(
    private val context: Context,
    private val preSelectedIds: ArrayList<String>,
    val categories: ArrayList<Category>?,
    private val activity: FilterActivity,
    private val listener: OnCategoryClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled from the clicked group row's views just before both values are handed to
     * openCategoryListPage.
     */
    private var selectedId: String? = null
    private var selectedLabel: String? = null
    /**
     * While true, bindItem draws every item row as checked whatever its isSelected says. The next
     * item click clears it.
     */
    private var selectAllChecked = false

    /**
     * Type 0 is an entry with at least one nested category (group row). Type 1 is any other entry,
     * including one whose nested list is null.
     */
    override fun getItemViewType(position: Int): Int {
        return if ((categories!![position].nestedCategories != null)
            && (categories[position].nestedCategories.size > 0)
        ) {
            0
        } else {
            1
        }
    }

    override fun getItemCount(): Int {
        return categories!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        return if (viewType == 0) {
            val binding = FilterCategoryBinding.inflate(inflater, parent, false)
            GroupViewHolder(binding)
        } else {
            val binding = FilterCheckedItemBinding.inflate(inflater, parent, false)
            ItemViewHolder(binding)
        }
    }

    /**
     * Repeats the nesting test instead of reading the holder's type. The casts hold only while
     * this test matches getItemViewType exactly.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if ((categories!![position].nestedCategories != null)
            && (categories[position].nestedCategories.size > 0)
        ) {
            bindGroup(holder as GroupViewHolder, categories[position])
        } else {
            bindItem(holder as ItemViewHolder, categories[position], position)
        }
    }

    /**
     * Applies three layers in order, and only the first can show a row unchecked: the entry's own
     * flag, then the selectAllChecked override, then a selected parent in the first slot. Every
     * bind sets both check images and the text style, so a recycled holder never keeps an old
     * state.
     */
    private fun bindItem(holder: ItemViewHolder, category: Category, position: Int) {
        if (category.isSelected) {
            holder.binding.checkedImage.visibility = View.VISIBLE
            holder.binding.uncheckedImage.visibility = View.GONE
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                holder.binding.filterText.setTextAppearance(context, R.style.AppTextView_Filter_Option_Selected)
            } else {
                holder.binding.filterText.setTextAppearance(R.style.AppTextView_Filter_Option_Selected)
            }
        } else {
            holder.binding.checkedImage.visibility = View.GONE
            holder.binding.uncheckedImage.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                holder.binding.filterText.setTextAppearance(context, R.style.AppTextView_Filter_Option)
            } else {
                holder.binding.filterText.setTextAppearance(R.style.AppTextView_Filter_Option)
            }
        }

        if (selectAllChecked) {
            holder.binding.checkedImage.visibility = View.VISIBLE
            holder.binding.uncheckedImage.visibility = View.GONE
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                holder.binding.filterText.setTextAppearance(context, R.style.AppTextView_Filter_Option_Selected)
            } else {
                holder.binding.filterText.setTextAppearance(R.style.AppTextView_Filter_Option_Selected)
            }
        }

        holder.binding.filterText.text = category.label
        holder.binding.filterText.tag = position

        // When the first entry is a parent, it acts as the "select all" row
        if (categories!![0].isParent) {
            if (categories[0].isSelected) {
                holder.binding.checkedImage.visibility = View.VISIBLE
                holder.binding.uncheckedImage.visibility = View.GONE
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    holder.binding.filterText.setTextAppearance(context, R.style.AppTextView_Filter_Option_Selected)
                } else {
                    holder.binding.filterText.setTextAppearance(R.style.AppTextView_Filter_Option_Selected)
                }
            }

            // The first row shows the select-all header instead of its label. The label goes in
            // only when the header string has a %s placeholder, so a fixed header also works.
            if (position == 0) {
                var text = context.getString(R.string.select_all_header)
                if (text.contains("%s")) {
                    text = java.lang.String.format(text, category.label)
                }
                holder.binding.filterText.text = text
                holder.binding.filterText.tag = position
            }
        }
    }

    /**
     * The badge shows how many labels the collectors return. Example: three selectable leaves
     * under a selected group give "3" and the selected style. No labels hide the badge.
     */
    private fun bindGroup(holder: GroupViewHolder, category: Category) {
        holder.binding.textViewFilterText.text = category.label
        var selectableChildren: ArrayList<String>
        // The id is written into a view so that the GroupViewHolder click handler can read it
        // back.
        holder.binding.textViewFilterId.text = category.id
        // If a selected parent heads the whole list, or this group is selected itself, every
        // selectable leaf counts. Otherwise only the checked leaves count.
        selectableChildren = if (categories != null && categories.size > 0
            && categories[0].isParent && categories[0].isSelected
        ) {
            collectSelectableLabels(ArrayList<String>(), category)
        } else {
            if (category.isSelected) {
                collectSelectableLabels(ArrayList<String>(), category)
            } else {
                collectCheckedLabels(ArrayList<String>(), category)
            }
        }

        if (selectableChildren.isNotEmpty()) {
            holder.binding.textViewFilterCount.text = selectableChildren.size.toString()
            holder.binding.textViewFilterCount.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                holder.binding.textViewFilterText.setTextAppearance(context, R.style.AppTextView_Filter_Option_Selected)
            } else {
                holder.binding.textViewFilterText.setTextAppearance(R.style.AppTextView_Filter_Option_Selected)
            }
        } else {
            holder.binding.textViewFilterCount.text = ""
            holder.binding.textViewFilterCount.visibility = View.GONE
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                holder.binding.textViewFilterText.setTextAppearance(context, R.style.AppTextView_Filter_Option)
            } else {
                holder.binding.textViewFilterText.setTextAppearance(R.style.AppTextView_Filter_Option)
            }
        }
    }

    /**
     * Appends to prev and returns that same list. At every level it skips index 0, the slot the
     * adapter treats as the parent row, and it recurses into subgroups. Leaves marked isParent are
     * left out. Example: nested [All, a, g[All2, x, y]] gives [a, x, y].
     */
    fun collectSelectableLabels(prev: ArrayList<String>, category: Category): ArrayList<String> {
        if (category.nestedCategories != null) {
            if (category.nestedCategories.size > 0) {
                // The first nested entry is skipped
                for (i in 1 until category.nestedCategories.size) {
                    if ((category.nestedCategories[i].nestedCategories != null)
                        && (category.nestedCategories[i].nestedCategories.size > 0)
                    ) {
                        collectSelectableLabels(prev, category.nestedCategories[i])
                    } else {
                        if (category.nestedCategories[i].isParent == false) {
                            prev.add(category.nestedCategories[i].label)
                        }
                    }
                }
            }
        }
        return prev
    }

    /**
     * A level counts as fully selected when its first nested entry is a selected parent, or when
     * the category is selected and its id matches that entry's id ignoring case. The labels are
     * then gathered from index 1 on. Otherwise all entries, index 0 included, are walked and only
     * selected leaves are added. Example: [All(selected parent), a, b] gives [a, b]; [All,
     * a(selected), b] gives [a].
     */
    fun collectCheckedLabels(prev: ArrayList<String>, category: Category): ArrayList<String> {
        if (category.nestedCategories != null) {
            if (category.nestedCategories.size > 0) {
                var i = 0
                if ((category.nestedCategories[0] != null) && (
                            (category.nestedCategories[i].isParent && category.nestedCategories[i].isSelected) ||
                                    (category.isSelected && category.id.equals(category.nestedCategories[0].id, true)))) {
                    for (i in 1 until category.nestedCategories.size) {
                        if ((category.nestedCategories[i].nestedCategories != null) && (category.nestedCategories[i].nestedCategories.size > 0)) {
                            collectSelectableLabels(prev, category.nestedCategories[i])
                        } else {
                            prev.add(category.nestedCategories[i].label)
                        }
                    }
                } else {
                    for (i in 0 until category.nestedCategories.size) {
                        if ((category.nestedCategories[i].nestedCategories != null) && (category.nestedCategories[i].nestedCategories.size > 0)) {
                            collectCheckedLabels(prev, category.nestedCategories[i])
                        } else {
                            if (category.nestedCategories[i].isSelected) {
                                prev.add(category.nestedCategories[i].label)
                            }
                        }
                    }
                }
            }
        }
        return prev
    }

    /**
     * Works on the list it is given rather than the field, and goes through every depth. A null
     * list throws at !!.
     */
    fun selectAll(categories: ArrayList<Category>?) {
        for (i in categories!!.indices) {
            categories[i].isSelected = true
            if (categories[i].nestedCategories != null && categories[i].nestedCategories.size > 0) {
                selectAll(categories[i].nestedCategories)
            }
        }
    }

    fun deselectAll(categories: ArrayList<Category>?) {
        for (i in categories!!.indices) {
            categories[i].isSelected = false
            if (categories[i].nestedCategories != null && categories[i].nestedCategories.size > 0) {
                deselectAll(categories[i].nestedCategories)
            }
        }
    }

    /**
     * Checks only top-level entries and ignores nested ones. The click handler's collapse check
     * counts with this.
     */
    fun getSelectedCategories(): ArrayList<Category> {
        val selectedCategories = arrayListOf<Category>()
        for (i in categories!!.indices) {
            if (categories[i].isSelected) {
                selectedCategories.add(categories[i])
            }
        }
        return selectedCategories
    }

    /**
     * Returns false for a null or empty list as well as when nothing at the top level is selected.
     */
    fun hasSelectedCategory(): Boolean {
        var has = false
        if (categories != null && categories.size > 0) {
            for (i in categories.indices) {
                if (categories[i].isSelected) {
                    has = true
                    break
                }
            }
        }
        return has
    }

    /**
     * Does not notify the adapter, so rows change only when they are next bound.
     */
    fun setSelectAllChecked(selectAllChecked: Boolean) {
        this.selectAllChecked = selectAllChecked
    }

    inner class GroupViewHolder(val binding: FilterCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets the selected style as a default; bindGroup sets the right style on every bind.
         */
        init {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                binding.textViewFilterText.setTextAppearance(context, R.style.AppTextView_Filter_Option_Selected)
            } else {
                binding.textViewFilterText.setTextAppearance(R.style.AppTextView_Filter_Option_Selected)
            }

            // Reads the id and label from the views bindGroup filled, not from the list.
            itemView.setOnClickListener {
                val position = adapterPosition

                selectedId = binding.textViewFilterId.text.toString()
                selectedLabel = binding.textViewFilterText.text.toString()

                var isCategorySelected = false

                // True when a selected parent heads the list or this group is selected. The flag
                // goes to openCategoryListPage together with this group's nested list.
                if ((categories!![0].isParent && categories[0].isSelected) || categories[position].isSelected) {
                    isCategorySelected = true
                }

                activity.openCategoryListPage(
                    "CATEGORY_LIST_FILTER",
                    categories[position].nestedCategories,
                    preSelectedIds,
                    selectedId,
                    selectedLabel,
                    isCategorySelected
                )
            }
        }
    }


    inner class ItemViewHolder(val binding: FilterCheckedItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Unchecked by default; bindItem sets both images on every bind.
            binding.checkedImage.visibility = View.GONE // Default to unchecked

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                binding.filterText.setTextAppearance(context, R.style.AppTextView_Filter_Option_Selected)
            } else {
                binding.filterText.setTextAppearance(R.style.AppTextView_Filter_Option_Selected)
            }

            itemView.setOnClickListener {
                val position = adapterPosition

                // Tapping the first row while the forced all-checked look is on, and that row is
                // not really selected, clears every selection at every depth.
                if (selectAllChecked && position == 0 && !(categories!![0].isSelected)) {
                    selectAllChecked = false
                    deselectAll(categories)
                    categories[0].isSelected = false
                } else {
                    // Otherwise the forced look is turned into real selections: everything is
                    // selected except the first row, so the tap then acts on single rows.
                    if (selectAllChecked) {
                        selectAllChecked = false
                        selectAll(categories)
                        categories!![0].isSelected = false
                    }

                    if (position == 0) {
                        // Tapping an unselected parent row first clears all others, so the toggle
                        // below leaves it as the only selection.
                        if (categories!![0].isParent && !(categories[0].isSelected)) {
                            deselectAll(categories)
                        }

                        if (!selectAllChecked) {
                            categories[position].isSelected = !(categories[position].isSelected)
                        }
                    } else {
                        // Tapping another row while the parent is selected expands it first.
                        // Example: [All, a, b, c] with All selected, tap b: a, b and c become
                        // selected and All off, then b is toggled off, leaving a and c.
                        if (categories!![0].isParent && categories[0].isSelected) {
                            selectAll(categories)
                            categories[0].isSelected = false
                        }
                        categories[position].isSelected = !(categories[position].isSelected)
                    }

                    // Collapse: if every row but one is selected and the first is a parent, that
                    // parent alone stays selected. Example: [All, a, b, c] with a and b selected,
                    // tap c: the count is 3 = 4 − 1, so only All stays.
                    if (getSelectedCategories().size == categories.size - 1 && categories[0].isParent) {
                        deselectAll(categories)
                        categories[0].isSelected = true
                    }
                }

                // The listener gets the tapped entry after its flag has changed.
                listener?.onCategoryClick(categories[position])

                // Redraws everything because one tap can change flags on any row and the counts on
                // group rows.
                notifyDataSetChanged()
            }
        }
    }

    interface OnCategoryClickListener {
        fun onCategoryClick(category: Category)
    }

    companion object
}
