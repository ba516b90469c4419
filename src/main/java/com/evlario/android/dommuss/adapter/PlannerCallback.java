/*
 * Receives the planner item whose row was tapped in PlannerViewHolder.
 */
package com.evlario.android.dommuss.adapter;

import com.evlario.android.dommuss.model.PlannerItem;

public interface PlannerCallback {
    void plannerSelected(final PlannerItem plannerItem);
}
