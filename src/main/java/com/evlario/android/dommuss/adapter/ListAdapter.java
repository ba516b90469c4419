/*
 * Shows list entries in a RecyclerView, with an optional trailing row for typing a new entry, and
 * reorders entries by drag. interactionEnabled decides whether that create row exists. edit and
 * reordering are only passed down to each entry row. The public Boolean flags are unboxed in
 * getItemCount, getItemViewType and onBindViewHolder, so interactionEnabled must be set before the
 * adapter is used. A drag move reorders itemList in place, notifies the view and reports the new
 * order through ListOrderChangedCallback.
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
import com.evlario.android.dommuss.model.ListItem;

import java.util.Collections;
import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    private Activity activity;
    private ListCallback listCallback;
    private OnStartDragListener onStartDragListener;
    private ListOrderChangedCallback listOrderChangedCallback;

    private List<ListItem> itemList;

    /**
     * Public flags set by the owning screen. They are read on every count, type and bind call, so
     * a change shows only on rows that are bound again afterwards.
     */
    public Boolean interactionEnabled;
    public Boolean edit;
    public Boolean reordering;

    public ListAdapter(List<ListItem> itemList, Activity activity, ListCallback listCallback, OnStartDragListener onStartDragListener, ListOrderChangedCallback listOrderChangedCallback) {
        super();

        this.itemList = itemList;
        this.activity = activity;
        this.listCallback = listCallback;
        this.onStartDragListener = onStartDragListener;
        this.listOrderChangedCallback = listOrderChangedCallback;

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();

        View view;

        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
            return ListViewHolder.newInstance(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_create, parent, false);
            return ListCreateViewHolder.newInstance(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The create row sits at the index equal to the list size, just past the last entry, and
        // exists only while interaction is enabled.
        if (interactionEnabled && itemList != null && position == itemList.size()) {
            ((ListCreateViewHolder)holder).configure(true, listCallback);
        } else {
            ListItem item = itemList.get(position);
            ((ListViewHolder)holder).configure(activity, item, edit, interactionEnabled, reordering, listCallback, onStartDragListener);
        }

    }

    @Override
    public int getItemCount() {

        if (itemList == null) {
            return 0;
        } else if (!interactionEnabled) {
            return itemList.size();
        } else {
            return itemList.size() + 1;
        }

    }

    @Override
    public int getItemViewType(int position) {

        // This must match the bind check above so that the create holder is only ever cast at the
        // create position.
        if (interactionEnabled && itemList != null && position == itemList.size()) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        try {
            // Adjacent swaps shift every item in between by one step and keep their order. For
            // example, moving 0 to 2 in [A,B,C]: swap(0,1) gives [B,A,C], then swap(1,2) gives
            // [B,C,A].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(itemList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(itemList, i, i - 1);
                }
            }

            // The data is changed before the notify call so the move animation matches the list
            // contents.
            notifyItemMoved(fromPosition, toPosition);

            // The callback receives the same list instance, already reordered, on every move step
            // of a drag.
            listOrderChangedCallback.orderChanged(itemList);
        } catch (Exception e) {

        }

    }

}
