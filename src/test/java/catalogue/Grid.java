package catalogue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;

import java.util.ArrayList;
import java.util.List;

import app.productlist2.AbstractProductsFragment;

/**
 * The product grid the user sees on a screen (the resumed product-list fragment), read the way it
 * is shown: each tile bound by the grid's own adapter.
 */
final class Grid {
    private final FragmentActivity activity;

    private Grid(FragmentActivity activity) {
        this.activity = activity;
    }

    static Grid shown(FragmentActivity activity) {
        return new Grid(activity);
    }

    AbstractProductsFragment fragment() {
        return find(activity.getSupportFragmentManager().getFragments());
    }

    private static AbstractProductsFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof AbstractProductsFragment && f.isResumed() && f.getView() != null) return (AbstractProductsFragment) f;
            AbstractProductsFragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    View root() {
        AbstractProductsFragment f = fragment();
        return f == null ? null : f.getView();
    }

    /** The product names of the tiles, in order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    List<String> names() {
        List<String> out = new ArrayList<>();
        View root = root();
        if (root == null) return out;
        RecyclerView list = root.findViewById(R.id.gridProducts);
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null) return out;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.textName);
            if (name != null && name.getVisibility() == View.VISIBLE) out.add(name.getText().toString());
        }
        return out;
    }

    /** Every text each row of a list shows, the rows bound by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null) return out;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The tile of the product with this name, bound (to click it). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    View tile(String productName) {
        RecyclerView list = root().findViewById(R.id.gridProducts);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.textName);
            if (name != null && productName.contentEquals(name.getText())) return holder.itemView;
        }
        throw new AssertionError(productName + " is not in the grid " + names());
    }
}
