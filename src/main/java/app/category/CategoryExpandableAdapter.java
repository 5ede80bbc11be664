/*
 * Backs a two-level expandable list built from one root Category. Each group is one of the root's
 * nested categories, and an expanded group lists a header row for the group itself followed by
 * that group's own nested categories. getChild maps child positions onto this shape, and
 * getChildrenCount adds one row for the header. Both view methods tag the row they return with the
 * Category it shows, except that groups with children get a null tag. Group rows also switch icon,
 * tint, activation and typeface as they expand.
 */
package app.category;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.valnodor.digital.R;
import com.valnodor.digital.network.models.Category;

import app.common.FontCache;

class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Root category: its nested categories are the groups, and their nested categories are the
     * children.
     */
    private final Category category;

    CategoryExpandableAdapter(Context context, Category category) {
        this.context = context;
        this.category = category;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Position 0 is the group category itself, shown as the header row. A later position p
        // maps to nested index p - 1, so with nested [A, B], position 2 returns B.
        Category root = category.getNestedCategoryAt(groupPosition);
        return childPosition != 0 ? root.getNestedCategoryAt(childPosition - 1) : root;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups because each group starts at 0, and hasStableIds below
        // returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition,
                             int childPosition,
                             boolean isLastChild,
                             View convertView,
                             ViewGroup parent) {
        // This local shadows the category field, so from here on it is the child being drawn, not
        // the root.
        Category category = (Category) getChild(groupPosition, childPosition);
        if (convertView == null) {
            // A recycled row is reused as it is, and only its tag and text are rewritten, so any
            // new per-row state must also be reset here.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_category_level_3, null);
        }
        convertView.setTag(category);
        TextView text1 = (TextView) convertView.findViewById(R.id.text1);
        // The header row formats the group's label into all_category_header, while the other rows
        // show their own label.
        if (childPosition == 0) {
            text1.setText(this.context.getResources().getString(R.string.all_category_header, category.getLabel()));
        } else {
            text1.setText(category.getLabel());
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childrenCount = category.getNestedCategoryAt(groupPosition).getNestedCategoriesCount();
        // A group with no nested categories reports zero children instead of a lone header row, so
        // it cannot expand. Three nested categories give four rows.
        return childrenCount == 0 ? 0 : childrenCount + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return category.getNestedCategoryAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return category.getNestedCategoriesCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition,
                             boolean isExpanded,
                             View convertView,
                             ViewGroup parent) {
        Category currentCategory = (Category) getGroup(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_category_level_2, null);
        }
        boolean hasChild = currentCategory.getNestedCategoriesCount() > 0;
        // Groups that can expand carry a null tag, so only leaf groups carry their Category.
        convertView.setTag(hasChild ? null : currentCategory);
        ImageView imageViewToggle = (ImageView) convertView.findViewById(R.id.imageViewToggle);
        // Leaf groups hide the toggle, but its drawable and tint are still chosen from isExpanded.
        imageViewToggle.setVisibility(hasChild ? View.VISIBLE : View.GONE);
        Drawable drawable = ContextCompat.getDrawable(context, isExpanded ? com.valnodor.digital.R.drawable.ic_remove : R.drawable.ic_add);
        DrawableCompat.setTint(drawable, this.context.getResources().getColor(isExpanded ? R.color.colorAccent : R.color.black));
        imageViewToggle.setImageDrawable(drawable);

        TextView text1 = (TextView) convertView.findViewById(R.id.text1);
        text1.setText(currentCategory.getLabel());
        // Activation and the medium typeface mark only groups that have children and are expanded.
        text1.setActivated(hasChild && isExpanded);
        text1.setTypeface(FontCache.loadTypeface(
                hasChild && isExpanded ? "valnodor_sans_medium" : "valnodor_sans_book",
                this.context));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, header rows included.
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }
}
