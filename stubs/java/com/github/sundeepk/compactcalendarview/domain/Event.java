// Stand-in for com.github.sundeepk.compactcalendarview.domain.Event: a small working replacement
// written for this project from its callers (the served versions lack members the app calls).
package com.github.sundeepk.compactcalendarview.domain;

/**
 * A coloured mark on one day of a CompactCalendarView.
 */
public class Event {

    private final int color;
    private final long timeInMillis;
    // Caller data carried with the event; the calendar does not read it.
    private final Object data;

    public Event(int color, long timeInMillis, Object data) {
        this.color = color;
        this.timeInMillis = timeInMillis;
        this.data = data;
    }

    public int getColor() {
        return color;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }
}
