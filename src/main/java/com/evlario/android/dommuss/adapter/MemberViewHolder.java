/*
 * Binds one member row: the full name, an avatar downloaded from the member's picture or a default
 * image, an admin label, a delete button in edit mode, and a tint on the colour strip from the
 * member's colour. The delete button forwards its member to MemberDeleteCallback.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Member;

public class MemberViewHolder extends RecyclerView.ViewHolder {

    private final TextView itemUsername;
    private final ImageView itemAvatar;
    private final TextView itemAdmin;
    private final ImageButton itemDelete;
    private final LinearLayout itemColorBackground;

    public MemberViewHolder(View view, TextView itemUsername, ImageView itemAvatar, TextView itemAdmin, ImageButton itemDelete, LinearLayout itemColorBackground) {

        super(view);

        this.itemUsername = itemUsername;
        this.itemAvatar = itemAvatar;
        this.itemAdmin = itemAdmin;
        this.itemDelete = itemDelete;
        this.itemColorBackground = itemColorBackground;

    }

    public static MemberViewHolder newInstance(View view) {

        TextView itemUsername = view.findViewById(R.id.username);
        ImageView itemAvatar = view.findViewById(R.id.avatar);
        TextView itemAdmin = view.findViewById(R.id.admin);
        ImageButton itemDelete = view.findViewById(R.id.delete);
        LinearLayout itemColorBackground = view.findViewById(R.id.colorBackground);

        return new MemberViewHolder(view, itemUsername, itemAvatar, itemAdmin, itemDelete, itemColorBackground);
    }

    public void configure(final Member member, final Boolean edit, final Context context, final MemberDeleteCallback memberDeleteCallback) {

        itemUsername.setText(member.realmGet$firstname() + " " + member.realmGet$lastname());

        // A null or empty picture value falls back to the bundled default avatar.
        if(member.realmGet$picture_profile() != null && !member.realmGet$picture_profile().equals(""))
            ImageDownloadAPI.downloadRoundedImage(context, member.realmGet$picture_profile(), itemAvatar, 15);
        else
            itemAvatar.setImageResource(R.drawable.default_avatar);

        // The admin label is shown only when the member's id_user equals the id_user of
        // Dommuss.currentDommuss(context).
        if(member.realmGet$id_user().equals(Dommuss.currentDommuss(context).realmGet$id_user()))
            itemAdmin.setVisibility(View.VISIBLE);
        else
            itemAdmin.setVisibility(View.GONE);

        // In edit mode, the click listener captures this row's member, so a delete always targets
        // the member bound most recently.
        if(edit) {
            itemDelete.setVisibility(View.VISIBLE);

            itemDelete.setOnClickListener(view -> memberDeleteCallback.delete(member));

        } else {
            itemDelete.setVisibility(View.GONE);
        }

        // With a null or empty colour the background is left as it is, including any tint from an
        // earlier binding of this recycled holder. A non-empty value must be parseable by
        // Color.parseColor.
        if(member.realmGet$color() != null && !member.realmGet$color().equals("")) {
            // mutate() gives this row its own drawable state, so the tint does not spread to other
            // views that share the same background resource.
            Drawable backgroundColor = itemColorBackground.getBackground().mutate();
            // SRC_ATOP paints the colour only over the drawable's existing pixels, which keeps its
            // shape and transparent areas.
            backgroundColor.setColorFilter(new PorterDuffColorFilter(Color.parseColor(member.realmGet$color()), PorterDuff.Mode.SRC_ATOP));
            itemColorBackground.setBackground(backgroundColor);
        }
    }

}
