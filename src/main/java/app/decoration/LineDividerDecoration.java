/*
 * Draws a horizontal divider drawable beneath each visible RecyclerView child. Each divider spans
 * the list's width inside its left and right padding. onDraw walks the attached children and asks
 * shouldDrawDivider for each one, so a subclass can skip rows by overriding that hook.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.res2.DrawableIds;

public class LineDividerDecoration extends RecyclerView.ItemDecoration {

  /**
   * One Drawable is reused for every row, so its bounds are reset before each draw.
   */
  private Drawable divider;

  public LineDividerDecoration(final Context context) {
    divider = ContextCompat.getDrawable(context, DrawableIds.line_divider);
  }

  @Override
  public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      if (shouldDrawDivider(child, parent)) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Example: a child bottom of 200 with bottomMargin 8 and an intrinsic height of 2 gives
        // bounds top 208 and bottom 210.
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + divider.getIntrinsicHeight();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
    }
  }

  /**
   * The default draws under every child, the last one included.
   */
  protected boolean shouldDrawDivider(final View child, final RecyclerView parent) {
    return true;
  }
}
