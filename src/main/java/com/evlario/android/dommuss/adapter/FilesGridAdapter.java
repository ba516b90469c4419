/*
 * Shows the file list as a grid of FileGridViewHolder cells inflated from item_file_grid, each
 * sized to a third of the list's measured height. Binding passes the file, context, callback and
 * position to the holder, which reports taps back through FilesCallback.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.FileItem;

import java.util.List;

/**
 * File grid adapter
 */
public class FilesGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FileItem> itemList;
    private Context context;
    private FilesCallback filesCallback;

    public FilesGridAdapter(List<FileItem> itemList, Context context, FilesCallback filesCallback) {
        this.itemList = itemList;
        this.context = context;
        this.filesCallback = filesCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_grid, parent, false);

        // Each cell takes a third of the list height
        int heightLayout = parent.getMeasuredHeight() / 3;

        // Inflating with the parent but without attaching fills in layout params created by the
        // list's layout manager. The cast to GridLayoutManager.LayoutParams relies on that manager
        // being a GridLayoutManager.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // The division is integer division: a list measured at 900 px gives 300 px cells, and one
        // measured at 1000 px gives 333 px.
        layoutParams.height = heightLayout;
        view.setLayoutParams(layoutParams);

        return FileGridViewHolder.newInstance(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileItem item = this.itemList.get(position);

        ((FileGridViewHolder) holder).configure(item, this.context, this.filesCallback, position);
    }

    @Override
    public int getItemCount() {
        return this.itemList == null ? 0 : this.itemList.size();
    }
}
