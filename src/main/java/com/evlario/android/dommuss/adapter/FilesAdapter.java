/*
 * Shows a list of files in a RecyclerView, with one FileViewHolder per row inflated from
 * item_file. Each bind passes the holder the row's file, the shared context and callback, and the
 * position, which the holder reports back when the row is tapped.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.FileItem;

import java.util.List;

/**
 * File linear adapter
 */
public class FilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FileItem> itemList;
    private Context context;
    private FilesCallback filesCallback;

    public FilesAdapter(List<FileItem> itemList, Context context, FilesCallback filesCallback) {
        this.itemList = itemList;
        this.context = context;
        this.filesCallback = filesCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FileViewHolder.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast below holds because onCreateViewHolder only ever builds FileViewHolder.
        FileItem item = this.itemList.get(position);

        ((FileViewHolder) holder).configure(item, this.context, this.filesCallback, position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so nothing is bound.
        return this.itemList == null ? 0 : this.itemList.size();
    }
}
