/*
 * Footer holder that switches its own height between filling the parent and wrapping its content.
 */
package app.productlist2

import app.databinding.LoadFooterBinding

class ResizableItemViewHolder(binding: LoadFooterBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
    fun setExpanded(expand: Boolean) {
        // New LinearLayout params replace any existing ones; the width always matches the parent.
        itemView.layoutParams = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
            if (expand) android.widget.LinearLayout.LayoutParams.MATCH_PARENT else android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

}
