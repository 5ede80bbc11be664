/*
 * Supplies an expandable list where each group is a category and its children are one extra row
 * for the category itself plus its nested categories. getChildrenCount, getChild and getChildView
 * must agree on that layout: the list asks for a group's count, fetches each child by index and
 * renders it, and getChild decides where the extra row sits. Row views are reused through view
 * binding, and each row stores its Category as a view tag under view_tag_object.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.common.FontCache
import app.databinding.ListItemNavDrawerCategoryBinding
import app.databinding.ListItemNavDrawerCategoryChildBinding
import app.shared.GiftCardConfig
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Category

class CategoryExpandableAdapter(val context: Context, private val categories: List<Category?>) : BaseExpandableListAdapter() {

    private val inflater = LayoutInflater.from(context)
    private val textBinder = TextBinder()

    /**
     * Returns null instead of throwing for any missing group or child index. For a group whose
     * slug starts with "clean", the category's own row sits at index 1 after its first nested
     * category; otherwise it leads at index 0. Example with nested [A, B, C]: a clean group gives
     * 0→A, 1→group, 2→B, 3→C, and any other gives 0→group, 1→A, 2→B, 3→C.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        val isCleanCat = categories.getOrNull(groupPosition)?.slugUrl?.startsWith("clean") ?: false
        if (isCleanCat) {
            return if (childPosition == 0) categories[groupPosition]?.nestedCategories?.getOrNull(childPosition) else if (childPosition == 1) categories[groupPosition] else categories[groupPosition]?.nestedCategories?.getOrNull(
                childPosition - 1
            )
        } else {
            return if (childPosition == 0) categories.getOrNull(groupPosition) else categories.getOrNull(groupPosition)?.nestedCategories?.getOrNull(
                childPosition - 1
            )
        }
    }

    override fun getGroup(groupPosition: Int): Category? {
        // Indexes the list directly, so unlike getChild a position outside the list throws.
        return categories[groupPosition]
    }

    override fun getGroupCount(): Int {
        return categories.size
    }

    /**
     * Child ids are positions, so they are unique only within one group; the base adapter's
     * combined ids add the group id.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val itemView: View
        val childHolder: ListItemNavDrawerCategoryChildBinding
        if (null == convertView) {
            childHolder = ListItemNavDrawerCategoryChildBinding.inflate(inflater, parent, false)
            itemView = childHolder.root
        } else {
            itemView = convertView
            childHolder = ListItemNavDrawerCategoryChildBinding.bind(itemView)
        }
        val item = getChild(groupPosition, childPosition) as Category?
        itemView.setTag(R.id.view_tag_object, item)
        // The check runs on the child's own slug; for a clean group the row at index 1 is the
        // group itself, so it matches and is labelled with all_category.
        val isCleanCat = item?.slugUrl?.startsWith("clean") ?: false
        if (isCleanCat) {
            if (childPosition == 1) {
                textBinder.applyText(
                    childHolder.txtNavDrawerCategory,
                    context.resources.getString(R.string.all_category, item?.label)
                )
            } else {
                childHolder.txtNavDrawerCategory.text = item?.label
            }
        } else {
            if (childPosition == 0) {
                // The leading row shows the e-gift-cards string only when gift cards are enabled
                // and the slug equals "gifts" ignoring case; any other category gets all_category
                // formatted with its label.
                val childText = if (GiftCardConfig.isGiftCardsEnabled() && item?.slugUrl.equals("gifts", true)) context.resources.getString(R.string.e_gift_cards) else context.resources.getString(R.string.all_category, item?.label)
                textBinder.applyText(
                    childHolder.txtNavDrawerCategory,
                    childText
                )
            } else {
                childHolder.txtNavDrawerCategory.text = item?.label
            }
        }
        return itemView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val category = categories.getOrNull(groupPosition)
        // The group's own row and its sub-categories; a missing group yields its own row only.
        return (category?.nestedCategoriesCount ?: 0) + 1
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val itemView: View
        val groupHolder: ListItemNavDrawerCategoryBinding
        if (null == convertView) {
            groupHolder = ListItemNavDrawerCategoryBinding.inflate(inflater, parent, false)
            itemView = groupHolder.root
        } else {
            itemView = convertView
            groupHolder = ListItemNavDrawerCategoryBinding.bind(itemView)
        }
        val item = getGroup(groupPosition)
        itemView.setTag(R.id.view_tag_object, item)
        groupHolder.txtNavDrawerCategory.text = item?.label
        // Activated state and the heavier typeface mark an expanded group; both are set on every
        // bind because a recycled view may carry the other state.
        groupHolder.txtNavDrawerCategory.isActivated = isExpanded
        groupHolder.txtNavDrawerCategory.typeface = FontCache.loadTypeface(
            if (isExpanded) "valnodor_sans_medium" else "valnodor_sans_book",
            context
        )
        // Change indicator icon
        val indicatorResId = if (isExpanded) R.drawable.ic_remove else R.drawable.ic_add
        val indicator = ContextCompat.getDrawable(context, indicatorResId)
        // Tinting is skipped when the drawable cannot be loaded, and the null set below then
        // clears the indicator.
        indicator?.let {
            DrawableCompat.setTint(
                indicator, ContextCompat.getColor(
                    context, if (isExpanded) R.color.colorAccent else R.color.black
                )
            )
        }
        groupHolder.imgGroupIndicator.setImageDrawable(indicator)
        return itemView
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
