/*
 * Sends a permission change for one user on one element, then passes the server's reply to
 * User.createFromJSONObject before reporting success. The PERMISSION_ constants name three levels,
 * 0, 1 and 2. updatePermission takes the level as a String and sends it unchanged, so a caller
 * passing one of these constants must convert it first. Failures are reported with the server's
 * "message" when one is present, and with the error_api string otherwise.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.model.User;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionAPI {
    public static String TAG = "PermissionAPI";

    /**
     * The levels rise from no access (0), to read (1), to read and write (2).
     */
    public static final int PERMISSION_NONE = 0;
    public static final int PERMISSION_READ = 1;
    public static final int PERMISSION_READ_AND_WRITE = 2;

    public static void updatePermission(final Context context, String userId, String elementId, String permission, final APICallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("user_id", userId);
        rp.put("element_id", elementId);
        rp.put("permission", permission);

        // The user id, element id and permission go in the body of a PUT to "permission".
        API.put(context, "permission", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The reply is read as a user object and passed to User.createFromJSONObject
                // before the caller's onSuccess runs.
                User.createFromJSONObject(response);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // As in the other API classes, only this JSON failure overload calls
                // API.checkStatusCode.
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
