/*
 * Robolectric tests that drive the app's API classes and model helpers against the local test
 * server that AppTestSupport.server() starts before each test and AppTestSupport.finish() closes
 * after it. Ana acts through the app code: call(...) passes a callback to an API method, waits for
 * it and returns a Result with ok, error and value. Bob acts through a Device that sends raw
 * requests to the server and gets JSON strings back, so his changes reach Ana's Realm only when
 * her app syncs or fetches. The tests cover account tokens, foreground-only sync and logout, how
 * the current dommuss is picked, recurrent occurrences kept outside a loaded range, error messages
 * from failing calls, and the Realm migration log.
 */
package com.evlario.android.dommuss.api;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.AppTestSupport.Result;
import com.evlario.android.dommuss.AppTestSupport.Device;
import com.evlario.android.dommuss.DommussApplication;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.WebActivity;
import com.evlario.android.dommuss.model.CalendarItem;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.Notification;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.sync.Sync;

import android.app.Application;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * The Robolectric application, taken again in setUp for each test and passed to every API
     * call.
     */
    private Context context;

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Before
    public void setUp() {
        AppTestSupport.server();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void createAccountThenLoginStoresUserAndToken() {
        // The Result's error is the assertion message, so a failed sign-up shows the server's
        // reason.
        Result created = call(r -> UserAPI.createAccount(context, "ana@example.org", "Secret123", "Ana", "Ruiz", "#ff0000", r));
        assertTrue(created.error, created.ok);
        // Creating the account already stores a token, so it must be non-empty before any login.
        String firstToken = API.getAuthToken(context);
        assertNotEquals("", firstToken);
        assertEquals("Ana", User.currentUser().realmGet$firstname());

        Result login = call(r -> UserAPI.login(context, "ana@example.org", "Secret123", r));
        assertTrue(login.ok);
        // A second login must issue a new token, so the stored one changes.
        assertNotEquals(firstToken, API.getAuthToken(context));

        Result wrong = call(r -> UserAPI.login(context, "ana@example.org", "nope", r));
        assertFalse(wrong.ok);
    }

    /**
     * The dommuss id set by anaJoinsBobsDommuss; tests may read it only after calling that helper.
     */
    private String bobsDommuss;

    /** Bob makes a dommuss and an invitation code on his phone; Ana signs up in the app and joins. */
    private Device anaJoinsBobsDommuss() throws Exception {
        Device bob = Device.signUp("bob@example.org", "Bob");
        // Bob's calls return the server's JSON body, and the new dommuss id is read from its
        // id_dommuss field.
        bobsDommuss = new JSONObject(bob.call("POST", "dommuss", "title", "Beach house")).getString("id_dommuss");
        String code = new JSONObject(bob.call("POST", "invitation", "id_dommuss", bobsDommuss)).getString("code");
        // Ana signs up through the app, so the invitation is accepted with her token.
        AppTestSupport.signUp("ana@example.org", "Ana");
        assertTrue(call(r -> InvitationAPI.acceptInvitationCode(context, code, r)).ok);
        return bob;
    }

    private static long count(Class<? extends io.realm.RealmObject> type) {
        // Counts every stored object of the type in the default Realm, with no filter.
        return Realm.getDefaultInstance().where(type).findAll().size();
    }

    @Test
    public void syncFillsDommussModulesAndNotificationsInTheForegroundAndLogoutClearsThem() throws Exception {
        Device bob = anaJoinsBobsDommuss();
        String list = new JSONObject(bob.call("POST", "list", "id_dommuss", bobsDommuss, "title", "Shopping",
                "type", "SHOPPING")).getString("id_module");
        bob.call("POST", "list_element", "id_list", list, "name", "Milk");
        // Joining stores no Dommuss locally; it arrives only through a sync.
        assertEquals(0, count(Dommuss.class));

        // In the background a sync does nothing
        Sync.sync(context);
        // Lets posted work finish, so the zero count below means the sync did nothing and not that
        // it has not run yet.
        AppTestSupport.settle();
        assertEquals(0, count(Module.class) + count(Notification.class));

        // A screen coming to the foreground syncs
        AppTestSupport.start(WebActivity.class);
        Sync.sync(context);
        // Polls until the sync has stored Bob's list, one notification and both members of the
        // dommuss.
        await(() -> count(Module.class) == 1 && count(Notification.class) == 1
                && Dommuss.currentDommuss(context).realmGet$users().size() == 2);
        assertEquals("Beach house", Dommuss.currentDommuss(context).realmGet$title());
        assertEquals("Shopping", Realm.getDefaultInstance().where(Module.class).findFirst().realmGet$title());
        assertEquals("1", Notification.pending());
        Sync.cancelSyncTimer();

        User.logout(context);
        // Logout must empty all four model types.
        assertEquals(0, count(User.class) + count(Dommuss.class) + count(Module.class) + count(Notification.class));
        assertEquals("", API.getAuthToken(context));
        assertFalse(User.isUserLogged());
    }

    @Test
    public void currentDommussComesFromMemoryThenSavedChoiceThenLowestOrder() {
        AppTestSupport.signUp("ana@example.org", "Ana");
        // With no dommuss the method returns an object with empty id and title, not null.
        Dommuss none = Dommuss.currentDommuss(context);
        assertEquals("", none.realmGet$id_dommuss());
        assertEquals("", none.realmGet$title());

        String home = AppTestSupport.createDommuss("Home");
        String beach = AppTestSupport.createDommuss("Beach");
        // The later one comes first in the user's order
        Realm realm = Realm.getDefaultInstance();
        // Order is a managed field, so it is changed inside a transaction: Beach gets 0 and Home
        // gets 1.
        realm.beginTransaction();
        Dommuss.dommussWithIdentifier(home).realmSet$order(1);
        Dommuss.dommussWithIdentifier(beach).realmSet$order(0);
        realm.commitTransaction();

        Dommuss.setCurrentDommuss(context, home);
        // The in-memory static choice wins over the saved preference (Home).
        Dommuss.current = beach;
        assertEquals(beach, Dommuss.currentDommuss(context).realmGet$id_dommuss());
        Dommuss.current = null;
        // With memory cleared, the saved preference is used.
        assertEquals(home, Dommuss.currentDommuss(context).realmGet$id_dommuss());

        Dommuss.removeCurrentDommuss(context);
        // With no saved choice the lowest order wins (Beach), and the preference check below shows
        // the fallback is written back as the saved choice.
        assertEquals(beach, Dommuss.currentDommuss(context).realmGet$id_dommuss());
        assertEquals(beach, PreferenceManager.getDefaultSharedPreferences(context).getString("last_selected_dommuss", ""));
    }

    @Test
    public void recurrentEventKeepsItsOccurrencesOutsideALoadedRange() throws Exception {
        Device bob = anaJoinsBobsDommuss();
        String calendar = call(r -> CalendarAPI.createCalendar(context, bobsDommuss, "Family", r)).value;
        // Tomorrow at 10:00 local time, in epoch seconds, the unit the API takes and returns.
        long ini = LocalDate.now().plusDays(1).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        long week = 7 * 24 * 3600;
        // Weekly, no end: the server answers with the occurrences of its first year
        assertTrue(call(r -> CalendarAPI.createItemForCalendar(context, calendar, "Swimming", "", "", String.valueOf(ini),
                String.valueOf(ini + 3600), "0", "0", "", "#2398db", User.currentUser().realmGet$id_user(),
                "2", "", "1", "", "", "", r)).ok);
        CalendarItem item = Realm.getDefaultInstance().where(CalendarItem.class).findFirst();
        List<Map<String, Object>> events = item.recurrentEvents();
        int all = events.size();
        // A weekly rule over one year gives at least 52 dates.
        assertTrue(all >= 52);
        assertEquals(String.valueOf(ini), events.get(0).get("date"));
        String second = (String) events.get(1).get("date");
        String tenth = (String) events.get(9).get("date");

        // Bob deletes the second occurrence; Ana loads the first four weeks
        bob.call("DELETE", "appointment", "id_appointment", String.valueOf(item.realmGet$id_appointment()),
                "event_date", second);
        java.util.Date from = new java.util.Date(ini * 1000);
        // Date takes milliseconds, so the seconds are multiplied by 1000; the range covers ini
        // through ini + 4 weeks, five weekly occurrences.
        java.util.Date to = new java.util.Date((ini + 4 * week) * 1000);
        assertTrue(call(r -> CalendarAPI.getItemsForIdentifier(context, calendar, from, to, r)).ok);
        List<String> dates = java.util.Arrays.asList(item.realmGet$event_dates().split(","));
        // The second occurrence lies inside the loaded range and disappears, while the tenth (nine
        // weeks on, outside the range) stays: one date fewer in total.
        assertEquals(all - 1, dates.size());
        assertFalse(dates.contains(second));
        assertTrue(dates.contains(tenth));

        // Bob deletes the whole event: loading the range removes it
        bob.call("DELETE", "appointment", "id_appointment", String.valueOf(item.realmGet$id_appointment()));
        assertTrue(call(r -> CalendarAPI.getItemsForIdentifier(context, calendar, from, to, r)).ok);
        // Once the whole event is gone from the server, loading a range drops the local item.
        assertEquals(0, count(CalendarItem.class));
    }

    @Test
    public void aProfilePictureCallWithoutABitmapReportsTheServersAnswer() {
        AppTestSupport.signUp("ana@example.org", "Ana");
        Result result = call(r -> UserAPI.updatePicture(context, null, r));
        assertFalse(result.ok);
        // The server's own message is reported, not the app's generic error.
        assertEquals("Missing picture", result.error);
    }

    /**
     * Set by htmlErrorServer and stopped by the test that uses it.
     */
    private HttpServer html;

    /** The app's context with its API base URL on a server that answers every call with an HTML error page. */
    private Context htmlErrorServer() throws IOException {
        // Port 0 lets the system pick a free port, read back below for the URL.
        html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets a 502 with an HTML body, so no call can parse a JSON answer.
        html.createContext("/", ex -> {
            byte[] page = "<html><body>Bad gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html");
            ex.sendResponseHeaders(502, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        html.start();
        String url = "http://127.0.0.1:" + html.getAddress().getPort() + "/api/";
        Resources base = context.getResources();
        // Only R.string.api_url is redirected; all other strings still come from the app's
        // resources.
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.api_url ? url : super.getString(id);
            }
        };
        // API code that reads its base URL from this context's resources sends its requests to the
        // HTML server.
        return new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    @Test
    public void fetchingListAndWishlistItemsReportsAnHtmlErrorPage() throws Exception {
        Context failing = htmlErrorServer();
        // The expected text is the app's generic API error string, not the HTML page.
        String error = context.getString(R.string.error_api);
        assertEquals(error, call(r -> ListAPI.getItemsForIdentifier(failing, "1", r)).error);
        assertEquals(error, call(r -> WishlistAPI.getItemsForIdentifier(failing, "1", r)).error);
        html.stop(0);
    }

    @Test
    public void migrationDoesNotRunOnANewStore() {
        // A new store logs nothing under the MIGRATION tag.
        assertTrue(ShadowLog.getLogsForTag("MIGRATION").isEmpty());
    }

    @Test
    @Config(application = Application.class)
    public void migrationRunsOnAStoreOfAnOlderVersion() {
        Realm.init(context);
        // Creates the default Realm file at schema version 1 and closes it, so the app later opens
        // a store of an older version.
        Realm.getInstance(new RealmConfiguration.Builder().schemaVersion(1).build()).close();
        DommussApplication application = new DommussApplication();
        // attach is not public, so it is called by reflection to give the application its base
        // context before onCreate.
        ReflectionHelpers.callInstanceMethod(Application.class, application, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, context));
        application.onCreate();
        // The first migration log names the old version 1 and the version 6 the app opens the
        // store with.
        assertEquals("MIGRATION FROM 1 TO 6", ShadowLog.getLogsForTag("MIGRATION").get(0).msg);
    }
}
