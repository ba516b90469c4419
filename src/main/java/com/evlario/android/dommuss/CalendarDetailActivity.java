/*
 * onCreate reads the module and, in edit mode, the stored item from Realm, then copies everything
 * the user can change into fields: the two Calendars, the alarm, the color and six recurrence
 * strings. The date and hour pickers, the alarm list and CalendarRepeatActivity (through
 * onActivityResult) change only these fields, then refresh their labels with updateDates,
 * updateAlarmText or updateRepeatText. save reads the fields and the form, collects the checked
 * invitation boxes and calls CalendarAPI to create or update, while delete calls
 * CalendarAPI.deleteItem. Both swap the form for the loading view, finish on success and restore
 * the form with an error dialog on failure.
 */
package com.evlario.android.dommuss;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;

import com.evlario.android.dommuss.api.CalendarAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityCalendarDetailBinding;
import com.evlario.android.dommuss.model.CalendarItem;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Member;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.model.base.DateUtils;
import com.evlario.android.dommuss.model.base.ListUtils;

import io.realm.Realm;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Creates a calendar event or, when the "edit" extra is true, shows and edits an existing one. In
 * edit mode the cancel button deletes. Dates are sent as Unix seconds, as CalendarItem stores them.
 */
public class CalendarDetailActivity extends BaseActivity {

    /**
     * Request code for CalendarRepeatActivity; onActivityResult only takes results carrying it.
     */
    private static final int REQUEST_REPEAT = 1;
    /**
     * Invitation checkboxes are found by the ids "invitation1" to "invitation80", so members past
     * the 80th get no checkbox and cannot be invited here.
     */
    private static final int INVITATION_LIST_MAX = 80;
    /**
     * Sent for new events and for stored events with no color; nothing on this screen changes the
     * color.
     */
    private static final String DEFAULT_COLOR = "#2398DB";

    // Alarm choices, in the order of R.array.event_alarms: the first means no alarm, the others
    // set alarm "1" and the minutes before the start as alarm_time_setting.
    private static final String[] ALARM_MINUTES = {"", "0", "5", "15", "30", "60", "1440"};

    /**
     * View binding for the layout, inflated in onCreate.
     */
    private ActivityCalendarDetailBinding binding;

    /**
     * Opened in onCreate and closed in onDestroy; module and calendarItem come from it.
     */
    private Realm realm;
    private Module module;

    private String moduleIdentifier;
    private String itemIdentifier;
    /**
     * Only set in edit mode; cancel offers the single-date delete only when it is non-empty.
     */
    private String eventDate;
    private Boolean edit;

    /**
     * Null in create mode; every read of it sits behind the edit flag.
     */
    private CalendarItem calendarItem;
    /**
     * Index i of this list matches the checkbox "invitation" + (i + 1), in onCreate and in save
     * alike.
     */
    private List<Member> members;

    /**
     * Start and end of the event; the pickers change these objects in place, and fixEnd compares
     * by identity to know which one changed.
     */
    private Calendar iniCalendar;
    private Calendar endCalendar;

    /**
     * "1" when an alarm is set, otherwise "0"; alarmTimeSetting then holds the minutes before the
     * start.
     */
    private String alarm = "0";
    private String alarmTimeSetting = "";
    private String color = DEFAULT_COLOR;

    /**
     * Index into R.array.event_periods as a string, "0" meaning no repeat; updateRepeatText parses
     * it as an int.
     */
    private String recurrentPeriod = "0";
    private String recurrentInterval = "";
    private String recurrentIntervalQty = "";
    private String recurrentIntervalNumberOnMonth = "";
    private String recurrentIntervalDayOnMonth = "";
    private String recurrentEndDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCalendarDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        moduleIdentifier = intent.getStringExtra("module_identifier");
        // Missing extra means create mode.
        edit = intent.getBooleanExtra("edit", false);

        realm = Realm.getDefaultInstance();
        // May be null when no module has that id; userPermission then returns "" and the screen is
        // read-only.
        module = realm.where(Module.class).equalTo("id_module", moduleIdentifier).findFirst();

        // Stays empty in create mode, so every invitation box starts unchecked.
        List<String> attendees = new ArrayList<>();

