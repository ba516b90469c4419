/*
 * Drives the reorderable module list, where each row inflates item_module into a ModuleViewHolder.
 * Each bind passes the activity, the drag listener and the selection callback through to the
 * holder. As an ItemTouchHelperAdapter, the adapter receives drag moves, reorders its backing list
 * in place, notifies the RecyclerView and reports the new order through
 * ModulesOrderChangedCallback.
 */
package com.evlario.android.dommuss.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    private List<Module> itemList;
    private Activity activity;
    private OnStartDragListener onStartDragListener;
    private ModulesOrderChangedCallback modulesOrderChangedCallback;
    private ModulesCallback modulesCallback;

    public ModulesAdapter(List<Module> modules, Activity activity, OnStartDragListener dragListener, ModulesOrderChangedCallback modulesOrderChangedCallback, ModulesCallback modulesCallback){
        this.itemList = modules;
        this.activity = activity;
        this.onStartDragListener = dragListener;
        this.modulesOrderChangedCallback = modulesOrderChangedCallback;
        this.modulesCallback = modulesCallback;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_module, parent, false);
            return ModuleViewHolder.newInstance(view);
    }

    /**
     * Collects the distinct type keys of modules whose visible_also_not_plus is 0, using a list
     * module's own type field in place of "list". For example, two shopping lists and a calendar
     * give ["shopping", "calendar"].
     */
    private ArrayList<String> moduleTypesCreated(){
        ArrayList<String> types = new ArrayList<>();
        for (Module module : itemList) {
            if (module.realmGet$visible_also_not_plus() != null && module.realmGet$visible_also_not_plus() == 0) {
                String type = module.realmGet$type_module();
                if (type.equals("list")) {
                    type = module.realmGet$type();
                }
                if(!types.contains(type)) {
                    types.add(type);
                }
            }
        }
        return types;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final Module module = itemList.get(position);
            ModuleViewHolder customViewHolder = (ModuleViewHolder) viewHolder;
            customViewHolder.configure(module, this.activity, this.onStartDragListener, this.modulesCallback);
    }

    @Override
    public int getItemCount() {
        // Shows no rows when the list is null or when the record returned by currentDommuss for
        // the activity has an empty id.
        if (this.itemList == null || Dommuss.currentDommuss(activity).realmGet$id_dommuss().equals("")){
            return 0;
        }
        return this.itemList.size();
    }

    @Override
    public void onItemMove(int firstPosition, int secondPosition) {
        try {
            // Swapping neighbour by neighbour shifts every item between the two positions by one,
            // instead of exchanging just the two ends. For example, moving 1 to 4 swaps (1,2),
            // (2,3) and (3,4): [A,B,C,D,E] becomes [A,C,D,E,B].
            if (firstPosition < secondPosition) {
                for (int i = firstPosition; i < secondPosition; i++) {
                    Collections.swap(itemList, i, i + 1);
                }
            } else {
                for (int i = firstPosition; i > secondPosition; i--) {
                    Collections.swap(itemList, i, i - 1);
                }
            }
            // A single move notification matches the one shift just made, so the RecyclerView can
            // animate it without rebinding every row. The full reordered list then goes to the
            // callback.
            notifyItemMoved(firstPosition, secondPosition);

            this.modulesOrderChangedCallback.orderChanged(this.itemList);
        } catch (Exception ex){
        }
    }
}
