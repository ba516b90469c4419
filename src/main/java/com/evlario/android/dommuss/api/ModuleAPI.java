/*
 * Reads and reorders a dommuss's modules on the server through the API helper. setModulesOrder
 * posts the wanted order as one bracketed string and reports only success or failure. getModules
 * pulls the module array, stores each entry with its position as "order", then passes the ids it
 * kept to Module.removeNotIn. Both share the same failure handling: log, check the status code
 * when the error body is JSON, and report the server's message or the generic error_api string.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.model.Module;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleAPI {

    /**
     * Log tag for this class's messages; public and not final.
     */
    public static String TAG = "ModuleAPI";

    public static void setModulesOrder(final Context context, String dommussIdentifier, ArrayList<String> elements, final APICallback callback){
        RequestParams params = new RequestParams();
        params.put("id_dommuss", dommussIdentifier);

        // Builds a bracketed, comma-separated list by hand with no quoting: elements 12, 7, 30
        // give "[12,7,30]" and an empty list gives "[]".
        String moduleIdentifiers = "[";
        for (String element:elements){
            // A comma is added only once something follows the opening bracket, so none precedes
            // the first id.
            if (!moduleIdentifiers.equals("[")){
                moduleIdentifiers = moduleIdentifiers.concat(",");
            }

            moduleIdentifiers = moduleIdentifiers.concat(element);
        }
        moduleIdentifiers = moduleIdentifiers.concat("]");

        params.put("elements", moduleIdentifiers);

        API.post(context, "dommuss/modules", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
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

    public static void getModules(final Context context, String dommussIdentifier, final APICallback callback){
        // The dommuss identifier is part of the path and no parameters are sent.
        API.get(context, "dommuss/modules/" + dommussIdentifier, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                ArrayList<String> result = new ArrayList<>();

                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject moduleObject = response.getJSONObject(i);
                        // Entries without id_module are skipped but still advance i, so order
                        // values keep the server's array positions and can have gaps: ids at
                        // positions 0 and 2 with an id-less entry between get order 0 and 2.
                        if (moduleObject.has("id_module")){
                            result.add(moduleObject.getString("id_module"));
                            // Writes the position into the object before it is stored, so
                            // Module.createFromJSONObject receives the order along with the rest
                            // of the fields.
                            moduleObject.put("order", i);
                            Module.createFromJSONObject(moduleObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Called once after the loop with only the ids that were read and stored.
                Module.removeNotIn(result);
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
}
