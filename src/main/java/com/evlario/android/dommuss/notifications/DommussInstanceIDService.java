/*
 * Receives Firebase instance ID token refreshes, hands the new token to API.setPushToken, and, if
 * a user is logged in, uploads it to the server through UserAPI. The upload runs on the main
 * thread, and a failed upload sets a boolean flag in the default shared preferences.
 */
package com.evlario.android.dommuss.notifications;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evlario.android.dommuss.api.API;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.model.User;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class DommussInstanceIDService extends FirebaseInstanceIdService {
    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("InstanceIDService", "Refreshed push token");

        // This runs before the login check, so the refreshed token is passed on whether or not a
        // user is logged in.
        API.setPushToken(this, refreshedToken);

        if (User.isUserLogged()) {
            // The upload is posted to the main thread's looper rather than run on the thread that
            // calls onTokenRefresh.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    UserAPI.updatePushToken(getApplicationContext(), refreshedToken, new APICallback() {
                        @Override
                        public void onSuccess() {
                            Log.d("InstanceIDService", "Push token updated");

                        }

                        @Override
                        public void onError(String errorMsg) {
                            Log.d("InstanceIDService", "Error: " + errorMsg);
                            // Remember to retry the upload later
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(DommussInstanceIDService.this);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("shouldUpdatePushToken", true);
                            // commit writes synchronously, unlike apply, and here it runs on the
                            // main thread.
                            editor.commit();
                        }
                    });
                }
            });
        }
    }
}
