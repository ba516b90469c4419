/*
 * Robolectric tests that drive the module creation and module settings screens and check the
 * results both on screen and in the server's JSON. Each test starts from setUp, where Ana signs up
 * in the app with the dommuss Casa and Bea, a second Device, joins it through an invitation Ana
 * creates. The screens are reached through home taps and started intents, followed with next and
 * HomeSupport.open. Server state is read with Bea's session through onServer, and local state
 * through Realm. Screens that load members are opened through withMembers, which waits for the
 * Member rows to change before the test touches the form.
 */
package com.evlario.android.dommuss.home;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.AppTestSupport.Device;
import com.evlario.android.dommuss.CreateModuleActivity;
import com.evlario.android.dommuss.HomeActivity;
import com.evlario.android.dommuss.ModuleSettingsActivity;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.StartActivity;
import com.evlario.android.dommuss.api.CalendarAPI;
import com.evlario.android.dommuss.api.ContactsAPI;
import com.evlario.android.dommuss.api.FilesAPI;
import com.evlario.android.dommuss.api.InvitationAPI;
import com.evlario.android.dommuss.api.ListAPI;
import com.evlario.android.dommuss.api.MenuAPI;
import com.evlario.android.dommuss.api.NotesAPI;
import com.evlario.android.dommuss.api.PermissionAPI;
import com.evlario.android.dommuss.model.Member;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import io.realm.Realm;
import io.realm.RealmResults;

/** Module jobs: create a module with its members' permissions, and each module's settings. */
@RunWith(RobolectricTestRunner.class)
public class ModuleJobsTest {

    /**
     * The application context, shared by the API calls and the string lookups in every test.
     */
    private Context context;
    /**
     * Id of Casa, the dommuss set up by setUp; each module a test makes belongs to it.
     */
    private String dommuss;
    /**
     * Bea's device speaks to the server with her own session, apart from the app's.
     */
    private Device bea;
    /**
     * Bea's user id, matched against the id_user of each permission entry.
     */
    private String beaId;

