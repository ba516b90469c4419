/*
 * Talks to the server's contacts endpoints and keeps the local contact entries in step with the
 * replies. Each public method fills RequestParams or a URL path and sends it through API's post,
 * put, get or delete. An anonymous JsonHttpResponseHandler then turns the reply into a local write
 * through Module or ContactItem, where there is one, and a call on the given callback. The full
 * load stores every entry it receives and then lets ContactItem.removeNotIn drop the rest, so it
 * mirrors the whole module rather than a date window. Where a success writes locally, the callback
 * fires after that write, and failures go through the same message-or-generic path in every
 * method.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.model.ContactItem;
import com.evlario.android.dommuss.model.Module;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the contacts endpoints ("contact" for the module, "contact_element" for its
 * entries). Each one ends in exactly one callback call on failure: the server's "message" if the
 * error body has one, otherwise the generic error_api string.
 */
public class ContactsAPI {
    /**
     * Tag shared by the Log.d calls in every handler of this class.
     */
    public static String TAG = "ContactsAPI";

    /**
     * Creates a contacts module in dommuss dommussIdentifier. On success the callback gets the id
     * the server assigned.
     */
    public static void createContacts(final Context context, String dommussIdentifier, String title, final APIStringCallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("id_dommuss", dommussIdentifier);
        rp.put("title", title);

        // POST on "contact"; the reply only supplies the new id, and no Module is stored here.
        API.post(context, "contact", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Android's getString turns a numeric id_module into text, so an id of 7
                    // reaches the callback as "7".
                    callback.onSuccess(response.getString("id_module"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The log runs first so the raw error body is recorded even when a message is
                // found below.
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // Status handling in API runs before the callback on this JSON path only; the text
                // overload further down skips it.
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        // Returning here keeps the generic string below from being sent as a
                        // second onError.
                        return;
                    } catch (JSONException e) {
                        // A body without a message key falls through to the generic error_api
                        // string.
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
        RequestParams rp = new RequestParams();
        rp.put("id_module", moduleId);

        // The end-creation call carries the module id in the body rather than in the path.
        API.post(context, "contact/end-creation", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The reply's content is not inspected; any JSON object body counts as done.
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
    public static void updateContacts(final Context context, String moduleId, String title, final APICallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("id_module", moduleId);
        rp.put("title", title);

        // PUT on "contact" renames the module; the same path takes POST to create and DELETE to
        // remove.
        API.put(context, "contact", rp, new JsonHttpResponseHandler() {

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
    public static void deleteContacts(final Context context, String moduleId, final APICallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("id_module", moduleId);

        // id_module is sent as a delete parameter; no path segment carries it.
        API.delete(context, "contact", rp, new JsonHttpResponseHandler() {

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
     * Loads every contact of module identifier, stores each one, then hands the full id list to
     * ContactItem.removeNotIn. identifier is part of the path.
     */
    public static void getItemsForIdentifier(final Context context, String identifier, final APICallback callback) {
        // The module id is appended to the path and no params are sent; only a JSON array reply
        // reaches the overload below.
        API.get(context, "contact_element/" + identifier, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // Ids of the entries that were read, used afterwards to drop stored contacts the
                // server no longer lists.
                ArrayList<String> ids = new ArrayList<>();

                // An empty array leaves ids empty, and removeNotIn below still runs with that
                // empty list.
                for (int i=0; i<response.length(); i++) {
                    // The try is per entry: a JSONException skips only that entry and the rest
                    // still load.
                    try {
                        JSONObject contactObject = response.getJSONObject(i);
                        // An element without "id_contact_element" is skipped and left out of ids.
                        ids.add(contactObject.getString("id_contact_element"));
                        // No transaction is opened in this method, unlike the calendar load, which
                        // wraps the whole array in one Realm transaction.
                        ContactItem.createFromJSONObject(contactObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Runs after the loop so every contact just sent is stored before cleanup; it gets
                // only the id list, no module id.
                ContactItem.removeNotIn(ids);

                // onSuccess carries no data; the caller reads the contacts from local storage.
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
     * Adds a contact to contactsIdentifier, with web sent as "url". The response goes to
     * ContactItem.createFromJSONObject before onSuccess.
     */
    public static void createItemForContacts(final Context context, String contactsIdentifier, String name, String phone, String email, String address, String web, final APICallback callback) {
        RequestParams rp = new RequestParams();
        // The module goes out as id_contact, the same key updateItem and deleteItem use.
        rp.put("id_contact", contactsIdentifier);
        rp.put("name", name);
        rp.put("phone", phone);
        rp.put("email", email);
        rp.put("address", address);
        rp.put("url", web);

        API.post(context, "contact_element", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The reply, not the sent fields, is what gets stored, so the local copy holds the
                // values as the server returned them.
                ContactItem.createFromJSONObject(response);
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
     * Updates contact identifier of contactsIdentifier. Every field is sent. The returned contact
     * goes to ContactItem.createFromJSONObject before onSuccess.
     */
    public static void updateItem(final Context context, String contactsIdentifier, String identifier, String name, String phone, String email, String address, String web, final APICallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("id_contact", contactsIdentifier);
        // id_contact_element picks the entry and id_contact names the module it belongs to.
        rp.put("id_contact_element", identifier);
        rp.put("name", name);
        rp.put("phone", phone);
        rp.put("email", email);
        rp.put("address", address);
        rp.put("url", web);

        API.put(context, "contact_element", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Same store-then-notify order as in createItemForContacts.
                ContactItem.createFromJSONObject(response);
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
     * The local copy is removed only after the server confirms the delete.
     */
    public static void deleteItem(final Context context, String contactsIdentifier, final String identifier, final APICallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("id_contact", contactsIdentifier);
        // Both ids go out, the module as id_contact and the entry as id_contact_element.
        rp.put("id_contact_element", identifier);

        API.delete(context, "contact_element", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // identifier is final so this handler can read it; the reply body is not used to
                // find the row to remove.
                ContactItem.removeItem(identifier);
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
                // Reached when errorResponse is null or has no message key.
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                // As in every other method, a plain-text failure ends in the generic string
                // without API.checkStatusCode.
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }
}
