package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter made of sections: each section shows an optional header, its items and an
 * optional footer. Subclasses give the counts and create and bind the three kinds of holders;
 * positions passed to them are relative to their section.
 */
public abstract class BaseRecyclerAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_HEADER = -1;
    protected static final int TYPE_FOOTER = -2;

    protected abstract int getSectionCount();

    protected abstract int getItemsCount(int section);

    protected boolean isHeaderVisible(int section) {
        return true;
    }

    protected boolean hasFooter(int section) {
        return true;
    }

    /** View type of an item row; must not be TYPE_HEADER or TYPE_FOOTER. */
    protected int getViewType(int section, int itemPosition) {
        return 0;
    }

    protected abstract H createHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract F createFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindHeader(H holder, int section);

    protected abstract void bindViewHolder(VH holder, int section, int relativePosition);

    protected abstract void bindFooter(F holder, int section);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += sectionSize(section);
        }
        return count;
    }

    private int sectionSize(int section) {
        return (isHeaderVisible(section) ? 1 : 0) + getItemsCount(section) + (hasFooter(section) ? 1 : 0);
    }

    /**
     * Returns {section, position in section, kind} for an adapter position, where position in
     * section counts items only and kind is TYPE_HEADER, TYPE_FOOTER or 0 for an item.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int size = sectionSize(section);
            if (position < start + size) {
                int offset = position - start;
                if (isHeaderVisible(section)) {
                    if (offset == 0) {
                        return new int[]{section, -1, TYPE_HEADER};
                    }
                    offset--;
                }
                if (offset < getItemsCount(section)) {
                    return new int[]{section, offset, 0};
                }
                return new int[]{section, -1, TYPE_FOOTER};
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[2] != 0 ? at[2] : getViewType(at[0], at[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return createHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return createFooterViewHolder(parent, viewType);
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[2] == TYPE_HEADER) {
            bindHeader((H) holder, at[0]);
        } else if (at[2] == TYPE_FOOTER) {
            bindFooter((F) holder, at[0]);
        } else {
            bindViewHolder((VH) holder, at[0], at[1]);
        }
    }
}
