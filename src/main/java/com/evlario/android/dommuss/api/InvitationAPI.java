/*
 * Handles dommuss invitations against the server: creating an invitation code, checking a typed
 * code and accepting one. createInvitation returns the code as a string, checkInvitationCode
 * validates a code and enforces a member limit before passing back an Invitation, and
 * acceptInvitationCode joins through the code and then clears the locally stored dommuss data. All
 * three report failure through the callback's onError, using a server "message" when a JSON body
 * holds one and a string resource otherwise.
 */
package com.evlario.android.dommuss.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIInvitationCallback;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Invitation;
import com.evlario.android.dommuss.model.Subscription;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationAPI {

    /**
     * Member cap for a dommuss when the user is not subscribed and the dommuss is not plus; both
     * this and the plus cap are 100, so either branch rejects at 100 members.
     */
    static int MEMBERS_LIMIT = 100; //FIRST LIMIT MEMBERS PER DOMMUSS
    static int PLUS_MEMBERS_LIMIT = 100; //PLUS LIMIT MEMBERS PER DOMMUSS
    /**
     * Log tag used by every Log.d call in this class.
     */
    public static String TAG = "InvitationAPI";

    /**
     * Asks the server for a new invitation code for the given dommuss and passes it to
     * callback.onSuccess.
     */
    public static void createInvitation(final Context context, String id_dommuss, final APIStringCallback callback){
        RequestParams params = new RequestParams();
        params.put("id_dommuss", id_dommuss);
        API.post(context, "invitation", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // Starts empty so a missing or unreadable "code" field falls through to the error
                // branch below.
                String code = "";
                try {
                    code = response.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty code, whether missing from the reply or sent empty by the server, is
                // treated as a failure and reported with error_api.
                if(code.equals(""))
                    callback.onError(context.getResources().getString(R.string.error_api));
                else
                    callback.onSuccess(code);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(context, statusCode);

                if (response == null) {
                    // JSON failures without a usable "message" report invalid_invite_code here,
                    // while plain-text failures below report error_api.
                    callback.onError(context.getResources().getString(R.string.invalid_invite_code));
                    return;
                }

                try {
                    String error_message = response.getString("message");
                    callback.onError(error_message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(context.getResources().getString(R.string.invalid_invite_code));
                }
            }            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Looks up a typed invitation code, rejects it when the target dommuss is full, and otherwise
     * builds an Invitation from the reply; it takes an Activity because Subscription.isSubscribed
     * and the string resources need it.
     */
    public static void checkInvitationCode(final Activity activity, String code, final APIInvitationCallback callback) {
        // Spaces are stripped before the code goes into the path, e.g. "AB 12" requests
        // "invitation/AB12".
        API.get(activity, "invitation" + "/" + code.replace(" ", ""), null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status_code, Header[] headers, JSONObject response)
            {
                //check number of users in dommuss
                try {
                    // Fails fast when the reply has no "dommuss" object, which sends control to
                    // the catch before any limit is checked.
                    response.getJSONObject("dommuss");
                    int num = response.getJSONObject("dommuss").getInt("num");
                    int is_plus_dommuss = response.getJSONObject("dommuss").getInt("plus");

                    // The subscription flag and the dommuss "plus" value choose the cap: only
                    // "plus" equal to 1 counts as a plus dommuss, so 0 or 2 both use the basic
                    // limit.
                    if(!Subscription.isSubscribed(activity) && is_plus_dommuss != 1) { // not subscribed and not plus. basic limit of members.
                        // A dommuss already at the cap cannot take one more, e.g. num 100 is
                        // rejected and num 99 passes.
                        if (num >= MEMBERS_LIMIT) {
                            callback.onError(activity.getResources().getString(R.string.max_members));
                            return;
                        }
                    }else{ // subscribed user or plus dommuss. plus limit of members.
                        if(num >= PLUS_MEMBERS_LIMIT){
                            callback.onError(activity.getResources().getString(R.string.max_members));
                            return;
                        }
                    }
                } catch (JSONException e) {
                    // A missing "dommuss", "num" or "plus" field skips the limit check entirely
                    // and the code is still validated below.
                    e.printStackTrace();
                }

                // Invitation.createFromJSONObject parses the reply; a null result or one with no
                // title means the code is not valid.
                Invitation invitation = Invitation.createFromJSONObject(response);

                if(invitation == null || invitation.getTitle() == null) {
                    callback.onError(activity.getResources().getString(R.string.invalid_invite_code));
                    return;
                }

                Log.d(TAG, "Invitation: " + invitation);

                // Only a reply that passed both the member limit and the title check reaches the
                // caller as success.
                callback.onSuccess(invitation);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + response);

                API.checkStatusCode(activity, statusCode);

                if (response == null) {
                    callback.onError(activity.getResources().getString(R.string.error_api));
                    return;
                }

                try {
                    String error_message = response.getString("message");
                    callback.onError(error_message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(activity.getResources().getString(R.string.error_api));
                }
            }            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                Log.d(TAG, "Error: " + throwable.getLocalizedMessage() + ", " + responseString);

                callback.onError(activity.getResources().getString(R.string.error_api));
            }
        });
    }

    /**
     * Accepts an invitation code on the server, posting it as the "code" form field.
     */
    public static void acceptInvitationCode(final Context context, String code, final APICallback callback){
        RequestParams params = new RequestParams();
        params.put("code", code);
        API.post(context, "invitation/accept", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // After joining, the current dommuss selection is removed first and then all
                // stored dommuss records are removed, so the caller reloads data for the joined
                // dommuss.
                Dommuss.removeCurrentDommuss(context);
                Dommuss.removeAll();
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

                // Plain-text failures always report the generic error_api text.
                callback.onError(context.getResources().getString(R.string.error_api));
            }
        });
    }
}
