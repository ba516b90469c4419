/*
 * Stores calendar appointments as Realm rows and reconciles them with server JSON.
 * createFromJSONObject rewrites an incoming JSON object in place before upserting it by
 * id_appointment: it blanks the alarm setting when alarms are off, keeps stored event dates that
 * fall on days missing from the new list, and turns full-day dd/MM/yyyy dates into ini_date and
 * end_date. removeNotIn and removeRecurrentEventsNotIn prune whole rows or single occurrences that
 * lie inside a synced window but were not returned for it. recurrentEvents expands one row into
 * one entry per event date. The methods that take a Realm write without opening a transaction, so
 * the caller must already hold a write transaction.
 */
package com.evlario.android.dommuss.model;

import android.text.format.DateFormat;
import android.util.Log;

import com.evlario.android.dommuss.model.base.DateUtils;
import com.evlario.android.dommuss.model.base.ListUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evlario_android_dommuss_model_CalendarItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarItem extends RealmObject implements com_evlario_android_dommuss_model_CalendarItemRealmProxyInterface {
    /**
     * Primary key: createOrUpdateObjectFromJson updates the row with the same id_appointment
     * instead of adding a duplicate, and the merge lookup in createFromJSONObject also matches on
     * it.
     */
    @PrimaryKey
    public Integer id_appointment;
    public String id_calendar;
    /**
     * Start and end are read in this class as strings of Unix seconds, which are multiplied by
     * 1000 before use as milliseconds.
     */
    public String ini_date;
    public String end_date;
    public String title;
    public String description;
    public String place;
    /**
     * A list serialized by ListUtils into one string; containsSameDate parses each element as Unix
     * seconds.
     */
    public String event_dates;
    public String users;
    public String recurrent_period;
    public String recurrent_interval;
    public String recurrent_interval_qty;
    public String recurrent_interval_number_on_month;
    public String recurrent_interval_day_on_month;
    public String recurrent_end_date;
    public String color;
    public String alarm;
    public String full_day;
    public String alarm_time_setting;


    /**
     * Convenience overload that treats the payload as a full appointment, so stored event dates
     * are merged into it.
     */
    public static CalendarItem createFromJSONObject(Realm realm, JSONObject data) {
        return createFromJSONObject(realm, data, false);
    }

    /**
     * Each normalisation step catches its own JSONException, so a missing key only skips that step
     * while the later steps and the upsert still run. Pass isEventDate as true to store the
     * incoming event_dates exactly as sent, with no merging.
     */
    public static CalendarItem createFromJSONObject(Realm realm, JSONObject data, Boolean isEventDate) {

        try {
            // An alarm value of "0" means no alarm, so the stored time setting is blanked; a
            // missing alarm key throws here and skips only this step.
            if (data.getString("alarm").equals("0")) {
                data.put("alarm_time_setting", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ListUtils.setupList(data, "users");

        // event_dates is optional; when it is absent and a row already exists, getString in the
        // merge throws and the merge is skipped through the catch.
        if (data.has("event_dates")) {
            ListUtils.setupList(data, "event_dates");
        }

        try {
            CalendarItem item = realm.where(CalendarItem.class).equalTo("id_appointment", data.getInt("id_appointment")).findFirst();

            // Merge only into an existing row; a new appointment simply takes the incoming list.
            if (item != null && !isEventDate) {
                List<String> initialEventDates = ListUtils.convertToList(item.realmGet$event_dates());
                ArrayList<String> newEventDates = new ArrayList<String>(ListUtils.convertToList(data.getString("event_dates")));

                // Keep stored event dates whose day is not already present in the new list
                for (String eventDate : initialEventDates) {
                    // Matching is by day, not by timestamp. For example, a stored "86400" and an
                    // incoming "90000" are one hour apart and both fall on 02/01/1970 in a UTC
                    // zone, so the stored one is dropped. A stored date on a day with no incoming
                    // entry is appended after the new ones.
                    if (!containsSameDate(eventDate, newEventDates)) {
                        Log.d("CalendarItem", "add event date: " + eventDate + "to eventDates: " + newEventDates);
                        newEventDates.add(eventDate);
                    }
                }

                Log.d("CalendarItem", "item: " + item.realmGet$title() + ", eventDates: " + newEventDates);

                // Writes the merged list back into the JSON so that the upsert stores it instead
                // of the server list alone.
                data.put("event_dates", ListUtils.convertToString(newEventDates));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Only "1" counts as full day. The separate full_day_date_ini and full_day_date_end
            // values replace ini_date and end_date after conversion by DateUtils. If
            // full_day_date_ini is missing, getString throws to the outer catch and the end date
            // is not converted either.
            if ("1".equals(data.getString("full_day"))) {
                String fullDayDateIni = data.getString("full_day_date_ini");
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                Date ini = null;
                try {
                    // A parse failure leaves the server's ini_date unchanged, and the end date is
                    // still tried.
                    ini = format.parse(fullDayDateIni);
                    if (ini != null) {
                        data.put("ini_date", DateUtils.convertToString(ini));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String fullDayDateEnd = data.getString("full_day_date_end");
                SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                Date end = null;
                try {
                    end = format2.parse(fullDayDateEnd);
                    if (end != null) {
                        data.put("end_date", DateUtils.convertToString(end));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Upserts by primary key; Realm requires an open write transaction here, and this method
        // does not start one.
        return realm.createOrUpdateObjectFromJson(CalendarItem.class, data);
    }

    /**
     * Compares by calendar day in the device's default time zone. Every string must be numeric,
     * because Long.parseLong throws NumberFormatException otherwise and nothing here catches it.
     * One Calendar is reused for every element, and an empty list returns false.
     */
    private static boolean containsSameDate(String eventDate, ArrayList<String> newCalendarItems) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(eventDate) * 1000);
        String date = DateFormat.format("dd/MM/yyyy", cal).toString();

        for (String calendarItem : newCalendarItems) {
            cal.setTimeInMillis(Long.parseLong(calendarItem) * 1000);
            String itemDate = DateFormat.format("dd/MM/yyyy", cal).toString();

            if (date.equals(itemDate)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Opens its own default Realm and transaction, deletes every appointment, then closes the
     * instance.
     */
    public static void removeAll() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CalendarItem> results = realm.where(CalendarItem.class).findAll();
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The id arrives as a string and is parsed to match the Integer key; an unknown id leaves the
     * store unchanged.
     */
    public static void removeItem(String idAppointment) {
        Realm realm = Realm.getDefaultInstance();

        CalendarItem item = realm.where(CalendarItem.class).equalTo("id_appointment", Integer.parseInt(idAppointment)).findFirst();
        if (item != null) {
            realm.beginTransaction();
            item.deleteFromRealm();
            realm.commitTransaction();
        }

        realm.close();
    }

    /**
     * Deletes an appointment only when its id is absent from ids and it lies wholly inside the
     * window, meaning it starts at or after inipart and ends strictly before endpart. For example,
     * with a January window, an unlisted item running from the 10th to the 11th is deleted, but
     * one ending on 2 February stays. Rows with a null end_date are never deleted here. Needs the
     * caller's write transaction.
     */
    public static void removeNotIn(Realm realm, ArrayList<String> ids, Date inipart, Date endpart) {

        RealmResults<CalendarItem> items = realm.where(CalendarItem.class).findAll();

        for (CalendarItem item : items) {
            boolean found = false;

            for (String id : ids) {
                // Ids are compared as strings, so "7" matches id 7 but "07" does not.
                if (String.valueOf(item.realmGet$id_appointment()).equals(id)) {
                    found = true;
                    break;
                }
            }

            Calendar firstDate = Calendar.getInstance();
            // ini_date must be numeric; a null or non-numeric value throws NumberFormatException.
            firstDate.setTimeInMillis(Long.parseLong(item.realmGet$ini_date()) * 1000);
            Date iniPart = firstDate.getTime();

            if (item.realmGet$end_date() != null) {

                Calendar secondDate = Calendar.getInstance();
                secondDate.setTimeInMillis(Long.parseLong(item.realmGet$end_date()) * 1000);
                Date endPart = secondDate.getTime();

                if (!found && (iniPart.compareTo(inipart) >= 0) && (endPart.compareTo(endpart) < 0)) {
                    Log.d("Calendar", "Delete item" + inipart + endpart + iniPart + endPart);
                    item.deleteFromRealm();
                }
            }
        }
    }

    /**
     * Returns one map per stored event date, holding the raw date string under "date" and this
     * object under "item". An invalid object, such as a deleted row, yields an empty list instead
     * of reading its fields.
     */
    public List<Map<String, Object>> recurrentEvents() {
        List<Map<String, Object>> result = new ArrayList<>();
        if (this.isValid()) {
            for (String date : ListUtils.convertToList(realmGet$event_dates())) {
                Map<String, Object> dateHashmap = new HashMap<>();
                dateHashmap.put("date", date);
                dateHashmap.put("item", this);
                result.add(dateHashmap);
            }
        }
        return result;
    }

    /**
     * A stored date is removed only when its exact string is missing from the server list and it
     * falls in [inipart, endpart). Dates outside the window are kept even if the server omitted
     * them. Unlike the merge in createFromJSONObject, this matches by exact string, not by day. On
     * a managed row the setter needs the caller's write transaction. A missing event_dates key
     * leaves the row untouched.
     */
    public void removeRecurrentEventsNotIn(Realm realm, JSONObject data, Date inipart, Date endpart) {
        try {
            List<String> newEventDates = ListUtils.convertToList(data.getString("event_dates"));
            List<String> initialEventDates = ListUtils.convertToList(realmGet$event_dates());
            // Removes from a copy, so that the list being looped over is never modified during
            // iteration.
            List<String> eventDates = new ArrayList<>(initialEventDates);

            for (String eventDate : initialEventDates) {
                Date date = DateUtils.convertToDate(eventDate);
                if (!newEventDates.contains(eventDate) && (date.compareTo(inipart) >= 0) && (date.compareTo(endpart)) < 0) {
                    // Se borran los eventos de esta serie que no estan en el nuevo rango de borrado
                    eventDates.remove(eventDate);
                }
            }
            realmSet$event_dates(ListUtils.convertToString(eventDates));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Realm proxies get their object context injected at construction; instances made with new
     * skip this and stay unmanaged.
     */
    public CalendarItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * The realmGet$ and realmSet$ pairs implement the generated Realm proxy interface; on an
     * unmanaged instance they read and write the public fields directly.
     */
    @Override
    public String realmGet$end_date() {
        return end_date;
    }

    @Override
    public String realmGet$full_day() {
        return full_day;
    }

    @Override
    public Integer realmGet$id_appointment() {
        return id_appointment;
    }

    @Override
    public String realmGet$id_calendar() {
        return id_calendar;
    }

    @Override
    public String realmGet$ini_date() {
        return ini_date;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public void realmSet$end_date(String end_date) {
        this.end_date = end_date;
    }

    @Override
    public void realmSet$full_day(String full_day) {
        this.full_day = full_day;
    }

    @Override
    public void realmSet$id_appointment(Integer id_appointment) {
        this.id_appointment = id_appointment;
    }

    @Override
    public void realmSet$id_calendar(String id_calendar) {
        this.id_calendar = id_calendar;
    }

    @Override
    public void realmSet$ini_date(String ini_date) {
        this.ini_date = ini_date;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$place() {
        return place;
    }

    @Override
    public void realmSet$place(String place) {
        this.place = place;
    }

    @Override
    public String realmGet$recurrent_period() {
        return recurrent_period;
    }

    @Override
    public void realmSet$recurrent_period(String recurrent_period) {
        this.recurrent_period = recurrent_period;
    }

    @Override
    public String realmGet$recurrent_interval() {
        return recurrent_interval;
    }

    @Override
    public void realmSet$recurrent_interval(String recurrent_interval) {
        this.recurrent_interval = recurrent_interval;
    }

    @Override
    public String realmGet$recurrent_interval_number_on_month() {
        return recurrent_interval_number_on_month;
    }

    @Override
    public void realmSet$recurrent_interval_number_on_month(String recurrent_interval_number_on_month) {
        this.recurrent_interval_number_on_month = recurrent_interval_number_on_month;
    }

    @Override
    public String realmGet$recurrent_interval_day_on_month() {
        return recurrent_interval_day_on_month;
    }

    @Override
    public void realmSet$recurrent_interval_day_on_month(String recurrent_interval_day_on_month) {
        this.recurrent_interval_day_on_month = recurrent_interval_day_on_month;
    }

    @Override
    public String realmGet$recurrent_end_date() {
        return recurrent_end_date;
    }

    @Override
    public void realmSet$recurrent_end_date(String recurrent_end_date) {
        this.recurrent_end_date = recurrent_end_date;
    }

    @Override
    public String realmGet$alarm_time_setting() {
        return alarm_time_setting;
    }

    @Override
    public void realmSet$alarm_time_setting(String alarm_time_setting) {
        this.alarm_time_setting = alarm_time_setting;
    }

    @Override
    public String realmGet$recurrent_interval_qty() {
        return recurrent_interval_qty;
    }

    @Override
    public void realmSet$recurrent_interval_qty(String recurrent_interval_qty) {
        this.recurrent_interval_qty = recurrent_interval_qty;
    }

    @Override
    public String realmGet$alarm() {
        return alarm;
    }

    @Override
    public void realmSet$alarm(String alarm) {
        this.alarm = alarm;
    }

    @Override
    public String realmGet$event_dates() {
        return event_dates;
    }

    @Override
    public void realmSet$event_dates(String event_dates) {
        this.event_dates = event_dates;
    }

    @Override
    public String realmGet$users() {
        return users;
    }

    @Override
    public void realmSet$users(String users) {
        this.users = users;
    }
}
