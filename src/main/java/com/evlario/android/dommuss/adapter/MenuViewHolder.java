/*
 * Holds the layout and three text views of one item_menu row, looked up once in newInstance so
 * that binding does no view searches. configure then fills the three text views from the item and
 * wires a tap on the row to the callback.
 */
package com.evlario.android.dommuss.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.MenuItem;

public class MenuViewHolder extends RecyclerView.ViewHolder {
    private final RelativeLayout itemLayout;
    private final TextView itemText1;
    private final TextView itemText2;
    private final TextView itemText3;

    public MenuViewHolder(View view, RelativeLayout itemLayout, TextView itemText1, TextView itemText2, TextView itemText3) {
        super(view);
        this.itemLayout = itemLayout;
        this.itemText1 = itemText1;
        this.itemText2 = itemText2;
        this.itemText3 = itemText3;
    }

    public static MenuViewHolder newInstance(View view) {
        RelativeLayout layout = view.findViewById(R.id.layout);
        TextView text1 = view.findViewById(R.id.text1);
        TextView text2 = view.findViewById(R.id.text2);
        TextView text3 = view.findViewById(R.id.text3);
        return new MenuViewHolder(view, layout, text1, text2, text3);
    }

    /**
     * Runs on every bind, so a recycled holder gets the new item's texts and a new click listener
     * that replaces the previous row's listener. This keeps each tap tied to the item now shown.
     */
    public void configure(final MenuItem item, final MenuCallback callback) {
        this.itemText1.setText(item.realmGet$text1());
        this.itemText2.setText(item.realmGet$text2());
        this.itemText3.setText(item.realmGet$text3());

        this.itemLayout.setOnClickListener(v -> callback.menuSelected(item));
    }
}