    /** Ana, with the dommuss Casa that Bea has joined. */
    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        context = RuntimeEnvironment.getApplication();
        // Written before any screen is started, so every screen a test opens later already sees
        // the flag set to true.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("tutorial_already_shown", true).apply();
        dommuss = HomeSupport.signUpWithDommuss("Casa");
        bea = Device.signUp("bea@example.org", "Bea");
        // Read from the id_user field of Bea's account JSON.
        beaId = new JSONObject(bea.call("GET", "account")).getString("id_user");
        // Ana makes the code with the app's session and Bea accepts it, so the dommuss has two
        // members and the forms show a permission2 row for Bea.
        String code = AppTestSupport.made(cb -> InvitationAPI.createInvitation(context, dommuss, cb));
        bea.call("POST", "invitation/accept", "code", code);
    }

    private HomeActivity home() {
        // StartActivity is expected to go straight on to HomeActivity; if it starts another screen
        // instead, the cast throws.
        return (HomeActivity) next(AppTestSupport.start(StartActivity.class));
    }

    private static RecyclerView list(Activity home) {
        return home.findViewById(R.id.recyclerView);
    }

    /** The module of the dommuss with this title on the server, as Bea's phone gets it. */
    private JSONObject onServer(String title) throws Exception {
        // Modules are listed with Bea's session, so the checks see what the server hands to
        // another member rather than the app's own copy.
        JSONArray modules = new JSONArray(bea.call("GET", "dommuss/modules/" + dommuss));
        for (int i = 0; i < modules.length(); i++) {
            if (modules.getJSONObject(i).getString("title").equals(title)) {
                return modules.getJSONObject(i);
            }
        }
        // Null means no module has this title, which the tests use to prove a rename or a delete
        // reached the server.
        return null;
    }

    /**
     * Gives the permission string ("0", "1" or "2") of the first entry for this user, or null when
     * the module has no entry for them.
     */
    private static String permissionOf(JSONObject module, String user) throws Exception {
        JSONArray permissions = module.getJSONArray("permissions");
        for (int i = 0; i < permissions.length(); i++) {
            if (permissions.getJSONObject(i).getString("id_user").equals(user)) {
                return permissions.getJSONObject(i).getString("permission");
            }
        }
        return null;
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null both when no dialog has been shown and when the latest one is closed, so waits such
        // as the one for the server's message keep polling instead of throwing.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Opens a screen that fetches the members, and waits until it has their answer: it resets the rows. */
    private static <T extends Activity> T withMembers(Supplier<T> open) {
        // Settling before the listener is registered keeps changes caused by earlier steps from
        // being counted as this screen's answer.
        AppTestSupport.settle();
        // The count is held in a one-element array because the lambda can only change an
        // effectively final variable. Any notification counts, even one that leaves the same rows.
        int[] changes = {0};
        RealmResults<Member> members = Realm.getDefaultInstance().where(Member.class).findAll();
        members.addChangeListener(changed -> changes[0]++);
        T screen = open.get();
        await(() -> changes[0] > 0);
        // Removed so that later Realm changes in the test no longer touch the counter.
        members.removeAllChangeListeners();
        return screen;
    }

    /** Sets a member's row (1 is Ana, 2 is Bea) to "0", "1" or "2" by tapping its switches. */
    private static void setPermission(Activity screen, int row, String permission) {
        // The row's view id is looked up by name, so row 2 finds the view with id permission2.
        View member = screen.findViewById(screen.getResources().getIdentifier("permission" + row, "id", screen.getPackageName()));
        android.widget.CompoundButton read = member.findViewById(R.id.read);
        android.widget.CompoundButton write = member.findViewById(R.id.write);
        // Write is set first and the read condition is checked afterwards against the current
        // state, so a change the write tap made to read is taken into account. For example, going
        // from "2" to "0" taps write off and then read off. "1" leaves write off and read on.
        if (write.isChecked() != permission.equals("2")) {
            click(write);
        }
        if (read.isChecked() != !permission.equals("0")) {
            click(read);
        }
    }

    /**
     * Each pass makes one module through the add tile, naming it "Module i" and giving Bea i % 3.
     * For example, i = 4 gives her "1" and i = 8 gives her "2". All nine are then checked on the
     * server and in Realm.
     */
    @Test
    public void createsEachOfTheNineTypesWithEachMembersPermission() throws Exception {
        // Plus is needed here: the free-user test shows the planner and already-used types being
        // refused with an offer of Plus.
        AppTestSupport.becomePlus();
        int[] buttons = {R.id.typeCalendar, R.id.typeShopping, R.id.typeMenu, R.id.typeList, R.id.typeNotes,
                R.id.typeContacts, R.id.typePhotos, R.id.typePlanner, R.id.typeWishlist};
        int[] names = {R.string.module_calendar, R.string.module_shopping_list, R.string.module_weekly_menu,
                R.string.module_list, R.string.module_notes, R.string.module_contacts, R.string.module_photos,
                R.string.module_planning, R.string.module_wishlist};
        String[] types = {"calendar", "list SHOPPING", "menu", "list TASKS", "note", "contact", "shared_file", "planner",
                "whishlist"};
        Activity home = home();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < buttons.length; i++) {
            // The add tile leads the highlighted row
            RecyclerView top = home.findViewById(R.id.highlightedRecyclerView);
            // The highlighted row must have laid out a holder before position 0 can be tapped,
            // because findViewHolderForAdapterPosition gives null until then.
            await(() -> HomeSupport.titles(top).size() > 0);
            click(top.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout));
            // An effectively final copy is kept for the lambda, since home is reassigned at the
            // end of each pass. shown below is kept for the same reason.
            Activity from = home;
            CreateModuleActivity create = withMembers(() -> (CreateModuleActivity) next(from));
            assertEquals(View.VISIBLE, create.findViewById(R.id.permission2).getVisibility());
            // Bea's row shows her full name as the server gives it.
            assertEquals("Bea Test", ((TextView) create.findViewById(R.id.permission2).findViewById(R.id.username)).getText().toString());
            click(create.findViewById(buttons[i]));
            assertEquals(context.getString(names[i]), ((TextView) create.findViewById(R.id.typeName)).getText().toString());
            ((EditText) create.findViewById(R.id.nameEditText)).setText("Module " + i);
            setPermission(create, 2, String.valueOf(i % 3));
            click(create.findViewById(R.id.createButton));
            // Saving leads back to a new HomeActivity, and the next pass taps that screen.
            home = HomeSupport.open(HomeActivity.class);
            titles.add("Module " + i);
            Activity shown = home;
            // The list must match every title made so far, in the order they were made.
            await(() -> HomeSupport.titles(list(shown)).equals(titles));
        }
        Realm realm = Realm.getDefaultInstance();
        for (int i = 0; i < buttons.length; i++) {
            JSONObject module = onServer("Module " + i);
            // The two server fields are joined and trimmed: "list" with "TASKS" gives "list
            // TASKS", and a module whose type is empty gives just its type_module, such as
            // "calendar".
            assertEquals(types[i], (module.getString("type_module") + " " + module.getString("type")).trim());
            assertEquals("2", permissionOf(module, User.currentUser().realmGet$id_user()));
            assertEquals(String.valueOf(i % 3), permissionOf(module, beaId));
            Module stored = realm.where(Module.class).equalTo("id_module", module.getString("id_module")).findFirst();
            // The local copy must hold both members' permissions, Ana's and Bea's.
            assertEquals(2, stored.realmGet$permissions().size());
        }
    }

    /**
     * The first save fails because Bea has left. Once she is re-invited, the second tap on the
     * same form must finish the module that was already made rather than make a second one.
     */
    @Test
    public void aModuleWhosePermissionFailedIsNotCreatedAgainOnTheNextTry() throws Exception {
        HomeActivity home = home();
        RecyclerView top = home.findViewById(R.id.highlightedRecyclerView);
        await(() -> HomeSupport.titles(top).size() > 0);
        click(top.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout));
        CreateModuleActivity create = withMembers(() -> (CreateModuleActivity) next(home));
        click(create.findViewById(R.id.typeNotes));
        ((EditText) create.findViewById(R.id.nameEditText)).setText("Ideas");
        // Bea leaves while the form is open, so her permission cannot be set
        bea.call("DELETE", "dommuss/user", "id_dommuss", dommuss, "id_user", beaId);
        click(create.findViewById(R.id.createButton));
        // The server's error text is shown as it comes, so the wait compares the exact string.
        await(() -> "This user is not a member of this dommuss".equals(dialogMessage()));

        // She is back: the next try sets the permissions of the module made before and ends it
        bea.call("POST", "invitation/accept", "code", AppTestSupport.made(cb -> InvitationAPI.createInvitation(context, dommuss, cb)));
        click(create.findViewById(R.id.createButton));
        HomeActivity after = HomeSupport.open(HomeActivity.class);
        await(() -> HomeSupport.titles(list(after)).equals(List.of("Ideas")));
        // Read with the app's own session, counting every module of the dommuss.
        JSONArray modules = new JSONArray(Device.app().call("GET", "dommuss/modules/" + dommuss));
        assertEquals(1, modules.length());
        // Bea's permission was never changed on the form, so it is her row's default, "2".
        assertEquals("2", permissionOf(modules.getJSONObject(0), beaId));
    }

    @Test
    public void aFreeUserIsOfferedPlusForATakenTypeThePlannerAndPastSevenTypesAndTheFormNeedsANameAndAType() throws Exception {
        // An existing Notes module makes Notes a type this free user already has.
        AppTestSupport.made(cb -> NotesAPI.createNotes(context, dommuss, "Ideas", cb));
        HomeActivity home = home();
        await(() -> HomeSupport.titles(list(home)).size() == 1);
        RecyclerView top = home.findViewById(R.id.highlightedRecyclerView);
        click(top.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout));
        CreateModuleActivity create = (CreateModuleActivity) next(home);

        click(create.findViewById(R.id.typeNotes));
        assertEquals(context.getString(R.string.become_plus_create_module, context.getString(R.string.module_notes)), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(create.findViewById(R.id.typePlanner));
        assertEquals(context.getString(R.string.become_plus_create_module, context.getString(R.string.module_planning)), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Neither refused type was chosen, so the type name stays empty.
        assertEquals("", ((TextView) create.findViewById(R.id.typeName)).getText().toString());

        click(create.findViewById(R.id.createButton));
        assertEquals(context.getString(R.string.error_module_name), dialogMessage());
        ((EditText) create.findViewById(R.id.nameEditText)).setText("Chores");
        click(create.findViewById(R.id.createButton));
        assertEquals(context.getString(R.string.error_module_type), dialogMessage());
        // Neither failed save reached the server.
        assertNull(onServer("Chores"));

        // Seven free types are the cap: the add tile then offers Plus
        AppTestSupport.made(cb -> ListAPI.createList(context, dommuss, "Chores", "TASKS", cb));
        AppTestSupport.made(cb -> ListAPI.createList(context, dommuss, "Shop", "SHOPPING", cb));
        AppTestSupport.made(cb -> CalendarAPI.createCalendar(context, dommuss, "Agenda", cb));
        AppTestSupport.made(cb -> ContactsAPI.createContacts(context, dommuss, "Phones", cb));
        AppTestSupport.made(cb -> FilesAPI.createFiles(context, dommuss, "Photos", cb));
        // Ideas plus the five above make six modules, so the add tile still opens the form.
        HomeActivity six = home();
        await(() -> HomeSupport.titles(list(six)).size() == 6);
        click(((RecyclerView) six.findViewById(R.id.highlightedRecyclerView)).findViewHolderForAdapterPosition(0).itemView);
        assertTrue(next(six) instanceof CreateModuleActivity);
        AppTestSupport.made(cb -> MenuAPI.createMenu(context, dommuss, "Meals", cb));
        HomeActivity seven = home();
        await(() -> HomeSupport.titles(list(seven)).size() == 7);
        // Earlier intents are cleared, so the next assertNull sees only what the seventh tap
        // started.
        HomeSupport.forgetStarted();
        click(((RecyclerView) seven.findViewById(R.id.highlightedRecyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout));
        // With seven modules the tap shows the Plus offer and starts no screen.
        assertEquals(context.getString(R.string.become_plus_create_more_modules), dialogMessage());
        assertNull(shadowOf(seven).getNextStartedActivity());
    }

    /** Home, a tap on the module's row, then the settings button of the module's screen. */
    private ModuleSettingsActivity settingsOf(Activity home, String title) {
        // The wait covers both Realm sync and layout; a row is only found once its holder is
        // bound.
        await(() -> HomeSupport.row(list(home), title) != null);
        click(HomeSupport.row(list(home), title));
        Activity screen = next(home);
        click(screen.findViewById(R.id.settings));
        // The settings screen loads the members, so it is opened through withMembers before its
        // fields are read.
        ModuleSettingsActivity settings = withMembers(() -> (ModuleSettingsActivity) next(screen));
        // The form opens with the module's current name filled in.
        assertEquals(title, ((EditText) settings.findViewById(R.id.nameEditText)).getText().toString());
        return settings;
    }

    /**
     * For each of the eight types, the module is renamed to "title 2" and Bea is made read-only,
     * which is checked on the server. It is then deleted after confirmation and checked gone from
     * both server and list.
     */
    @Test
    public void settingsOfEveryTypeRenameSetPermissionsAndDelete() throws Exception {
        String[] ids = HomeSupport.oneModuleOfEachType(dommuss);
        String[] titles = {"Chores", "Agenda", "Plan", "Ideas", "Phones", "Photos", "Gifts", "Meals"};
        AppTestSupport.becomePlus();
        Activity home = home();
        for (int i = 0; i < ids.length; i++) {
            ModuleSettingsActivity settings = settingsOf(home, titles[i]);
            ((EditText) settings.findViewById(R.id.nameEditText)).setText(titles[i] + " 2");
            setPermission(settings, 2, "1");
            click(settings.findViewById(R.id.saveButton));
            home = HomeSupport.open(HomeActivity.class);
            JSONObject module = onServer(titles[i] + " 2");
            // "1" is the read-only value that setPermission set for row 2.
            assertEquals("1", permissionOf(module, beaId));
            assertEquals("2", permissionOf(module, User.currentUser().realmGet$id_user()));

            ModuleSettingsActivity again = settingsOf(home, titles[i] + " 2");
            click(again.findViewById(R.id.deleteButton));
            assertEquals(context.getString(R.string.delete_module_question), dialogMessage());
            // The positive button confirms the delete; the negative one is tested in the next
            // test.
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            home = HomeSupport.open(HomeActivity.class);
            assertNull(onServer(titles[i] + " 2"));
            Activity shown = home;
            String renamed = titles[i] + " 2";
            await(() -> HomeSupport.row(list(shown), renamed) == null);
        }
        Activity last = home;
        // Every module has been deleted, so the home list ends empty.
        await(() -> HomeSupport.titles(list(last)).isEmpty());
    }

    @Test
    public void settingsKeepOneWriterAskBeforeDeletingAndAreOnlyForWriters() throws Exception {
        // Bea has no colour: her row is there all the same
        bea.call("PUT", "account", "color", "");
        // The notes id is kept so that Bea can delete this module later in the test.
        String notes = AppTestSupport.made(cb -> NotesAPI.createNotes(context, dommuss, "Ideas", cb));
        ModuleSettingsActivity settings = settingsOf(home(), "Ideas");
        ((EditText) settings.findViewById(R.id.nameEditText)).setText("Thoughts");
        setPermission(settings, 1, "1");
        setPermission(settings, 2, "0");
        click(settings.findViewById(R.id.saveButton));
        // Ana set to read and Bea set to none leaves no writer, so saving is refused.
        assertEquals(context.getString(R.string.error_module_settings_at_least_one_user), dialogMessage());
        // Bea still has "2" on the server, showing that the refused save sent nothing.
        assertEquals("2", permissionOf(onServer("Ideas"), beaId));

        HomeSupport.forgetStarted();
        click(settings.findViewById(R.id.deleteButton));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        AppTestSupport.settle();
        // Cancelling the delete starts no screen, and the module stays on the server.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(onServer("Ideas") != null);

        // A module another member has deleted meanwhile: the server's message shows, the form comes back
        bea.call("DELETE", "note", "id_module", notes);
        // Ana is given write again so the form passes the one-writer check and the save reaches
        // the server, where the module is gone.
        setPermission(settings, 1, "2");
        click(settings.findViewById(R.id.saveButton));
        assertEquals("Module not found", dialogMessage());
        // After the server's error, the form is shown again rather than closed.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.scrollView).getVisibility());

        // With read access only, the module's screen offers no settings
        String diary = AppTestSupport.made(cb -> NotesAPI.createNotes(context, dommuss, "Diary", cb));
        // Ana's own permission on Diary is set to "1", read only.
        AppTestSupport.done(cb -> PermissionAPI.updatePermission(context, User.currentUser().realmGet$id_user(), diary, "1", cb));
        Activity home = home();
        // Waits until the local copy has caught up, checking only the first stored permission
        // entry, before tapping the row.
        await(() -> HomeSupport.row(list(home), "Diary") != null && Realm.getDefaultInstance().where(Module.class)
                .equalTo("id_module", diary).findFirst().realmGet$permissions().get(0).realmGet$permission().equals("1"));
        click(HomeSupport.row(list(home), "Diary"));
        // The module screen opened from the Diary row hides its settings button.
        assertEquals(View.GONE, next(home).findViewById(R.id.settings).getVisibility());
    }
}
