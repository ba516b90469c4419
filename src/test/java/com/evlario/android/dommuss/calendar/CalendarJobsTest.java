/*
 * The tests start activities with Robolectric and drive them by clicks, touch events and dialog
 * buttons, then compare what the screens show with the CalendarItem rows in the default Realm and
 * with what the test server returns. setUp marks the tutorial as shown, signs up Ana and creates a
 * dommuss with a "Family" calendar whose id, moduleId, every later call uses. The event helper
 * creates events through CalendarAPI and then removes the local copies, so a screen shows only
 * what it fetches itself. Other helpers lay out the day list, turn dates into touch points on the
 * CompactCalendarView grid, and pass a repeat screen's result back to the editor. The expected
 * occurrence dates are computed with java.time and compared with the dates stored in event_dates.
 */
package com.evlario.android.dommuss.calendar;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.createDommuss;
import static com.evlario.android.dommuss.AppTestSupport.done;
import static com.evlario.android.dommuss.AppTestSupport.made;
import static com.evlario.android.dommuss.AppTestSupport.next;
import static com.evlario.android.dommuss.AppTestSupport.settle;
import static com.evlario.android.dommuss.AppTestSupport.signUp;
import static com.evlario.android.dommuss.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.CalendarActivity;
import com.evlario.android.dommuss.CalendarRepeatActivity;
import com.evlario.android.dommuss.HomeActivity;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.StartActivity;
import com.evlario.android.dommuss.adapter.CalendarAdapter;
import com.evlario.android.dommuss.api.CalendarAPI;
import com.evlario.android.dommuss.api.PermissionAPI;
import com.evlario.android.dommuss.api.SubscriptionAPI;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.model.CalendarItem;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.model.base.DateUtils;
import com.evlario.android.dommuss.model.base.ListUtils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

