/*
 * Binds one notification row with its text, the sender's avatar, the date and a tap handler that
 * reports the item to NotificationsCallback.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.model.Notification;

import java.util.Calendar;

public class NotificationViewHolder extends RecyclerView.ViewHolder {
    private final TextView itemNotification;
    private final ImageView itemAvatar;
    private final TextView itemDate;
    private final RelativeLayout itemLayout;

    public NotificationViewHolder(View view, TextView itemNotification, ImageView itemAvatar, TextView itemDate, RelativeLayout itemLayout) {
        super(view);
        this.itemNotification = itemNotification;
        this.itemAvatar = itemAvatar;
        this.itemDate = itemDate;
        this.itemLayout = itemLayout;
    }

    public static NotificationViewHolder newInstance(View view) {
        TextView notification = view.findViewById(R.id.notification);
        ImageView avatar = view.findViewById(R.id.avatar);
        TextView date = view.findViewById(R.id.date);
        RelativeLayout layout = view.findViewById(R.id.layout);
        return new NotificationViewHolder(view, notification, avatar, date, layout);
    }

    public void configure(final Notification item, Context context, final NotificationsCallback notificationsCallback) {
        this.itemNotification.setText(item.realmGet$textNotification());
        // A null or empty picture path falls back to the bundled default avatar. Setting that
        // image explicitly also replaces any image left on a recycled row.
        if (item.realmGet$picture_profile() != null && !item.realmGet$picture_profile().equals("")){
            ImageDownloadAPI.downloadRoundedImage(context, item.realmGet$picture_profile(), this.itemAvatar, 17);
        } else {
            this.itemAvatar.setImageResource(R.drawable.default_avatar);
        }
        String stringDate = item.realmGet$date();
        Calendar cal = Calendar.getInstance();
        // The stored date is a decimal count of seconds since the epoch, multiplied by 1000 to get
        // milliseconds. For example, "1700000000" becomes 1700000000000 ms.
        cal.setTimeInMillis(Long.parseLong(stringDate)*1000);
        // The pattern gives a two-digit day and month followed by a four-digit year, joined by
        // dashes, in the device's default time zone.
        String date = DateFormat.format("dd-MM-yyyy", cal).toString();
        this.itemDate.setText(date);
        this.itemLayout.setOnClickListener(v -> notificationsCallback.selected(item));
    }
}
