/*
 * Holds the trailing "add member" row's button and label. The fields are package-visible because
 * MembersAdapter sets their alpha and click handling directly during its bind step.
 */
package com.evlario.android.dommuss.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;

public class MemberAddViewHolder extends RecyclerView.ViewHolder {

    final Button itemAddButton;
    final TextView itemAddText;

    public MemberAddViewHolder(View view, Button memberAddButton, TextView memberAddText) {
        super(view);

        this.itemAddButton  = memberAddButton;
        this.itemAddText    = memberAddText;
    }

    /**
     * The inflated view must contain the addButton and addText ids.
     */
    public static MemberAddViewHolder newInstance(View view) {

        Button itemAddButton    = view.findViewById(R.id.addButton);
        TextView itemAddText    = view.findViewById(R.id.addText);

        return new MemberAddViewHolder(view, itemAddButton, itemAddText);
    }

}
