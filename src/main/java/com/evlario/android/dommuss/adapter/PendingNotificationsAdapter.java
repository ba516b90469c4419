/*
 * Feeds a sticky-header sectioned list of pending notifications from a list of maps, each holding
 * a section title as key and an ArrayList of Notification objects as value. The number of sections
 * is the list size, each header shows its map key, and each section's item count is the size of
 * its list. Item rows bind through PendingNotificationViewHolder with the shared context and
 * callback, and every section has a header.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.Notification;

import java.util.ArrayList;
import java.util.HashMap;

import org.zakariya.stickyheaders.SectioningAdapter;

public class PendingNotificationsAdapter extends SectioningAdapter {
    private Context context;
    private NotificationsCallback notificationsCallback;
    /**
     * Only element 0 of each map's keySet() and values() is read, so each map must hold at least
     * one entry, and with several entries the pick follows hash order.
     */
    private ArrayList<HashMap<String, Object>> items;

    // Each item maps a section title to the list of notifications in that section
    public PendingNotificationsAdapter(ArrayList<HashMap<String, Object>> items,
                             Context context,
                             NotificationsCallback notificationsCallback) {
        this.items = items;
        this.context = context;
        this.notificationsCallback = notificationsCallback;
    }

    @Override
    public int getNumberOfSections() {
        return items.size();
    }

    /**
     * Returns the section title, or an empty string when the index is past the end of items; a map
     * {"Today" -> list} gives "Today".
     */
    public String keyForSectionIndex(int section) {
        if (items.size() > section) {
            return (String) items.get(section).keySet().toArray()[0];
        } else {
            return "";
        }
    }

    @Override
    public int getNumberOfItemsInSection(int section) {
        if (items.size() > section) {
            // The value is cast to ArrayList, so a section whose list holds three notifications
            // reports 3, and an out-of-range section reports 0.
            return ((ArrayList) items.get(section).values().toArray()[0]).size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean doesSectionHaveHeader(int section) {
        return true;
    }

    @Override
    public SectioningAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        return PendingNotificationViewHolder.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public SectioningAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        return PendingNotificationHeaderViewHolder.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_header, parent, false));
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        // An out-of-range section or item index leaves the holder unbound. The element is cast to
        // Notification, so each list must hold only Notification objects.
        if (items.size() > sectionIndex) {
            ArrayList arrayList = ((ArrayList) items.get(sectionIndex).values().toArray()[0]);
            if (arrayList.size() > itemIndex) {
                final Notification data = (Notification) arrayList.get(itemIndex);
                ((PendingNotificationViewHolder) viewHolder).configure(data, context, notificationsCallback);
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        ((PendingNotificationHeaderViewHolder)viewHolder).configure(keyForSectionIndex(sectionIndex), context);
    }

    @Override
    public SectioningAdapter.GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        // The ghost header is an empty View as wide as the parent with wrapping height, so it has
        // no content of its own.
        View v = new View(parent.getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GhostHeaderViewHolder(v);
    }

}
