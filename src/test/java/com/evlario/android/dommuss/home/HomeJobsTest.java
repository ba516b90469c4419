/*
 * Robolectric tests of the home dashboard against the ReplacementServer stub. Data is seeded
 * through the app's API classes, HomeSupport helpers or a second user's Device, and the app is
 * then started at StartActivity, which forwards to HomeActivity. The assertions read the module
 * lists, the drawer, the latest dialog and the intents the screens start. Time-dependent behaviour
 * (the sync timer, Picasso loading and the delayed Plus prompt) is reached by idling the main
 * looper for set durations. setUp marks the first-run tutorial as seen, so nothing sits between
 * the launch screen and Home.
 */
package com.evlario.android.dommuss.home;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.AppTestSupport.Device;
import com.evlario.android.dommuss.CalendarActivity;
import com.evlario.android.dommuss.ContactsActivity;
import com.evlario.android.dommuss.CreateModuleActivity;
import com.evlario.android.dommuss.FilesActivity;
import com.evlario.android.dommuss.HomeActivity;
import com.evlario.android.dommuss.ListActivity;
import com.evlario.android.dommuss.MenuActivity;
import com.evlario.android.dommuss.NavigationFlow;
import com.evlario.android.dommuss.NotesActivity;
import com.evlario.android.dommuss.PlannerActivity;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.StartActivity;
import com.evlario.android.dommuss.WishlistActivity;
import com.evlario.android.dommuss.api.DommussAPI;
import com.evlario.android.dommuss.api.InvitationAPI;
import com.evlario.android.dommuss.api.ListAPI;
import com.evlario.android.dommuss.api.NotesAPI;
import com.evlario.android.dommuss.api.PermissionAPI;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ReplacementServer;