        if (edit) {
            itemIdentifier = intent.getStringExtra("item_identifier");
            // Epoch seconds of the tapped occurrence; used to delete only that date of a
            // repeating event.
            eventDate = intent.getStringExtra("event_date");
            Log.d("Calendar", "ItemIdentifier: " + itemIdentifier + ", eventDate: " + eventDate);

            // The id is parsed as an int because Realm stores id_appointment as a number.
            calendarItem = realm.where(CalendarItem.class).equalTo("id_appointment", Integer.parseInt(itemIdentifier)).findFirst();

            binding.title.setText(getResources().getString(R.string.event));
            binding.saveButton.setText(getResources().getString(R.string.save_changes).toUpperCase());
            binding.cancelButton.setText(getResources().getString(R.string.delete).toUpperCase());
            binding.cancelButton.setBackgroundResource(R.drawable.button_black);

            // Must run before the attendee line, and before updateDates further down, since it
            // sets the calendars that updateDates formats.
            setupEvent();
            // Ids of the attendees, compared with each member's id_user when the checkboxes are
            // filled.
            attendees = ListUtils.convertToList(calendarItem.realmGet$users());
        } else {
            // The new event starts on the selected day at the next full hour and lasts one hour.
            Calendar now = Calendar.getInstance();
            iniCalendar = Calendar.getInstance();
            // The day tapped in the calendar, in milliseconds; without the extra it is today.
            iniCalendar.setTimeInMillis(intent.getLongExtra("current_date", now.getTimeInMillis()));
            // Example: at 14:25 the event runs 15:00 to 16:00 on that day. From 23:00 on the hour
            // stays at 23, so the end rolls over to 00:00 of the next day.
            iniCalendar.set(Calendar.HOUR_OF_DAY, Math.min(now.get(Calendar.HOUR_OF_DAY) + 1, 23));
            iniCalendar.set(Calendar.MINUTE, 0);
            iniCalendar.set(Calendar.SECOND, 0);
            iniCalendar.set(Calendar.MILLISECOND, 0);
            // A clone, so moving the end never moves the start.
            endCalendar = (Calendar) iniCalendar.clone();
            endCalendar.add(Calendar.HOUR_OF_DAY, 1);

            binding.title.setText(getResources().getString(R.string.new_event));
            binding.saveButton.setText(getResources().getString(R.string.save_event).toUpperCase());
            binding.cancelButton.setText(getResources().getString(R.string.cancel).toUpperCase());
            binding.cancelButton.setBackgroundResource(R.drawable.button_grey);
        }

