/*
 * Sends the app's note requests to the server and keeps the local note data in step with the
 * replies. It covers a notes module (create it, finish its creation, update it, delete it) and the
 * elements of a note (list, create, update, delete). Each static method fills RequestParams,
 * passes them to API.post, API.put, API.delete or API.get, and reports the outcome later through a
 * JsonHttpResponseHandler to the APICallback or APIStringCallback it was given. The id_module that
 * createNotes reports is the same field that moduleCreated, updateNotes and deleteNotes send. All
 * methods handle failure the same way: a JSON error body gives its "message", and any other
 * failure gives the generic error_api string.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.NoteItem;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static methods and the TAG field, so the class keeps no per-request state between calls.
 */
public class NotesAPI {
    /**
     * Log tag used by every failure handler in this class. Debug lines elsewhere in the app use
     * "DEBUG" instead.
     */
    public static String TAG = "NotesAPI";

    /**
     * Creates a notes module in dommuss dommussIdentifier. On success the callback gets the id
     * the server assigned.
     */
    public static void createNotes(final Context context, String dommussIdentifier, String title, final APIStringCallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("id_dommuss", dommussIdentifier);
        rp.put("title", title);

        // The request runs asynchronously, so createNotes returns before the id is known and the
        // caller must wait for the callback.
        API.post(context, "note", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The new module id is read from "id_module" in the response; the
                    // dommussIdentifier argument was sent under "id_dommuss".
                    callback.onSuccess(response.getString("id_module"));
                } catch (JSONException e) {
                    // If the reply lacks "id_module", the exception is only printed, and the
                    // callback gets neither onSuccess nor onError.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // This overload runs when the failure body parsed as a JSON object; errorResponse
                // may still be null, which is checked below.
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // Only this JSON overload passes the status code to API.checkStatusCode; the
                // plain-text overload below skips that step.
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        // getString throws JSONException when "message" is absent, and that falls
                        // through to the generic error string below.
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        // The return makes sure onError runs once, with the server's message, and
                        // not a second time with the generic text.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached when there is no error body or it has no readable "message"; the text
                // comes from the app's error_api string resource.
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                // Runs when the failure body was not a JSON object. The raw text is only logged,
                // and the caller gets the generic message.
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    public static void moduleCreated(final Context context, String moduleId, final APICallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("id_module", moduleId);

        // Sends only the module id to note/end-creation. The success reply body is not read.
        API.post(context, "note/end-creation", rp, new JsonHttpResponseHandler() {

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

    public static void updateNotes(final Context context, String moduleId, String title, final APICallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("id_module", moduleId);
        rp.put("title", title);

        // A PUT to the same "note" path that createNotes POSTs to, now keyed by id_module.
        API.put(context, "note", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The reply is passed to Module.createFromJSONObject before the caller is told, so
                // that work is done by the time onSuccess runs.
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

    public static void deleteNotes(final Context context, String moduleId, final APICallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("id_module", moduleId);

        // Unlike deleteItem, the success path here does not touch any local model; it only reports
        // success.
        API.delete(context, "note", rp, new JsonHttpResponseHandler() {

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

    public static void getItemsForIdentifier(Context context, String identifier, final APICallback callback) {
        // The identifier is joined into the path as given, for example "42" gives
        // "note_element/42"; no query parameters are sent.
        API.get(context, "note_element/" + identifier, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                ArrayList<String> ids = new ArrayList<>();

                for (int i=0; i<response.length(); i++) {
                    JSONObject noteObject;

                    try {
                        noteObject = response.getJSONObject(i);
                        // The id is recorded before NoteItem.createFromJSONObject runs. If
                        // getJSONObject or getString throws, that element is neither recorded nor
                        // passed on.
                        ids.add(noteObject.getString("id_note_element"));
                        NoteItem.createFromJSONObject(noteObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Runs once, after every element has been processed, with all ids read; an empty
                // array passes an empty list.
                NoteItem.removeNotIn(ids);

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

    public static void createItemForNotes(final Context context, String notesIdentifier, String title, String intro, final APICallback callback) {
        RequestParams rp = new RequestParams();
        // The note is sent as "id_note" and the intro as "text", e.g. title "Shopping" with intro
        // "Milk" posts title=Shopping, text=Milk.
        rp.put("id_note", notesIdentifier);
        rp.put("title", title);
        rp.put("text", intro);

        API.post(context, "note_element", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The created element from the reply is passed to NoteItem before the caller's
                // onSuccess runs.
                NoteItem.createFromJSONObject(response);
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

    public static void updateItem(final Context context, String notesIdentifier, String identifier, String title, String intro, final APICallback callback) {
        RequestParams rp = new RequestParams();
        // Both the note id and the element id go in the body of the PUT, since the path
        // "note_element" carries no id.
        rp.put("id_note", notesIdentifier);
        rp.put("id_note_element", identifier);
        rp.put("title", title);
        rp.put("text", intro);

        API.put(context, "note_element", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The updated element in the reply goes through the same
                // NoteItem.createFromJSONObject path as a newly created one.
                NoteItem.createFromJSONObject(response);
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
     * identifier is final because the success handler uses it after this method has already
     * returned.
     */
    public static void deleteItem(final Context context, String notesIdentifier, final String identifier, final APICallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("id_note", notesIdentifier);
        rp.put("id_note_element", identifier);

        API.delete(context, "note_element", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Remove from DB
                NoteItem.removeItem(identifier);

                // The local removal above has finished before the caller is told, so code running
                // in onSuccess sees the element gone.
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
