/*
 * Caches the layout, title and text views of one item_note row so that binding skips view lookups.
 */
package com.evlario.android.dommuss.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.NoteItem;

public class NotesViewHolder extends RecyclerView.ViewHolder {
    private final RelativeLayout itemLayout;
    private final TextView itemTitle;
    private final TextView itemText;

    public NotesViewHolder(View view, RelativeLayout itemLayout, TextView itemTitle, TextView itemText) {
        super(view);
        this.itemLayout = itemLayout;
        this.itemTitle = itemTitle;
        this.itemText = itemText;
    }

    /**
     * Finds the three child views by id once per inflated row, and the constructor takes them
     * already found.
     */
    public static NotesViewHolder newInstance(View view) {
        RelativeLayout layout = view.findViewById(R.id.layout);
        TextView title = view.findViewById(R.id.title);
        TextView text = view.findViewById(R.id.text);
        return new NotesViewHolder(view, layout, title, text);
    }

    /**
     * Runs on every bind, and the new click listener replaces the recycled row's old one, so a tap
     * always reports the note currently displayed.
     */
    public void configure(final NoteItem item, final NotesCallback callback) {
        this.itemTitle.setText(item.realmGet$title());
        this.itemText.setText(item.realmGet$text());

        this.itemLayout.setOnClickListener(v -> callback.noteSelected(item));
    }
}
