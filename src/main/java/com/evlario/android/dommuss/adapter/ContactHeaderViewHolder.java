/*
 * Holds the text view of a section header row in the contacts list and sets its text on each bind;
 * newInstance finds that view inside the inflated row.
 */
package com.evlario.android.dommuss.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;

public class ContactHeaderViewHolder extends RecyclerView.ViewHolder {

    // UI
    private final TextView itemText;


    public ContactHeaderViewHolder(View itemView, TextView itemText) {
        super(itemView);

        // UI
        this.itemText  = itemText;
    }

    public static ContactHeaderViewHolder newInstance(View parent){
        // UI
        TextView itemText  = parent.findViewById(R.id.text);

        return new ContactHeaderViewHolder(parent, itemText);
    }

    public void configure (String text) {
        itemText.setText(text);
    }
}
