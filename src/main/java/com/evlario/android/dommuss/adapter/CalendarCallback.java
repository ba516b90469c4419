/*
 * Reports which calendar event row was tapped, and at what position.
 */
package com.evlario.android.dommuss.adapter;

import com.evlario.android.dommuss.model.CalendarItem;

public interface CalendarCallback {
    void calendarItemSelected (CalendarItem calendarItem, int position);
}
