/*
 * Feeds a RecyclerView with an "add module" tile followed by the module list. Position 0 is the
 * add tile (view type 1), and positions 1..n map to itemList entries 0..n-1. getItemViewType
 * decides which layout and holder onCreateViewHolder builds, and onBindViewHolder casts the holder
 * using the same position rule, so the two must stay in step.
 */
package com.evlario.android.dommuss.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.Module;

import java.util.List;

public class HighlightedModulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ModulesCallback modulesCallback;
    private AddModuleCallback addModuleCallback;

    private List<Module> itemList;

    public HighlightedModulesAdapter(List<Module> itemList, Activity activity, ModulesCallback modulesCallback, AddModuleCallback addModuleCallback) {
        super();

        this.itemList = itemList;
        this.activity = activity;
        this.modulesCallback = modulesCallback;
        this.addModuleCallback = addModuleCallback;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();

        View view;

        // View type 0 is a module tile; any other type inflates the add tile.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_highlighted_module, parent, false);
            return HighlightedModuleViewHolder.newInstance(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_add_module, parent, false);
            return AddModuleViewHolder.newInstance(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (itemList != null && position == 0) {
            ((AddModuleViewHolder)holder).configure(activity, addModuleCallback);
        } else {
            // The index is shifted by one for the leading add tile; for example, position 3 binds
            // itemList.get(2).
            Module module = itemList.get(position - 1);
            ((HighlightedModuleViewHolder)holder).configure(module, activity, modulesCallback);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is returned only for position 0, and only while the list is non-null.
        return (itemList != null && position == 0) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, not even the add tile; a list of 4 modules gives 5 rows.
        return (itemList == null) ? 0 : (itemList.size() + 1);
    }

}
