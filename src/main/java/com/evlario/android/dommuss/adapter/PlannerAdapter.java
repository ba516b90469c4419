/*
 * Shows a flat list of PlannerItem rows. It inflates item_planner for each holder and binds each
 * position through PlannerViewHolder with the shared callback, and a null list counts as empty.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.PlannerItem;

import java.util.List;

public class PlannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PlannerItem> itemList;
    private PlannerCallback plannerCallback;
    private Context context;

    public PlannerAdapter(List<PlannerItem> itemList, Context context, PlannerCallback plannerCallback){
        this.itemList = itemList;
        this.context = context;
        this.plannerCallback = plannerCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_planner, parent, false);
        return PlannerViewHolder.newInstance(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is below getItemCount here, so itemList is non-null and the index is in range.
        // The cast holds because onCreateViewHolder only creates PlannerViewHolder instances.
        PlannerItem data = itemList.get(position);
        ((PlannerViewHolder) holder).configure(data, plannerCallback);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

}
