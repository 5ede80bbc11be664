/*
 * On each click, opens the variant selector for one bag item by passing the stored context, item,
 * list, label and callback to the static BundleViewHolder.openVariantSelectorAction.
 */
package app.bag.ui;

import android.content.Context;
import android.view.View;

import com.valnodor.digital.network.models.BagItem;

import java.util.List;

/**
 * A click listener that opens the variant selector for a BagItem
 */
public final class BagItemClickListener implements View.OnClickListener {

    public final Context context;
    public final BagItem bagItem;
    public final List items;
    public final String label;
    public final BagSectionAdapter.BagActionListener callback;

    public BagItemClickListener(Context context,
                                BagItem bagItem,
                                List items,
                                String label,
                                BagSectionAdapter.BagActionListener callback) {

        this.context = context;
        this.bagItem = bagItem;
        this.items = items;
        this.label = label;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Every click reuses the same constructor arguments; only the clicked view changes between
        // calls, and it is passed last.
        BagItemsAdapter.BundleViewHolder.openVariantSelectorAction(context, bagItem, items, label,
                callback, v);
    }
}
