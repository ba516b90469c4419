/*
 * Wraps the wishlist and wishlist-item server endpoints as static calls. Each method builds
 * RequestParams and sends them through API.post, put, delete or get with a
 * JsonHttpResponseHandler. A successful reply may be handed to Module or WishlistItem for local
 * model updates before the caller's callback fires. Every method fails the same way: a JSON error
 * body goes through API.checkStatusCode and then reports the server's "message" or the generic
 * error_api string, while a non-JSON failure body always reports the generic string.
 * createWishlist returns the "id_module" value that moduleCreated, updateWishlist and
 * deleteWishlist later send back under the same key.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.WishlistItem;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishlistAPI {

    public static String TAG = "WishlistAPI";

    /**
     * Creates a wishlist in dommuss dommussIdentifier and hands the server's new "id_module" to
     * the callback.
     */
    public static void createWishlist(final Context context, String dommussIdentifier, String title, final APIStringCallback callback) {

        // The wishlist is tied to its dommuss only through the "id_dommuss" form field; title is
        // sent as given.
        RequestParams params = new RequestParams();
        params.put("id_dommuss", dommussIdentifier);
        params.put("title", title);

        API.post(context, "whishlist", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                // A reply with no string "id_module" throws JSONException here, which is only
                // printed, so in that case neither onSuccess nor onError reaches the caller.
                try {
                    callback.onSuccess(responseObject.getString("id_module"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // The status code goes to API.checkStatusCode before the caller is told, so any
                // app-wide reaction to the code happens regardless of the message chosen below.
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        // Example: a body {"message":"Title required"} yields onError("Title
                        // required"), while a body with no "message" key throws here and falls
                        // through to the generic error.
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        // Returning here keeps the generic onError below from firing a second time
                        // after the server message was delivered.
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
     * Sends only "id_module" to the end-creation endpoint; the reply body is ignored, and any
     * JSON-object reply counts as success.
     */
    public static void moduleCreated(final Context context, String moduleId, final APICallback callback) {

        RequestParams params = new RequestParams();
        params.put("id_module", moduleId);

        API.post(context, "whishlist/end-creation", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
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
     * Uses HTTP PUT, unlike creation, and sends the new title with the module id.
     */
    public static void updateWishlist(final Context context, String moduleId, String title, final APICallback callback) {

        RequestParams params = new RequestParams();
        params.put("id_module", moduleId);
        params.put("title", title);

        API.put(context, "whishlist", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                // The reply is handed to Module.createFromJSONObject before success is signalled;
                // its return value is not kept here.
                Module.createFromJSONObject(responseObject);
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
     * Only the server is asked to delete; no local model object is touched in this method.
     */
    public static void deleteWishlist(final Context context, String moduleId, final APICallback callback) {

        RequestParams params = new RequestParams();
        params.put("id_module", moduleId);

        API.delete(context, "whishlist", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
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
     * The identifier goes into the URL path and no params are sent; a JSON-array reply is the
     * success case.
     */
    public static void getItemsForIdentifier(final Context context, String identifier ,final APICallback callback) {

        API.get(context, "whishitem/"+identifier, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                // A single-object reply is not the expected array: it is logged and reported as an error.
                Log.d(TAG, "Success: "+responseObject);
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray responseArray) {
                // Collects the id of every item that parsed, so the local item set can be
                // reconciled with the server list once the loop ends.
                ArrayList<String> ids = new ArrayList<>();
                for (int i=0; i<responseArray.length(); i++) {
                    // A malformed element is skipped on its own: its JSONException is printed and
                    // the loop moves to the next index. If "id_whishitem" is missing, that element
                    // is neither added to ids nor passed to createFromJSONObject.
                    try {
                        JSONObject wishlistItem = responseArray.getJSONObject(i);
                        ids.add(wishlistItem.getString("id_whishitem"));
                        WishlistItem.createFromJSONObject(wishlistItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after every element is handled, even when the array is empty; then ids is
                // empty and removeNotIn receives an empty list before onSuccess fires. Example: a
                // reply with items "4" and "9" passes ["4", "9"].
                WishlistItem.removeNotIn(ids);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // Failure handling here matches the other calls: status check, then server message
                // or generic error.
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
     * Item creation sends text fields and, when image is non-null, a JPEG file part in the same
     * request.
     */
    public static void createItemForWishlist(final Context context, String wishlistId, String name, Bitmap image, String text, String promo, String url, String section, final APICallback callback) {

        RequestParams params = new RequestParams();
        params.put("id_whishlist", wishlistId);
        params.put("title", name);
        params.put("text", text);
        params.put("promo", promo);
        params.put("url", url);
        params.put("section", section);

        // Without an image no file part is added, so the server gets only the text fields.
        if (image != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The whole bitmap is compressed in memory at JPEG quality 80 before upload.
            image.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            byte[] bytes = stream.toByteArray();

            // The division happens before concatenation, so the name uses whole seconds: 5999 ms
            // gives "wish5.jpg". Two uploads within the same second get the same file name.
            String fileName = "wish" + System.currentTimeMillis() / 1000 + ".jpg";
            ByteArrayInputStream bs = new ByteArrayInputStream(bytes);
            // The image bytes travel under the form field "name", while the item's display name is
            // sent as "title".
            params.put("name", bs, fileName);
        }

        API.post(context, "whishitem", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                // The reply object goes to WishlistItem.createFromJSONObject, the same path that
                // getItemsForIdentifier uses for each listed item.
                WishlistItem.createFromJSONObject(responseObject);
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
     * Takes the same fields as createItemForWishlist, but the item identifier goes only into the
     * URL path, and the request is a POST, not a PUT.
     */
    public static void updateItem(final Context context, String identifier,String wishlistId, String name, Bitmap image, String text, String promo, String url, String section, final APICallback callback) {

        RequestParams params = new RequestParams();
        params.put("id_whishlist", wishlistId);
        params.put("title", name);
        params.put("text", text);
        params.put("promo", promo);
        params.put("url", url);
        params.put("section", section);

        // As with creation, a null image means no file part is sent in this request.
        if (image != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            byte[] bytes = stream.toByteArray();

            String fileName = "wish" + System.currentTimeMillis() / 1000 + ".jpg";
            ByteArrayInputStream bs = new ByteArrayInputStream(bytes);
            params.put("name", bs, fileName);
        }

        API.post(context, "whishitem/"+identifier, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                // The updated item from the reply goes through WishlistItem.createFromJSONObject,
                // as on creation.
                WishlistItem.createFromJSONObject(responseObject);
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
     * itemIdentifier is final so that the success handler below can use it after the request
     * returns.
     */
    public static void deleteItem(final Context context, final String itemIdentifier, String wishlistId, final APICallback callback) {

        RequestParams params = new RequestParams();
        // Both the wishlist id and the item id are sent as params on the DELETE request.
        params.put("id_whishlist", wishlistId);
        params.put("id_whishitem", itemIdentifier);

        API.delete(context, "whishitem", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                // The local item is removed only after the server confirms, so a failed delete
                // leaves the local copy in place.
                WishlistItem.removeItem(itemIdentifier);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // On failure nothing is removed locally; the caller gets the server message or the
                // generic error.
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
