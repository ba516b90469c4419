/*
 * Binds one cell of the file grid. It requests the file's image from ImageDownloadAPI using the
 * file's name, and reports taps, with the file and its bound position, through FilesCallback.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.model.FileItem;

/**
 * File Grid ViewHolder
 */
public class FileGridViewHolder extends RecyclerView.ViewHolder {

    // UI
    private final ImageView itemPhoto;
    private final RelativeLayout itemLayout;

    public FileGridViewHolder(View itemView, ImageView itemPhoto, RelativeLayout itemLayout) {
        super(itemView);

        // UI
        this.itemPhoto  = itemPhoto;
        this.itemLayout = itemLayout;
    }

    public static FileGridViewHolder newInstance(View parent){
        // UI
        ImageView itemPhoto  = parent.findViewById(R.id.photo);
        RelativeLayout itemLayout = parent.findViewById(R.id.layout);

        return new FileGridViewHolder(parent, itemPhoto, itemLayout);
    }

    public void configure (FileItem item, Context context, FilesCallback filesCallback, int position) {

        // Photo
        if (item.realmGet$name() != null && ! item.realmGet$name().equals("")) {

            // Clearing to transparent first keeps a recycled cell from showing the previous file's
            // image while the new one is fetched.
            this.itemPhoto.setImageResource(android.R.color.transparent);

            ImageDownloadAPI.downloadImage(context, item.realmGet$name(), this.itemPhoto);

        } else {
            // With no name there is nothing to fetch, so the cell stays blank.
            this.itemPhoto.setImageResource(android.R.color.transparent);
        }

        // Click
        itemLayout.setOnClickListener(view -> {
            // The listener is replaced on each bind, so a tap reports the item and position this
            // cell was last bound with.
            filesCallback.fileSelected(item, position);
        });

    }
}
