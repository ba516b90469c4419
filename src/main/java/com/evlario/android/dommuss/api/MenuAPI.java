/*
 * Sends menu and menu-element requests to the server through the API helper and keeps the local
 * MenuItem and Module stores in step with what the server returns. Each static method builds its
 * RequestParams, picks the HTTP verb and path, and passes a JsonHttpResponseHandler. That
 * handler's success branch updates local models, where needed, before calling the caller's
 * callback. Every failure branch logs first. The JSON-body failure branch also passes the status
 * code to API.checkStatusCode, then reports the server's "message" field or the generic error_api
 * string.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.model.MenuItem;
import com.evlario.android.dommuss.model.Module;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuAPI {

    /**
     * Log tag for every message this class writes; it is public and not final, so other code can
     * reassign it.
     */
    public static String TAG = "MenuAPI";

    /**
     * Posts a new menu for the given dommuss id and title and hands the new module's id to the
     * string callback; nothing is stored locally here.
     */
    public static void createMenu(final Context context, String dommussId, String moduleTitle, final APIStringCallback callback){
        RequestParams params = new RequestParams();
        params.put("id_dommuss", dommussId);
        params.put("title", moduleTitle);

        // Only the JSONObject success overload is overridden, so a success body that is a JSON
        // array reaches none of this code and the callback is not called.
        API.post(context, "menu", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A success body without a readable id_module throws JSONException and is
                    // reported as the generic error, so the callback gets either an id or an
                    // error, not both.
                    callback.onSuccess(response.getString("id_module"));
                }catch (JSONException e){
                    e.printStackTrace();
                    callback.onError(context.getResources().getString(R.string.error_api));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Handles failures whose body parsed as a JSON object; errorResponse is null when
                // there was no such body, which falls through to the generic message.
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // Runs before the callback, so any status-specific handling in API happens
                // whichever message is then reported.
                API.checkStatusCode(context, statusCode);

                if (errorResponse != null) {
                    try {
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        // Returning here stops the generic message from being sent as a second
                        // error after the server's own one.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Tells the server that creation of the module is finished, sending the id as id_module, the
     * same field createMenu reads from its reply; the success body is ignored.
     */
    public static void moduleCreated(final Context context, String moduleId, final APICallback callback){
        RequestParams params = new RequestParams();
        params.put("id_module", moduleId);

        API.post(context, "menu/end-creation", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // Same failure pattern as createMenu: the server's message if the JSON body has
                // one, otherwise the generic error_api string.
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

        /**
         * Sends a new title for an existing module with PUT; only id_module and title go into the
         * request.
         */
        public static void updateMenu(final Context context,
                                  String moduleId,
                                  String moduleTitle,
                                  List<MenuItem> items,
                                  final APICallback callback){
        RequestParams params = new RequestParams();
        params.put("id_module", moduleId);
        params.put("title", moduleTitle);

        API.put(context, "menu", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The returned module object is passed to Module.createFromJSONObject before the
                // callback runs, so local module data reflects the server's copy when the caller
                // reacts; the method's return value is discarded.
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Deletes the menu for the module id with DELETE; on success no local model method is called,
     * only the callback.
     */
    public static void deleteMenu(final Context context, String moduleId, final APICallback callback){
        RequestParams params = new RequestParams();
        params.put("id_module", moduleId);

        // Parameters go to API.delete in the same form as for post and put; how they are encoded
        // for a DELETE is decided there.
        API.delete(context, "menu", params, new JsonHttpResponseHandler() {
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Fetches every element of one menu, with the identifier placed in the path rather than in the
     * parameters, and rebuilds the local MenuItem set from the returned array.
     */
    public static void getItemsForIdentifier(final Context context, String identifier, final APICallback callback){
        API.get(context, "menu_element/" + identifier, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                ArrayList<String> result = new ArrayList<>();

                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject itemObject = response.getJSONObject(i);
                        // The id is collected before the item is stored; an element whose object
                        // or id_menu_element can't be read is skipped, and its id stays out of the
                        // list.
                        result.add(itemObject.getString("id_menu_element"));
                        MenuItem.createFromJSONObject(itemObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Runs once after the whole loop, so MenuItem.removeNotIn gets every id that was
                // read; for an empty array it gets an empty list.
                MenuItem.removeNotIn(result);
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Non-JSON failure bodies skip API.checkStatusCode and always yield the generic
                // error string.
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }

        });
    }

    /**
     * Posts a new element with three text fields for the menu whose id is sent as id_menu, then
     * stores the element the server returns.
     */
    public static void createItem(final Context context, String moduleId, String text1, String text2, String text3, final APICallback callback){
        RequestParams params = new RequestParams();
        params.put("id_menu", moduleId);
        params.put("text1", text1);
        params.put("text2", text2);
        params.put("text3", text3);

        API.post(context, "menu_element", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The object the server returns, not the texts that were sent, is what goes to
                // MenuItem.createFromJSONObject.
                MenuItem.createFromJSONObject(response);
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Replaces the three texts of an existing element with PUT, sending both the menu id and the
     * element id, and stores the element the server returns.
     */
    public static void updateItem(final Context context, String moduleId, String itemIdentifier, String text1, String text2, String text3, final APICallback callback){
        RequestParams params = new RequestParams();
        params.put("id_menu", moduleId);
        params.put("id_menu_element", itemIdentifier);
        params.put("text1", text1);
        params.put("text2", text2);
        params.put("text3", text3);

        API.put(context, "menu_element", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // As in createItem, the local item is built from the server's reply before the
                // callback runs.
                MenuItem.createFromJSONObject(response);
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Deletes one element; itemIdentifier is final so the success handler can remove the same id
     * from the local store.
     */
    public static void deleteItem(final Context context,
                                  String moduleId,
                                  final String itemIdentifier,
                                  final APICallback callback){
        RequestParams params = new RequestParams();
        params.put("id_menu", moduleId);
        params.put("id_menu_element", itemIdentifier);

        API.delete(context, "menu_element", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Local removal happens only after the server reports success, so a failed delete
                // leaves the local item in place.
                MenuItem.removeItem(itemIdentifier);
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The status code is not checked here, matching the other non-JSON failure
                // branches.
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }
}
