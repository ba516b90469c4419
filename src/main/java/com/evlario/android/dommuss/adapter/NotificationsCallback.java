/*
 * Receives the Notification whose row was tapped in a NotificationsAdapter list.
 */
package com.evlario.android.dommuss.adapter;

import com.evlario.android.dommuss.model.Notification;

public interface NotificationsCallback {
    void selected(final Notification item);
}
