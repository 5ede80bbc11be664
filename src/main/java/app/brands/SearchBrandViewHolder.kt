/*
 * Binds one brand row of the search list. It styles the row either as a disabled section row or as
 * a clickable brand, and highlights the typed keyword inside the name. The adapter's click handler
 * finds the brand through the view tag set here, and FACTORY inflates new holders.
 */
package app.brands

import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.FontCache
import app.databinding.BrandsListItemBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.SearchIndexItem
import java.util.Locale

open class SearchBrandViewHolder(private var binding: BrandsListItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    fun bind(brandName: String, brand: SearchIndexItem, constraint: String?, clickListener: View.OnClickListener) {
        // Every property is set in both branches because holders are recycled between section rows
        // and brand rows.
        if (BrandFilterUtils.isSingleLetter(brand)) {
            binding.textView.typeface = FontCache.loadTypeface("valnodor_sans_medium", binding.textView.context)
            binding.textView.paintFlags = binding.textView.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            // Clearing the tag and the listener makes the row inert; the adapter's click handler
            // ignores views without a SearchIndexItem tag.
            itemView.tag = null
            itemView.setOnClickListener(null)
            itemView.isEnabled = false
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.grey_E5E5E5
                )
            )
        } else {
            binding.textView.typeface = FontCache.loadTypeface("valnodor_sans_book", binding.textView.context)
            // Clears only the fake-bold flag, which removes the section style from a reused view.
            binding.textView.paintFlags = binding.textView.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
            itemView.tag = brand
            itemView.setOnClickListener(clickListener)
            itemView.isEnabled = true
            val outValue = TypedValue()
            // Resolves the theme's selectable background so that enabled rows show touch feedback.
            itemView.context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue, true
            )
            itemView.setBackgroundResource(outValue.resourceId)
        }
        if (BrandFilterUtils.matchesQuery(constraint, brand)) {
            val sb = SpannableString(brandName)
            // Matching ignores case, but the span covers the original text: "Nordic" with "OR"
            // colours indices 1 to 3, the "or".
            val index = brandName.lowercase(Locale.US).indexOf(constraint!!.lowercase(Locale.US))
            val endIndex = index + constraint.length
            sb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(binding.textView.context, R.color.colorAccent)),
                index, endIndex, 0
            )
            binding.textView.text = sb
        } else {
            binding.textView.text = brandName
        }
    }

    companion object FACTORY {
        fun create(context: Context, parent: ViewGroup): SearchBrandViewHolder {
            val binding: BrandsListItemBinding = BrandsListItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return SearchBrandViewHolder(binding)
        }
    }
}
