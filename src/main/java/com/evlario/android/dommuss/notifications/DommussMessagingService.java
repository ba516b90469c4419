/*
 * Receives Firebase push events, turns each incoming message into a system notification and keeps
 * the server's copy of the push token current. A new token is saved locally and, for a logged-in
 * user, sent to the server; if that upload fails, the shouldUpdatePushToken preference is set so
 * that Sync.sync retries it later. Each received message also triggers Sync.sync on the main
 * thread. The notification channel must exist, via createNotificationChannel, for notifications
 * under channelID to show on Android 8.0 and later.
 */
package com.evlario.android.dommuss.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.StartActivity;
import com.evlario.android.dommuss.api.API;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.sync.Sync;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class DommussMessagingService extends FirebaseMessagingService {

    private static final String TAG = "DommussMessagingService";
    private static final String channelID = "dommuss_channel";
    private static final String channelName = "Dommuss";

    @Override
    public void onNewToken(String token) {
        Log.e(TAG, "Refreshed push token");
        // Runs for every refreshed token, whether or not a user is logged in; Sync later reads a
        // token back through API.getPushToken.
        API.setPushToken(this, token);
        if (User.isUserLogged()) {
            // The upload and its callbacks are queued on the main thread rather than run on the
            // thread that delivered the token.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> UserAPI.updatePushToken(getApplicationContext(), token, new APICallback() {
                @Override
                public void onSuccess() {
                    Log.e(TAG, "Push token updated");
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("shouldUpdatePushToken", false);
                    editor.apply();
                }

                @Override
                public void onError(String message) {
                    Log.e(TAG, "Error: " + message);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    // Leaving the flag true makes the next foreground sync retry the upload with
                    // the stored token.
                    editor.putBoolean("shouldUpdatePushToken", true);
                    editor.apply();
                }
            }));
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "Push received: " + message.getData());
        // Data keys drive the notification: textNotification is the body, destinationUrl opens a
        // web page, and id_dommuss opens the notifications screen; any missing key reads as null.
        showNotification(message.getData().get("textNotification"), message.getData().get("destinationUrl"), message.getData().get("id_dommuss"));

        Handler handler = new Handler(Looper.getMainLooper());
        // A fresh sync is started on the main thread, which also restarts its one-minute timer.
        handler.post(() -> Sync.sync(getApplicationContext()));
    }

    private PendingIntent getPendingIntent(Intent notificationIntent, int requestCode) {
        int piFlags;
        // FLAG_IMMUTABLE exists only from API 23; FLAG_UPDATE_CURRENT makes a reused request code
        // carry the latest intent's extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            piFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // Each notification's own id is the request code, so each keeps its own destination.
        return PendingIntent.getActivity(getApplicationContext(), requestCode, notificationIntent, piFlags);
    }

    private void showNotification(String message, String destinationUrl, String id_dommuss) {
        Log.d(TAG, "showNotification");

        Intent notificationIntent = new Intent(this, StartActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A destination URL takes precedence; id_dommuss only matters when no URL is given, and
        // with neither the app just opens at StartActivity.
        if (destinationUrl != null && !destinationUrl.equals("")) {
            notificationIntent.putExtra("open_web", destinationUrl);
        } else if (id_dommuss != null && !id_dommuss.equals("")) {
            notificationIntent.putExtra("open_notifications", true);
        }

        // A random id in 0..9999 serves as both notification id and request code; two messages
        // drawing the same number share one slot, so the later replaces the earlier.
        int notificationId = new Random().nextInt(10000);
        PendingIntent pendingIntent = getPendingIntent(notificationIntent, notificationId);

        // Points at the raw resource named dommuss in this package; the builder's sound and
        // defaults take effect before Android 8.0, after which the channel settings apply.
        Uri soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/dommuss");

        Log.d(TAG, "soundUri: " + soundUri);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, channelID)
                        .setAutoCancel(true)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification_large))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(channelName)
                        .setContentText(message)
                        .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                        .setSound(soundUri)
                        .setChannelId(channelID)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId /* ID of notification */, builder.build());
    }

    public static void createNotificationChannel(Context context) {

        // Create the notification channel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelID, channelName, importance);
            channel.setDescription("Notificaciones");
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            // Alternating off and on durations in milliseconds, starting with a wait.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.setShowBadge(false);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
