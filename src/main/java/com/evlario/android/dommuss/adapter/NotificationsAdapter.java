/*
 * Feeds a RecyclerView from Realm query results of Notification, where each row inflates
 * item_notification into a NotificationViewHolder. Binding passes the adapter's context, which the
 * holder uses for image loading, together with the shared NotificationsCallback. The results are
 * read by position on every bind, so each row shows what the results hold at that moment.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.Notification;

import io.realm.RealmResults;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private RealmResults<Notification> itemList;
    private Context context;
    private NotificationsCallback notificationsCallback;

    public NotificationsAdapter(RealmResults<Notification> list, Context context, NotificationsCallback notificationsCallback) {
        this.itemList = list;
        this.context = context;
        this.notificationsCallback = notificationsCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);
        return NotificationViewHolder.newInstance(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final Notification item = this.itemList.get(position);
        NotificationViewHolder customViewHolder = (NotificationViewHolder) viewHolder;
        customViewHolder.configure(item, this.context, this.notificationsCallback);
    }

    @Override
    public int getItemCount() {
        // A null result set counts as empty, so the adapter shows no rows instead of failing.
        return (this.itemList == null) ? 0 : this.itemList.size();
    }
}
