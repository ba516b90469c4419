/*
 * Contract for an adapter that reorders its own data when a dragged row moves between positions.
 */
package com.evlario.android.dommuss.adapter;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

}
