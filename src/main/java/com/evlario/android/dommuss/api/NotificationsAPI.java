/*
 * Fetches notifications from the server and stores them through the Notification model, and sends
 * a "viewed" status update for the list. getNotifications builds its URL from lastDate. lastDate
 * reads the stored notifications from Realm and, when there are none, uses a point seven days
 * back. The JSON array in the reply then goes to Notification.createFromJSONArray.
 * markNotificationsAsViewed sends status 1 and, on success, calls Notification.sync before
 * reporting. Both methods share the message-or-generic-error failure handling.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.model.Notification;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsAPI {
    public static String TAG = "NotificationsAPI";

    public static void getNotifications(final Context context, final APICallback callback) {
        // The start value from lastDate is appended as a further path part, e.g.
        // "notification_list/-1/1700000001".
        String url = "notification_list/-1";
        String last = lastDate();
        if (!last.equals("")) {
            url = url + "/" + last;
        }

        Log.d("DEBUG", "Notifications request url: " + url);

        // A GET with no parameters; all the query information is in the path.
        API.get(context, url, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d("DEBUG", "Notifications ("+response.length()+") : " + response);
                // The whole array is handed over in one call; a response with no entries still
                // reaches onSuccess.
                Notification.createFromJSONArray(response);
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
     * Returns the start value for the fetch as a string. It is the newest stored "date" plus one,
     * or, with nothing stored, the time seven days ago in epoch seconds.
     */
    private static String lastDate() {
        Realm realm = Realm.getDefaultInstance();
        // Sorting descending on "date" puts the newest stored notification first, so first() gives
        // the bound.
        RealmResults<Notification> results = realm.where(Notification.class).findAll().sort("date", Sort.DESCENDING);
        // The date string is read before realm.close(), because Realm objects cannot be read once
        // their instance is closed.
        String newest = results.size() > 0 ? results.first().realmGet$date() : null;
        realm.close();

        if (newest != null) {
            // Adding one moves just past the newest stored value, e.g. "1700000000" gives
            // "1700000001". A non-numeric date throws NumberFormatException out of this call.
            return String.valueOf(Long.parseLong(newest) + 1);
        }

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -7);

        // getTime() is in milliseconds, so dividing by 1000 gives epoch seconds for the point
        // seven days before now.
        return String.valueOf(cal.getTime().getTime()/1000);
    }

    public static void markNotificationsAsViewed(final Context context, final APICallback callback) {
        RequestParams rp = new RequestParams();
        // The status is sent as the string "1"; no notification ids are included, only this field.
        rp.put("status", "1");

        API.put(context, "notification_list", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Notification.sync(context) runs before the caller's onSuccess, so it has been
                // started by the time the caller continues.
                Notification.sync(context);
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
}
