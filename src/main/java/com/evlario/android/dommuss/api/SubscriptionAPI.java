/*
 * Sends the app's subscription requests to the server and turns each reply into a single
 * APICallback or APIArrayCallback call. Every method builds its form parameters, if it has any,
 * and then passes an anonymous JsonHttpResponseHandler to API.post, API.delete or API.get with a
 * path under "subscription". The handlers share one pattern. A success with the expected JSON
 * shape calls onSuccess. A JSON error body is logged, its status goes to API.checkStatusCode, and
 * its "message" is reported. A non-JSON error body is logged and reported with the error_api
 * string. No state is shared between calls except the log tag.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APIArrayCallback;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.model.base.DateUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the Plus subscription endpoints: the user's own subscription and the members
 * who share it. Each one ends in exactly one callback call on failure: the server's "message" if
 * the error body has one, otherwise the generic error_api string.
 */
public class SubscriptionAPI {
    /**
     * Log tag used by every failure handler in this class.
     */
    public static String TAG = "SubscriptionAPI";

    /**
     * Reports a store purchase. expirationDate travels as Unix seconds. The response body is
     * ignored; the new expiration date reaches the app with the next account fetch.
     */
    public static void saveUserSubscription(final Context context, String purchaseToken, String sku, Date expirationDate, final APICallback callback) {
        // The four values go as form parameters, and os is always the literal "ANDROID" whatever
        // the caller passes.
        RequestParams params = new RequestParams();
        params.put("purchase_token", purchaseToken);
        params.put("product_id", sku);
        params.put("expiration_date", DateUtils.convertToString(expirationDate));
        params.put("os", "ANDROID");

        // Only the JSONObject success overload is overridden, so callback.onSuccess fires when the
        // reply body parses as a JSON object.
        API.post(context, "subscription", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Logs the cause together with the parsed error body before any callback.
                // errorResponse may be null here, and the check below handles that.
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // The HTTP status reaches the shared API code before the caller hears of the
                // error, and only on this JSON-error path.
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    // getString throws when "message" is absent, which falls through to the
                    // generic string. For example, a body of {"message":"Already granted"} gives
                    // onError("Already granted"), while a body of {} gives the error_api text.
                    try {
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        // This return stops the generic onError below from firing a second time
                        // for the same failure.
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
     * Ends the user's subscription on the server, with the members it was shared with.
     */
    public static void cancelUserSubscription(final Context context, final APICallback callback) {
        // A DELETE with no parameters. Any JSON object reply counts as success, and its content is
        // not read.
        API.delete(context, "subscription", null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // Same status hand-off as in saveUserSubscription, before the message or the
                // generic text is chosen.
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        // Returns so that only the server's message is delivered.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                // A non-JSON error body always maps to error_api, even if the text holds a
                // message.
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Shares the user's subscription with member id_user.
     */
    public static void addGrantedUser(final Context context, String id_user, final APICallback callback) {
        // id_user is sent unchanged as a single form field.
        RequestParams params = new RequestParams();
        params.put("id_user", id_user);

        // A POST to the granted-user path. The reply body is not read, so only whether it parses
        // as a JSON object matters.
        API.post(context, "subscription/granted-user", params, new JsonHttpResponseHandler() {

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
                        // Returns so the generic error is not sent as well.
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
     * Stops sharing the user's subscription with member id_user.
     */
    public static void removeGrantedUser(final Context context, String id_user, final APICallback callback) {
        // Unlike cancelUserSubscription, this DELETE carries a parameter, which names the member
        // to drop.
        RequestParams params = new RequestParams();
        params.put("id_user", id_user);

        // Uses the same granted-user path as addGrantedUser, and the HTTP verb alone decides
        // between adding and removing.
        API.delete(context, "subscription/granted-user", params, new JsonHttpResponseHandler() {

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
                        // Returns after delivering the server's message, as in the other handlers.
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
     * Passes on the raw array of members the subscription is shared with, one object with
     * "id_user" each.
     */
    public static void grantedUsersOnSuccess(final Context context, final APIArrayCallback callback) {
        // A GET with no parameters. Only the array-typed success overload is overridden, so the
        // callback needs a top-level JSON array.
        API.get(context, "subscription/granted-users", null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // Hands over the JSONArray unparsed, and the caller reads the "id_user" fields
                // itself.
                callback.onSuccess(response);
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
                // Reached when the error body lacks a readable "message" or is null.
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                // The plain-text failure path, reported with the same generic string as the
                // others.
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }
}
