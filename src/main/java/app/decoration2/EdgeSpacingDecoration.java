package app.decoration2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so only the sides set below get spacing.
        super.getItemOffsets(outRect, view, parent, state);
        int count = state.getItemCount();

        int childPosition = parent.getChildAdapterPosition(view);
        // A view with no position gets no spacing at all.
        if (childPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (childPosition == 0) {
            outRect.left = spacing;
        } else {
            // --count compares against the item count minus one, so with an item count of 5 only position 4 gets right
            // spacing. Position 0 takes the other branch, so a lone item gets left spacing only.
            if (count > 0 && childPosition == --count) {
                outRect.right = spacing;
            }
        }
    }
}
