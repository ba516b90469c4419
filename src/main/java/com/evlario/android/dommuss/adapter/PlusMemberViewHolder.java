/*
 * Binds one member row from a JSON user record: full name, rounded avatar, tinted colour
 * background, and either full opacity or a dimmed look with an optional plus badge. configure
 * works out from the selected and granted flags and subscription_expiration_date whether the row
 * is blocked, and stores that in plus. The row click reads plus and either shows an error alert or
 * passes id_user to the PlusMemberCallback.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.Alert;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.ImageDownloadAPI;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PlusMemberViewHolder extends RecyclerView.ViewHolder {
    private final RelativeLayout itemLayout;
    private final ImageView itemAvatar;
    private final TextView itemUsername;
    private final LinearLayout itemPlusBadge;
    private final LinearLayout itemColorBackground;
    /**
     * Reset by every configure and read by the click listener at tap time, so it follows the
     * latest bind.
     */
    private boolean plus;

    public PlusMemberViewHolder(View itemView, RelativeLayout itemLayout, TextView itemUsername, ImageView itemAvatar, LinearLayout itemColorBackground, LinearLayout itemPlusBadge) {
        super(itemView);
        this.itemLayout = itemLayout;
        this.itemUsername = itemUsername;
        this.itemAvatar = itemAvatar;
        this.itemColorBackground = itemColorBackground;
        this.itemPlusBadge = itemPlusBadge;
    }

    public static PlusMemberViewHolder newInstance(View itemView) {
        RelativeLayout itemLayout = itemView.findViewById(R.id.layout);
        TextView itemUsername = itemView.findViewById(R.id.username);
        ImageView itemAvatar = itemView.findViewById(R.id.avatar);
        LinearLayout itemColorBackground = itemView.findViewById(R.id.colorBackground);
        LinearLayout itemPlusBadge = itemView.findViewById(R.id.plusBadge);
        return new PlusMemberViewHolder(itemView, itemLayout, itemUsername, itemAvatar, itemColorBackground, itemPlusBadge);
    }

    public void configure(final JSONObject userData, boolean selected, boolean granted, final PlusMemberCallback callback, final Context context) {
        try {
            // A missing firstname, lastname, picture_profile or color key makes getString throw
            // JSONException, which skips the rest of this block.
            itemUsername.setText(userData.getString("firstname") + " " + userData.getString("lastname"));

            if(userData.getString("picture_profile") != null && !userData.getString("picture_profile").equals("")) {
                ImageDownloadAPI.downloadRoundedImage(context, userData.getString("picture_profile"), itemAvatar, 15);
            }
            else {
                itemAvatar.setImageResource(R.drawable.default_avatar);
            }

            if(userData.getString("color") != null && !userData.getString("color").equals("")) {
                // mutate() gives this row its own drawable state, so the tint does not carry over
                // to other views that share the background. Color.parseColor takes forms like
                // "#FF8800" and throws IllegalArgumentException on an unparseable value, which is
                // not caught here.
                Drawable drawable = itemColorBackground.getBackground().mutate();
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(userData.getString("color")), PorterDuff.Mode.SRC_ATOP));
                itemColorBackground.setBackground(drawable);
            }
            else {
                // Clears any tint left on this recycled row by an earlier bind.
                itemColorBackground.getBackground().clearColorFilter();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // members with their own active subscription are dimmed and flagged with the plus badge
        plus = false;
        // A selected member is shown at full opacity with no badge and stays clickable.
        if(selected) {
            itemPlusBadge.setVisibility(View.GONE);
            itemUsername.setAlpha(1.0f);
            itemAvatar.setAlpha(1.0f);
            itemColorBackground.setAlpha(1.0f);
        }
        else {
            Calendar cal = Calendar.getInstance();
            try {
                String dateString = userData.getString("subscription_expiration_date");
                try {
                    cal.setTimeInMillis(Long.parseLong(dateString) * 1000);
                    Date expirationDate = cal.getTime();
                    // If the member is not granted and the expiry, scaled from seconds to
                    // milliseconds, is later than now, the badge shows and plus becomes true.
                    // Granted members and past expiries are dimmed with no badge but stay
                    // clickable.
                    if(!granted && expirationDate.after(new Date())) {
                        itemPlusBadge.setVisibility(View.VISIBLE);
                        itemUsername.setAlpha(0.3f);
                        itemAvatar.setAlpha(0.3f);
                        itemColorBackground.setAlpha(0.3f);
                        plus = true;
                    }
                    else {
                        itemPlusBadge.setVisibility(View.GONE);
                        itemUsername.setAlpha(0.3f);
                        itemAvatar.setAlpha(0.3f);
                        itemColorBackground.setAlpha(0.3f);
                    }
                }
                catch(Exception e) {
                    // A non-numeric expiry value is handled like a past one: dimmed, no badge,
                    // clickable.
                    itemPlusBadge.setVisibility(View.GONE);
                    itemUsername.setAlpha(0.3f);
                    itemAvatar.setAlpha(0.3f);
                    itemColorBackground.setAlpha(0.3f);
                }
            } catch (JSONException e) {
                // A missing subscription_expiration_date key gives the same dimmed, badge-free,
                // clickable row.
                itemPlusBadge.setVisibility(View.GONE);
                itemUsername.setAlpha(0.3f);
                itemAvatar.setAlpha(0.3f);
                itemColorBackground.setAlpha(0.3f);
                e.printStackTrace();
            }
        }

        // Rows with plus set show the plus_other_subscription_active error. Other rows report
        // id_user, and if that key is missing the callback is not called.
        itemLayout.setOnClickListener(view -> {
            if(plus) {
                Alert.showErrorMessage(context, context.getResources().getString(R.string.plus_other_subscription_active));
            }
            else {
                try {
                    callback.memberSelected(userData.getString("id_user"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
