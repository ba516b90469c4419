/*
 * Shows the calendar module's appointments from the local Realm database in a month or week
 * calendar, with the selected day's events in a list below. onCreate sets currentDate to today's
 * midnight and visibleDate to the first of this month, then builds both calendar views. refresh,
 * previous and next fetch date ranges from the server and record the fetched window in startDate
 * and endDate. A change listener on the stored items redraws the day marks (setupCalendarEvents)
 * and rebuilds the day list (setupEvents), and the adapter shares that list as events.
 */
package com.evlario.android.dommuss;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlario.android.dommuss.adapter.CalendarAdapter;
import com.evlario.android.dommuss.api.CalendarAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.databinding.ActivityCalendarBinding;
import com.evlario.android.dommuss.model.CalendarItem;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.model.User;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CalendarActivity extends BaseActivity {

    private ActivityCalendarBinding binding;

    private String moduleIdentifier;

    private Realm realm;
    /**
     * Kept so it can be registered on results; onDestroy removes all listeners before closing the
     * realm.
     */
    private RealmChangeListener realmListener;
    private Module module;

    /**
     * Items of this module's calendar, ordered by id_appointment; setupEvents reads this set, so
     * it must be assigned before the first setupEvents call.
     */
    private RealmResults<CalendarItem> results;

    private CalendarAdapter adapter;
    /**
     * Midnight at the start of the selected day; setupEvents keeps only events touching the 24
     * hours from this instant, and day clicks replace it.
     */
    private Date currentDate;

    /**
     * First day of the earliest month fetched from the server; previous compares against it to
     * decide whether to fetch.
     */
    private Date startDate;
    /**
     * First day after the latest fetched month, exclusive; next compares against it to decide
     * whether to fetch.
     */
    private Date endDate;
    /**
     * First day of the month shown in month mode, moved by one month in previous and next.
     */
    private Date visibleDate;

    /**
     * Events of the selected day, in the same order as eventDates; the adapter holds this same
     * list, so setupEvents clears and refills it instead of replacing it.
     */
    private ArrayList<CalendarItem> events;
    /**
     * Occurrence timestamps in seconds, as strings, parallel to events; the adapter's click
     * position indexes both lists.
     */
    private ArrayList<String> eventDates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCalendarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Switching mode moves the newly shown calendar to currentDate and rewrites the title,
        // because each view keeps its own position.
        binding.segmented.setOnCheckedChangeListener((group, checkedId) -> {
            if (binding.month.isChecked()) {
                binding.calendarMonth.setCurrentDate(currentDate);
                updateCalendarTitle(currentDate);
                binding.calendarMonth.setVisibility(View.VISIBLE);
                binding.calendarWeek.setVisibility(View.GONE);

            } else {
                binding.calendarWeek.setCurrentDate(currentDate);
                binding.calendarWeek.setWeekDate(currentDate);
                updateCalendarTitle(currentDate);
                binding.calendarMonth.setVisibility(View.GONE);
                binding.calendarWeek.setVisibility(View.VISIBLE);
            }
        });

        moduleIdentifier = getIntent().getStringExtra("module_identifier");

        realm = Realm.getDefaultInstance();
        // Null when no module has that id; later reads of the module check for this first.
        module = realm.where(Module.class).equalTo("id_module", moduleIdentifier).findFirst();

        // title of the module
        if (module != null && module.isValid() && module.realmGet$title() != null)
            binding.title.setText(module.realmGet$title());
        else
            binding.title.setText("");

        setupBaseActivity();

        // title of the dommuss
        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());

        // recycler view for the calendar items of the selected day
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Any change to the stored items repaints the marks and rebuilds the selected day's list.
        realmListener = o -> {
            setupCalendarEvents();
            showEventsOfCurrentDay();
        };

        results = realm.where(CalendarItem.class)
                .equalTo("id_calendar", moduleIdentifier)
                .findAll()
                .sort("id_appointment", Sort.ASCENDING);

        results.addChangeListener(realmListener);

        // Marks are drawn once here; after that only the listener redraws them.
        setupCalendarEvents();

        // the add and settings buttons are only shown for module permission 2
        if (!userPermission().equals(String.valueOf(2))) {
            // userPermission returns an empty string when the module or the user's entry is
            // missing, which also hides both buttons.
            binding.add.setVisibility(View.GONE);
            binding.settings.setVisibility(View.GONE);
        }

        updateCalendarTitle(new Date());

        // visibleDate keeps the current time of day; refresh, previous and next reset the time
        // fields whenever they derive a date from it.
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(new Date());
        tempCal.set(Calendar.DATE, 1);
        visibleDate = tempCal.getTime();

        // Today at 00:00:00.000 in the default time zone becomes the selected day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // without this an event at midnight today (a full-day one) falls before currentDate
        calendar.set(Calendar.MILLISECOND, 0);
        currentDate = calendar.getTime();

        // setupEvents needs currentDate and creates the events list, so it runs before the adapter
        // is built from that list.
        setupEvents();
        // The click gives the list position, which picks the matching occurrence date from
        // eventDates.
        adapter = new CalendarAdapter(events, this, currentDate, (item, position) -> editEvent(item, eventDates.get(position)));

        binding.recyclerView.setAdapter(adapter);

        // Month paging comes from previous and next (arrow buttons and swipes) rather than from
        // the view's own scrolling.
        binding.calendarMonth.shouldScrollMonth(false);
        binding.calendarMonth.setUseThreeLetterAbbreviation(true);
        binding.calendarMonth.displayOtherMonthDays(true);
        // The first weekday follows the device locale returned by getCurrentLocale.
        binding.calendarMonth.setFirstDayOfWeek(Calendar.getInstance(getCurrentLocale(this)).getFirstDayOfWeek());
        binding.calendarMonth.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // Selecting a day updates the adapter's date and rebuilds the list for that day.
                currentDate = dateClicked;
                adapter.setDate(currentDate);
                showEventsOfCurrentDay();

                // scroll
                new Handler().postDelayed(() -> {
                    // The scroll runs 100 ms later on the main thread; 380 dp becomes pixels for
                    // the screen density, e.g. 760 px at density 2.0.
                    float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 380, getResources().getDisplayMetrics());
                    binding.scrollView.scrollTo(0, (int) pixels);
                }, 100);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                updateCalendarTitle(firstDayOfNewMonth);
            }
        });

        // Swipes call previous and next, so they move the visible month and may start a server
        // fetch just like the arrow buttons; returning true consumes the gesture.
        binding.calendarMonth.setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public boolean onSwipeRight() {
                previous();
                return true;
            }

            @Override
            public boolean onSwipeLeft() {
                next();
                return true;
            }
        });

        binding.calendarWeek.shouldScrollMonth(false);
        binding.calendarWeek.setUseThreeLetterAbbreviation(true);
        binding.calendarWeek.displayOtherMonthDays(true);
        binding.calendarWeek.setFirstDayOfWeek(Calendar.getInstance(getCurrentLocale(this)).getFirstDayOfWeek());
        // Switches this second view to week display; its week is then moved with setWeekDate.
        binding.calendarWeek.setupWeekCalendar();
        binding.calendarWeek.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                currentDate = dateClicked;
                adapter.setDate(currentDate);
                showEventsOfCurrentDay();
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                updateCalendarTitle(firstDayOfNewMonth);
            }
        });

        binding.calendarWeek.setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public boolean onSwipeRight() {
                previous();
                return true;
            }

            @Override
            public boolean onSwipeLeft() {
                next();
                return true;
            }
        });

        // if the user is not a subscriber, the export button is half transparent
        binding.export.setAlpha(Subscription.isSubscribed(this) ? 1 : 0.5f);

        binding.header.backButton.setOnClickListener(view -> goBack());
        binding.add.setOnClickListener(view -> addEvent());
        binding.settings.setOnClickListener(view -> settings());
        binding.export.setOnClickListener(view -> export());
        binding.prev.setOnClickListener(view -> previous());
        binding.next.setOnClickListener(view -> next());
    }

    /**
     * Android N and later expose a locale list, of which the first entry is used; older versions
     * have the single locale field.
     */
    Locale getCurrentLocale(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return context.getResources().getConfiguration().getLocales().get(0);
        else
            return context.getResources().getConfiguration().locale;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Listeners are removed before the realm closes, so no callback runs on a closed instance.
        results.removeAllChangeListeners();
        realm.close();
    }

    /**
     * Rebuilds events and eventDates for the selected day. An occurrence from recurrentEvents is
     * kept when its time lies in [currentDate, currentDate + 1 day); a non-recurring item is also
     * kept when its span overlaps that day. Example: an event from 22:00 yesterday to 02:00 today
     * starts before currentDate but ends after it, so it appears today. Finally the list is
     * resized to fit its rows.
     */
    private void setupEvents() {
        ArrayList<HashMap> items = new ArrayList<>();

        for (CalendarItem item : results) {

            // Each map holds "date" (seconds since the epoch as a string) and "item" (the
            // CalendarItem for that occurrence).
            List<Map<String, Object>> dates = item.recurrentEvents();

            if (dates.size() > 0) {
                for (Map<String, Object> dateItem : dates) {
                    String dateString = (String) dateItem.get("date");

                    CalendarItem calendarItem = (CalendarItem) dateItem.get("item");

                    Calendar calendar = Calendar.getInstance();
                    // Seconds are multiplied by 1000 because Calendar works in milliseconds.
                    calendar.setTimeInMillis(Long.parseLong(dateString) * 1000);
                    Date date = calendar.getTime();

                    // The same Calendar is reused: from here it holds the end of the selected day,
                    // which the overlap test below also reads.
                    calendar.setTime(currentDate);
                    calendar.add(Calendar.DAY_OF_YEAR, 1);

                    if (date.compareTo(currentDate) >= 0 && date.compareTo(calendar.getTime()) < 0) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(dateString, calendarItem);
                        items.add(map);
                    } else if (calendarItem != null
                            && calendarItem.realmGet$recurrent_period() != null
                            && Integer.parseInt(calendarItem.realmGet$recurrent_period()) == 0 // normal event
                            && calendarItem.realmGet$ini_date() != null && calendarItem.realmGet$end_date() != null) {
                        // A stored date that does not parse lands in the empty catch, so that item
                        // is simply left out.
                        try {
                            Calendar startCal = Calendar.getInstance();
                            startCal.setTimeInMillis(Long.parseLong(calendarItem.realmGet$ini_date()) * 1000);

                            Calendar endCal = Calendar.getInstance();
                            endCal.setTimeInMillis(Long.parseLong(calendarItem.realmGet$end_date()) * 1000);

                            // Overlap test: the event ends at or after the day's start and starts
                            // before the day's end.
                            if (endCal.getTime().compareTo(currentDate) >= 0 && calendar.getTime().compareTo(startCal.getTime()) > 0) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put(dateString, calendarItem);
                                items.add(map);
                            }

                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        // sort
        Collections.sort(items, (o1, o2) -> {
            // Each map has exactly one key, the occurrence date string; maps are ordered by these
            // keys compared as text, which is chronological while the timestamps have the same
            // number of digits.
            Object[] k1 = o1.keySet().toArray();
            Object[] k2 = o2.keySet().toArray();

            return ((String) k1[0]).compareTo((String) k2[0]);
        });

        // for each event on the current date
        if (events == null) {
            // The list is created once and cleared afterwards, keeping the instance the adapter
            // already holds.
            events = new ArrayList<>();
        } else {
            events.clear();
        }

        if (eventDates == null) {
            eventDates = new ArrayList<>();
        } else {
            eventDates.clear();
        }

        // The single key and its value are split into the two parallel lists.
        for (HashMap<String, Object> item : items) {
            String dateString = (String) item.keySet().toArray()[0];
            CalendarItem calendarItem = (CalendarItem) item.get(dateString);
            events.add(calendarItem);

            eventDates.add(dateString);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
        // Each row gets 54 dp, e.g. 3 events at density 2.0 give 3 × 54 × 2 = 324 px; with no
        // events the height is 0.
        params.height = (int) (events.size() * 54 * getResources().getDisplayMetrics().density);
        binding.recyclerView.setLayoutParams(params);
    }

    /**
     * Opens the detail screen in edit mode for one occurrence; event_date carries that
     * occurrence's seconds string, so the detail screen knows which date was tapped.
     */
    private void editEvent(CalendarItem item, String dateString) {
        Intent intent = new Intent(this, CalendarDetailActivity.class);
        intent.putExtra("module_identifier", moduleIdentifier);
        intent.putExtra("item_identifier", String.valueOf(item.realmGet$id_appointment()));
        intent.putExtra("event_date", dateString);
        intent.putExtra("edit", true);
        startActivity(intent);
    }

    // refresh data from server
    private void refresh() {

        // The fetched range is reset to the visible month: startDate is its 1st at 00:00:00,
        // endDate the 1st of the following month.
        Calendar cal = Calendar.getInstance();
        cal.setTime(visibleDate);
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Date firstDate = cal.getTime();
        startDate = firstDate;

        cal.setTime(visibleDate);
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Date lastDate = cal.getTime();
        endDate = lastDate;

        // Both callbacks are empty, so startDate and endDate keep the new range whatever the
        // outcome.
        CalendarAPI.getItemsForIdentifier(this, moduleIdentifier, firstDate, lastDate, new APICallback() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorMessage) {

            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to the screen resets the fetched range to the visible month and requests it
        // again.
        refresh();
    }

    // add events to the calendar
    private void setupCalendarEvents() {

        // A fresh query with the same filter and order as the results field.
        RealmResults<CalendarItem> results = realm.where(CalendarItem.class)
                .equalTo("id_calendar", moduleIdentifier)
                .findAll()
                .sort("id_appointment", Sort.ASCENDING);

        // remove (also when no item is left, so the mark of a deleted last event goes)
        binding.calendarMonth.removeAllEvents(false);
        binding.calendarWeek.removeAllEvents(false);

        // calendar items
        for (CalendarItem item : results) {

            // the repeated events
            List<Map<String, Object>> dates = item.recurrentEvents();

            // Each occurrence date gets one dot in its item's colour on both calendars.
            if (dates.size() > 0) {

                for(Map<String, Object> dateItem : dates) {
                    String dateString = (String) dateItem.get("date");

                    CalendarItem calendarItem = (CalendarItem) dateItem.get("item");
                    // The stored colour must be a form Color.parseColor accepts, such as #RRGGBB,
                    // or it throws.
                    int parsedColor = Color.parseColor(calendarItem.realmGet$color());

                    // The adds go through runOnUiThread; when already on the main thread it runs
                    // them at once.
                    runOnUiThread(() -> {
                        // pass date in milliseconds
                        binding.calendarMonth.addEvent(new Event(parsedColor, Long.parseLong(dateString) * 1000, ""), false);
                        binding.calendarWeek.addEvent(new Event(parsedColor, Long.parseLong(dateString) * 1000, ""), false);
                    });

                    Calendar startCal = Calendar.getInstance();
                    startCal.setTimeInMillis(Long.parseLong(calendarItem.realmGet$ini_date()) * 1000);

                    // a non-recurrent event spanning several days is marked on each following day
                    if (calendarItem.realmGet$end_date() != null && calendarItem.realmGet$recurrent_period() != null && Integer.parseInt(calendarItem.realmGet$recurrent_period()) == 0) {
                        Calendar endCal = Calendar.getInstance();
                        endCal.setTimeInMillis(Long.parseLong(calendarItem.realmGet$end_date()) * 1000);

                        // Days are whole 24-hour blocks, rounded down: a start at 10:00 and an end
                        // 51 hours later give 2 days, so dots are added on the next two days.
                        if (startCal.getTime().compareTo(endCal.getTime()) < 0) {
                            long diff = endCal.getTimeInMillis() - startCal.getTimeInMillis();
                            long days = TimeUnit.MILLISECONDS.toDays(diff);

                            for(int i=0; i < days; i++) {
                                startCal.add(Calendar.DAY_OF_YEAR, 1);

                                // date is a new local on each pass, so each posted lambda captures
                                // its own day.
                                long date = startCal.getTimeInMillis();

                                runOnUiThread(() -> {
                                    binding.calendarMonth.addEvent(new Event(parsedColor, date, ""), false);
                                    binding.calendarWeek.addEvent(new Event(parsedColor, date, ""), false);
                                });
                            }
                        }
                    }
                }
            }

        }

        // Events were added with false to skip a redraw per event; these calls redraw both views
        // once.
        binding.calendarMonth.invalidate();
        binding.calendarWeek.invalidate();
    }

    // updates the calendar month name
    private void updateCalendarTitle(Date date) {

        // The month name follows the default locale and only its first letter is upper-cased, e.g.
        // a text starting "mai" becomes "Mai".
        String dateFormat = "MMMM yyyy";
        SimpleDateFormat dateFormatMonth = new SimpleDateFormat(dateFormat, Locale.getDefault());
        String text = dateFormatMonth.format(date);
        text = text.substring(0, 1).toUpperCase() + text.substring(1);

        // In week mode the date argument goes unused and the week comes from the week view
        // instead.
        if (binding.month.isChecked()) {
            binding.calendarTitle.setText(text);

        } else {

            Calendar cal = Calendar.getInstance();
            cal.setTime(binding.calendarWeek.getWeekDate());
            // WEEK_OF_YEAR follows the default Calendar's locale rules, so the same date can get a
            // different number in another locale.
            int weekNo = cal.get(Calendar.WEEK_OF_YEAR);

            String color = "#aaaaaa";
            // The module title is HTML-escaped before Html.fromHtml, so characters such as < or &
            // in it show as text; it appears in grey after the week number.
            String moduleName = "&nbsp;&nbsp;" + TextUtils.htmlEncode(binding.title.getText().toString()) + "</font>";

            binding.calendarTitle.setText(Html.fromHtml(getResources().getString(R.string.week) + " " + weekNo + " " + "<font color='" + color + "'>" + moduleName));
        }
    }

    // updates the list with the events of the selected day
    private void showEventsOfCurrentDay() {

        // for each event on the current date
        setupEvents();

        // The adapter holds the same events list, so a change notice suffices once setupEvents has
        // refilled it.
        adapter.notifyDataSetChanged();
    }

    // module permission of the current user
    private String userPermission() {

        // Returns the permission of the first entry whose id_user matches the current user, or ""
        // when the module is missing, invalid, has no permissions list or no such entry.
        if (module != null && module.isValid() && module.realmGet$permissions() != null) {

            for (ModulePermission permission : module.realmGet$permissions()) {
                if (permission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())) {
                    return permission.realmGet$permission();
                }
            }
        }
        return "";
    }

    public void goBack() {

        finish();
    }

    public void addEvent() {

        // The new-event form receives the selected day as milliseconds.
        Intent intent = new Intent(this, CalendarDetailActivity.class);
        intent.putExtra("module_identifier", moduleIdentifier);
        intent.putExtra("current_date", currentDate.getTime());
        startActivity(intent);
    }

    public void settings() {

        Intent intent = new Intent(this, ModuleSettingsActivity.class);
        intent.putExtra("module_id", moduleIdentifier);
        startActivity(intent);
    }

    /**
     * Non-subscribers get the upgrade prompt; subscribers get a URL from the server copied to the
     * clipboard, labelled with the module title or the generic calendar name.
     */
    public void export() {

        // only subscriber can use it!
        if (!Subscription.isSubscribed(this)) {
            Alert.showPlus(this, getResources().getString(R.string.become_plus_calendar_export));

        } else {

            CalendarAPI.exportCalendar(this, moduleIdentifier, new APIStringCallback() {

                @Override
                public void onSuccess(String urlString) {

                    // A null URL ends here with nothing copied and no message.
                    if (urlString != null) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip;

                        if (module != null && module.isValid() && module.realmGet$title() != null) {
                            clip = ClipData.newPlainText(module.realmGet$title(), urlString);
                        } else {
                            clip = ClipData.newPlainText(getResources().getString(R.string.module_calendar), urlString);
                        }

                        clipboard.setPrimaryClip(clip);

                        Alert.showSuccessMessage(CalendarActivity.this, getResources().getString(R.string.calendar_url_copied), () -> {
                        });
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    Alert.showErrorMessage(CalendarActivity.this, errorMessage);
                }
            });
        }

    }

    /**
     * Month mode moves the month view and visibleDate one month back; if that month lies before
     * startDate, startDate is extended and the gap up to visibleDate is fetched. Example: after
     * refresh the range covers only the visible month, so the first step back fetches the previous
     * month and the second the one before it.
     */
    public void previous() {

        if (binding.month.isChecked()) {

            binding.calendarMonth.showPreviousMonth();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(visibleDate);
            calendar.add(Calendar.MONTH, -1);
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            Date previous = calendar.getTime();

            // load the previous month if it has not been loaded yet
            if (previous.compareTo(startDate) < 0) {
                // The old start is kept so the error callback can restore it.
                final Date loadedStart = startDate;
                startDate = calendar.getTime();

                // visibleDate has not moved yet, so the request ends at the first of the month
                // that was shown.
                CalendarAPI.getItemsForIdentifier(this, moduleIdentifier, startDate, visibleDate, new APICallback() {

                    @Override
                    public void onSuccess() {
                    }

                    // The month counts as not loaded, so the next visit fetches it again.
                    @Override
                    public void onError(String errorMessage) {
                        startDate = loadedStart;
                        Alert.showErrorMessage(CalendarActivity.this, errorMessage);
                    }
                });

            }

            // Set after the fetch so the request above still ended at the old month.
            visibleDate = calendar.getTime();

        } else {
            // Week mode shifts the week view by seven days; no fetch happens here.
            Date weekDate = binding.calendarWeek.getWeekDate();
            Calendar cal = Calendar.getInstance();
            cal.setTime(weekDate);
            cal.add(Calendar.WEEK_OF_YEAR, -1);

            binding.calendarWeek.setWeekDate(cal.getTime());

            // updateCalendarTitle reads the week from the view, so the number shown belongs to the
            // new week.
            updateCalendarTitle(weekDate);
        }
    }

    /**
     * Month mode moves one month ahead; the fetch check uses the first day two months after the
     * old visible month, which is the end of the new month. Example: after refresh endDate is the
     * 1st after the visible month, so the first next() finds the new end later, fetches the new
     * month and sets endDate to its end.
     */
    public void next() {

        if (binding.month.isChecked()) {
            binding.calendarMonth.showNextMonth();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(visibleDate);
            calendar.add(Calendar.MONTH, 1);    // next month
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            Calendar currentCal = Calendar.getInstance();
            currentCal.setTime(visibleDate);
            currentCal.add(Calendar.MONTH, 2);  // 2 months after the visible month
            currentCal.set(Calendar.DATE, 1);
            currentCal.set(Calendar.HOUR_OF_DAY, 0);
            currentCal.set(Calendar.MINUTE, 0);
            currentCal.set(Calendar.SECOND, 0);

            // load the next month if it has not been loaded yet
            if (currentCal.getTime().compareTo(endDate) > 0) {
                // Kept for the error callback, which puts the range back.
                final Date loadedEnd = endDate;
                endDate = currentCal.getTime();

                CalendarAPI.getItemsForIdentifier(this, moduleIdentifier, calendar.getTime(), endDate, new APICallback() {

                    @Override
                    public void onSuccess() {
                    }

                    // The month counts as not loaded, so the next visit fetches it again.
                    @Override
                    public void onError(String errorMessage) {
                        endDate = loadedEnd;
                        Alert.showErrorMessage(CalendarActivity.this, errorMessage);
                    }
                });

            }

            // visibleDate becomes the 1st of the new month.
            visibleDate = calendar.getTime();

        } else {
            Date weekDate = binding.calendarWeek.getWeekDate();
            Calendar cal = Calendar.getInstance();
            cal.setTime(weekDate);
            cal.add(Calendar.WEEK_OF_YEAR, 1);

            binding.calendarWeek.setWeekDate(cal.getTime());

            updateCalendarTitle(weekDate);
        }
    }
}
