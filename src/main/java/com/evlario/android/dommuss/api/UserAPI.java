/*
 * Wraps the account-related REST calls: sign-up, login and logout, profile, picture, password,
 * push token, notification settings, consents and access date. Every method follows the same
 * pattern: build a RequestParams form, send it through the shared API helper to a fixed endpoint,
 * and react in an anonymous JsonHttpResponseHandler. Successful account responses are fed into
 * User.createFromJSONObject, and login or sign-up also store the auth token and start Sync.
 * Failures always end in exactly one callback.onError, carrying either the server's "message" or
 * the generic R.string.error_api text. Calls are asynchronous, so each method returns before its
 * callback fires.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APIBoolCallback;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.sync.Sync;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAPI {

    /**
     * Log tag for the handlers below; a few methods pass the literal "UserAPI" instead, which has
     * the same value.
     */
    public static String TAG = "UserAPI";

    /**
     * Registers a new account and, on success, leaves the app logged in as that user. It stores
     * the returned token, builds the local User, remembers the email and starts a sync before
     * telling the caller. The email is final because the success handler uses it after this method
     * has returned.
     */
    public static void createAccount(final Context context, final String email, String password,
                                     String firstName, String lastName, String color,
                                     final APICallback callback) {

        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("password", password);
        params.put("firstname", firstName);
        params.put("lastname", lastName);
        // Color is the only optional profile field here; when it is null the key is left out of
        // the form entirely.
        if (color != null) {
            params.put("color", color);
        }
        // The platform name, OS release and fixed app version string are sent with every sign-up
        // and login, so the server sees the same device description from both paths.
        params.put("os", "ANDROID");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("dommuss_version", "4.8.6");
        // ANDROID_ID is the per-device identifier from Settings.Secure, read through the caller's
        // ContentResolver.
        params.put("device", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // getLanguage returns only the language code of the current configuration, for example
        // "fr" for a French locale, with no region part.
        params.put("locale", context.getResources().getConfiguration().locale.getLanguage());

        String pushToken = API.getPushToken(context);

        // A null or empty push token is not sent at all, so an account can be created before the
        // device has a token for push messages.
        if (pushToken != null && !pushToken.equals("")) {
            params.put("push_token", pushToken);
        }

        // The JSON-object onSuccess below is called by the library only when the response body
        // parses as a JSON object.
        API.post(context, "account", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The token is stored before the user is built and Sync.sync runs. If "api_token"
                // is missing, the exception is only printed, and the handler still builds the user
                // and reports success.
                try {
                    String apiToken = response.getString("api_token");
                    API.setAuthToken(context, apiToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Builds the local User from the same response object that carried the token.
                User.createFromJSONObject(response);

                // Remembers the email that was typed, not any value from the response.
                User.saveLastEmail(context, email);

                // Sync starts before callback.onSuccess, so the caller's success code runs while
                // the sync is already under way.
                Sync.sync(context);

                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                API.checkStatusCode(context, statusCode);
                // The early return stops a second onError. If the object has no "message" key, the
                // JSONException is printed and control falls through to the generic text, so
                // onError is still called exactly once.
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Log.d(TAG, "Error: " + error.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });

    }

    /**
     * Records the user's consent choices. On success it only notifies the caller and reads nothing
     * from the reply.
     */
    public static void setUserConsents(final Context context, final boolean privacyPolicy, boolean commercialCommunications,
                                final APICallback callback) {

        RequestParams params = new RequestParams();
        // Booleans travel as the strings "1" and "0"; getUserConsentsPrivacyPolicy reads the
        // stored value back with the same encoding.
        params.put("privacy_policy", (privacyPolicy)?"1":"0");
        params.put("commercial_communications", (commercialCommunications)?"1":"0");

        API.post(context, "user-consents", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray user_consents) {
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Log.d(TAG, "Error: " + error.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Fetches the current account with no query parameters and rebuilds the local User from the
     * reply before calling back.
     */
    public static void getAccount(final Context context, final APICallback callback) {
        API.get(context, "account", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                User.createFromJSONObject(response);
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Log.d(TAG, "Error: " + error.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Sends the editable profile fields as a PUT to the same "account" endpoint that createAccount
     * posts to. Unlike createAccount, every key here is set, including color, with whatever value
     * was passed.
     */
    public static void updateAccount(final Context context, String email, String firstName, String lastName,
                                     String city, String color, String birthdate, final APICallback callback) {

        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("firstname", firstName);
        params.put("lastname", lastName);
        // Locale is taken from the device again on every update, not from the caller, so a profile
        // edit also refreshes the stored language.
        params.put("locale", context.getResources().getConfiguration().locale.getLanguage());
        params.put("city", city);
        params.put("color", color);
        params.put("birthdate", birthdate);

        API.put(context, "account", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The server returns the updated account, and the local User is rebuilt from it.
                // Callers see the server's normalized values, not the ones they sent.
                User.createFromJSONObject(response);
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Log.d(TAG, "Error: " + error.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Uploads a new profile picture as a multipart file, then rebuilds the User from the server's
     * reply. A null bitmap still sends the request, only with no "picture" part.
     */
    public static void updatePicture(final Context context, Bitmap picture, final APICallback callback) {

        byte[] file = null;

        if (picture != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Re-encodes the bitmap as JPEG at quality 80 into memory, whatever format the image
            // came from.
            picture.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            file = stream.toByteArray();
        }

        // The file name is "user" plus the current time in whole seconds. For example, 5,000 ms
        // gives 5, so the name is "user5.jpg". Two uploads in the same second get the same name.
        long timeInSeconds = System.currentTimeMillis() / 1000;
        String fileName = "user" + timeInSeconds + ".jpg";

        RequestParams params = new RequestParams();
        if (file != null) {
            // The byte array is wrapped in a stream because this RequestParams overload attaches
            // an InputStream as a file part under the given name.
            InputStream inputStream = new ByteArrayInputStream(file);
            params.put("picture", inputStream, fileName);
        }
        API.post(context, "account/picture-profile", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                User.createFromJSONObject(response);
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Log.d(TAG, "Error: " + error.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Sends the push token and platform name to the "account" endpoint through API.get, so they go
     * as query parameters of a GET. The reply is ignored and the local User is not changed.
     */
    public static void updatePushToken(final Context context, String pushToken, final APICallback callback) {

        RequestParams params = new RequestParams();
        params.put("push_token", pushToken);
        params.put("os", "ANDROID");

        API.get(context, "account", params, new JsonHttpResponseHandler() {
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Log.d(TAG, "Error: " + error.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Saves the push and email notification preferences. The raw strings are passed through as
     * given; their allowed values are not checked here.
     */
    public static void updateSettings(final Context context, String pushSetting, String emailSetting, final APICallback callback) {

        RequestParams params = new RequestParams();
        params.put("push_status", pushSetting);
        params.put("email_period", emailSetting);

        API.post(context, "account/notification", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Instead of parsing this reply, the handler calls User.sync to refresh the user.
                // Its own callback.onSuccess follows at once, without waiting for that refresh.
                User.sync(context);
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Log.d(TAG, "Error: " + error.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Changes the password with a PUT carrying both the new and the old value. Note the parameter
     * order: the new password comes first. Success only notifies the caller, and the stored auth
     * token is left alone.
     */
    public static void changePassword(final Context context, String newPassword, String oldPassword, final APICallback callback) {

        RequestParams params = new RequestParams();
        params.put("new_password", newPassword);
        params.put("old_password", oldPassword);

        API.put(context, "account/reset-password", params, new JsonHttpResponseHandler() {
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Log.d(TAG, "Error: " + error.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Asks the server to start password recovery for an email address. Success means only that the
     * request was accepted, and no local state changes.
     */
    public static void recoverPassword(final Context context, String email, final APICallback callback) {

        RequestParams params = new RequestParams();
        params.put("email", email);

        API.post(context, "account/recover-password", params, new JsonHttpResponseHandler() {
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Log.d(TAG, "Error: " + error.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Logs in an existing account, and its success path is identical to createAccount's. The form
     * sends credentials and device details, but no names, color or locale.
     */
    public static void login(final Context context, final String email, String password, final APICallback callback) {

        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("password", password);
        params.put("os", "ANDROID");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("dommuss_version", "4.8.6");
        params.put("device", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

        String pushToken = API.getPushToken(context);

        // As in sign-up, an empty or null push token is left out, and the login still goes ahead.
        if (pushToken != null && !pushToken.equals("")) {
            params.put("push_token", pushToken);
        }

        API.post(context, "login", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Same order as in createAccount: token first, then user, last email and sync. A
                // reply without "api_token" still counts as a success.
                try {
                    String apiToken = response.getString("api_token");
                    API.setAuthToken(context, apiToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                User.createFromJSONObject(response);

                User.saveLastEmail(context, email);

                Sync.sync(context);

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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Log.d(TAG, "Error: " + error.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Ends the session on the server with a DELETE on "login". Local logout happens only after the
     * server confirms it.
     */
    public static void logout(final Context context, final APICallback callback) {

        API.delete(context, "login", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // Local teardown runs only in this success path. The token is cleared and the
                // periodic sync timer is stopped before User.logout, and the caller hears about it
                // last.
                API.clearAuthToken(context);
                Sync.cancelSyncTimer();

                User.logout(context);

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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Log.d(TAG, "Error: " + error.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Tells the server the app was opened and refreshes its OS release and app version. The reply
     * is ignored.
     */
    public static void updateAccessDate(final Context context, final APICallback callback) {
        Log.d("UserAPI", "updateAccessDate");

        RequestParams params = new RequestParams();
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("dommuss_version", "4.8.6");

        API.put(context, "account/update-access-date", params, new JsonHttpResponseHandler() {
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Log.d(TAG, "Error: " + error.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Reads the consents list and reports only whether the privacy policy was accepted. The
     * server's value is mapped to a boolean using the same "1" and "0" encoding that
     * setUserConsents writes.
     */
    public static void getUserConsentsPrivacyPolicy(final Context context, final APIBoolCallback callback) {
        API.get(context, "user-consents", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.d("UserAPI", "User consents: " + response);
                // Scans the entries in order, and the first one whose "consent" is
                // "privacy_policy" decides the result. For example,
                // [{"consent":"commercial_communications","value":"1"},{"consent":"privacy_policy","value":"0"}]
                // gives false.
                for (int i=0; i < response.length(); i++) {
                    try {
                        JSONObject consentObject = response.getJSONObject(i);
                        String consent = consentObject.getString("consent");
                        if (consent.equals("privacy_policy")) {
                            Log.d("UserAPI", "User privacy value: " + consentObject.getString("value"));
                            // Only the exact string "1" counts as accepted; "0", "true" or any
                            // other value gives false.
                            callback.onSuccess(consentObject.getString("value").equals("1"));
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // An empty array, or one with no privacy_policy entry, is reported as a successful
                // false rather than as an error.
                callback.onSuccess(false);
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                Log.d(TAG, "Error: " + error.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }
}
