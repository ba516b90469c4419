/*
 * Renders one calendar event row: its title, its start and end times (none for full-day events),
 * an alarm bell and a tint in the event's colour. The adapter's selected day is compared with the
 * days on which the event starts and ends. Because of that, an event whose recurrent period is 0
 * can show as running all day, from midnight or until midnight on the shown day. Times are
 * formatted in the locale of the current configuration. Every bind resets visibility, colour and
 * click listener, because the row may have held another event before.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.CalendarItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarViewHolder extends RecyclerView.ViewHolder {

    // UI
    private final RelativeLayout itemLayout;
    private final TextView itemEvent;
    private final LinearLayout itemHours;
    private final TextView itemHour1;
    private final TextView itemHour2;
    private final ImageView itemBell;
    private final LinearLayout itemEventLayout;

    public CalendarViewHolder(View itemView, RelativeLayout itemLayout, TextView itemEvent, LinearLayout itemHours, TextView itemHour1, TextView itemHour2, ImageView itemBell, LinearLayout itemEventLayout) {
        super(itemView);

        this.itemLayout = itemLayout;
        this.itemEvent = itemEvent;
        this.itemHours = itemHours;
        this.itemHour1 = itemHour1;
        this.itemHour2 = itemHour2;
        this.itemBell = itemBell;
        this.itemEventLayout = itemEventLayout;
    }

    public static CalendarViewHolder newInstance(View parent){
        // UI
        RelativeLayout itemLayout = parent.findViewById(R.id.layout);
        TextView itemEvent = parent.findViewById(R.id.event);
        LinearLayout itemHours = parent.findViewById(R.id.hours);
        TextView itemHour1 = parent.findViewById(R.id.hour1);
        TextView itemHour2 = parent.findViewById(R.id.hour2);
        ImageView itemBell = parent.findViewById(R.id.bell);
        LinearLayout itemEventLayout = parent.findViewById(R.id.eventLayout);

        return new CalendarViewHolder(parent, itemLayout, itemEvent, itemHours, itemHour1, itemHour2, itemBell, itemEventLayout);
    }

    public void configure (Date date, CalendarItem item, Context context, CalendarCallback calendarCallback, int position) {

        this.itemEvent.setText(item.realmGet$title());

        // Full day event
        if (item.realmGet$full_day().equals("1")) {
            this.itemHours.setVisibility(View.GONE);
        } else {
            // Made visible again before any check, since the row may be recycled from a full-day
            // event that hid the hours.
            this.itemHours.setVisibility(View.VISIBLE);

            // Format date to the current locale
            DateFormat df = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT, getCurrentLocale(context));


            // Init
            Calendar iniCalendar = Calendar.getInstance();
            // Start and end are stored as whole seconds. Multiplying by 1000 gives the
            // milliseconds Calendar expects, so 1700000000 becomes 1700000000000.
            iniCalendar.setTimeInMillis(Long.parseLong(item.realmGet$ini_date()) * 1000);

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(Long.parseLong(item.realmGet$end_date()) * 1000);

            // This day-level pattern is used only to compare days in the default time zone, so the
            // time of day is ignored when the shown date is matched against the start and end.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            String currentDate = sdf.format(date);
            String iniDate = sdf.format(iniCalendar.getTime());
            String endDate = sdf.format(endCalendar.getTime());

            this.itemHour1.setText(df.format(iniCalendar.getTime()));
            this.itemHour2.setText(df.format(endCalendar.getTime()));

            try {
                // A null period skips the adjustment, and so does any value other than 0.
                if (item.realmGet$recurrent_period() != null && Integer.parseInt(item.realmGet$recurrent_period()) == 0) {
                    // Worked case: an event runs from 20:00 on day 1 to 10:00 on day 3, with times
                    // shown in the locale's short form. Viewed on day 2, neither day matches and
                    // the hours are hidden. On day 3 only the end matches, giving 00:00 to 10:00.
                    // On day 1 only the start matches, giving 20:00 to 00:00. When start and end
                    // both fall on the shown day, the times set above stay.
                    if (! (currentDate.equals(iniDate)) && ! (currentDate.equals(endDate))) {
                        itemHours.setVisibility(View.GONE);
                    } else if ( ! (currentDate.equals(iniDate))) {
                        itemHour1.setText("00:00");
                        itemHour2.setText(df.format(endCalendar.getTime()));
                    } else if ( ! (currentDate.equals(endDate))) {
                        itemHour1.setText(df.format(iniCalendar.getTime()));
                        itemHour2.setText("00:00");
                    }
                }
            }catch (NumberFormatException e) {
                // Non-numeric period: keep the hours as they are
            }
        }

        // Bell
        if (item.realmGet$alarm().equals("1")) {
            this.itemBell.setVisibility(View.VISIBLE);
        } else {
            this.itemBell.setVisibility(View.GONE);
        }

        if (item.realmGet$color() != null && ! item.realmGet$color().equals("")) {
            // mutate() gives this row its own drawable state, so the tint does not spread to other
            // rows that share the same background. SRC_ATOP paints the colour only over the
            // drawable's non-transparent pixels.
            Drawable drawable  = this.itemEventLayout.getBackground().mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(item.realmGet$color()), PorterDuff.Mode.SRC_ATOP));
            this.itemEventLayout.setBackground(drawable);
        } else {
            // a recycled row drops the colour of the event it showed before
            this.itemEventLayout.getBackground().clearColorFilter();
        }

        // Click
        itemLayout.setOnClickListener(view -> {
            // Reports this item and the position it was bound at, since the listener is replaced
            // on each bind.
            calendarCallback.calendarItemSelected(item, position);
        });
    }

    /**
     * Gets the locale of the current configuration
     */
    Locale getCurrentLocale(Context context) {
        // From API 24 the configuration holds a locale list whose first entry is the preferred
        // one. Older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }
}
