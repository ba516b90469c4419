/*
 * Feeds a list of calendar events into a RecyclerView, building one CalendarViewHolder per row
 * from the item_calendar layout. Each bind passes the holder the row's item, its position, the
 * shared callback and the adapter's current date. The holder uses that date to decide how to show
 * the event's hours for that day.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.CalendarItem;

import java.util.ArrayList;
import java.util.Date;

/**
 * Calendar adapter
 */
public class CalendarAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CalendarItem> items;
    private Context context;
    private CalendarCallback calendarCallback;
    private Date date;

    public CalendarAdapter(ArrayList<CalendarItem> items, Context context, Date date, CalendarCallback calendarCallback) {
        this.items = items;
        this.context = context;
        this.calendarCallback = calendarCallback;
        this.date = date;
    }

    /**
     * Sets the current date
     */
    public void setDate (Date date) {
        // Rows already on screen keep the old date until they are bound again, so the list has to
        // be redrawn after this call.
        this.date = date;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CalendarViewHolder.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast below holds because onCreateViewHolder only ever builds CalendarViewHolder.
        CalendarItem item = this.items.get(position);
        ((CalendarViewHolder) holder).configure(date, item, this.context, calendarCallback, position);

    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }
}
