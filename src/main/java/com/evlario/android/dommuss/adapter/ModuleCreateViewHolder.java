/*
 * Wraps a row view without caching any child views, and newInstance just calls the constructor, as
 * the other holders' factories do.
 */
package com.evlario.android.dommuss.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ModuleCreateViewHolder extends RecyclerView.ViewHolder {
    public ModuleCreateViewHolder(View view) {
        super(view);
    }

    public static ModuleCreateViewHolder newInstance(View view) {
        return new ModuleCreateViewHolder(view);
    }
}
