// Stand-in for org.zakariya.stickyheaders.StickyHeaderLayoutManager: a small working replacement
// written for this project from its callers (no registry serves the library).
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays rows out top to bottom and scrolls them vertically. With a SectioningAdapter, the header of
 * the section at the top stays pinned to the top edge until the next section's header pushes it
 * up.
 */
public class StickyHeaderLayoutManager extends RecyclerView.LayoutManager {

    private SectioningAdapter adapter;

    // Adapter position of the first row in view, and its top edge below the top padding (<= 0).
    private int firstPosition;
    private int firstTop;

    public StickyHeaderLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        setAdapter(view.getAdapter());
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        setAdapter(newAdapter);
        firstPosition = 0;
        firstTop = 0;
    }

    private void setAdapter(RecyclerView.Adapter newAdapter) {
        adapter = newAdapter instanceof SectioningAdapter ? (SectioningAdapter) newAdapter : null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fill(recycler, state, 0);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        return fill(recycler, state, dy);
    }

    /**
     * Lays the rows out again after moving them up by dy pixels (down when negative), as far as
     * the first and last rows allow. Returns the distance actually moved.
     */
    private int fill(RecyclerView.Recycler recycler, RecyclerView.State state, int dy) {
        int count = state.getItemCount();
        detachAndScrapAttachedViews(recycler);
        if (count == 0) {
            recycleScrap(recycler);
            firstPosition = 0;
            firstTop = 0;
            return 0;
        }

        // Rows attached in this pass, by adapter position.
        Map<Integer, View> views = new HashMap<>();
        int space = getHeight() - getPaddingTop() - getPaddingBottom();
        int consumed = dy;

        int position = Math.min(firstPosition, count - 1);
        int top = firstTop - dy;
        // Moving down: rows above the first one come into view.
        while (top > 0 && position > 0) {
            position--;
            top -= height(recycler, views, position);
        }
        // Nothing goes below the top of the first row.
        if (top > 0) {
            consumed += top;
            top = 0;
        }
        // Moving up: rows that left the top are dropped.
        while (position < count - 1 && top + height(recycler, views, position) <= 0) {
            top += height(recycler, views, position);
            position++;
        }
        // The rows from position down to the bottom edge.
        int last = position;
        int bottom = top + height(recycler, views, position);
        while (bottom < space && last < count - 1) {
            last++;
            bottom += height(recycler, views, last);
        }
        // The last row ends above the bottom edge: move everything down, bringing rows above in.
        if (bottom < space) {
            int gap = space - bottom;
            consumed -= gap;
            top += gap;
            while (top > 0 && position > 0) {
                position--;
                top -= height(recycler, views, position);
            }
            // All rows fit: they start at the top.
            if (top > 0) {
                consumed += top;
                top = 0;
            }
        }

        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int y = getPaddingTop() + top;
        for (int p = position; p <= last; p++) {
            View view = views.get(p);
            int h = height(recycler, views, p);
            layoutDecoratedWithMargins(view, left, y, right, y + h);
            y += h;
        }
        firstPosition = position;
        firstTop = top;

        int headerPosition = placeStickyHeader(recycler, views, last);

        for (Map.Entry<Integer, View> entry : views.entrySet()) {
            int p = entry.getKey();
            if ((p < position || p > last) && p != headerPosition) {
                removeAndRecycleView(entry.getValue(), recycler);
            }
        }
        recycleScrap(recycler);
        return consumed;
    }

    /**
     * Pins the header of the top row's section to the top edge, above the other rows; the next
     * section's header, once it reaches it, pushes it up. Returns its position, or -1.
     */
    private int placeStickyHeader(RecyclerView.Recycler recycler, Map<Integer, View> views, int last) {
        if (adapter == null || firstPosition >= adapter.getItemCount()) {
            return -1;
        }
        int section = adapter.getSectionForAdapterPosition(firstPosition);
        int headerPosition = adapter.getAdapterPositionForSectionHeader(section);
        if (headerPosition < 0 || (headerPosition == firstPosition && firstTop == 0)) {
            return headerPosition;
        }
        int h = height(recycler, views, headerPosition);
        View header = views.get(headerPosition);
        int top = getPaddingTop();
        int nextHeader = adapter.getAdapterPositionForSectionHeader(section + 1);
        if (nextHeader >= 0 && nextHeader <= last) {
            top = Math.min(top, getDecoratedTop(views.get(nextHeader)) - h);
        }
        // Attached last so it is drawn over the rows.
        detachView(header);
        attachView(header);
        layoutDecoratedWithMargins(header, getPaddingLeft(), top, getWidth() - getPaddingRight(), top + h);
        return headerPosition;
    }

    /**
     * Height of the row at position, attaching and measuring its view on first use in this pass.
     */
    private int height(RecyclerView.Recycler recycler, Map<Integer, View> views, int position) {
        View view = views.get(position);
        if (view == null) {
            view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            views.put(position, view);
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    /**
     * Rows left over from the previous pass go back to the pool.
     */
    private void recycleScrap(RecyclerView.Recycler recycler) {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
