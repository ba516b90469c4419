/*
 * Wraps the planner server endpoints, using "planner" for the module itself and "planner_element"
 * for its items. Each call sends one request through API and reports through an APICallback or
 * APIStringCallback. Item reads and writes copy the returned JSON into local storage via
 * PlannerItem.createFromJSONObject before reporting success. The full item fetch prunes local
 * items with PlannerItem.removeNotIn, and a confirmed item delete calls PlannerItem.removeItem. Of
 * the module calls, only updatePlanner stores anything, through Module.createFromJSONObject. On
 * failure, a JSON error body goes through API.checkStatusCode and yields its "message" or
 * error_api, while a text body yields error_api alone.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.PlannerItem;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the planner endpoints ("planner" for the module, "planner_element" for its
 * entries), shaped like MenuAPI. Each one ends in exactly one callback call on failure: the
 * server's "message" if the error body has one, otherwise the generic error_api string.
 */
public class PlannerAPI {
    /**
     * Log tag for every failure branch in this class.
     */
    public static String TAG = "PlannerAPI";

    /**
     * Creates a planner module in dommuss dommussIdentifier. On success the callback gets the id
     * the server assigned.
     */
    public static void createPlanner(final Context context, String dommussIdentifier, String title, final APIStringCallback callback) {
        RequestParams params = new RequestParams();
        // Only the parent dommuss and the title are sent; no items go with the creation request.
        params.put("id_dommuss", dommussIdentifier);
        params.put("title", title);

        // createPlanner itself stores nothing locally. Only the returned "id_module" reaches the
        // caller.
        API.post(context, "planner", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    callback.onSuccess(response.getString("id_module"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Handles failures whose body is a JSON object, or empty with errorResponse null.
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // The status code is checked before the callback, whatever the body holds.
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        // A body without "message" throws here and falls through to error_api
                        // below.
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        // Returning here keeps a second onError from firing.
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
     * Tells the server that creating module moduleId is finished. The response body is ignored.
     */
    public static void moduleCreated(final Context context, String moduleId, final APICallback callback) {
        RequestParams params = new RequestParams();
        // moduleId goes under "id_module", the same key createPlanner reads from its response.
        params.put("id_module", moduleId);

        // A separate POST on a sub-path of "planner"; this method stores nothing on either
        // outcome.
        API.post(context, "planner/end-creation", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // Failures follow the same status check and message fallback as createPlanner.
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
     * Renames module moduleId. As in MenuAPI.updateMenu, items is not sent. The returned module is
     * stored before onSuccess fires.
     */
    public static void updatePlanner(final Context context, String moduleId, String moduleTitle, List<PlannerItem> items, final APICallback callback) {
        RequestParams params = new RequestParams();
        // The module id key is id_module here, but id_planner on the item endpoints.
        params.put("id_module", moduleId);
        params.put("title", moduleTitle);

        // PUT on "planner"; createPlanner uses POST and deletePlanner uses DELETE on the same
        // path.
        API.put(context, "planner", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The stored module is refreshed from the answer, so the local title follows the
                // server's value rather than moduleTitle.
                Module.createFromJSONObject(response);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // A failed rename leaves the stored module unchanged.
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
     * Deletes module moduleId on the server. Nothing local is touched on success.
     */
    public static void deletePlanner(final Context context, String moduleId, final APICallback callback) {
        RequestParams params = new RequestParams();
        // DELETE sends id_module as a request parameter rather than in the path.
        params.put("id_module", moduleId);

        API.delete(context, "planner", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Any body that parses as a JSON object counts as success; its content is not
                // read.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // Same failure handling as the other planner calls.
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
     * Fetches every element of the planner with this identifier, stores each one, then hands the
     * full id list to PlannerItem.removeNotIn.
     */
    public static void getItemsForIdentifier(final Context context, String identifier, final APICallback callback) {
        // identifier is the planner module id, placed in the path, unlike the item write calls,
        // which send it as id_planner.
        API.get(context, "planner_element/" + identifier, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // Ids of the items stored in this pass, gathered so the pruning runs once against
                // the complete list.
                ArrayList<String> result = new ArrayList<>();

                for (int i = 0; i < response.length(); i++) {
                    try {
                        // A non-object element throws here and is skipped with its id left out.
                        JSONObject itemObject = response.getJSONObject(i);
                        // An entry without "id_planner_element" is skipped and left out of result.
                        result.add(itemObject.getString("id_planner_element"));
                        // Stored only after its id was read, so a stored item always has its id in
                        // result.
                        PlannerItem.createFromJSONObject(itemObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Called after the loop even for an empty array, which passes an empty list.
                PlannerItem.removeNotIn(result);
                // Success is reported even if some entries were skipped.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // On failure no local item is stored or pruned.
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
     * Item endpoints take the module id under "id_planner", not "id_module" as the planner
     * endpoints do. The returned item is stored before onSuccess.
     */
    public static void createItem(final Context context, String moduleId, String text1, String text2, String text3, final APICallback callback) {
        RequestParams params = new RequestParams();
        // No item id is sent; the server's answer carries it, and that answer is what gets stored.
        params.put("id_planner", moduleId);
        params.put("text1", text1);
        params.put("text2", text2);
        // All three text fields are sent on every create, each under its own key.
        params.put("text3", text3);

        API.post(context, "planner_element", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The item is stored only from the server answer, so nothing local exists if the
                // request fails.
                PlannerItem.createFromJSONObject(response);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // Same status check and message fallback as for the module calls.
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
     * Same keys as createItem, plus "id_planner_element" to name the item being changed.
     */
    public static void updateItem(final Context context, String moduleId, String itemIdentifier, String text1, String text2, String text3, final APICallback callback) {
        RequestParams params = new RequestParams();
        params.put("id_planner", moduleId);
        // This key selects the existing item; the other keys match createItem.
        params.put("id_planner_element", itemIdentifier);
        params.put("text1", text1);
        params.put("text2", text2);
        params.put("text3", text3);

        // PUT where createItem uses POST on the same "planner_element" path.
        API.put(context, "planner_element", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The stored item is replaced by the server's version, so its texts follow what
                // the server returned.
                PlannerItem.createFromJSONObject(response);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // A failed update leaves the stored item with its old texts.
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
    public static void deleteItem(final Context context, String moduleId, final String itemIdentifier, final APICallback callback) {
        RequestParams params = new RequestParams();
        params.put("id_planner", moduleId);
        // DELETE sends both the module id and the item id as parameters.
        params.put("id_planner_element", itemIdentifier);

        API.delete(context, "planner_element", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // itemIdentifier is final so this handler can pass it to removeItem once the
                // server answers.
                PlannerItem.removeItem(itemIdentifier);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // On failure the local item stays in place, and the usual status check and message
                // fallback run.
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
                // As in every text-body branch, error_api is reported without a status check.
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }
}
