/*
 * Wraps the server's shared-file endpoints: a shared-file module is created, finished, renamed or
 * deleted, and its items are listed, uploaded, edited or removed. Each method builds
 * RequestParams, hands them to an API.get/post/put/delete call and answers through the caller's
 * callback from an anonymous JsonHttpResponseHandler. Successful item responses are parsed into
 * FileItem through its static helpers, so the local item records follow what the server returns.
 * Every handler reports failure the same way: a JSON body with a "message" gives that text, and
 * anything else gives the error_api string resource.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.model.FileItem;
import com.evlario.android.dommuss.model.Module;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilesAPI {
	/**
	 * Log tag for every Log.d call in this class; it is public, static and not final, so other
	 * code can read or change it.
	 */
	public static String TAG = "FilesAPI";

    /**
     * Asks the server to create a shared-file module in the given dommuss with a title, and passes
     * the new module id to callback.onSuccess as a string.
     */
    public static void createFiles(final Context context, String id_dommuss, String title, final APIStringCallback callback) {
        RequestParams params = new RequestParams();
        params.put("id_dommuss",id_dommuss);
        params.put("title",title);
        // POST to "shared_file"; the params are sent as form fields id_dommuss and title.
        API.post(context, "shared_file", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                //success
                try {
                    // The new id is read as a string from the "id_module" field of the JSON object
                    // reply; if that field is missing, the exception is only printed and neither
                    // callback method runs.
                    String id_module = response.getString("id_module");
                    callback.onSuccess(id_module);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs when the request fails and the body parses as a JSON object; response can still
            // be null when no JSON body came back.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                // The status code is handed to API.checkStatusCode before any message is chosen,
                // so that check always runs first on a JSON failure.
                API.checkStatusCode(context, statusCode);

                // Without a JSON body there is no server message to show, so the generic error_api
                // text is used.
                if (response == null) {
                    callback.onError(context.getResources().getString(R.string.error_api));
                    return;
                }

                try {
                    // The server's own "message" text goes to the user when present, e.g. a body
                    // {"message":"Title required"} gives that exact string to onError.
                    String error_message = response.getString("message");
                    callback.onError(error_message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON body without a "message" field falls back to the generic error text.
                    callback.onError(context.getResources().getString(R.string.error_api));
                }
            }
            // Runs when the failure body is plain text rather than JSON; unlike the JSON overload
            // it does not call API.checkStatusCode and always reports error_api.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Tells the server that creation of a module is finished, taking an id_module such as the one
     * createFiles passes to its callback.
     */
    public static void moduleCreated(final Context context, String id_module, final APICallback callback){
        RequestParams params = new RequestParams();
        params.put("id_module",id_module);
        API.post(context, "shared_file/end-creation", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // The reply body is ignored; any success status is reported as plain success.
                callback.onSuccess();
            }
            @Override
            public void onFailure(int statusCode, Header[]headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(context, statusCode);

                if (response == null) {
                    callback.onError(context.getResources().getString(R.string.error_api));
                    return;
                }

                try {
                    String error_message = response.getString("message");
                    callback.onError(error_message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(context.getResources().getString(R.string.error_api));
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Renames an existing module through a PUT to "shared_file" carrying id_module and title.
     */
    public static void updateFiles(final Context context, String id_module, String title, final APICallback callback) {
        RequestParams params = new RequestParams();
        params.put("id_module",id_module);
        params.put("title",title);
        API.put(context, "shared_file", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                //success
                Module.createFromJSONObject(response);

                // Module.createFromJSONObject is called with the server's JSON object reply before
                // the caller hears of success.
                callback.onSuccess();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(context, statusCode);

                if (response == null) {
                    callback.onError(context.getResources().getString(R.string.error_api));
                    return;
                }

                try {
                    String error_message = response.getString("message");
                    callback.onError(error_message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(context.getResources().getString(R.string.error_api));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Deletes a whole module by id through a DELETE to "shared_file".
     */
    public static void deleteFiles(final Context context, String id_module, final APICallback callback) {
        RequestParams params = new RequestParams();
        params.put("id_module",id_module);
        API.delete(context, "shared_file", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // No local record is touched here, and onSuccess fires whatever the reply body
                // holds.
                callback.onSuccess();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(context, statusCode);

                if (response == null) {
                    callback.onError(context.getResources().getString(R.string.error_api));
                    return;
                }

                try {
                    String error_message = response.getString("message");
                    callback.onError(error_message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(context.getResources().getString(R.string.error_api));
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Downloads the items of one module and brings the local FileItem records in line with the
     * list the server returns.
     */
    public static void getItemsForIdentifier(final Context context, String identifier, final APICallback callback) {
        // No params are sent; the identifier goes into the path, so "42" requests "file/42".
        API.get(context, "file" + "/" + identifier, null, new JsonHttpResponseHandler() {
            // This overload handles a success body that is a JSON array, one object per item.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response)
            {
                //get items
                ArrayList<String> ids = new ArrayList<String>();
                // Each array entry is handled on its own, so a malformed entry is printed and
                // skipped while the rest are still stored.
                for(int i=0; i<response.length(); i++){
                    try {
                        JSONObject object = response.getJSONObject(i);
                        // The id is added before the item is parsed, and only when "id_file" reads
                        // without error; an entry lacking it is neither stored nor kept in ids.
                        ids.add(object.getString("id_file"));

                        FileItem.createFromJSONObject(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after the loop with the ids gathered from this reply, e.g. a reply holding
                // items "3" and "7" passes ["3","7"], and an empty array passes an empty list.
                FileItem.removeNotIn(ids);

                // Success is reported even when some entries were skipped.
                callback.onSuccess();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(context, statusCode);

                if (response == null) {
                    callback.onError(context.getResources().getString(R.string.error_api));
                    return;
                }

                try {
                    String error_message = response.getString("message");
                    callback.onError(error_message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(context.getResources().getString(R.string.error_api));
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }
    /**
     * Uploads one new item to a module: the bitmap is sent as a JPEG file part together with
     * id_shared_file and title.
     */
    public static void createItemForFiles(final Context context, String id_module, String title, Bitmap image, final APICallback callback){
        RequestParams params = new RequestParams();
        params.put("id_shared_file", id_module);
        params.put("title", title);
        // A null image ends the method here: no request is sent and neither callback method runs.
        if(image == null)
            return;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap is encoded as JPEG at quality 80 into memory, so the whole file is held as a
        // byte array before upload.
        image.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        byte[] bytes = stream.toByteArray();

        // The upload name uses whole seconds since the epoch, e.g. 1234567890123 ms gives
        // "file1234567890.jpg"; two uploads in the same second get the same name.
        String filename = "file" + System.currentTimeMillis() / 1000L +".jpg";
        // The bytes go into the "name" field as a stream part with that file name, which makes the
        // request a multipart upload.
        params.put("name", new ByteArrayInputStream(bytes), filename);

        // POST to "file"; the reply is expected to be the created item as a JSON object.
        API.post(context, "file", params, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                //save item
                FileItem.createFromJSONObject(response);

                // The returned item is stored through FileItem.createFromJSONObject before success
                // is reported, so a caller reading local items in onSuccess sees it.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response)
            {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(context, statusCode);

                if (response == null) {
                    callback.onError(context.getResources().getString(R.string.error_api));
                    return;
                }

                try
                {
                    String error_message = response.getString("message");
                    callback.onError(error_message);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    callback.onError(context.getResources().getString(R.string.error_api));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Edits an item's title and, when a bitmap is given, replaces its picture; the file id and its
     * module id are always sent.
     */
    public static void updateItem(final Context context, String id_module, String id_item, String title, Bitmap image, final APICallback callback) {
        RequestParams params = new RequestParams();
        params.put("id_shared_file", id_module);
        params.put("id_file", id_item);
        params.put("title", title);

        byte[] bytes = null;
        // The image is optional here: with null, bytes stays null and no file part is added, so
        // only the ids and title are sent.
        if(image != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            bytes = stream.toByteArray();
        }

        // The same seconds-based name scheme as in createItemForFiles, e.g. "file1234567890.jpg".
        String filename = "file" + System.currentTimeMillis() / 1000L +".jpg";
        if (bytes != null) {
            params.put("name", new ByteArrayInputStream(bytes), filename);
        }
        // PUT to "file"; the reply is the updated item as a JSON object.
        API.put(context, "file", params, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                //success
                FileItem.createFromJSONObject(response);
                // The updated item from the reply is stored through FileItem.createFromJSONObject
                // just before this call, so local data matches the server when onSuccess runs.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response)
            {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(context, statusCode);

                if (response == null) {
                    callback.onError(context.getResources().getString(R.string.error_api));
                    return;
                }

                try
                {
                    String error_message = response.getString("message");
                    callback.onError(error_message);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    callback.onError(context.getResources().getString(R.string.error_api));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Deletes one item on the server and then removes it locally; itemIdentifier is final because
     * the success handler uses it.
     */
    public static void deleteItem(final Context context, String id_module, final String itemIdentifier, final APICallback callback) {
        RequestParams params = new RequestParams();
        params.put("id_shared_file", id_module);
        params.put("id_file", itemIdentifier);
        API.delete(context, "file", params, new JsonHttpResponseHandler() {
            // The local record is removed only after the server confirms, so a failed request
            // leaves the local item in place.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                //delete item
                FileItem.removeItem(itemIdentifier);

                callback.onSuccess();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(context, statusCode);

                if (response == null) {
                    callback.onError(context.getResources().getString(R.string.error_api));
                    return;
                }

                try {
                    String error_message = response.getString("message");
                    callback.onError(error_message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(context.getResources().getString(R.string.error_api));
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                // Plain-text failures get the generic message regardless of the status code.
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }
}
