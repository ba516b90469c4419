/*
 * Talks to the server's calendar endpoints and keeps the local Realm copy of the events in step.
 * Each public method packs its arguments into RequestParams or a URL path and sends them through
 * API's get, post, put or delete. An anonymous JsonHttpResponseHandler then ends in the given
 * APICallback or APIStringCallback. Module calls touch at most the local Module. Event calls feed
 * CalendarItem: the range load reconciles a whole date window in one Realm transaction, while
 * create, update and single-occurrence delete write one event through storeItem. itemParams names
 * the event fields once, so create and update send the same keys, and where a success writes
 * locally the callback fires after that write.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.model.CalendarItem;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.base.DateUtils;
import com.evlario.android.dommuss.model.base.ListUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the calendar endpoints ("calendar" for the module, "appointment" for its
 * events). Dates travel as Unix seconds. Each one ends in exactly one callback call on failure:
 * the server's "message" if the error body has one, otherwise the generic error_api string.
 */
public class CalendarAPI {
    /**
     * Tag shared by the Log.d calls in every handler of this class.
     */
    public static String TAG = "CalendarAPI";

    /**
     * Creates a calendar module in dommuss dommussIdentifier. On success the callback gets the id
     * the server assigned.
     */
    public static void createCalendar(final Context context, String dommussIdentifier, String title, final APIStringCallback callback) {
        RequestParams params = new RequestParams();
        params.put("id_dommuss", dommussIdentifier);
        params.put("title", title);

        // Only id_module is read from the reply, and no Module is stored here, unlike
        // updateCalendar.
        API.post(context, "calendar", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Android's getString also accepts a numeric id_module and hands it on as
                    // text, so 12 reaches the callback as "12".
                    callback.onSuccess(response.getString("id_module"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // errorResponse can be null, so the log line may end in "null" and the body is
                // checked before message is read.
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // Runs on this JSON failure path before the callback is told; the plain-text
                // overload below does not call it.
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        // The return keeps the generic string below from being sent as a second
                        // onError for the same failure.
                        return;
                    } catch (JSONException e) {
                        // A body without a message key lands here and falls through to the generic
                        // error_api string.
                        e.printStackTrace();
                    }
                }
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Tells the server that creating module moduleId is finished. The response body is ignored.
     */
    public static void moduleCreated(final Context context, String moduleId, final APICallback callback) {
        RequestParams params = new RequestParams();
        params.put("id_module", moduleId);

        // The end-creation call carries the module id in the body, not in the path as the event
        // loads do.
        API.post(context, "calendar/end-creation", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Any JSON object reply counts as done; its content is not read.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Renames module moduleId. The returned module is stored before onSuccess fires.
     */
    public static void updateCalendar(final Context context, String moduleId, String title, final APICallback callback) {
        RequestParams params = new RequestParams();
        params.put("id_module", moduleId);
        params.put("title", title);

        // PUT on the same "calendar" path that createCalendar POSTs to; id_module in the body
        // picks the module to rename.
        API.put(context, "calendar", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The whole reply object goes to Module.createFromJSONObject, not only the new
                // title.
                Module.createFromJSONObject(response);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Deletes module moduleId on the server. This method does no local cleanup.
     */
    public static void deleteCalendar(final Context context, String moduleId, final APICallback callback) {
        RequestParams params = new RequestParams();
        params.put("id_module", moduleId);

        // DELETE on "calendar" with id_module as a parameter; no path segment carries the id.
        API.delete(context, "calendar", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Loads the events of calendar identifier with an occurrence in [iniDate, endDate), e.g.
     * "appointment/12/1709251200/1711929600". Each event's "event_dates" lists its occurrences in
     * that range. All of it is stored in one transaction: a stored event first drops its dates in
     * the range that are no longer sent, then the event is upserted (which keeps its dates on
     * other days), and finally events of the range that were not sent are deleted.
     */
    public static void getItemsForIdentifier(final Context context, String identifier, final Date iniDate, final Date endDate, final APICallback callback) {
        // Every input of this request lives in the path, which is why API.get gets null params;
        // both bounds go through DateUtils.convertToString.
        String path = "appointment/" + identifier + "/" + DateUtils.convertToString(iniDate) + "/" + DateUtils.convertToString(endDate);

        API.get(context, path, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // Collects the id of each entry that was read, so removeNotIn knows which events
                // of the range the server still has.
                ArrayList<String> ids = new ArrayList<>();

                // One instance and one transaction cover the whole array, so the commit makes the
                // range update visible at once rather than entry by entry.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();

                // An empty array skips the loop, and removeNotIn below still runs with an empty
                // ids list for the range.
                for (int i = 0; i < response.length(); i++) {
                    // The try is per entry: a JSONException skips only that entry and the loop
                    // goes on with the next one.
                    try {
                        JSONObject itemObject = response.getJSONObject(i);
                        // An entry without "id_appointment" is skipped and left out of ids.
                        ids.add(itemObject.getString("id_appointment"));

                        // Looked up by numeric id. getInt accepts a numeric string such as "12",
                        // but an id that is not a number throws here after it was already added to
                        // ids, so removeNotIn treats that entry as sent although it was not
                        // stored.
                        CalendarItem item = realm.where(CalendarItem.class).equalTo("id_appointment", itemObject.getInt("id_appointment")).findFirst();
                        // Date pruning only applies to an event already stored that came with
                        // event_dates; a new event has nothing to prune, and an entry without
                        // event_dates skips this step.
                        if (item != null && itemObject.has("event_dates")) {
                            // removeRecurrentEventsNotIn reads "event_dates" as a joined string, so
                            // it gets a joined copy and itemObject keeps its array.
                            JSONObject dates = new JSONObject();
                            dates.put("event_dates", itemObject.get("event_dates"));
                            ListUtils.setupList(dates, "event_dates");
                            // Runs before the upsert below so it compares the sent dates against
                            // the dates stored before this sync.
                            item.removeRecurrentEventsNotIn(realm, dates, iniDate, endDate);
                        }

                        // The two-argument overload is used here; storeItem passes true to replace
                        // dates, which here would drop occurrences stored outside [iniDate,
                        // endDate).
                        CalendarItem.createFromJSONObject(realm, itemObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Called after the loop, inside the same transaction, so every event just sent is
                // already stored when the others of the range are removed.
                CalendarItem.removeNotIn(realm, ids, iniDate, endDate);

                // Commit comes before close, and the close balances getDefaultInstance above.
                realm.commitTransaction();
                realm.close();

                // onSuccess carries no data; the caller reads the refreshed events from Realm once
                // this fires.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Asks for the address of the calendar's iCalendar feed. The callback gets the "url" of the
     * response, or null if there is none.
     */
    public static void exportCalendar(final Context context, String identifier, final APIStringCallback callback) {
        // GET with the calendar id in the path and no params.
        API.get(context, "calendar/export/" + identifier, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String url = null;
                try {
                    // getString throws only when the reply has no url key; the catch then leaves
                    // url null.
                    url = response.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onSuccess(url);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Adds an event to calendar calendarIdentifier. Values are the strings CalendarItem stores:
     * iniDate, endDate and recurrentEndDate in Unix seconds ("" for no end), fullDay and alarm
     * "0"/"1", users as comma-joined user ids, the recurrent_* values as CalendarRepeatActivity
     * returns them. The returned event is stored before onSuccess.
     */
    public static void createItemForCalendar(final Context context, String calendarIdentifier, String title, String description, String place,
                                             String iniDate, String endDate, String fullDay, String alarm, String alarmTimeSetting,
                                             String color, String users, String recurrentPeriod, String recurrentInterval,
                                             String recurrentIntervalQty, String recurrentIntervalNumberOnMonth,
                                             String recurrentIntervalDayOnMonth, String recurrentEndDate, final APICallback callback) {
        // All seventeen values go through itemParams, so this call and updateItem build the same
        // keys.
        RequestParams params = itemParams(calendarIdentifier, title, description, place, iniDate, endDate, fullDay, alarm,
                alarmTimeSetting, color, users, recurrentPeriod, recurrentInterval, recurrentIntervalQty,
                recurrentIntervalNumberOnMonth, recurrentIntervalDayOnMonth, recurrentEndDate);

        // POST on "appointment" creates the event; updateItem sends the same fields with PUT on
        // the same path.
        API.post(context, "appointment", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // storeItem opens, commits and closes its own transaction, so the event is written
                // before callback.onSuccess runs.
                storeItem(response);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Same values as createItemForCalendar, plus "id_appointment" to name the event being changed.
     * The returned event replaces the stored one, dates included, before onSuccess.
     */
    public static void updateItem(final Context context, String calendarIdentifier, String itemIdentifier, String title, String description, String place,
                                  String iniDate, String endDate, String fullDay, String alarm, String alarmTimeSetting,
                                  String color, String users, String recurrentPeriod, String recurrentInterval,
                                  String recurrentIntervalQty, String recurrentIntervalNumberOnMonth,
                                  String recurrentIntervalDayOnMonth, String recurrentEndDate, final APICallback callback) {
        RequestParams params = itemParams(calendarIdentifier, title, description, place, iniDate, endDate, fullDay, alarm,
                alarmTimeSetting, color, users, recurrentPeriod, recurrentInterval, recurrentIntervalQty,
                recurrentIntervalNumberOnMonth, recurrentIntervalDayOnMonth, recurrentEndDate);
        // Added after itemParams so the shared builder stays free of the event id, which
        // createItemForCalendar does not send.
        params.put("id_appointment", itemIdentifier);

        API.put(context, "appointment", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Same store-then-notify order as in createItemForCalendar; the reply, not the
                // sent values, is what gets stored.
                storeItem(response);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * With eventDate null or "", deletes the whole event, and the local copy is removed after the
     * server confirms. With eventDate (Unix seconds of one occurrence of a repeating event), only
     * that occurrence is deleted: the server answers with the event, which is stored.
     */
    public static void deleteItem(final Context context, String calendarIdentifier, final String itemIdentifier, String eventDate, final APICallback callback) {
        // itemIdentifier is final because the anonymous handler reads it in onSuccess to remove
        // the local row.
        RequestParams params = new RequestParams();
        params.put("id_calendar", calendarIdentifier);
        params.put("id_appointment", itemIdentifier);
        params.put("event_date", eventDate);

        API.delete(context, "appointment", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The reply's shape picks the local action. With event_dates it is the surviving
                // event, so storeItem writes it and its dates replace the stored ones. For
                // example, deleting one occurrence of a weekly event returns that event minus the
                // deleted date. Without event_dates the whole event is gone and only the local row
                // is removed.
                if (response.has("event_dates")) {
                    storeItem(response);
                } else {
                    // The row is found by the id the caller passed, not by any value in the reply.
                    CalendarItem.removeItem(itemIdentifier);
                }
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // The JSON failure path runs API.checkStatusCode before reporting, the same as the
                // other methods here.
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Builds the event fields shared by create and update. A full-day event also sends its first
     * and last day as dd/MM/yyyy in the device's time zone, the form the server sends back in
     * "full_day_date_ini" and "full_day_date_end".
     */
    private static RequestParams itemParams(String calendarIdentifier, String title, String description, String place,
                                            String iniDate, String endDate, String fullDay, String alarm, String alarmTimeSetting,
                                            String color, String users, String recurrentPeriod, String recurrentInterval,
                                            String recurrentIntervalQty, String recurrentIntervalNumberOnMonth,
                                            String recurrentIntervalDayOnMonth, String recurrentEndDate) {
        RequestParams params = new RequestParams();
        params.put("id_calendar", calendarIdentifier);
        params.put("title", title);
        params.put("description", description);
        params.put("place", place);
        params.put("ini_date", iniDate);
        params.put("end_date", endDate);
        params.put("full_day", fullDay);
        params.put("alarm", alarm);
        params.put("alarm_time_setting", alarmTimeSetting);
        params.put("color", color);
        params.put("users", users);
        params.put("recurrent_period", recurrentPeriod);
        params.put("recurrent_interval", recurrentInterval);
        params.put("recurrent_interval_qty", recurrentIntervalQty);
        params.put("recurrent_interval_number_on_month", recurrentIntervalNumberOnMonth);
        params.put("recurrent_interval_day_on_month", recurrentIntervalDayOnMonth);
        params.put("recurrent_end_date", recurrentEndDate);

        // The constant comes first in equals, so a null fullDay counts as not full day instead of
        // throwing; any value other than "1" skips the two extra fields.
        if ("1".equals(fullDay)) {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe; with
            // no time zone set it formats in the device's default zone.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            // iniDate and endDate are Unix-seconds strings turned back into Date first; a day 5 of
            // month 3 prints as 05/03 followed by the four-digit year.
            params.put("full_day_date_ini", format.format(DateUtils.convertToDate(iniDate)));
            params.put("full_day_date_end", format.format(DateUtils.convertToDate(endDate)));
        }

        return params;
    }

    /**
     * Stores one event from the server in its own transaction. Its event_dates replace the stored
     * ones instead of being merged.
     */
    private static void storeItem(JSONObject data) {
        // A separate Realm instance from the one in getItemsForIdentifier, so each single-event
        // write commits on its own.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        CalendarItem.createFromJSONObject(realm, data, true);
        realm.commitTransaction();
        // Closing balances getDefaultInstance; an unclosed instance would keep this Realm open on
        // the calling thread.
        realm.close();
    }
}
