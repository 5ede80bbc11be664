/*
 * Reads what a product listing shows, for the tests. A Grid holds an activity and, optionally, a
 * fragment tag, and looks its fragment up again on every call. So a Grid made before a page loads,
 * or held across reloads, always reads the current fragment. Tiles and rows are read by asking the
 * list's own adapter to create and bind a holder for each position, so every item is read whether
 * it is on screen or not. shownRow instead lays a list out at 1080 by 1920 pixels and searches
 * only the rows attached by that layout. Static helpers gather visible texts and RecyclerViews
 * from a view tree, depth first.
 */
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
    /**
     * The activity whose fragment manager is searched on each call.
     */
    private final FragmentActivity activity;
    /**
     * Null means "whichever product fragment is resumed"; otherwise it is the pager tag of one
     * page.
     */
    private final String tag;

    private Grid(FragmentActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    /**
     * With no tag, fragment() searches the whole fragment tree for the first resumed product
     * fragment.
     */
    static Grid shown(FragmentActivity activity) {
        return new Grid(activity, null);
    }

    /** The grid of a pager's page (a FragmentStateAdapter tags page n "f" + n). */
    static Grid page(FragmentActivity activity, int position) {
        // For example, position 2 gives the tag "f2".
        return new Grid(activity, "f" + position);
    }

    AbstractProductsFragment fragment() {
        // Returns null until a fragment with this tag has been added; the cast fails if that
        // fragment is not a product fragment.
        if (tag != null) return (AbstractProductsFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return find(activity.getSupportFragmentManager().getFragments());
    }

    private static AbstractProductsFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            // Checks fragments in the manager's order, depth first, and returns the first one that
            // is resumed and has a view, so pages that are not resumed are passed over.
            if (f instanceof AbstractProductsFragment && f.isResumed() && f.getView() != null) return (AbstractProductsFragment) f;
            // Child managers are searched only for fragments that are added.
            AbstractProductsFragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    View root() {
        AbstractProductsFragment f = fragment();
        // Null while no fragment is found, which lets names() return an empty list instead of
        // failing.
        return f == null ? null : f.getView();
    }

    /** The product names of the tiles, in order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    List<String> names() {
        List<String> out = new ArrayList<>();
        View root = root();
        // An empty result while nothing has loaded lets the polling callers simply try again.
        if (root == null) return out;
        RecyclerView list = root.findViewById(R.id.gridProducts);
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null) return out;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each holder is created and bound off screen, not attached to the list, so positions
            // outside the visible area count too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.textName);
            // Tiles with no visible name view are skipped, so names() can be shorter than the
            // adapter's item count.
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
        // A view that is not visible is skipped along with its whole subtree; empty texts are
        // skipped as well.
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
        // Unlike names(), this expects the fragment and its adapter to be there already.
        RecyclerView list = root().findViewById(R.id.gridProducts);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.textName);
            // contentEquals compares the shown CharSequence without converting it to a String
            // first.
            if (name != null && productName.contentEquals(name.getText())) return holder.itemView;
        }
        // The message lists the names the grid does show, to explain the miss.
        throw new AssertionError(productName + " is not in the grid " + names());
    }

    static List<RecyclerView> lists(android.app.Activity activity) {
        List<RecyclerView> out = new ArrayList<>();
        // Walks the tree depth first from the decor view, so the result follows tree order.
        all(activity.getWindow().getDecorView(), out);
        return out;
    }

    static RecyclerView last(android.app.Activity activity) {
        List<RecyclerView> all = lists(activity);
        // Expects at least one list; with none, get(-1) throws.
        return all.get(all.size() - 1);
    }

    private static void all(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) all(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Every text a view shows. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The shown row of a list that holds this text (the list laid out on a phone-sized screen). */
    static View shownRow(RecyclerView list, String text) {
        // Measures the list at an exact 1080 by 1920 and lays it out, so it attaches the rows that
        // fit. Rows below that height are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            // A row matches only if one of its views shows exactly this text, not just a part of
            // it.
            if (texts.contains(text)) return list.getChildAt(i);
        }
        return null;
    }
}
