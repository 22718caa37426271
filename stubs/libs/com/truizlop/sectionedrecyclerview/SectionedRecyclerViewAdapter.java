// Stand-in for SectionedRecyclerView (com.truizlop.sectionedrecyclerview), which is not served. A
// RecyclerView adapter over sections: each section shows a header, its items and, when it has one, a
// footer, one after another. Subclasses give the counts and make and bind the three kinds of holder;
// this class maps each adapter position to its section and place in it.
package com.truizlop.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    private int[] sectionForPosition = new int[0];
    private int[] positionWithinSection = new int[0];
    private int[] typeForPosition = new int[0];
    private int count;
    private boolean upToDate;

    public SectionedRecyclerViewAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                upToDate = false;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                upToDate = false;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                upToDate = false;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                upToDate = false;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                upToDate = false;
            }
        });
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    /** Lays the sections out again, as the counts may have changed since the last call. */
    @Override
    public int getItemCount() {
        setupIndices();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        ensureIndices();
        // The stub gives every header, footer and item position its fixed type constant, unlike
        // the public library, which takes each type from section view-type methods that subclasses
        // may override.
        return typeForPosition[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ensureIndices();
        int section = sectionForPosition[position];
        switch (typeForPosition[position]) {
            case TYPE_SECTION_HEADER:
                onBindSectionHeaderViewHolder((H) holder, section);
                break;
            case TYPE_SECTION_FOOTER:
                onBindSectionFooterViewHolder((F) holder, section);
                break;
            default:
                onBindItemViewHolder((VH) holder, section, positionWithinSection[position]);
                break;
        }
    }

    public boolean isSectionHeaderPosition(int position) {
        ensureIndices();
        return position >= 0 && position < count && typeForPosition[position] == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        ensureIndices();
        return position >= 0 && position < count && typeForPosition[position] == TYPE_SECTION_FOOTER;
    }

    private void ensureIndices() {
        if (!upToDate) {
            setupIndices();
        }
    }

    private void setupIndices() {
        int sections = getSectionCount();
        int total = 0;
        for (int s = 0; s < sections; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        sectionForPosition = new int[total];
        positionWithinSection = new int[total];
        typeForPosition = new int[total];
        int position = 0;
        for (int s = 0; s < sections; s++) {
            put(position++, s, 0, TYPE_SECTION_HEADER);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                put(position++, s, i, TYPE_ITEM);
            }
            if (hasFooterInSection(s)) {
                put(position++, s, 0, TYPE_SECTION_FOOTER);
            }
        }
        count = total;
        upToDate = true;
    }

    private void put(int position, int section, int positionInSection, int type) {
        sectionForPosition[position] = section;
        positionWithinSection[position] = positionInSection;
        typeForPosition[position] = type;
    }
}
