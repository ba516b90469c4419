// Stand-in for org.zakariya.stickyheaders.SectioningAdapter: a small working replacement written
// for this project from its callers (no registry serves the library).
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter of sections, each with an optional header row followed by its item rows. Subclasses
 * describe the sections; this class maps them to adapter positions.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    // For each adapter position: its section, and its item index or -1 for the header.
    private List<int[]> rows;

    public SectioningAdapter() {
        // Any change reported for the adapter rebuilds the position map on next use.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rows = null;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                rows = null;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                rows = null;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                rows = null;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    /**
     * Kept so subclasses can supply a placeholder view; StickyHeaderLayoutManager draws the sticky
     * header over the rows and needs no placeholder, so it never asks for one.
     */
    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        return new GhostHeaderViewHolder(new View(parent.getContext()));
    }

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType);

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    private List<int[]> rows() {
        if (rows == null) {
            List<int[]> list = new ArrayList<>();
            int sections = getNumberOfSections();
            for (int s = 0; s < sections; s++) {
                if (doesSectionHaveHeader(s)) {
                    list.add(new int[]{s, -1});
                }
                int items = getNumberOfItemsInSection(s);
                for (int i = 0; i < items; i++) {
                    list.add(new int[]{s, i});
                }
            }
            rows = list;
        }
        return rows;
    }

    /**
     * The section the row at this adapter position belongs to.
     */
    public int getSectionForAdapterPosition(int adapterPosition) {
        return rows().get(adapterPosition)[0];
    }

    /**
     * The adapter position of the section's header, or -1 when it has none or does not exist.
     */
    public int getAdapterPositionForSectionHeader(int sectionIndex) {
        List<int[]> list = rows();
        for (int p = 0; p < list.size(); p++) {
            if (list.get(p)[0] == sectionIndex && list.get(p)[1] == -1) {
                return p;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position)[1] == -1 ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, 0);
        }
        return onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int[] row = rows().get(position);
        if (row[1] == -1) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, row[0], 0);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, row[0], row[1], 0);
        }
    }
}
