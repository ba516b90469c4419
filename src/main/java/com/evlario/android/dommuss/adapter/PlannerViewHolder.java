/*
 * Binds one planner row: three texts copied from a PlannerItem, and a click on the row layout that
 * passes the item to a PlannerCallback. newInstance finds the views once, and configure runs on
 * each bind.
 */
package com.evlario.android.dommuss.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.PlannerItem;

public class PlannerViewHolder extends RecyclerView.ViewHolder {
    private final TextView itemText1;
    private final TextView itemText2;
    private final TextView itemText3;
    private final RelativeLayout itemLayout;

    public PlannerViewHolder(View itemView, RelativeLayout itemLayout, TextView itemText1, TextView itemText2, TextView itemText3) {
        super(itemView);
        this.itemLayout = itemLayout;
        this.itemText1 = itemText1;
        this.itemText2 = itemText2;
        this.itemText3 = itemText3;
    }

    /**
     * The inflated view must provide the layout, text1, text2 and text3 ids, or the matching field
     * is null.
     */
    public static PlannerViewHolder newInstance(View itemView) {
        RelativeLayout itemLayout = itemView.findViewById(R.id.layout);
        TextView itemText1 = itemView.findViewById(R.id.text1);
        TextView itemText2 = itemView.findViewById(R.id.text2);
        TextView itemText3 = itemView.findViewById(R.id.text3);
        return new PlannerViewHolder(itemView, itemLayout, itemText1, itemText2, itemText3);
    }

    public void configure(final PlannerItem plannerItem, final PlannerCallback plannerCallback) {
        itemText1.setText(plannerItem.realmGet$text1());
        itemText2.setText(plannerItem.realmGet$text2());
        itemText3.setText(plannerItem.realmGet$text3());

        // Replacing the listener on each bind keeps a recycled row reporting its current item.
        itemLayout.setOnClickListener(view -> plannerCallback.plannerSelected(plannerItem));
    }

}
