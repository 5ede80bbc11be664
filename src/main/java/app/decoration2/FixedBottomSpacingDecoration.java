/*
 * Reserves a fixed bottom gap below each item of a RecyclerView, whatever its position or the item
 * count.
 */
package app.decoration2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FixedBottomSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public FixedBottomSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is set, so the left, top and right offsets are left as they are.
        outRect.bottom = spacing;
    }
}
