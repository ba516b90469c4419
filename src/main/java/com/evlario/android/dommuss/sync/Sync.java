/*
 * Runs the periodic foreground refresh of Dommuss, user and notification data and reschedules
 * itself every minute. Work is done only when a user is logged in and the app is in the
 * foreground, but the timer is reset on every call. So each call, whether from the timer or a push
 * message, pushes the next run one minute out.
 */
package com.evlario.android.dommuss.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evlario.android.dommuss.api.API;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Notification;
import com.evlario.android.dommuss.model.User;
import com.sjl.foreground.Foreground;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class Sync {

    /**
     * Static, so only one pending timer exists per process; cancelSyncTimer clears it.
     */
    private static Timer syncTimer;

    public static void sync(final Context context) {

        if (User.isUserLogged()) {

            try {
                if (Foreground.get().isForeground()) {
                    Log.d("Sync", "Sync started");

                    //Sincronizamos con el servicio
                    Dommuss.sync(context);
                    User.sync(context);
                    Notification.sync(context);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // Retries a push token upload that failed in DommussMessagingService; the flag
                    // is removed only on success, so errors leave it set for the next run.
                    if (prefs.getBoolean("shouldUpdatePushToken", false)) {
                        UserAPI.updatePushToken(context, API.getPushToken(context), new APICallback() {
                            @Override
                            public void onSuccess() {
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                editor.remove("shouldUpdatePushToken");
                                editor.apply();
                            }

                            @Override
                            public void onError(String message) {
                                Log.d("Sync", "Error: " + message);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Exceptions from the sync calls are printed here, and execution continues so the
                // timer below is still rescheduled.
                e.printStackTrace();
            }
        }


        cancelSyncTimer();

        try {
            syncTimer = new Timer();
            syncTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public synchronized void run() {

                    Handler handler = new Handler(context.getMainLooper());
                    // Each tick re-enters sync on the main thread, which cancels this timer and
                    // starts a new one, so it never fires a second time.
                    handler.post(() -> Sync.sync(context));

                }
            }, TimeUnit.MINUTES.toMillis(1), TimeUnit.MINUTES.toMillis(1));
        } catch (Exception ignored) {
        }

    }

    public static void cancelSyncTimer() {
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer.purge();
            syncTimer = null;
        }
    }

}
