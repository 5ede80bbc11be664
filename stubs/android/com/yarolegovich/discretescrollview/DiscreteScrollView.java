/*
 * Stand-in for yarolegovich's DiscreteScrollView (not served by Maven Central): a horizontal
 * RecyclerView that snaps one item to the centre and reports the centred item and the scroll
 * between items to its listeners. The transition time and the fling setting are kept; a fling always
 * moves one item.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private final List<ScrollListener<ViewHolder>> scrollListeners = new ArrayList<>();
    private int currentItem = NO_POSITION;
    private int itemTransitionTimeMillis = 150;
    private boolean slideOnFling;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                View centred = snapHelper.findSnapView(getLayoutManager());
                if (centred == null || scrollListeners.isEmpty()) {
                    return;
                }
                int newPosition = getChildAdapterPosition(centred);
                // The centred item's distance from the middle, in item widths: a 200-wide item at
                // left 350 in a 1000-wide view gives (350 + 100 - 500) / 200 = -0.25. It is
                // measured against whichever item is nearest the centre, so for equal widths it
                // stays near ±0.5 and flips sign when that item changes; the library's runs from
                // -1 to 1 between the current and the new item.
                float offset = (centred.getLeft() + centred.getWidth() / 2f - getWidth() / 2f)
                        / Math.max(1, centred.getWidth());
                for (ScrollListener<ViewHolder> listener : scrollListeners) {
                    listener.onScroll(offset, currentItem, newPosition,
                            findViewHolderForAdapterPosition(currentItem), getChildViewHolder(centred));
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    View centred = snapHelper.findSnapView(getLayoutManager());
                    if (centred != null) {
                        changeCurrentItem(getChildAdapterPosition(centred));
                    }
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    @SuppressWarnings("unchecked")
    public void addScrollListener(@NonNull ScrollListener<?> listener) {
        scrollListeners.add((ScrollListener<ViewHolder>) listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        changeCurrentItem(position);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        changeCurrentItem(adapter != null && adapter.getItemCount() > 0 ? 0 : NO_POSITION);
    }

    private void changeCurrentItem(int position) {
        if (position == currentItem) {
            return;
        }
        currentItem = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener<ViewHolder> listener : itemChangedListeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }
}
