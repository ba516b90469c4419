/*
 * Holds the views of one notification row and fills them from a Notification: its text, a rounded
 * avatar or the default image, a day-month-year date, and a click handler. newInstance looks up
 * the child views once, so configure, which runs on each bind, only sets content.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.model.Notification;

import java.util.Calendar;

import org.zakariya.stickyheaders.SectioningAdapter;

public class PendingNotificationViewHolder extends SectioningAdapter.ItemViewHolder {
    private final TextView itemNotification;
    private final ImageView itemAvatar;
    private final TextView itemDate;
    private final RelativeLayout itemLayout;

    public PendingNotificationViewHolder(View itemView, TextView itemNotification, ImageView itemAvatar, TextView itemDate, RelativeLayout itemLayout) {
        super(itemView);
        this.itemNotification = itemNotification;
        this.itemAvatar = itemAvatar;
        this.itemDate = itemDate;
        this.itemLayout = itemLayout;
    }

    /**
     * Each field takes whatever findViewById returns, so an id missing from the inflated layout
     * leaves that field null.
     */
    public static PendingNotificationViewHolder newInstance(View itemView) {
        TextView itemNotification = itemView.findViewById(R.id.notification);
        ImageView itemAvatar = itemView.findViewById(R.id.avatar);
        TextView itemDate = itemView.findViewById(R.id.date);
        RelativeLayout itemLayout = itemView.findViewById(R.id.layout);
        return new PendingNotificationViewHolder(itemView, itemNotification, itemAvatar, itemDate, itemLayout);
    }

    public void configure(final Notification notification, final Context context, final NotificationsCallback notificationsCallback) {
        itemNotification.setText(notification.realmGet$textNotification());

        // A null or empty picture_profile falls back to the bundled default avatar, which also
        // replaces an image left on a reused row.
        if(notification.realmGet$picture_profile() != null && !notification.realmGet$picture_profile().equals("")) {
            ImageDownloadAPI.downloadRoundedImage(context, notification.realmGet$picture_profile(), itemAvatar, 17);
        }
        else {
            itemAvatar.setImageResource(R.drawable.default_avatar);
        }

        String dateString = notification.realmGet$date();
        Calendar cal = Calendar.getInstance();
        // The date is stored as a decimal string of seconds, so it is scaled to milliseconds; for
        // example "1600000000" becomes 1600000000000. A non-numeric string makes Long.parseLong
        // throw NumberFormatException, which configure does not catch.
        cal.setTimeInMillis(Long.parseLong(dateString) * 1000);
        String date = DateFormat.format("dd-MM-yyyy", cal).toString();
        itemDate.setText(date);

        // The listener is replaced on every bind, so a recycled row reports the notification it
        // currently shows.
        itemLayout.setOnClickListener(view -> notificationsCallback.selected(notification));
    }

}
