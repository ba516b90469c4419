package com.evlario.android.dommuss.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.StartActivity;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.sync.Sync;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Core HTTP helper for the other API classes. Paths are relative to R.string.api_url, e.g.
 * "list_element/42". Every request carries the same headers as the image downloads in
 * ImageDownloadAPI. The handler gets its result on the Looper of the thread that made the call.
 */
public class API {

    public static String TAG = "API";

    // Each request runs in its own context over the client's shared one. One context for all would
    // let parallel requests take each other's connection ("Connection has been shut down").
    private static AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    /**
     * GET with params, if any, in the query string.
     */
    public static void get(Context context, String path, RequestParams params, JsonHttpResponseHandler handler) {
        client.get(context, url(context, path), params, handler);
    }

    /**
     * POST with params as a form body, or multipart when they hold a file.
     */
    public static void post(Context context, String path, RequestParams params, JsonHttpResponseHandler handler) {
        client.post(context, url(context, path), params, handler);
    }

    /**
     * PUT with params as a form body, or multipart when they hold a file.
     */
    public static void put(Context context, String path, RequestParams params, JsonHttpResponseHandler handler) {
        client.put(context, url(context, path), params, handler);
    }

    /**
     * DELETE with params, if any, in the query string.
     */
    public static void delete(Context context, String path, RequestParams params, JsonHttpResponseHandler handler) {
        client.delete(context, url(context, path), null, params, handler);
    }

    /**
     * Sets the headers for the next request and returns the full URL of path. The token is read
     * on every call, so a new login is used at once.
     */
    private static String url(Context context, String path) {
        client.addHeader("X-API-KEY", "YOUR_API_KEY");
        client.addHeader("Authorization", getAuthToken(context));
        return context.getString(R.string.api_url) + path;
    }

    /**
     * Called by every failure handler that gets a JSON body or none. A 401 while a user is stored
     * means the session is no longer valid: it is closed as a logout does and the start screen is
     * shown. Other codes are left to the caller's error message. Without a stored user (login and
     * signup screens) nothing happens.
     */
    public static void checkStatusCode(Context context, int statusCode) {
        if (statusCode == 401 && User.isUserLogged()) {
            Sync.cancelSyncTimer();
            User.logout(context);

            Intent intent = new Intent(context, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }

    public static void setAuthToken(Context context, String token) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("auth_token", token);
        editor.apply();
    }

    /**
     * Never null: "" when no token is stored, since it goes straight into a header.
     */
    public static String getAuthToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("auth_token", "");
    }

    public static void clearAuthToken(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove("auth_token");
        editor.apply();
    }

    public static void setPushToken(Context context, String token) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("push_token", token);
        editor.apply();
    }

    /**
     * Returns null when no push token has been received yet.
     */
    public static String getPushToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("push_token", null);
    }
}
