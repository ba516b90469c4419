/*
 * Lists member JSON records with PlusMemberViewHolder. Each row is flagged selected or granted by
 * checking its id_user against the two public lists. Those lists are assigned from outside after
 * construction and read on every bind, so changes to them appear only when rows are bound again.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlusMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<JSONObject> itemList;
    private PlusMemberCallback callback;
    private Context context;
    public ArrayList<String> selectedMembers;
    public ArrayList<String> grantedMembers;

    public PlusMembersAdapter(List<JSONObject> itemList, Context context, PlusMemberCallback callback){
        this.itemList = itemList;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plus_member, parent, false);
        return PlusMemberViewHolder.newInstance(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject data = itemList.get(position);

        // If selectedMembers is null or the record has no id_user, the exception is caught and the
        // flag stays false; the granted check below works the same way.
        boolean selected = false;
        try {
            selected = selectedMembers.contains(data.getString("id_user"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean granted = false;
        try {
            granted = grantedMembers.contains(data.getString("id_user"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((PlusMemberViewHolder) holder).configure(data, selected, granted, callback, context);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

}