/**
 * Calendar jobs from the app's start: browse month and week, create, edit and delete an event,
 * repeat rules, and the Plus-only export.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {

    private Context context;
    /**
     * Id of the calendar module made in setUp; events and permission changes all target it.
     */
    private String moduleId;

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Before
    public void setUp() {
        AppTestSupport.server();
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the start screen already sees the flag and goes on to
        // home, as openCalendar asserts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("tutorial_already_shown", true).commit();
        signUp("ana@example.org", "Ana");
        String dommussId = createDommuss("Home");
        // made waits for the callback and returns the id it reports.
        moduleId = made(cb -> CalendarAPI.createCalendar(context, dommussId, "Family", cb));
    }

    /** An event made through the app's API class, as the editor does; the local copy is dropped. */
    private void event(String title, Calendar ini, String alarm, String color) {
        // The end is a clone moved one hour on, so the caller's start is not changed.
        Calendar end = (Calendar) ini.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);
        done(cb -> CalendarAPI.createItemForCalendar(context, moduleId, title, "", "", seconds(ini), seconds(end), "0",
                alarm, "15", color, "", "0", "", "", "", "", "", cb));
        // Removing the local rows makes the calendar screen load the events from the server, as
        // the tests need.
        CalendarItem.removeAll();
    }

    private static String seconds(Calendar c) {
        return DateUtils.convertToString(c.getTime());
    }

    /** A day of this month (or one months ahead) at the hour. */
    private static Calendar day(int monthsAhead, int dayOfMonth, int hour) {
        Calendar c = Calendar.getInstance();
        // Moving to the 1st before adding months starts the shift from a day every month has, and
        // then the wanted day is set.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, monthsAhead);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** From the app's start: the start screen, home, a tap on the calendar's row. */
    private CalendarActivity openCalendar() {
        // next returns the activity the given one started; from the start screen this must be
        // home.
        Activity home = next(start(StartActivity.class));
        assertTrue(home instanceof HomeActivity);
        RecyclerView modules = home.findViewById(R.id.recyclerView);
        // Waits until the module list has rows and its first row is bound, so the row can be
        // clicked.
        await(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() > 0
                && modules.findViewHolderForAdapterPosition(0) != null);
        click(modules.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout));
        return (CalendarActivity) next(home);
    }

    /** The view of a row of the day list, laid out. */
    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measures 1000 px wide and at most 2000 px tall and lays the list out, because
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int listSize(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static void touch(View view, int action, long downTime, long time, float x) {
        // The touch goes at 60% of the view's height; recycle hands the event back to
        // MotionEvent's pool after dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, view.getHeight() * 0.6f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap on a day of the month shown, at its cell of the six-week grid under the day names. */
    private static void tapDay(CompactCalendarView month, Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cell index is the weekday offset of the 1st from the locale's first day of the week,
        // plus the day number minus one. For example, if the 1st is a Wednesday and weeks start on
        // Sunday: (4 - 1 + 7) % 7 = 3, and day 20 gives 3 + 19 = 22.
        int index = (first.get(Calendar.DAY_OF_WEEK) - Calendar.getInstance().getFirstDayOfWeek() + 7) % 7
                + day.get(Calendar.DAY_OF_MONTH) - 1;
        // Aims at the cell's center; the y formula adds one row for the day names, in a view seven
        // rows high. For index 22: x = 1.5/7 and y = 4.5/7 of the width and height.
        float x = (index % 7 + 0.5f) * month.getWidth() / 7;
        float y = (index / 7 + 1.5f) * month.getHeight() / 7;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up at the same point form a tap rather than a move.
            MotionEvent event = MotionEvent.obtain(t, t + 50, action, x, y, 0);
            month.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** A quick horizontal finger move across the view. */
    private static void swipe(View view, boolean toLeft) {
        // A swipe to the left runs from 90% to 10% of the width and a swipe to the right does the
        // reverse; three events over 40 ms make it a quick fling.
        float from = view.getWidth() * (toLeft ? 0.9f : 0.1f);
        float to = view.getWidth() * (toLeft ? 0.1f : 0.9f);
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t, from);
        touch(view, MotionEvent.ACTION_MOVE, t, t + 20, (from + to) / 2);
        touch(view, MotionEvent.ACTION_UP, t, t + 40, to);
        settle();
    }

    private static AlertDialog dialog() {
        // The last AlertDialog shown, whichever screen opened it.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Opens the first event listed and deletes it, after the confirmation. */
    private static void deleteFirstEvent(Activity calendar) {
        click(row(calendar, 0).findViewById(R.id.layout));
        Activity detail = next(calendar);
        // On an event the editor opens, the cancel button starts the deletion, and the
        // confirmation's positive button completes it.
        click(detail.findViewById(R.id.cancelButton));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(detail::isFinishing);
    }

    private static void pickItem(View opener, int item) {
        click(opener);
        // The opener shows a list dialog; clicking an item by index picks it as a user would.
        shadowOf(dialog()).clickOnItem(item);
        settle();
    }

    private static void pickHour(View opener, int hour, int minute) {
        click(opener);
        // The dialog the opener just showed must be the time picker; the time is set on it and
        // then confirmed with its OK button.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static CalendarItem stored(String title) {
        // Returns null when no stored event has the title, which the deletion checks rely on.
        return Realm.getDefaultInstance().where(CalendarItem.class).equalTo("title", title).findFirst();
    }

    private static List<LocalDate> days(CalendarItem item) {
        List<LocalDate> days = new ArrayList<>();
        // event_dates holds the occurrences as a list string; each entry becomes a local date, and
        // sort(null) puts them in natural order.
        for (String date : ListUtils.convertToList(item.realmGet$event_dates())) {
            days.add(DateUtils.convertToDate(date).toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        }
        days.sort(null);
        return days;
    }

    private static Date date(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** The add button, a title, 08:00 to 09:00, a repeat period set on the repeat screen, save. */
    private CalendarItem createRepeating(CalendarActivity calendar, String title, int period, Consumer<Activity> rule) {
        // The add button opens a blank editor, and the repeat item at index period opens
        // CalendarRepeatActivity.
        click(calendar.findViewById(R.id.add));
        Activity detail = next(calendar);
        ((EditText) detail.findViewById(R.id.eventEditText)).setText(title);
        pickHour(detail.findViewById(R.id.startHourLayout), 8, 0);
        pickHour(detail.findViewById(R.id.endHourLayout), 9, 0);
        pickItem(detail.findViewById(R.id.repeat), period);
        Activity repeat = next(detail);
        assertTrue(repeat instanceof CalendarRepeatActivity);
        // The rule must end with a save on the repeat screen, which finishes it, as checked next.
        rule.accept(repeat);
        assertTrue(repeat.isFinishing());
        // Robolectric does not hand a finished activity's result to its caller, so receiveResult
        // passes the repeat screen's result to the editor's onActivityResult.
        shadowOf(detail).receiveResult(repeat.getIntent(), shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());
        click(detail.findViewById(R.id.saveButton));
        await(detail::isFinishing);
        return stored(title);
    }

    @Test
    public void browseMonthAndWeekShowsTheEventsOfTheVisibleRange() {
        Calendar today = Calendar.getInstance();
        // Day 20, or 21 when today is the 20th: always in this month and never today.
        int other = today.get(Calendar.DAY_OF_MONTH) == 20 ? 21 : 20;
        event("Dentist", day(0, today.get(Calendar.DAY_OF_MONTH), 10), "1", "#FF0000");
        event("Swim", day(0, other, 17), "0", "#00FF00");
        event("Trip", day(1, 12, 9), "0", "#0000FF");

        CalendarActivity calendar = openCalendar();
        CompactCalendarView month = calendar.findViewById(R.id.calendarMonth);
        TextView title = calendar.findViewById(R.id.calendarTitle);
        // Swim's mark shows that the visible month has been fetched.
        await(() -> month.getEvents(day(0, other, 0).getTime()).size() == 1);
        // The colour "#FF0000" is stored on the event as ARGB 0xFFFF0000.
        assertEquals(0xFFFF0000, month.getEvents(today.getTime()).get(0).getColor());
        // Next month's Trip is not marked yet, because only the visible range has been fetched.
        assertTrue(month.getEvents(day(1, 12, 0).getTime()).isEmpty());

        // today's list: hours, bell and colour
        View dentist = row(calendar, 0);
        assertEquals("Dentist", text(dentist, R.id.event));
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(day(0, today.get(Calendar.DAY_OF_MONTH), 10).getTime()),
                text(dentist, R.id.hour1));
        // Dentist was made with alarm "1", so its bell shows; Swim, made with "0", has none.
        assertEquals(View.VISIBLE, dentist.findViewById(R.id.bell).getVisibility());
        // PorterDuffColorFilter compares colour and mode, so this checks the tint applied to the
        // row's background.
        assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP),
                dentist.findViewById(R.id.eventLayout).getBackground().getColorFilter());

        // a tap on another day lists its events
        tapDay(month, day(0, other, 0));
        assertEquals(1, listSize(calendar));
        View swim = row(calendar, 0);
        assertEquals("Swim", text(swim, R.id.event));
        assertEquals(View.GONE, swim.findViewById(R.id.bell).getVisibility());

        // next month by button: its events are fetched and marked
        String thisMonth = title.getText().toString();
        // The next button moves a month on and loads that month's events, which marks Trip.
        click(calendar.findViewById(R.id.next));
        await(() -> month.getEvents(day(1, 12, 0).getTime()).size() == 1);
        assertNotEquals(thisMonth, title.getText().toString());
        // and back by swipe, then forward again
        swipe(month, false);
        assertEquals(thisMonth, title.getText().toString());
        swipe(month, true);
        assertNotEquals(thisMonth, title.getText().toString());

        // week view: the week of the chosen day, moved by button and by swipe
        click(calendar.findViewById(R.id.week));
        CompactCalendarView week = calendar.findViewById(R.id.calendarWeek);
        assertEquals(View.VISIBLE, week.getVisibility());
        assertEquals(View.GONE, month.getVisibility());
        Calendar chosen = day(0, other, 0);
        // The title starts with the week label and the WEEK_OF_YEAR of the day chosen last (Swim's
        // day), so week view opens on that day's week.
        assertTrue(title.getText().toString().startsWith(context.getString(R.string.week) + " " + chosen.get(Calendar.WEEK_OF_YEAR) + " "));
        chosen.add(Calendar.WEEK_OF_YEAR, 1);
        click(calendar.findViewById(R.id.next));
        assertTrue(title.getText().toString().startsWith(context.getString(R.string.week) + " " + chosen.get(Calendar.WEEK_OF_YEAR) + " "));
        chosen.add(Calendar.WEEK_OF_YEAR, -1);
        swipe(week, false);
        assertTrue(title.getText().toString().startsWith(context.getString(R.string.week) + " " + chosen.get(Calendar.WEEK_OF_YEAR) + " "));
        // The week view marks the events of its week too.
        assertEquals(1, week.getEvents(day(0, other, 0).getTime()).size());
    }

    @Test
    public void createEditAndDeleteAnEventOnTheChosenDay() {
        CalendarActivity calendar = openCalendar();
        CompactCalendarView month = calendar.findViewById(R.id.calendarMonth);
        Calendar chosen = day(0, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 20 ? 21 : 20, 0);
        tapDay(month, chosen);
        click(calendar.findViewById(R.id.add));
        Activity detail = next(calendar);
        // The editor starts on the tapped day, shown in MEDIUM date format.
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(chosen.getTime()), text(detail.getWindow().getDecorView(), R.id.startTextView));
        ((EditText) detail.findViewById(R.id.eventEditText)).setText("Piano");
        ((EditText) detail.findViewById(R.id.placeEditText)).setText("Music school");
        ((EditText) detail.findViewById(R.id.notesEditText)).setText("Bring the book");
        pickHour(detail.findViewById(R.id.startHourLayout), 16, 30);
        pickHour(detail.findViewById(R.id.endHourLayout), 18, 0);
        // The alarm item at index 3 is stored as alarm "1" with setting "15", as checked below.
        pickItem(detail.findViewById(R.id.alarm), 3);
        CheckBox ana = detail.findViewById(R.id.invitation1);
        assertEquals("Ana Test", ana.getText().toString());
        // Checking Ana's box sends her id as the event's only user, which the users check below
        // expects.
        click(ana);
        click(detail.findViewById(R.id.saveButton));
        await(detail::isFinishing);

        // it shows on its day, with its hours, bell and colour, and is stored as sent
        Calendar start = (Calendar) chosen.clone();
        start.set(Calendar.HOUR_OF_DAY, 16);
        start.set(Calendar.MINUTE, 30);
        await(() -> listSize(calendar) == 1);
        View piano = row(calendar, 0);
        assertEquals("Piano", text(piano, R.id.event));
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(start.getTime()), text(piano, R.id.hour1));
        assertEquals(View.VISIBLE, piano.findViewById(R.id.bell).getVisibility());
        assertEquals(1, month.getEvents(chosen.getTime()).size());
        CalendarItem item = stored("Piano");
        assertEquals(seconds(start), item.realmGet$ini_date());
        assertEquals("Music school", item.realmGet$place());
        assertEquals("Bring the book", item.realmGet$description());
        assertEquals("1", item.realmGet$alarm());
        assertEquals("15", item.realmGet$alarm_time_setting());
        assertEquals(User.currentUser().realmGet$id_user(), item.realmGet$users());
        assertEquals(new PorterDuffColorFilter(android.graphics.Color.parseColor(item.realmGet$color()), PorterDuff.Mode.SRC_ATOP),
                piano.findViewById(R.id.eventLayout).getBackground().getColorFilter());

        // an all-day event two days later, deleted below while the first one stays
        Calendar later = (Calendar) chosen.clone();
        // The chosen day is the 20th or 21st, so two days later is the 22nd or 23rd, still in the
        // same month and grid.
        later.add(Calendar.DAY_OF_MONTH, 2);
        tapDay(month, later);
        click(calendar.findViewById(R.id.add));
        Activity allDay = next(calendar);
        ((EditText) allDay.findViewById(R.id.eventEditText)).setText("Car inspection");
        click(allDay.findViewById(R.id.allDay));
        click(allDay.findViewById(R.id.saveButton));
        await(allDay::isFinishing);
        await(() -> month.getEvents(later.getTime()).size() == 1);
        // Tapping the first day again lists Piano, so the row view kept earlier is shown once
        // more.
        tapDay(month, chosen);

        // the row opens it for editing; the place opens in a map
        click(piano.findViewById(R.id.layout));
        Activity edit = next(calendar);
        // The editor gets the appointment id and the start of this occurrence as extras.
        assertEquals(String.valueOf(item.realmGet$id_appointment()), edit.getIntent().getStringExtra("item_identifier"));
        assertEquals(item.realmGet$ini_date(), edit.getIntent().getStringExtra("event_date"));
        assertEquals("Music school", text(edit.getWindow().getDecorView(), R.id.placeEditText));
        assertTrue(((CheckBox) edit.findViewById(R.id.invitation1)).isChecked());
        click(edit.findViewById(R.id.showMap));
        Intent map = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The place goes into the map URL encoded, so the space becomes %20.
        assertTrue(map.getDataString().endsWith("Music%20school"));
        ((EditText) edit.findViewById(R.id.eventEditText)).setText("Piano lesson");
        click(edit.findViewById(R.id.saveButton));
        await(edit::isFinishing);
        await(() -> "Piano lesson".equals(text(row(calendar, 0), R.id.event)));
        // Saving a title change keeps the other fields sent as they were.
        assertEquals("Music school", stored("Piano lesson").realmGet$place());

        tapDay(month, later);
        deleteFirstEvent(calendar);
        await(() -> month.getEvents(later.getTime()).isEmpty());
        assertNull(stored("Car inspection"));
        // Deleting the all-day event leaves the other day's mark in place.
        assertEquals(1, month.getEvents(chosen.getTime()).size());
        tapDay(month, chosen);

        // delete, after the confirmation
        deleteFirstEvent(calendar);
        await(() -> listSize(calendar) == 0);
        assertNull(stored("Piano lesson"));
        assertTrue(month.getEvents(chosen.getTime()).isEmpty());
    }

    @Test
    public void weeklyRuleWithAnEndDateGivesItsOccurrences() {
        CalendarActivity calendar = openCalendar();
        LocalDate today = LocalDate.now();
        // Five weeks ahead is the end day chosen on the repeat screen below.
        LocalDate last = today.plusWeeks(5);
        // Repeat item 2 opens the weekly rule; week_1 and week_3 are stored as "[1,3]" and spinner
        // position 1 as quantity "2".
        CalendarItem item = createRepeating(calendar, "Gym", 2, repeat -> {
            // Monday and Wednesday, every 2 weeks
            click(repeat.findViewById(R.id.week_1));
            click(repeat.findViewById(R.id.week_3));
            ((Spinner) repeat.findViewById(R.id.week_spinner)).setSelection(1);
            // "custom" first shows today, a second tap opens the date picker
            pickItem(repeat.findViewById(R.id.week_end), 6);
            click(repeat.findViewById(R.id.week_end));
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog takes a zero-based month, hence the minus one.
            picker.updateDate(last.getYear(), last.getMonthValue() - 1, last.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(date(last)), text(repeat.getWindow().getDecorView(), R.id.week_end));
            click(repeat.findViewById(R.id.saveWeek));
        });

        // saved with the event
        assertEquals("2", item.realmGet$recurrent_period());
        assertEquals("[1,3]", item.realmGet$recurrent_interval());
        assertEquals("2", item.realmGet$recurrent_interval_qty());
        assertEquals(last, DateUtils.convertToDate(item.realmGet$recurrent_end_date()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate());

        // the server's occurrences: Mondays and Wednesdays of every other week, up to the end day
        List<LocalDate> expected = new ArrayList<>();
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // Walks from today through the end day and keeps Mondays and Wednesdays of weeks an even
        // number of weeks from today's week. For example, with today on Tuesday the 3rd: Wednesday
        // the 4th is kept, the 9th and 11th are skipped, and the 16th and 18th are kept.
        for (LocalDate d = today; !d.isAfter(last); d = d.plusDays(1)) {
            if ((d.getDayOfWeek() == DayOfWeek.MONDAY || d.getDayOfWeek() == DayOfWeek.WEDNESDAY)
                    && ChronoUnit.WEEKS.between(monday, d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))) % 2 == 0) {
                expected.add(d);
            }
        }
        assertEquals(expected, days(item));

        // and the screen marks those days only
        CompactCalendarView month = calendar.findViewById(R.id.calendarMonth);
        for (LocalDate d = today.withDayOfMonth(1); d.getMonth() == today.getMonth(); d = d.plusDays(1)) {
            // Each day of this month must carry exactly one mark if it is an occurrence and none
            // otherwise; the date is the failure message.
            assertEquals(d.toString(), expected.contains(d) ? 1 : 0, month.getEvents(date(d)).size());
        }

        // the editor opens the saved rule again, from a day it falls on
        if (expected.get(0).getMonth() != today.getMonth()) {
            click(calendar.findViewById(R.id.next));
        }
        Calendar first = Calendar.getInstance();
        first.setTime(date(expected.get(0)));
        tapDay(month, first);
        click(row(calendar, 0).findViewById(R.id.layout));
        Activity edit = next(calendar);
        assertEquals("Weekly", text(edit.getWindow().getDecorView(), R.id.repeatText));
        // Picking the weekly item again opens the repeat screen filled from the stored rule.
        pickItem(edit.findViewById(R.id.repeat), 2);
        Activity repeat = next(edit);
        assertTrue(((CompoundButton) repeat.findViewById(R.id.week_1)).isChecked());
        assertFalse(((CompoundButton) repeat.findViewById(R.id.week_2)).isChecked());
        assertTrue(((CompoundButton) repeat.findViewById(R.id.week_3)).isChecked());
        assertEquals(1, ((Spinner) repeat.findViewById(R.id.week_spinner)).getSelectedItemPosition());
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(date(last)), text(repeat.getWindow().getDecorView(), R.id.week_end));
    }

    @Test
    public void dailyMonthlyAndYearlyRulesAndDeletingOneDate() {
        CalendarActivity calendar = openCalendar();
        CompactCalendarView month = calendar.findViewById(R.id.calendarMonth);
        LocalDate today = LocalDate.now();

        // daily on weekdays for three months; the two daily options exclude each other
        CalendarItem daily = createRepeating(calendar, "School", 1, repeat -> {
            CompoundButton all = repeat.findViewById(R.id.day_all);
            CompoundButton weekdays = repeat.findViewById(R.id.day_week);
            // Weekdays is the default, and checking either daily option unchecks the other.
            assertTrue(weekdays.isChecked());
            click(all);
            assertFalse(weekdays.isChecked());
            click(weekdays);
            assertFalse(all.isChecked());
            // End item 1 gives the three-month span that the expected dates below assume.
            pickItem(repeat.findViewById(R.id.day_end), 1);
            click(repeat.findViewById(R.id.saveDay));
        });
        assertEquals("[1,2,3,4,5]", daily.realmGet$recurrent_interval());
        List<LocalDate> expected = new ArrayList<>();
        for (LocalDate d = today; !d.isAfter(today.plusMonths(3)); d = d.plusDays(1)) {
            // getValue numbers Monday 1 through Sunday 7, so 1 to 5 are the weekdays that
            // "[1,2,3,4,5]" stores.
            if (d.getDayOfWeek().getValue() <= 5) {
                expected.add(d);
            }
        }
        assertEquals(expected, days(daily));

        // monthly on the last Friday, never ending: one year of last Fridays
        CalendarItem monthly = createRepeating(calendar, "Club", 3, repeat -> {
            // The other-day option enables the two spinners; positions 5 and 4 are stored as "-1"
            // and "5", and end item 5 as an empty end date.
            click(repeat.findViewById(R.id.month_other_day));
            assertTrue(repeat.findViewById(R.id.month_spinner1).isEnabled());
            ((Spinner) repeat.findViewById(R.id.month_spinner1)).setSelection(5);
            ((Spinner) repeat.findViewById(R.id.month_spinner2)).setSelection(4);
            pickItem(repeat.findViewById(R.id.month_end), 5);
            click(repeat.findViewById(R.id.saveMonth));
        });
        assertEquals("-1", monthly.realmGet$recurrent_interval_number_on_month());
        assertEquals("5", monthly.realmGet$recurrent_interval_day_on_month());
        assertEquals("", monthly.realmGet$recurrent_end_date());
        expected.clear();
        for (LocalDate d = today; d.isBefore(today.plusDays(366)); d = d.plusDays(1)) {
            // A Friday whose next week falls in another month is the last Friday of its month; for
            // example, Friday the 26th of a 31-day month, since a week on is the 2nd.
            if (d.getDayOfWeek() == DayOfWeek.FRIDAY && d.plusWeeks(1).getMonth() != d.getMonth()) {
                expected.add(d);
            }
        }
        assertEquals(expected, days(monthly));

        // yearly on the same day every two years: the server gives the dates of a later range
        CalendarItem yearly = createRepeating(calendar, "Party", 4, repeat -> {
            ((Spinner) repeat.findViewById(R.id.year_spinner_number)).setSelection(1);
            click(repeat.findViewById(R.id.saveYear));
        });
        // Right after creation only today is stored; the later dates come from a range fetch.
        assertEquals(List.of(today), days(yearly));
        done(cb -> CalendarAPI.getItemsForIdentifier(context, moduleId, date(today.plusDays(1)), date(today.plusYears(5)), cb));
        expected.clear();
        for (int years = 0; years < 5; years += 2) {
            // Years 0, 2 and 4 are kept only when the day of month survives; plusYears turns
            // February 29 into February 28, and that date is not expected.
            if (today.plusYears(years).getDayOfMonth() == today.getDayOfMonth()) {
                expected.add(today.plusYears(years));
            }
        }
        assertEquals(expected, days(stored("Party")));

        // one date of the daily rule deleted from its day's list: only that day loses its mark
        LocalDate gone = days(daily).stream().filter(d -> !d.equals(today) && !days(monthly).contains(d)).findFirst().get();
        if (gone.getMonth() != today.getMonth()) {
            click(calendar.findViewById(R.id.next));
        }
        Calendar goneDay = Calendar.getInstance();
        goneDay.setTime(date(gone));
        tapDay(month, goneDay);
        click(row(calendar, 0).findViewById(R.id.layout));
        Activity detail = next(calendar);
        click(detail.findViewById(R.id.cancelButton));
        // For a repeating event, cancel shows a choice; item 0 removes only this date, as the
        // checks below show.
        shadowOf(dialog()).clickOnItem(0);
        await(detail::isFinishing);
        await(() -> month.getEvents(date(gone)).isEmpty());
        assertFalse(days(stored("School")).contains(gone));
        // The rule's other dates stay marked.
        assertFalse(month.getEvents(date(days(stored("School")).get(0))).isEmpty());
    }

    @Test
    public void aNeverEndingRuleStaysSoWhenReopenedAndTheRepeatScreenOpensWithoutAPeriod() {
        // The extras the editor passes when the stored monthly rule is opened again
        Intent rule = new Intent(context, CalendarRepeatActivity.class).putExtra("period", "3")
                .putExtra("interval", "[1,2,3,4,5,6,7,8,9,10,11,12]").putExtra("interval_quantity", "")
                .putExtra("number_on_month", "").putExtra("day_on_month", "").putExtra("end_date", "");
        Activity repeat = AppTestSupport.start(CalendarRepeatActivity.class, rule);
        // An empty end date shows as never, and saving keeps it empty.
        assertEquals(context.getString(R.string.never), ((TextView) repeat.findViewById(R.id.month_end)).getText().toString());
        click(repeat.findViewById(R.id.saveMonth));
        assertEquals("", shadowOf(repeat).getResultIntent().getStringExtra("end_date"));
        // A new rule (no end chosen yet) starts with the default span
        Activity fresh = AppTestSupport.start(CalendarRepeatActivity.class, rule.putExtra("end_date", "0"));
        assertEquals(context.getString(R.string.one_year), ((TextView) fresh.findViewById(R.id.month_end)).getText().toString());

        Activity bare = AppTestSupport.start(CalendarRepeatActivity.class);
        // With no extras at all the repeat screen stays open.
        assertFalse(bare.isFinishing());
    }

    @Test
    public void aRowReusedForAnEventWithoutColourDropsTheOldColour() {
        ArrayList<CalendarItem> items = new ArrayList<>();
        // Two all-day events without alarm, the first red and the second with an empty colour.
        for (String color : new String[]{"#FF0000", ""}) {
            CalendarItem item = new CalendarItem();
            item.realmSet$title("Walk");
            item.realmSet$full_day("1");
            item.realmSet$alarm("0");
            item.realmSet$color(color);
            items.add(item);
        }
        CalendarAdapter adapter = new CalendarAdapter(items, context, new Date(), (item, position) -> { });
        // A single holder is bound twice, as the list does when a row is reused.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP),
                holder.itemView.findViewById(R.id.eventLayout).getBackground().getColorFilter());
        adapter.onBindViewHolder(holder, 1);
        // Binding the colourless event clears the filter left by the red one.
        assertNull(holder.itemView.findViewById(R.id.eventLayout).getBackground().getColorFilter());
    }

    @Test
    public void exportOffersPlusToAFreeUserAndCopiesTheLinkForPlus() throws Exception {
        event("Dentist", day(0, 10, 10), "0", "#FF0000");
        CalendarActivity calendar = openCalendar();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A free user sees the export button at half alpha, and a tap only offers Plus.
        assertEquals(0.5f, calendar.findViewById(R.id.export).getAlpha(), 0);
        click(calendar.findViewById(R.id.export));
        assertEquals(context.getString(R.string.become_plus_calendar_export), shadowOf(dialog()).getMessage().toString());
        assertFalse(clipboard.hasPrimaryClip());

        // made Plus by the test, reporting a purchase as the billing code does
        Calendar expiration = Calendar.getInstance();
        expiration.add(Calendar.MONTH, 1);
        // The subscription is saved on the server and getAccount then refreshes the local user, so
        // a newly opened calendar sees Plus.
        done(cb -> SubscriptionAPI.saveUserSubscription(context, "token", "mensual_2022", expiration.getTime(), cb));
        done(cb -> UserAPI.getAccount(context, cb));
        calendar = openCalendar();
        assertEquals(1f, calendar.findViewById(R.id.export).getAlpha(), 0);
        click(calendar.findViewById(R.id.export));
        await(clipboard::hasPrimaryClip);
        // The clip's label is the calendar's title.
        assertEquals("Family", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        String url = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(context.getString(R.string.calendar_url_copied), shadowOf(dialog()).getMessage().toString());
        // The copied link is served by the test server and must return an iCalendar feed that
        // contains the event.
        try (InputStream in = new URL(url).openStream()) {
            String feed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(feed, feed.startsWith("BEGIN:VCALENDAR") && feed.contains("SUMMARY:Dentist"));
        }
    }

    @Test
    public void editorRulesReadOnlyMembersAndServerErrors() {
        CalendarActivity calendar = openCalendar();
        click(calendar.findViewById(R.id.add));
        Activity detail = next(calendar);

        // no title: an error, nothing sent
        click(detail.findViewById(R.id.saveButton));
        // Saving with no title only shows an error and leaves the editor open.
        assertEquals(context.getString(R.string.error_event_title), shadowOf(dialog()).getMessage().toString());
        assertFalse(detail.isFinishing());

        // all day hides the hours and is stored as a full day
        ((EditText) detail.findViewById(R.id.eventEditText)).setText("Holiday");
        click(detail.findViewById(R.id.allDay));
        assertEquals(View.GONE, detail.findViewById(R.id.startHourLayout).getVisibility());

        // the write permission taken away meanwhile: the server's message, the form kept
        String me = User.currentUser().realmGet$id_user();
        // Permission "1" leaves only read access, so the server refuses the save and the editor
        // shows its message.
        done(cb -> PermissionAPI.updatePermission(context, me, moduleId, "1", cb));
        click(detail.findViewById(R.id.saveButton));
        // The form shows again once the refused request returns.
        await(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("You don't have permission to change this module", shadowOf(dialog()).getMessage().toString());
        assertFalse(detail.isFinishing());
        // Permission "2" gives write access back, and the same form then saves.
        done(cb -> PermissionAPI.updatePermission(context, me, moduleId, "2", cb));
        click(detail.findViewById(R.id.saveButton));
        await(detail::isFinishing);
        assertEquals("1", stored("Holiday").realmGet$full_day());
        await(() -> listSize(calendar) == 1);
        assertEquals(View.GONE, row(calendar, 0).findViewById(R.id.hours).getVisibility());

        // read only: no add button, and the event opens without save or delete
        done(cb -> PermissionAPI.updatePermission(context, me, moduleId, "1", cb));
        CalendarActivity readOnly = openCalendar();
        assertEquals(View.GONE, readOnly.findViewById(R.id.add).getVisibility());
        await(() -> listSize(readOnly) == 1);
        click(row(readOnly, 0).findViewById(R.id.layout));
        Activity view = next(readOnly);
        assertEquals(View.GONE, view.findViewById(R.id.saveButton).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.cancelButton).getVisibility());
        assertFalse(view.findViewById(R.id.eventEditText).isFocusable());
    }
}
