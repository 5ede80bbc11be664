package app.decoration2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public BottomSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect first.
        super.getItemOffsets(outRect, view, parent, state);
        int count = state.getItemCount();

        int childPosition = parent.getChildAdapterPosition(view);
        if (childPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // Only the position equal to the item count minus one gets bottom spacing; an item count of 3 pads position
        // 2. When the count is 0, nothing is padded.
        if (count > 0 && childPosition == --count) {
            outRect.bottom = spacing;
        }
    }
}
