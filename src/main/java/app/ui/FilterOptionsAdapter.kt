package app.ui

import android.content.Context

class FilterOptionsAdapter(context: Context, listener: FilterItems.FilterItemListener, title: String) : FilterItems(context, listener) {

    companion object {

        /**
         * Creates a new checkable option
         *
         * @param text   the text of the option
         * @param value  the value of the option
         * @param count  the number of products available for the option
         * @param checked whether the option is checked
         * @return the new checkable option
         */
        fun createOption(text: String, value: String, count: Int, checked: Boolean): FilterItems.CheckableFilterItem {
            // FilterOptionViewHolder hides the count when it is zero or less and styles
            // one-character text as a non-clickable header.
            return FilterItems.CheckableFilterItem(text, value, count, checked)
        }
    }
}