        setupBaseActivity();

        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());

        // Only permission "2" may edit; any other value, including "" for no entry, gives the
        // read-only form.
        boolean editor = userPermission().equals(String.valueOf(2));

        // One checkbox per member of the current dommuss, checked for the attendees
        members = Dommuss.currentDommuss(this).realmGet$users();
        // Stops at whichever comes first: 80 boxes or the last member; with no members no box is
        // shown.
        for (int i = 0; i < INVITATION_LIST_MAX && members != null && i < members.size(); i++) {
            // The id is resolved by name at runtime, which is why the boxes must be named
            // invitation1, invitation2 and so on.
            CheckBox checkBox = findViewById(getResources().getIdentifier("invitation" + (i + 1), "id", getPackageName()));
            Member member = members.get(i);
            checkBox.setText(member.realmGet$firstname() + " " + member.realmGet$lastname());
            checkBox.setChecked(attendees.contains(member.realmGet$id_user()));
            // Non-editors see who is invited but cannot change it.
            checkBox.setEnabled(editor);
            checkBox.setVisibility(View.VISIBLE);
        }

        // Both calendars are set by now in either branch.
        updateDates();
        updateAlarmText();
        updateRepeatText();

        // Read-only for users without permission "2"
        if (!editor) {
            // Unfocusable fields still show their text but cannot be typed into.
            binding.eventEditText.setFocusable(false);
            binding.placeEditText.setFocusable(false);
            binding.notesEditText.setFocusable(false);
            binding.allDay.setEnabled(false);

            // With both buttons gone a non-editor can neither save nor delete; the map and back
            // buttons still work.
            binding.saveButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.GONE);
        } else {
            // Toggling all-day only hides or shows the hours; the calendars keep their hours until
            // save clears copies of them.
            binding.allDay.setOnCheckedChangeListener((buttonView, isChecked) -> updateDates());
            binding.startTextView.setOnClickListener(view -> pickDate(iniCalendar));
            binding.endTextView.setOnClickListener(view -> pickDate(endCalendar));
            binding.startHourLayout.setOnClickListener(view -> pickHour(iniCalendar));
            binding.endHourLayout.setOnClickListener(view -> pickHour(endCalendar));
            binding.alarm.setOnClickListener(view -> alarm());
            binding.repeat.setOnClickListener(view -> repeat());
            binding.saveButton.setOnClickListener(view -> save());
            binding.cancelButton.setOnClickListener(view -> cancel());
        }

        binding.header.backButton.setOnClickListener(view -> goBack());
        binding.showMap.setOnClickListener(view -> showMap());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Realm objects read in this activity are no longer usable after this.
        realm.close();
    }

    /**
     * Same lookup as in CalendarActivity: the first matching entry wins, and "" means read-only.
     */
    private String userPermission() {
        // isValid guards against a module object whose record was deleted.
        if (module != null && module.isValid() && module.realmGet$permissions() != null) {
            for (ModulePermission permission : module.realmGet$permissions()) {
                if (permission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())) {
                    return permission.realmGet$permission();
                }
            }
        }
        return "";
    }

    /**
     * Fills the form from the stored event. The dates shown are those of the whole series, since
     * saving changes the whole series.
     */
    private void setupEvent() {
        binding.eventEditText.setText(calendarItem.realmGet$title());
        binding.placeEditText.setText(calendarItem.realmGet$place());
        binding.notesEditText.setText(calendarItem.realmGet$description());
        // Only "1" counts as all-day; null or anything else leaves the box unchecked.
        binding.allDay.setChecked("1".equals(calendarItem.realmGet$full_day()));

        iniCalendar = Calendar.getInstance();
        iniCalendar.setTime(DateUtils.convertToDate(calendarItem.realmGet$ini_date()));
        endCalendar = Calendar.getInstance();
        endCalendar.setTime(DateUtils.convertToDate(calendarItem.realmGet$end_date()));

        // Anything other than "1", including null, is treated as no alarm.
        alarm = "1".equals(calendarItem.realmGet$alarm()) ? "1" : "0";
        alarmTimeSetting = textOf(calendarItem.realmGet$alarm_time_setting());
        // A null or empty stored color keeps DEFAULT_COLOR.
        if (calendarItem.realmGet$color() != null && !calendarItem.realmGet$color().equals("")) {
            color = calendarItem.realmGet$color();
        }

        // Null or empty becomes "0", so updateRepeatText can parse it.
        recurrentPeriod = calendarItem.realmGet$recurrent_period() == null || calendarItem.realmGet$recurrent_period().equals("") ? "0" : calendarItem.realmGet$recurrent_period();
        recurrentInterval = textOf(calendarItem.realmGet$recurrent_interval());
        recurrentIntervalQty = textOf(calendarItem.realmGet$recurrent_interval_qty());
        recurrentIntervalNumberOnMonth = textOf(calendarItem.realmGet$recurrent_interval_number_on_month());
        recurrentIntervalDayOnMonth = textOf(calendarItem.realmGet$recurrent_interval_day_on_month());
        recurrentEndDate = textOf(calendarItem.realmGet$recurrent_end_date());
    }

    /**
     * Keeps nulls out of the fields that are compared with equals and sent to the API.
     */
    private static String textOf(String value) {
        return value == null ? "" : value;
    }

    /**
     * Shows the start and end. The hours are hidden for a full-day event.
     */
    private void updateDates() {
        // Both formats follow the device locale.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        DateFormat hourFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        binding.startTextView.setText(dateFormat.format(iniCalendar.getTime()));
        binding.endTextView.setText(dateFormat.format(endCalendar.getTime()));
        binding.startHourTextView.setText(hourFormat.format(iniCalendar.getTime()));
        binding.endHourTextView.setText(hourFormat.format(endCalendar.getTime()));

        int hourVisibility = binding.allDay.isChecked() ? View.GONE : View.VISIBLE;
        binding.startHourLayout.setVisibility(hourVisibility);
        binding.endHourLayout.setVisibility(hourVisibility);
    }

    private void updateAlarmText() {
        String[] labels = getResources().getStringArray(R.array.event_alarms);
        // Label 0 is the no-alarm entry.
        String text = labels[0];
        if (alarm.equals("1")) {
            // Starts from the raw minutes and switches to the matching label. Example: "15"
            // matches index 3 and shows labels[3]; a stored "45" matches nothing and is shown as
            // "45".
            text = alarmTimeSetting;
            // Starts at 1 so the empty no-alarm entry is never matched.
            for (int i = 1; i < ALARM_MINUTES.length; i++) {
                if (ALARM_MINUTES[i].equals(alarmTimeSetting)) {
                    text = labels[i];
                }
            }
        }
        binding.alarmText.setText(text);
    }

    private void updateRepeatText() {
        int period = Integer.parseInt(recurrentPeriod);
        String[] labels = getResources().getStringArray(R.array.event_periods);
        // Zero, negative or out-of-range periods show "never"; for example "2" shows labels[2].
        if (period > 0 && period < labels.length) {
            binding.repeatText.setText(labels[period]);
        } else {
            binding.repeatText.setText(getResources().getString(R.string.never));
        }
    }

    /**
     * Changes the day of calendar and keeps its hour. A start moved after the end moves the end
     * too, keeping one hour between them.
     */
    private void pickDate(Calendar calendar) {
        new DatePickerDialog(this, R.style.DialogTheme, (view, year, month, day) -> {
            // Sets only year, month and day, so the hour and minute stay; the picker's month is
            // zero-based like Calendar's.
            calendar.set(year, month, day);
            // Before refreshing, so the shown end already reflects a pushed end.
            fixEnd(calendar);
            updateDates();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickHour(Calendar calendar) {
        new TimePickerDialog(this, R.style.DialogTheme, (view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            fixEnd(calendar);
            updateDates();
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), android.text.format.DateFormat.is24HourFormat(this)).show();
    }

    private void fixEnd(Calendar changed) {
        // Only start changes push the end. Example: start 10:00 and end 11:00, start moved to
        // 12:30, end becomes 13:30. An end moved before the start is left as is and rejected by
        // save.
        if (changed == iniCalendar && endCalendar.before(iniCalendar)) {
            endCalendar.setTimeInMillis(iniCalendar.getTimeInMillis());
            endCalendar.add(Calendar.HOUR_OF_DAY, 1);
        }
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        // With no focused view there is no window token and no keyboard to hide.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty result keeps the previous rule.
        if (requestCode == REQUEST_REPEAT && resultCode == RESULT_OK && data != null) {
            recurrentPeriod = data.getStringExtra("period");
            recurrentInterval = textOf(data.getStringExtra("interval"));
            recurrentIntervalQty = textOf(data.getStringExtra("interval_quantity"));
            recurrentIntervalNumberOnMonth = textOf(data.getStringExtra("number_on_month"));
            recurrentIntervalDayOnMonth = textOf(data.getStringExtra("day_on_month"));
            recurrentEndDate = textOf(data.getStringExtra("end_date"));
            updateRepeatText();
        }
    }

    //region Actions

    public void goBack() {
        finish();
    }

    /**
     * Opens the place in a maps app, as the contacts list does with an address.
     */
    public void showMap() {
        String place = binding.placeEditText.getText().toString();
        // An empty place opens nothing.
        if (place.equals("")) {
            return;
        }
        // Uri.encode escapes spaces and symbols so the whole place stays one query value.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=" + Uri.encode(place)));
        startActivity(intent);
    }

    public void alarm() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.alarm)
                .setItems(R.array.event_alarms, (dialog, which) -> {
                    // which indexes R.array.event_alarms and ALARM_MINUTES alike, so both must
                    // keep the same order and length; 0 gives alarm "0" and an empty setting.
                    alarm = which == 0 ? "0" : "1";
                    alarmTimeSetting = ALARM_MINUTES[which];
                    updateAlarmText();
                })
                .show();
    }

    /**
     * "Never" clears the repeat rule here; any other period opens CalendarRepeatActivity with the
     * current rule, or an empty one when the period changes (end "0": no end chosen yet).
     */
    public void repeat() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.repeat)
                .setItems(R.array.event_periods, (dialog, which) -> {
                    // Clears the rule only on this screen; nothing is sent until save.
                    if (which == 0) {
                        recurrentPeriod = "0";
                        recurrentInterval = "";
                        recurrentIntervalQty = "";
                        recurrentIntervalNumberOnMonth = "";
                        recurrentIntervalDayOnMonth = "";
                        recurrentEndDate = "";
                        updateRepeatText();
                        return;
                    }

                    // Example: current period "2" and 2 chosen again passes the stored rule for
                    // editing; choosing 3 passes blanks and end "0".
                    boolean samePeriod = recurrentPeriod.equals(String.valueOf(which));
                    Intent intent = new Intent(this, CalendarRepeatActivity.class);
                    intent.putExtra("period", String.valueOf(which));
                    intent.putExtra("interval", samePeriod ? recurrentInterval : "");
                    intent.putExtra("interval_quantity", samePeriod ? recurrentIntervalQty : "");
                    intent.putExtra("number_on_month", samePeriod ? recurrentIntervalNumberOnMonth : "");
                    intent.putExtra("day_on_month", samePeriod ? recurrentIntervalDayOnMonth : "");
                    intent.putExtra("end_date", samePeriod ? recurrentEndDate : "0");
                    // The result comes back in onActivityResult under REQUEST_REPEAT.
                    startActivityForResult(intent, REQUEST_REPEAT);
                })
                .show();
    }

    /**
     * In edit mode this deletes. For a repeating event opened at one of its dates, the user picks
     * that date only or the whole event; otherwise the whole event is deleted after a
     * confirmation. In create mode it just closes.
     */
    public void cancel() {
        if (edit) {
            hideKeyboard();

            // Needs both a repeating event and a tapped occurrence; choice 0 deletes only that
            // occurrence, any other choice passes null and deletes the whole event.
            if (!recurrentPeriod.equals("0") && eventDate != null && !eventDate.equals("")) {
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.delete))
                        .setItems(R.array.event_delete_choices,
                                (dialog, which) -> delete(which == 0 ? eventDate : null))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            } else {
                // The whole event is deleted only after the user taps the yes button.
                Alert.showConfirmationMessage(this,
                        getResources().getString(R.string.delete),
                        getResources().getString(R.string.delete_event_question),
                        getResources().getString(R.string.yes_delete), () -> delete(null));
            }
        } else {
            finish();
        }
    }

    /**
     * A null date deletes the whole event.
     */
    private void delete(String date) {
        // The form is hidden while the request runs, so it cannot be sent twice.
        binding.scrollView.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);

        // date null deletes the whole event, otherwise only the occurrence at that date.
        CalendarAPI.deleteItem(this, moduleIdentifier, itemIdentifier, date, new APICallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                // The form comes back unchanged, so the user can try again.
                binding.scrollView.setVisibility(View.VISIBLE);
                binding.loading.setVisibility(View.GONE);
                Alert.showErrorMessage(CalendarDetailActivity.this, errorMessage);
            }
        });
    }

    public void save() {
        hideKeyboard();

        // Only an exactly empty title is refused; a title of spaces passes.
        if (binding.eventEditText.getText().toString().equals("")) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_event_title));
            return;
        }

        // A full-day event runs from the start day's midnight to the end day's midnight.
        String fullDay = binding.allDay.isChecked() ? "1" : "0";
        // Clones, so clearing the hours for all-day does not change the form if the request fails
        // or all-day is unchecked later.
        Calendar ini = (Calendar) iniCalendar.clone();
        Calendar end = (Calendar) endCalendar.clone();
        // Example: 09:30 to 18:00 on one day both become that day's midnight; start equals end,
        // which the check below allows.
        if (fullDay.equals("1")) {
            for (Calendar calendar : new Calendar[]{ini, end}) {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            }
        }

        // before is strict, so an end equal to the start is accepted.
        if (end.before(ini)) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_event_end));
            return;
        }

        // Checked members, comma-joined
        List<String> users = new ArrayList<>();
        // Same index-to-checkbox mapping as in onCreate.
        for (int i = 0; i < INVITATION_LIST_MAX && members != null && i < members.size(); i++) {
            CheckBox checkBox = findViewById(getResources().getIdentifier("invitation" + (i + 1), "id", getPackageName()));
            if (checkBox.isChecked()) {
                users.add(members.get(i).realmGet$id_user());
            }
        }

        binding.scrollView.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);

        // Shared by create and update: finish on success, or bring the form back with the error.
        APICallback callback = new APICallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                binding.scrollView.setVisibility(View.VISIBLE);
                binding.loading.setVisibility(View.GONE);
                Alert.showErrorMessage(CalendarDetailActivity.this, errorMessage);
            }
        };

        String title = binding.eventEditText.getText().toString();
        String description = binding.notesEditText.getText().toString();
        String place = binding.placeEditText.getText().toString();
        // Converted from the clones, so all-day events are sent at midnight.
        String iniDate = DateUtils.convertToString(ini.getTime());
        String endDate = DateUtils.convertToString(end.getTime());

        // Both calls take the same fields; only the update names the item by itemIdentifier.
        if (edit) {
            CalendarAPI.updateItem(this, moduleIdentifier, itemIdentifier, title, description, place, iniDate, endDate,
                    fullDay, alarm, alarmTimeSetting, color, ListUtils.convertToString(users), recurrentPeriod,
                    recurrentInterval, recurrentIntervalQty, recurrentIntervalNumberOnMonth,
                    recurrentIntervalDayOnMonth, recurrentEndDate, callback);
        } else {
            CalendarAPI.createItemForCalendar(this, moduleIdentifier, title, description, place, iniDate, endDate,
                    fullDay, alarm, alarmTimeSetting, color, ListUtils.convertToString(users), recurrentPeriod,
                    recurrentInterval, recurrentIntervalQty, recurrentIntervalNumberOnMonth,
                    recurrentIntervalDayOnMonth, recurrentEndDate, callback);
        }
    }

    //endregion
}
