/*
 * Wraps the dommuss server endpoints in static calls that send one request through API.get,
 * API.post, API.put or API.delete and report through an APICallback, APIStringCallback or
 * APIArrayListCallback. Most calls copy the JSON the server returns into local storage via
 * Dommuss.createFromJSONObject before reporting success, so a caller's onSuccess can read the
 * stored Dommuss. The list fetch also prunes local rows via Dommuss.removeNotIn. Deleting a
 * dommuss, or the current user leaving one, clears the local selection and all dommuss rows. Every
 * request uses the same failure handling in its anonymous JsonHttpResponseHandler.
 */
package com.evlario.android.dommuss.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APIArrayListCallback;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.User;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the dommuss endpoints: the user's dommuss list, one dommuss with its members,
 * and its creation, edition, picture and deletion. Each one ends in exactly one callback call on
 * failure: the server's "message" if the error body has one, otherwise the generic error_api
 * string.
 */
public class DommussAPI {
    /**
     * Log tag used by every failure branch below.
     */
    public static String TAG = "DommussAPI";

    /**
     * Stores every dommuss of the user, then hands the full id list to Dommuss.removeNotIn. An
     * entry without "order" gets its index in the array, as ModuleAPI.getModules does.
     */
    public static void getAllDommuss(final Context context, final APICallback callback) {
        // GET on "dommuss" with no parameters. Only the JSONArray overload of onSuccess is
        // overridden, so the server is expected to answer with an array of dommuss objects.
        API.get(context, "dommuss", null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // Collects the id of each entry stored in this pass. The list is complete before
                // any pruning, so removeNotIn sees the whole server list at once.
                ArrayList<String> ids = new ArrayList<>();

                for (int i = 0; i < response.length(); i++) {
                    try {
                        // An element that is not a JSON object throws here and is skipped, the
                        // same as an entry with no id.
                        JSONObject dommussObject = response.getJSONObject(i);
                        // An entry without "id_dommuss" is skipped and left out of ids.
                        ids.add(dommussObject.getString("id_dommuss"));
                        // A missing order is filled with the array index before storing. For
                        // example, the third element without "order" is stored with order 2. An
                        // entry that has an order keeps the server's value.
                        if (!dommussObject.has("order")) {
                            dommussObject.put("order", i);
                        }
                        // Runs only after the id was read, so an entry without an id is neither
                        // stored nor listed.
                        Dommuss.createFromJSONObject(dommussObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Runs once, after the whole loop and never per entry. With an empty array it gets
                // an empty list.
                Dommuss.removeNotIn(ids);
                // Success is reported even when some entries were skipped by a JSONException.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // The status code goes to API.checkStatusCode before the callback runs, whatever
                // the body holds.
                API.checkStatusCode(context, statusCode);
                if (errorResponse != null) {
                    try {
                        // A body without "message", such as {"error":"x"}, throws here and falls
                        // through to the generic string below.
                        String message = errorResponse.getString("message");
                        callback.onError(message);
                        // Returning here keeps the generic error below from being sent as a second
                        // onError.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached when the body is null or has no readable "message".
                callback.onError(context.getResources().getString(R.string.error_api));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                // Unlike the JSON branch, this one does not pass statusCode to
                // API.checkStatusCode, and it always reports error_api rather than res.
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Stores dommuss identifier with its "users" (the members). identifier may be "" when the
     * user has no dommuss yet; the server then answers with an error.
     */
    public static void getDetailsForDommuss(final Context context, String identifier, final APICallback callback) {
        // identifier is appended to the path as is, so it must already be usable in a URL. Only
        // the JSONObject overload of onSuccess is handled.
        API.get(context, "dommuss/" + identifier, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Storing happens before onSuccess, so the callback can read the refreshed dommuss
                // and its members locally.
                Dommuss.createFromJSONObject(response);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // Same order as in getAllDommuss: status check first, then the server message or
                // the generic text.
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
                // Text bodies get the generic message without a status check.
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + res);
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Creates a dommuss. The returned dommuss is stored, and the callback gets its id.
     */
    public static void createDommuss(final Context context, String title, int type, int subtype, String zip, final APIStringCallback callback) {
        // type and subtype are ints and are sent as their decimal text in the form body.
        RequestParams params = new RequestParams();
        params.put("title", title);
        params.put("type", type);
        params.put("subtype", subtype);
        params.put("zip", zip);

        // POST on the collection path. updateDommuss sends the same four fields by PUT on this
        // path, plus id_dommuss.
        API.post(context, "dommuss", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The id is read before anything is stored, so a response without "id_dommuss"
                    // throws and leaves local storage untouched.
                    String identifier = response.getString("id_dommuss");
                    Dommuss.createFromJSONObject(response);
                    // The caller gets the id only after the dommuss is stored, so it can look the
                    // new dommuss up locally straight away.
                    callback.onSuccess(identifier);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Same failure handling as the other calls, with the server's "message" preferred
                // over error_api.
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
     * Sends the picture as a JPEG file part "picture", as UserAPI.updatePicture does for the
     * profile picture. The returned dommuss, with its new picture URL, is stored.
     */
    public static void updatePicture(final Context context, String identifier, Bitmap picture, final APICallback callback) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 80 on the 0 to 100 JPEG scale. The whole compressed image is held in memory in
        // stream.
        picture.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        // Division binds before concatenation, so milliseconds become whole seconds: 12345678 ms
        // gives dommuss12345.jpg.
        String fileName = "dommuss" + System.currentTimeMillis() / 1000 + ".jpg";

        RequestParams params = new RequestParams();
        params.put("id_dommuss", identifier);
        // The bytes are wrapped in a stream with fileName, which makes this a multipart file
        // upload next to the plain id_dommuss field.
        params.put("picture", new ByteArrayInputStream(stream.toByteArray()), fileName);

        // A separate endpoint from updateDommuss, so the title, type, subtype and zip are not sent
        // here.
        API.post(context, "dommuss/picture-dommuss", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Dommuss.createFromJSONObject(response);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // A failed upload changes nothing locally. Only the status check and onError run.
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
     * Every field is sent on each call. The returned dommuss is stored before onSuccess.
     */
    public static void updateDommuss(final Context context, String identifier, String title, int type, int subtype, String zip, final APICallback callback) {
        // identifier goes in the body as id_dommuss, not in the path as in getDetailsForDommuss.
        RequestParams params = new RequestParams();
        params.put("id_dommuss", identifier);
        params.put("title", title);
        params.put("type", type);
        params.put("subtype", subtype);
        params.put("zip", zip);

        // PUT on the same "dommuss" path that createDommuss uses with POST.
        API.put(context, "dommuss", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Overwrites the local dommuss, so the stored copy follows what the server
                // returned, not the arguments sent.
                Dommuss.createFromJSONObject(response);
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // The status check runs before onError, as in every other JSON-body failure here.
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
     * On success the local selection and dommuss rows are cleared, as after accepting an
     * invitation; the next sync downloads the remaining ones.
     */
    public static void deleteDommuss(final Context context, String identifier, final APICallback callback) {
        RequestParams params = new RequestParams();
        // DELETE carries id_dommuss as a request parameter rather than in the path.
        params.put("id_dommuss", identifier);

        API.delete(context, "dommuss", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The selection is cleared through context first, then Dommuss.removeAll runs,
                // rather than a removal of only this id.
                Dommuss.removeCurrentDommuss(context);
                Dommuss.removeAll();
                // onSuccess fires only after both removals, so the callback runs against the
                // cleared local state.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // On failure nothing local is cleared; the dommuss stays selected and stored.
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
     * Removes member id_user from dommuss identifier: the user's own id to leave it, another id
     * when the admin removes that member. Leaving clears the local selection and dommuss rows as
     * deleteDommuss does.
     */
    public static void exitDommuss(final Context context, String identifier, final String id_user, final APICallback callback) {
        RequestParams params = new RequestParams();
        params.put("id_dommuss", identifier);
        // id_user is sent here and read again in onSuccess, which is why the parameter is final.
        params.put("id_user", id_user);

        API.delete(context, "dommuss/user", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The null check comes first, so with no logged-in user nothing local is cleared.
                // Otherwise local state is cleared only when the removed member is the current
                // user; an admin removing someone else keeps everything. id_user must not be null,
                // since equals is called on it.
                if (User.currentUser() != null && id_user.equals(User.currentUser().realmGet$id_user())) {
                    Dommuss.removeCurrentDommuss(context);
                    Dommuss.removeAll();
                }
                // onSuccess fires in both cases, whether or not local state was cleared.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // A refused removal leaves local state as it was and goes through the usual status
                // check.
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
     * Passes on every user who shares a dommuss with the current user, as a list of JSONObject.
     */
    public static void getAllMembers(final Context context, final APIArrayListCallback callback) {
        // Nothing is stored locally. The raw objects go to the caller, which reads the fields it
        // needs.
        API.get(context, "dommuss/members", null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array. An empty array gives an empty list, not an error.
                ArrayList<JSONObject> members = new ArrayList<>();

                for (int i = 0; i < response.length(); i++) {
                    try {
                        members.add(response.getJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Called once after the loop, with the whole list.
                callback.onSuccess(members);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + errorResponse);
                // Failures here report through the same onError as the other callback types.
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
