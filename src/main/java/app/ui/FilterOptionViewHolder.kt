/*
 * Binds one filter option row from a FilterItem and routes taps on it to the FilterItemListener.
 * bind stores the CheckableFilterItem as the row's tag, and the listener from
 * createOptionClickListener reads that tag back in onOptionSelected, so a tap reports an item only
 * after bind has run. Items with a one-character title become disabled rows with no tag, listener
 * or check icons; other items follow their selected flag.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.view.View
import app.databinding.FilterCheckedItemBinding
import com.valnodor.digital.R
import java.util.Locale

open class FilterOptionViewHolder
/**
 * Constructor used to initialize the ViewHolder
 *
 * @param binding the view for the holder
 */
    (
    private val context: Context,
    val binding: FilterCheckedItemBinding,
    val listener: FilterItems.FilterItemListener?
) : FilterItems.FilterViewHolder(binding.root) {

    init {
        itemView.setOnClickListener { onItemViewClick(it) }
    }

    private fun onItemViewClick(v: View?) {
        createOptionClickListener()
    }

    private fun onOptionSelected(v: View) {
        // A null tag, as set for one-character titles, or any other tag type makes the click do
        // nothing; so does a null listener.
        val filterData = v.tag as? FilterItems.CheckableFilterItem
        if (null != filterData) {
            listener?.let {
                it.onOptionSelected(filterData)
            }
        }
    }

    override fun bind(filterItem: FilterItems.FilterItem) {
        binding.filterText.maxWidth = FilterItems.maxDropdownWidth

        // Items of other types leave the row exactly as its previous bind left it.
        if (filterItem is FilterItems.CheckableFilterItem) {
            // True only for a title of exactly one character: a null title passes the first test
            // as null != true and then fails the length test. "A" takes this branch; "AB" or null
            // become options.
            if (filterItem.title?.isNullOrEmpty() != true && filterItem.title?.length == 1) {
                // Handle different groupings of options
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // setTextAppearance(Context, Int) is the form for API levels below 23, where
                    // the single-argument form does not exist.
                    binding.filterText.setTextAppearance(context, R.style.AppTextView_Filter_Option_Selected)
                } else {
                    binding.filterText.setTextAppearance(R.style.AppTextView_Filter_Option_Selected)
                }

                itemView.setTag(null)
                itemView.setOnClickListener(null)
                itemView.setEnabled(false)

                binding.checkedImage.setVisibility(View.GONE)
                binding.uncheckedImage.setVisibility(View.GONE)
            } else {
                // Handle different grouping of options
                if (filterItem.selected) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        binding.filterText.setTextAppearance(context, R.style.AppTextView_Filter_Option_Selected)
                    } else {
                        binding.filterText.setTextAppearance(R.style.AppTextView_Filter_Option_Selected)
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        binding.filterText.setTextAppearance(context, R.style.AppTextView_Filter_Option)
                    } else {
                        binding.filterText.setTextAppearance(R.style.AppTextView_Filter_Option)
                    }
                }

                itemView.setTag(filterItem)
                itemView.setOnClickListener(createOptionClickListener())
                itemView.setEnabled(true)

                binding.checkedImage.setVisibility(if (filterItem.selected) View.VISIBLE else View.GONE)
                binding.uncheckedImage.setVisibility(if (filterItem.selected) View.GONE else View.VISIBLE)
            }

            binding.filterText.text = filterItem.title
            // Locale.US keeps the digits Western; a count2 of 12 shows "(12)", and zero or less
            // hides the count.
            binding.filterCount.text = String.format(Locale.US, "(%d)", filterItem.count2)
            binding.filterCount.visibility = if (filterItem.count2 <= 0) View.GONE else View.VISIBLE
        }
    }

    // Subclasses override this to change what a tap on a bound option does.
    protected open fun createOptionClickListener(): View.OnClickListener {
        return View.OnClickListener { v -> onOptionSelected(v) }
    }
}