/** Home jobs: the dashboard, sync, reordering, opening from a notification, review and Plus prompts. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Held so tests can change server data directly, such as tagging a module.
     */
    private ReplacementServer server;
    private Context context;

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Before
    public void setUp() {
        // Starts the stub server for this test and keeps the returned handle.
        server = AppTestSupport.server();
        context = RuntimeEnvironment.getApplication();
        // The user has seen the first-run tutorial before
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("tutorial_already_shown", true).apply();
    }

    /** The app's start for a logged-in user: the launch screen forwards to Home. */
    private HomeActivity home() {
        // start launches StartActivity, and next returns the activity it started, which is
        // expected to be Home for a signed-in user.
        return (HomeActivity) AppTestSupport.next(AppTestSupport.start(StartActivity.class));
    }

    private String text(int id) {
        return context.getString(id);
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog was created or the latest one is no longer showing, so
        // assertNull means no prompt is visible now.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void homeShowsTitlePictureTopRowAndModulesInOrderAndOpensEachModule() {
        String dommuss = HomeSupport.signUpWithDommuss("Casa");
        // Uploads an 8 by 8 bitmap as the dommuss picture and waits for the callback before any
        // screen opens.
        AppTestSupport.done(cb -> DommussAPI.updatePicture(context, dommuss, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), cb));
        // ids comes back one per module type, matched index by index to screens here and to titles
        // further down; ids[3] and ids[6] are the two modules tagged below.
        String[] ids = HomeSupport.oneModuleOfEachType(dommuss);
        Class<?>[] screens = {ListActivity.class, CalendarActivity.class, PlannerActivity.class, NotesActivity.class,
                ContactsActivity.class, FilesActivity.class, WishlistActivity.class, MenuActivity.class};
        // Modules whose tags include "Top", alone or in a comma-separated list, are expected in
        // the highlighted row, leaving six in the main list.
        server.tagModule(ids[3], "Work, Top");
        server.tagModule(ids[6], "Top");

        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        RecyclerView top = home.findViewById(R.id.highlightedRecyclerView);
        await(() -> HomeSupport.titles(list).size() == 6);
        assertEquals("Casa", ((TextView) home.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals(Arrays.asList("Chores", "Agenda", "Plan", "Phones", "Photos", "Meals"), HomeSupport.titles(list));
        // The highlighted row starts with the create-module entry, followed by the two tagged
        // modules.
        assertEquals(Arrays.asList(text(R.string.create_new_module), "Gifts", "Ideas"), HomeSupport.titles(top));
        // The picture uploaded for the dommuss replaces the default image
        ImageView image = home.findViewById(R.id.image);
        // Each check idles the main looper for 20 ms so the image load can deliver; the wait ends
        // once the view holds a PicassoDrawable instead of the default image.
        HomeSupport.awaitFor(10000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });

        String[] titles = {"Chores", "Agenda", "Plan", "Ideas", "Phones", "Photos", "Gifts", "Meals"};
        for (int i = 0; i < ids.length; i++) {
            // Six titles are in the main list; for the two tagged ones this returns null, so the
            // click falls back to the highlighted row.
            View row = HomeSupport.row(list, titles[i]);
            click(row != null ? row : HomeSupport.row(top, titles[i]));
            // getNextStartedActivity consumes the intent, so each iteration checks only the screen
            // its own click opened.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(ids[i], opened.getStringExtra("module_identifier"));
        }
    }

    @Test
    public void emptyHomeExplainsAndOffersCreateAndABarredModuleShowsTheError() {
        HomeSupport.signUpWithConsents("ana@example.org", "Ana");
        HomeActivity home = home();
        // Advancing 16 seconds lets the loading and any delayed work finish before the empty state
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty).getVisibility());
        assertEquals(text(R.string.error_no_dommuss), ((TextView) home.findViewById(R.id.emptyText)).getText().toString());
        // With no dommuss at all, the create button is hidden; in the next step, a dommuss with no
        // modules shows it.
        assertEquals(View.GONE, home.findViewById(R.id.createModule).getVisibility());

        String dommuss = AppTestSupport.createDommuss("Casa");
        home = home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(text(R.string.error_no_modules), ((TextView) home.findViewById(R.id.emptyText)).getText().toString());
        click(home.findViewById(R.id.createModule));
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateModuleActivity.class.getName(), create.getComponent().getClassName());
        // No modules exist yet, so the list of already-created types sent to the create screen is
        // empty.
        assertEquals(new ArrayList<String>(), create.getStringArrayListExtra("types_created"));

        String notes = AppTestSupport.made(cb -> NotesAPI.createNotes(context, dommuss, "Secret", cb));
        // Sets the current user's permission on the new notes module to "0"; the test expects the
        // row to show but not to open.
        AppTestSupport.done(cb -> PermissionAPI.updatePermission(context, User.currentUser().realmGet$id_user(), notes, "0", cb));
        HomeActivity barred = home();
        RecyclerView list = barred.findViewById(R.id.recyclerView);
        await(() -> HomeSupport.row(list, "Secret") != null);
        assertEquals(View.GONE, barred.findViewById(R.id.empty).getVisibility());
        // Drains earlier starts so the assertNull below reflects only the click on the barred row.
        HomeSupport.forgetStarted();
        click(HomeSupport.row(list, "Secret"));
        assertNull(shadowOf(barred).getNextStartedActivity());
        assertEquals(text(R.string.cant_access_module), dialogMessage());
    }

    @Test
    public void syncShowsAnotherMembersChangesOnStartOnReturnAndOnItsTimer() throws Exception {
        HomeSupport.signUpWithConsents("ana@example.org", "Ana");
        Device bea = Device.signUp("bea@example.org", "Bea");
        // The other user owns the dommuss, and the signed-in user joins it through the app's own
        // invitation API.
        String dommuss = new JSONObject(bea.call("POST", "dommuss", "title", "Casa", "type", "0", "subtype", "100", "zip", "28001"))
                .getString("id_dommuss");
        String code = new JSONObject(bea.call("POST", "invitation", "id_dommuss", dommuss)).getString("code");
        AppTestSupport.done(cb -> InvitationAPI.acceptInvitationCode(context, code, cb));
        String chores = new JSONObject(bea.call("POST", "list", "id_dommuss", dommuss, "title", "Chores", "type", "TASKS"))
                .getString("id_module");

        // The app's start: the launch screen hands over to Home and goes
        ActivityController<StartActivity> launch = Robolectric.buildActivity(StartActivity.class).setup();
        // The intent StartActivity issued is reused to build Home under a controller, so the test
        // can drive Home's pause, stop and restart itself.
        Intent intent = shadowOf(launch.get()).getNextStartedActivity();
        launch.pause().stop().destroy();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The drawer's first dommuss entry; its title must follow the renaming done by the other
        // user.
        TextView drawerTitle = home.findViewById(R.id.nav_right_view).findViewById(R.id.dommuss1).findViewById(R.id.title);
        await(() -> HomeSupport.titles(list).equals(Arrays.asList("Chores")) && drawerTitle.getText().toString().equals("Casa"));

        // Changes while the app is in the background show up when it comes back
        controller.pause().stop();
        // Changes are made while Home is stopped, so only the restart's sync can bring them in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bea.call("PUT", "dommuss", "id_dommuss", dommuss, "title", "Casa Azul");
        bea.call("POST", "note", "id_dommuss", dommuss, "title", "Ideas");
        controller.restart().start().resume();
        await(() -> HomeSupport.titles(list).equals(Arrays.asList("Chores", "Ideas"))
                && ((TextView) home.findViewById(R.id.nameTextView)).getText().toString().equals("Casa Azul")
                && drawerTitle.getText().toString().equals("Casa Azul"));

        // Changes while the app stays open come with the timer's next sync, a minute later
        bea.call("POST", "list_element", "id_list", chores, "name", "Milk");
        bea.call("POST", "menu", "id_dommuss", dommuss, "title", "Meals");
        TextView menuBadge = home.findViewById(R.id.nav_left_view).findViewById(R.id.menuBadge);
        // The 90-second limit covers the one-minute timer; the wait ends when the new module
        // appears and the menu badge reads "1".
        HomeSupport.awaitFor(90000, () -> HomeSupport.titles(list).size() == 3 && menuBadge.getText().toString().equals("1"));
        assertEquals(Arrays.asList("Chores", "Ideas", "Meals"), HomeSupport.titles(list));
        assertEquals("1", ((TextView) home.findViewById(R.id.badge)).getText().toString());
    }

    /** Drags the row at one position by its handle to another, as a finger does. */
    private static void drag(RecyclerView list, int from, int to) throws InterruptedException {
        HomeSupport.titles(list);
        View item = list.findViewHolderForAdapterPosition(from).itemView;
        View handle = item.findViewById(R.id.handler);
        // The touch point is the handle's horizontal centre at the row's vertical middle, in the
        // list's coordinates.
        float x = item.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // One row height per step, negative when dragging upward.
        float step = item.getHeight() * (to > from ? 1 : -1);
        // Four moves per position, each advancing step/3.5, so the last move reaches about 1.14
        // rows per position; for 0 to 2, eight moves end 2.29 rows down.
        for (int i = 1; i <= Math.abs(to - from) * 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, x, y + step * i / 3.5f, 0));
            HomeSupport.titles(list);
            // A finger takes its time: each step's request leaves before the next
            shadowOf(Looper.getMainLooper()).idle();
            // Real time also passes, so work running off the main looper can finish between moves.
            Thread.sleep(80);
        }
        // Releases 1.1 rows per position past the start and one second after the press.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, y + step * Math.abs(to - from) * 1.1f, 0));
        AppTestSupport.settle();
    }

    /**
     * Checked exceptions are turned into AssertionError so the method can be called inside await
     * conditions.
     */
    private List<String> serverOrder(String dommuss) {
        List<String> titles = new ArrayList<>();
        try {
            JSONArray modules = new JSONArray(HomeSupport.get("dommuss/modules/" + dommuss));
            for (int i = 0; i < modules.length(); i++) {
                titles.add(modules.getJSONObject(i).getString("title"));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return titles;
    }

    @Test
    public void aFreeUsersDragGetsThePlusOfferAndTheOrderComesBack() throws Exception {
        String dommuss = HomeSupport.signUpWithDommuss("Casa");
        for (String title : new String[] {"A", "B", "C"}) {
            AppTestSupport.made(cb -> NotesAPI.createNotes(context, dommuss, title, cb));
        }
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        await(() -> HomeSupport.titles(list).size() == 3);

        drag(list, 0, 2);
        assertEquals(text(R.string.become_plus_module_order), dialogMessage());
        // For a free user the move is undone after the Plus dialog, and the server order below is
        // unchanged.
        await(() -> HomeSupport.titles(list).equals(Arrays.asList("A", "B", "C")));
        assertEquals(Arrays.asList("A", "B", "C"), serverOrder(dommuss));
    }

    @Test
    public void aPlusUsersDragIsSavedAndKeptAfterSync() throws Exception {
        String dommuss = HomeSupport.signUpWithDommuss("Casa");
        for (String title : new String[] {"A", "B", "C"}) {
            AppTestSupport.made(cb -> NotesAPI.createNotes(context, dommuss, title, cb));
        }
        AppTestSupport.becomePlus();
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        await(() -> HomeSupport.titles(list).size() == 3);

        drag(list, 0, 2);
        assertNull(dialogMessage());
        // A Plus user's drag takes effect at once: A moves from first to last.
        assertEquals(Arrays.asList("B", "C", "A"), HomeSupport.titles(list));
        await(() -> serverOrder(dommuss).equals(Arrays.asList("B", "C", "A")));
        boolean[] synced = {false};
        // A one-element array lets the callback flag completion, since the lambda cannot assign a
        // local variable.
        Dommuss.syncOnCompletion(home, () -> synced[0] = true);
        await(() -> synced[0]);
        AppTestSupport.settle();
        assertEquals(Arrays.asList("B", "C", "A"), HomeSupport.titles(list));
        // A freshly started Home shows the saved order, so it comes from the server and not from
        // the old screen's state.
        RecyclerView again = home().findViewById(R.id.recyclerView);
        await(() -> HomeSupport.titles(again).equals(Arrays.asList("B", "C", "A")));
    }

    @Test
    public void aNotificationOpensItsDommussAndModule() {
        String first = HomeSupport.signUpWithDommuss("Casa");
        AppTestSupport.made(cb -> NotesAPI.createNotes(context, first, "Ideas", cb));
        String second = AppTestSupport.createDommuss("Playa");
        String beach = AppTestSupport.made(cb -> ListAPI.createList(context, second, "Beach", "SHOPPING", cb));
        AppTestSupport.becomePlus();
        // Home opens on the first dommuss, so the notification path below has to switch dommuss as
        // well as open a module.
        Dommuss.setCurrentDommuss(context, first);
        HomeActivity home = home();
        await(() -> HomeSupport.titles(home.findViewById(R.id.recyclerView)).equals(Arrays.asList("Ideas")));

        // As NotificationsActivity does for a tapped notification
        NavigationFlow.showModule(home, second, beach);
        // showModule starts a new Home for the second dommuss, and that Home in turn starts the
        // list screen for the module.
        HomeActivity shown = (HomeActivity) AppTestSupport.next(home);
        assertEquals("Playa", ((TextView) shown.findViewById(R.id.nameTextView)).getText().toString());
        Intent opened = HomeSupport.started(ListActivity.class);
        assertEquals(beach, opened.getStringExtra("module_identifier"));
        await(() -> HomeSupport.titles(shown.findViewById(R.id.recyclerView)).equals(Arrays.asList("Beach")));
    }

    @Test
    public void theSixthOpeningAsksForAReviewAndFifteenDaysAfterSignUpPlusIsOffered() {
        String dommuss = HomeSupport.signUpWithDommuss("Casa");
        AppTestSupport.made(cb -> NotesAPI.createNotes(context, dommuss, "Ideas", cb));
        // The counter is preset to 5 so this start is the sixth; it reaches 6 below even though no
        // review store exists here.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("numberOfTimesOpened", 5).apply();

        // Play's review finds no store here: Home goes on as before
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        await(() -> HomeSupport.titles(list).size() == 1);
        assertEquals(6, PreferenceManager.getDefaultSharedPreferences(context).getInt("numberOfTimesOpened", 0));

        // Fourteen days later no prompt is shown; one more day plus an hour brings the Plus offer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(14));
        assertNull(dialogMessage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1).plusHours(1));
        assertEquals(text(R.string.become_plus), dialogMessage());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Accepting the offer starts an activity flagged from_dialog.
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("from_dialog", false));
    }
}
