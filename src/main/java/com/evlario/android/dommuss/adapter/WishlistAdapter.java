/*
 * Shows WishlistItem rows through WishlistViewHolder and marks where sections start:
 * sectionIndexes holds the adapter positions whose row displays its section heading. A null item
 * list counts as empty.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.WishlistItem;

import java.util.ArrayList;
import java.util.List;

public class WishlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WishlistItem> itemList;
    private WishlistCallback callback;
    private Context context;
    /**
     * Holds positions, not section numbers: [0, 4] shows a heading on the first and fifth rows.
     * The raw ArrayList is matched with contains(position) against boxed ints, so it must hold
     * Integer values.
     */
    private ArrayList<Integer> sectionIndexes;

    public WishlistAdapter(List<WishlistItem> itemList, Context context, WishlistCallback callback, ArrayList sectionIndexes){
        this.itemList = itemList;
        this.context = context;
        this.callback = callback;
        this.sectionIndexes = sectionIndexes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wishlist, parent, false);
        return WishlistViewHolder.newInstance(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WishlistItem data = itemList.get(position);
        ((WishlistViewHolder) holder).configure(data, context, position, sectionIndexes.contains(position), callback);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

}
