/*
 * Reads RecyclerView contents without scrolling: count gives the adapter's item total, and row
 * builds and binds a fresh holder for a given position.
 */
package stores;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reading a screen's list the way it is shown: each row bound by the list's own adapter.
 */
final class Lists {
    private Lists() {
    }

    static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A missing list or one with no adapter counts as empty instead of throwing.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder uses the position's own view type and is never attached to the list, so rows
        // off the screen can be read as well.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View row, int id) {
        // Throws a ClassCastException if the id is not a TextView, and a NullPointerException if
        // the row has no such view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
