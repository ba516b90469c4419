/*
 * Binds one row of the linear file list. The file's title goes into the name view, and the image
 * is requested from ImageDownloadAPI using the file's name. A tap on the row reports the file and
 * its bound position through FilesCallback. newInstance finds the three views inside the inflated
 * item_file row.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.model.FileItem;

/**
 * File ViewHolder
 */
public class FileViewHolder extends RecyclerView.ViewHolder {

    // UI
    private final TextView itemName;
    private final ImageView itemPhoto;
    private final RelativeLayout itemLayout;

    public FileViewHolder(View itemView, TextView itemName, ImageView itemPhoto, RelativeLayout itemLayout) {
        super(itemView);

        // UI
        this.itemName  = itemName;
        this.itemPhoto  = itemPhoto;
        this.itemLayout = itemLayout;
    }

    public static FileViewHolder newInstance(View parent){
        // UI
        TextView itemName  = parent.findViewById(R.id.name);
        ImageView itemPhoto  = parent.findViewById(R.id.photo);
        RelativeLayout itemLayout = parent.findViewById(R.id.layout);

        return new FileViewHolder(parent, itemName, itemPhoto, itemLayout);
    }

    public void configure (FileItem item, Context context, FilesCallback filesCallback, int position) {

        // Title
        this.itemName.setText(item.realmGet$title());

        // Photo
        if (item.realmGet$name() != null && ! item.realmGet$name().equals("")) {

            // Blanked before the request so a recycled row does not flash the previous file's
            // image.
            this.itemPhoto.setImageResource(android.R.color.transparent);

            ImageDownloadAPI.downloadImage(context, item.realmGet$name(), this.itemPhoto);

        } else {
            // A null or empty name leaves the image blank and starts no request.
            this.itemPhoto.setImageResource(android.R.color.transparent);
        }

        // Click
        itemLayout.setOnClickListener(view -> {
            // The listener is replaced on every bind, so it never points at an earlier item.
            filesCallback.fileSelected(item, position);
        });

    }

}
