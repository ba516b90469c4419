/*
 * Robolectric tests for notifications: the pending inbox opened from home, grouping and marking
 * read, pushes received by DommussMessagingService, and how push tokens are stored and sent. setUp
 * signs up one account, creates a dommuss and a shopping list in it, and has a second account sign
 * up and accept an invitation, so that items it adds notify the first account. It then grants
 * POST_NOTIFICATIONS, sets tutorial_already_shown and sends the consents, after which
 * StartActivity leads on to HomeActivity. Pushes are delivered on a worker thread. The token tests
 * read the shouldUpdatePushToken preference, which is false after a successful send, true after a
 * failed one, and removed once a later start resends it.
 */
package com.evlario.android.dommuss.notifications;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.done;
import static com.evlario.android.dommuss.AppTestSupport.made;
import static com.evlario.android.dommuss.AppTestSupport.next;
import static com.evlario.android.dommuss.AppTestSupport.row;
import static com.evlario.android.dommuss.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.HomeActivity;
import com.evlario.android.dommuss.ListActivity;
import com.evlario.android.dommuss.NotificationsActivity;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.StartActivity;
import com.evlario.android.dommuss.WebActivity;
import com.evlario.android.dommuss.adapter.PendingNotificationsAdapter;
import com.evlario.android.dommuss.api.API;
import com.evlario.android.dommuss.api.InvitationAPI;
import com.evlario.android.dommuss.api.ListAPI;
import com.evlario.android.dommuss.api.NotesAPI;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.model.Notification;
import com.evlario.android.dommuss.model.User;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsJobsTest {

    /**
     * Test server handle, kept so token tests can take it down with setDown and bring it back.
     */
    private ReplacementServer server;
    /**
     * Application context passed to the API calls.
     */
    private Context context;
    private String dommuss;
    /**
     * Id of the shopping list the second account adds items to.
     */
    private String list;
    /**
     * Second account, a member through the accepted invitation; its actions create the first
     * account's notifications.
     */
    private AppTestSupport.Device bob;

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        context = RuntimeEnvironment.getApplication();
        AppTestSupport.signUp("ana@example.org", "Ana");
        dommuss = AppTestSupport.createDommuss("Home");
        // The list and an invitation code are created through the app's own API classes.
        list = made(cb -> ListAPI.createList(context, dommuss, "Groceries", "shopping", cb));
        String code = made(cb -> InvitationAPI.createInvitation(context, dommuss, cb));
        bob = AppTestSupport.Device.signUp("bob@example.org", "Bob");
        bob.call("POST", "invitation/accept", "code", code);
        // A returning user: the tutorial seen, notifications allowed, the privacy policy accepted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("tutorial_already_shown", true).apply();
        done(r -> UserAPI.setUserConsents(context, true, false, r));
    }

    @Test
    public void pendingNotificationOpensItsModule() throws Exception {
        // One item added by the second account gives one pending notification.
        bob.call("POST", "list_element", "id_list", list, "name", "Milk");
        Activity home = next(start(StartActivity.class));
        assertTrue(home instanceof HomeActivity);
        // Both the badge and the menu badge show the single pending notification.
        await(() -> "1".equals(((TextView) home.findViewById(R.id.badge)).getText().toString()));
        assertEquals("1", ((TextView) home.findViewById(R.id.menuBadge)).getText().toString());

        click(home.findViewById(R.id.notificationsButton));
        Activity inbox = next(home);
        assertTrue(inbox instanceof NotificationsActivity);
        RecyclerView pending = inbox.findViewById(R.id.recyclerPending);
        // Pending rows are sectioned: position 0 is the module header and position 1 its first
        // notification.
        View header = row(pending, 0);
        assertEquals("Groceries", ((TextView) header.findViewById(R.id.module)).getText().toString());
        View item = row(pending, 1);
        assertEquals("Bob added \"Milk\" to Groceries", ((TextView) item.findViewById(R.id.notification)).getText().toString());

        // Tapping the notification leaves none pending and leads through two started activities,
        // the second being the list screen.
        click(item.findViewById(R.id.layout));
        assertEquals("0", Notification.pending());
        Activity target = next(next(inbox));
        assertTrue(target.getClass().getName(), target instanceof ListActivity);
    }

    @Test
    public void pendingAreGroupedByModuleAndBackMarksAllReadOnTheServer() throws Exception {
        // Two list items and one note make two sections, keyed by module title and type joined
        // with a comma.
        String notes = made(cb -> NotesAPI.createNotes(context, dommuss, "Ideas", cb));
        bob.call("POST", "list_element", "id_list", list, "name", "Milk");
        bob.call("POST", "note_element", "id_note", notes, "title", "Trip");
        bob.call("POST", "list_element", "id_list", list, "name", "Eggs");
        NotificationsActivity inbox = start(NotificationsActivity.class);
        // The loading view hiding marks the end of loading the pending notifications.
        await(() -> inbox.findViewById(R.id.loading).getVisibility() == View.GONE);

        PendingNotificationsAdapter adapter = (PendingNotificationsAdapter) ((RecyclerView) inbox.findViewById(R.id.recyclerPending)).getAdapter();
        Map<String, Integer> sections = new HashMap<>();
        for (int i = 0; i < adapter.getNumberOfSections(); i++) {
            sections.put(adapter.keyForSectionIndex(i), adapter.getNumberOfItemsInSection(i));
        }
        assertEquals(Map.of("Groceries,shopping", 2, "Ideas,note", 1), sections);
        // The read tab starts empty, since nothing has been marked yet.
        click(inbox.findViewById(R.id.read));
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.recyclerRead).getVisibility());
        assertEquals(0, ((RecyclerView) inbox.findViewById(R.id.recyclerRead)).getAdapter().getItemCount());

        // Back finishes the inbox and marks all pending as read locally, moving the three into the
        // read list.
        click(inbox.findViewById(R.id.backButton));
        assertTrue(inbox.isFinishing());
        assertEquals("0", Notification.pending());
        assertEquals(3, ((RecyclerView) inbox.findViewById(R.id.recyclerRead)).getAdapter().getItemCount());
        // Fetched again from the server (once it has the change), they come back read
        boolean[] fetching = {false};
        // Local notifications are cleared so that three read ones can only come from the server.
        // The loop runs one sync at a time: while a sync runs it answers false; otherwise it
        // succeeds once three have status "1", or clears the store and starts another sync whose
        // callback resets the flag. A one-element array holds the flag because a lambda cannot
        // assign a captured local.
        Notification.removeAll();
        await(() -> {
            if (fetching[0]) {
                return false;
            }
            if (Realm.getDefaultInstance().where(Notification.class).equalTo("status", "1").findAll().size() == 3) {
                return true;
            }
            fetching[0] = true;
            Notification.removeAll();
            Notification.syncOnCompletion(context, () -> fetching[0] = false);
            return false;
        });
        assertEquals("0", Notification.pending());
    }

    /** Runs the call on a worker thread, as Firebase calls its services. */
    private static void onWorker(Runnable call) throws InterruptedException {
        // Joining makes the call finish before the test goes on, so its effects, or the work it
        // starts, can then be awaited.
        Thread worker = new Thread(call);
        worker.start();
        worker.join();
    }

    /**
     * Builds a message from key/value pairs: even indexes are keys and odd ones values; an odd
     * count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static RemoteMessage push(String... data) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void pushPostsNotificationSyncsAndTapOpensInbox() throws Exception {
        Activity home = next(start(StartActivity.class));
        // The item is added before the push, so the sync the push starts finds it.
        bob.call("POST", "list_element", "id_list", list, "name", "Milk");
        DommussMessagingService service = Robolectric.setupService(DommussMessagingService.class);
        onWorker(() -> service.onMessageReceived(push("textNotification", "Bob added Milk", "id_dommuss", dommuss)));

        // The sync it started brings the notification in
        await(() -> "1".equals(((TextView) home.findViewById(R.id.badge)).getText().toString()));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Exactly one system notification is posted, on the dommuss_channel channel that now
        // exists, with the push text as content.
        List<android.app.Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("dommuss_channel", posted.get(0).getChannelId());
        assertNotNull(manager.getNotificationChannel("dommuss_channel"));
        assertEquals("Bob added Milk", shadowOf(posted.get(0)).getContentText().toString());

        // The tap intent targets StartActivity; started with it, the app passes through one more
        // screen to the inbox.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
        Activity inbox = next(next(start(StartActivity.class, tap)));
        assertTrue(inbox instanceof NotificationsActivity);
    }

    /** The intent that tapping the posted notification with this text sends. */
    private Intent tap(String text) {
        // Returns the saved intent of the first posted notification whose content text equals
        // text; none matching fails the test.
        for (android.app.Notification posted : shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (text.equals(shadowOf(posted).getContentText().toString())) {
                return shadowOf(posted.contentIntent).getSavedIntent();
            }
        }
        throw new AssertionError("no notification " + text);
    }

    @Test
    public void pushWithUrlOpensTheWebPageAndAnEarlierPushKeepsItsInbox() throws Exception {
        DommussMessagingService service = Robolectric.setupService(DommussMessagingService.class);
        onWorker(() -> service.onMessageReceived(push("textNotification", "Bob added Milk", "id_dommuss", dommuss)));
        // The second push carries destinationUrl, and both pushes are posted.
        onWorker(() -> service.onMessageReceived(push("textNotification", "News", "destinationUrl", "https://blog.sampleapp.example/a", "id_dommuss", dommuss)));

        // Tapping the second leads to WebActivity with the address in the "url" extra, while the
        // first push's tap still opens the inbox.
        Activity web = next(next(start(StartActivity.class, tap("News"))));
        assertTrue(web instanceof WebActivity);
        assertEquals("https://blog.sampleapp.example/a", web.getIntent().getStringExtra("url"));
        assertTrue(next(next(start(StartActivity.class, tap("Bob added Milk")))) instanceof NotificationsActivity);
    }

    @Test
    public void newTokenIsStoredAndSentAndAFailedSendIsRetriedBySync() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        DommussMessagingService service = Robolectric.setupService(DommussMessagingService.class);
        // A new token is saved as the push token and sent; after a successful send
        // shouldUpdatePushToken is written as false.
        onWorker(() -> service.onNewToken("token-1"));
        await(() -> prefs.contains("shouldUpdatePushToken"));
        assertEquals("token-1", API.getPushToken(context));
        assertFalse(prefs.getBoolean("shouldUpdatePushToken", true));

        // The server cannot be reached: the token waits for the next sync
        server.setDown(true);
        // With the server down, the new token is still saved and the flag is set to true.
        onWorker(() -> service.onNewToken("token-2"));
        await(() -> prefs.getBoolean("shouldUpdatePushToken", false));
        assertEquals("token-2", API.getPushToken(context));

        // Once the server is back, starting the app resends the token and the key is removed.
        server.setDown(false);
        start(StartActivity.class);
        await(() -> !prefs.contains("shouldUpdatePushToken"));
    }

    @Test
    public void legacyTokenRefreshStoresTheTokenAndRemembersAFailedSend() throws Exception {
        // The static token on RefreshedInstanceId is set before the service runs; with the server
        // down, the refresh stores it and leaves the flag true.
        RefreshedInstanceId.token = "legacy-token";
        server.setDown(true);
        DommussInstanceIDService service = Robolectric.setupService(DommussInstanceIDService.class);
        onWorker(service::onTokenRefresh);
        await(() -> PreferenceManager.getDefaultSharedPreferences(context).getBoolean("shouldUpdatePushToken", false));
        assertEquals("legacy-token", API.getPushToken(context));
    }

    @Test
    public void loggedOutTokenIsStoredButNotSent() throws Exception {
        // Logged out, the token is stored but the preference key is not written; settle lets
        // pending work finish before the checks.
        User.logout(context);
        server.setDown(true);
        DommussMessagingService service = Robolectric.setupService(DommussMessagingService.class);
        onWorker(() -> service.onNewToken("token-3"));
        AppTestSupport.settle();
        assertEquals("token-3", API.getPushToken(context));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("shouldUpdatePushToken"));
    }
}
