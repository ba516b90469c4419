/*
 * Is told which holder's drag handle was pressed, so a drag can start on that row.
 */
package com.evlario.android.dommuss.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
