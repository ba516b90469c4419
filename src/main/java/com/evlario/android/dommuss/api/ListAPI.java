/*
 * Sends list and list-element requests to the server and feeds the results into the local models
 * and the caller's callback. Each public method fills a RequestParams, calls API.get, post, put or
 * delete on a path, and passes an anonymous JsonHttpResponseHandler that runs once the request
 * completes. On success the handler may first update local data through Module or ListItem and
 * then calls the callback. When the error body is JSON, the handler calls API.checkStatusCode and
 * then reports the server's "message" or the generic R.string.error_api text. When the error body
 * is plain text, it reports only the generic text.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.model.ListItem;
import com.evlario.android.dommuss.model.Module;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAPI {

    /**
     * Tag for every Log.d call in the handlers below. It is public and not final, so other code
     * could reassign it.
     */
    public static String TAG = "ListAPI";

    /**
     * Create a list
     *
     * @param context
     * @param identifier
     * @param listName
     * @param type
     * @param callback
     */
    public static void createList(final Context context, String identifier, String listName, String type, final APIStringCallback callback) {
        // A new list is keyed by "id_dommuss", while updating and deleting a list use "id_module".
        RequestParams params = new RequestParams();
        params.put("id_dommuss", identifier);
        params.put("title", listName);
        params.put("type", type);

        // The POST returns at once; the outcome reaches the callback later, through one of the
        // handler overloads below.
        API.post(context, "list", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The new list's identifier is read from "id_module" and passed to the callback as
                // a string. If that key is absent, getString throws, the exception is only
                // printed, and the callback gets neither onSuccess nor onError.
                try {
                    callback.onSuccess(response.getString("id_module"));
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                // The status code is passed to API.checkStatusCode before the caller hears of the
                // error, whatever the body holds.
                API.checkStatusCode(context, statusCode);

                // A server error such as {"message": "..."} is passed on verbatim. The return
                // stops the generic message below from also being sent, so onError runs once per
                // failure.
                if (response != null) {
                    try {
                        String errorMessage = response.getString("message");
                        callback.onError(errorMessage);
                        return;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }

                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                Log.d(TAG, "Error: " + e.getLocalizedMessage() + ", " + response);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Finish the creation of a module. 
     *
     * @param context
     * @param identifier
     * @param callback
     */
    public static void moduleCreated(final Context context, String identifier, final APICallback callback) {
        // This list endpoint takes the module identifier under "id_module", the key that the
        // createList response returns.
        RequestParams params = new RequestParams();
        params.put("id_module", identifier);

        // Completes a creation by posting the module identifier to "list/end-creation". The
        // response body is not read, so any JSON object counts as success.
        API.post(context, "list/end-creation", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(context, statusCode);

                if (response != null) {
                    try {
                        String errorMessage = response.getString("message");
                        callback.onError(errorMessage);
                        return;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }

                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                Log.d(TAG, "Error: " + e.getLocalizedMessage() + ", " + response);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Update a list in the server.
     *
     * @param context
     * @param identifier
     * @param listName
     * @param type
     * @param callback
     */
    public static void updateList(final Context context, String identifier, String listName, String type, final APICallback callback) {
        // Name and type are sent together with the identifier, so the caller must pass current
        // values for both, even if only one changed.
        RequestParams params = new RequestParams();
        params.put("id_module", identifier);
        params.put("title", listName);
        params.put("type", type);

        // PUT on the same "list" path that createList POSTs to. The HTTP method decides whether
        // the server creates or updates.
        API.put(context, "list", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The returned JSON goes to Module.createFromJSONObject and its return value is
                // discarded. Whatever that call does happens before the callback, so the caller
                // sees its effect on success.
                Module.createFromJSONObject(response);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(context, statusCode);

                if (response != null) {
                    try {
                        String errorMessage = response.getString("message");
                        callback.onError(errorMessage);
                        return;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }

                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                Log.d(TAG, "Error: " + e.getLocalizedMessage() + ", " + response);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Delete a list in the server.
     *
     * @param context
     * @param identifier
     * @param callback
     */
    public static void deleteList(final Context context, String identifier, final APICallback callback) {
        // Only the module identifier is sent. Unlike deleteItem, nothing local is removed here;
        // the callback alone reports the outcome.
        RequestParams params = new RequestParams();
        params.put("id_module", identifier);

        // DELETE on "list" with params. The success body is ignored.
        API.delete(context, "list", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(context, statusCode);

                if (response != null) {
                    try {
                        String errorMessage = response.getString("message");
                        callback.onError(errorMessage);
                        return;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }

                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                Log.d(TAG, "Error: " + e.getLocalizedMessage() + ", " + response);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Read the items for the list.
     *
     * @param context
     * @param identifier
     * @param callback
     */
    public static void getItemsForIdentifier(final Context context, String identifier, final APICallback callback) {
        // The list identifier goes into the path rather than into params, and params is null. For
        // example, identifier "42" requests "list_element/42".
        API.get(context, "list_element/" + identifier, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // Collects the identifiers the server returned, so that local items missing from
                // the response can be pruned afterwards.
                ArrayList<String> identifiers = new ArrayList<>();

                for (int i = 0; i < response.length(); i++) {
                    // Each element has its own try, so a malformed element is skipped and the loop
                    // moves on. With elements {id "a"}, {no id}, {id "b"}, identifiers ends up as
                    // [a, b] and only those two reach ListItem.createFromJSONObject.
                    try {
                        JSONObject itemJSON = response.getJSONObject(i);
                        // The identifier is read before createFromJSONObject runs. An element
                        // without "id_list_element" is therefore neither recorded nor created.
                        String identifier = itemJSON.getString("id_list_element");
                        identifiers.add(identifier);
                        ListItem.createFromJSONObject(itemJSON);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }

                // Runs after the loop so that it sees every surviving identifier. An empty array
                // gives an empty list, which is still passed on.
                ListItem.removeNotIn(identifiers);
                callback.onSuccess();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(TAG, "Success: " + response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(context, statusCode);

                if (response != null) {
                    try {
                        String errorMessage = response.getString("message");
                        callback.onError(errorMessage);
                        return;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
                // Reached when there is no JSON body or it has no "message"; the same generic
                // fallback is used as in the other requests.
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                Log.d(TAG, "Error: " + e.getLocalizedMessage() + ", " + response);
                // Plain-text failures skip API.checkStatusCode, as in the other methods.
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Shorthand that creates an element with status "0" and records the server's response locally,
     * since create is true.
     */
    public static void createItemForList(Context context, String listIdentifier, String listElementName, APICallback callback) {
        createItemForList(context, listIdentifier, listElementName, "0", true, callback);
    }

    public static void createItemForList(Context context, String listIdentifier, String listElementName, String status, boolean create, APICallback callback) {
        // The final copies give the anonymous handler access to these values.
        final boolean isCreate = create;
        final Context mContext = context;
        final APICallback mCallback = callback;

        RequestParams params = new RequestParams();
        params.put("id_list", listIdentifier);
        params.put("name", listElementName);
        // Status is sent as the string the caller passes, such as "0" from the short overload.
        params.put("status", status);

        API.post(context, "list_element", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // With create false, the request is still sent, but the returned element is not
                // passed to ListItem.createFromJSONObject; the callback still fires.
                if (isCreate) {
                    ListItem.createFromJSONObject(response);
                }

                mCallback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                // Error handling follows the same pattern as the list methods, using the captured
                // context and callback.
                API.checkStatusCode(mContext, statusCode);

                if (response != null) {
                    try {
                        String errorMessage = response.getString("message");
                        mCallback.onError(errorMessage);
                        return;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }

                mCallback.onError(mContext.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                Log.d(TAG, "Error: " + e.getLocalizedMessage() + ", " + response);
                mCallback.onError(mContext.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Same request as the six-argument overload, plus the "important" and "responsable" fields.
     * Both are sent as strings exactly as given.
     */
    public static void createItemForList(Context context, String listIdentifier, String listElementName, String status, String isImportant, String responsible, boolean create, APICallback callback) {
        final boolean isCreate = create;
        final Context mContext = context;
        final APICallback mCallback = callback;

        RequestParams params = new RequestParams();
        params.put("id_list", listIdentifier);
        params.put("name", listElementName);
        params.put("status", status);
        params.put("important", isImportant);
        // "responsable" is the field name the request sends; it must keep that spelling.
        params.put("responsable", responsible);

        API.post(context, "list_element", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The create flag works as in the other overload: when false, nothing is stored
                // locally but onSuccess is still called.
                if (isCreate) {
                    ListItem.createFromJSONObject(response);
                }

                mCallback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(mContext, statusCode);

                if (response != null) {
                    try {
                        String errorMessage = response.getString("message");
                        mCallback.onError(errorMessage);
                        return;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }

                // Generic error text when no server message can be read.
                mCallback.onError(mContext.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                Log.d(TAG, "Error: " + e.getLocalizedMessage() + ", " + response);
                mCallback.onError(mContext.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Updates an element with PUT, identifying it by both the list id and the element id. Name and
     * status are always sent, so the caller passes current values for both.
     */
    public static void updateItem(Context context, String listIdentifier, String listElementIdentifier, String listElementName, String status, APICallback callback) {
        final Context mContext = context;
        final APICallback mCallback = callback;

        RequestParams params = new RequestParams();
        params.put("id_list", listIdentifier);
        params.put("id_list_element", listElementIdentifier);
        params.put("name", listElementName);
        params.put("status", status);

        // PUT on "list_element", the same path the create overloads POST to.
        API.put(context, "list_element", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The updated element from the server goes through the same
                // ListItem.createFromJSONObject call that creation and the fetch use, before the
                // caller is notified.
                ListItem.createFromJSONObject(response);
                mCallback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(mContext, statusCode);

                if (response != null) {
                    try {
                        String errorMessage = response.getString("message");
                        mCallback.onError(errorMessage);
                        return;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }

                // Reached when the JSON error body is null or lacks "message".
                mCallback.onError(mContext.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                Log.d(TAG, "Error: " + e.getLocalizedMessage() + ", " + response);
                mCallback.onError(mContext.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Sends the same fields as updateItem plus "important". Name and status must still carry
     * current values because they are sent with every update.
     */
    public static void updateItemImportant(Context context, String listIdentifier, String listElementIdentifier, String listElementName, String status, String important, APICallback callback) {
        final Context mContext = context;
        final APICallback mCallback = callback;

        RequestParams params = new RequestParams();
        params.put("id_list", listIdentifier);
        params.put("id_list_element", listElementIdentifier);
        params.put("name", listElementName);
        params.put("status", status);
        params.put("important", important);

        API.put(context, "list_element", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The response is stored through ListItem.createFromJSONObject before onSuccess,
                // as in updateItem.
                ListItem.createFromJSONObject(response);
                mCallback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                // The status code is checked before the error is reported to the caller.
                API.checkStatusCode(mContext, statusCode);

                if (response != null) {
                    try {
                        String errorMessage = response.getString("message");
                        mCallback.onError(errorMessage);
                        return;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }

                mCallback.onError(mContext.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                Log.d(TAG, "Error: " + e.getLocalizedMessage() + ", " + response);
                mCallback.onError(mContext.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Same as updateItemImportant, but the extra field is "responsable" instead of "important".
     */
    public static void updateItemResponsible(Context context, String listIdentifier, String listElementIdentifier, String listElementName, String status, String responsible, APICallback callback) {
        final Context mContext = context;
        final APICallback mCallback = callback;

        RequestParams params = new RequestParams();
        params.put("id_list", listIdentifier);
        params.put("id_list_element", listElementIdentifier);
        params.put("name", listElementName);
        params.put("status", status);
        params.put("responsable", responsible);

        API.put(context, "list_element", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Local data is updated from the response before the callback runs.
                ListItem.createFromJSONObject(response);
                mCallback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                // JSON failures go through API.checkStatusCode first, as in every other request
                // here.
                API.checkStatusCode(mContext, statusCode);

                if (response != null) {
                    try {
                        String errorMessage = response.getString("message");
                        mCallback.onError(errorMessage);
                        return;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }

                mCallback.onError(mContext.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                Log.d(TAG, "Error: " + e.getLocalizedMessage() + ", " + response);
                mCallback.onError(mContext.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Deletes one element on the server, then removes it locally by the same identifier.
     */
    public static void deleteItem(Context context, String listIdentifier, String listElementIdentifier, APICallback callback) {
        // The element id is captured so the handler can remove the matching local item once the
        // server confirms the delete.
        final String itemIdentifier = listElementIdentifier;
        final Context mContext = context;
        final APICallback mCallback = callback;

        RequestParams params = new RequestParams();
        params.put("id_list", listIdentifier);
        params.put("id_list_element", listElementIdentifier);

        API.delete(context, "list_element", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The local removal happens only on success. If the DELETE fails, the local item
                // stays and onError is called instead.
                ListItem.removeItem(itemIdentifier);
                mCallback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                // The failure handling matches the other methods: the status code is checked, then
                // the server message or the generic text is reported.
                API.checkStatusCode(mContext, statusCode);

                if (response != null) {
                    try {
                        String errorMessage = response.getString("message");
                        mCallback.onError(errorMessage);
                        return;
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }

                mCallback.onError(mContext.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                // A plain-text error body only yields the generic error text.
                Log.d(TAG, "Error: " + e.getLocalizedMessage() + ", " + response);
                mCallback.onError(mContext.getResources().getString(R.string.error_api));
            }
        });
    }
}
