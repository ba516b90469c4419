/*
 * Robolectric tests that drive the app's screens against the test server that AppTestSupport
 * starts before each test and shuts down after it. The first test walks the start flow: the
 * tutorial, then the signup and login buttons, and finally a fresh start that leads a signed-up
 * user with a dommuss to the home screen. The second test creates one module of each kind and one
 * item in each, then launches every screen listed in its table with that screen's extras. It
 * collects every crash instead of stopping at the first, and then checks that the launched class
 * names equal the app-package activities declared in the manifest.
 */
package com.evlario.android.dommuss.screens;

import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.done;
import static com.evlario.android.dommuss.AppTestSupport.made;
import static com.evlario.android.dommuss.AppTestSupport.next;
import static com.evlario.android.dommuss.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.evlario.android.dommuss.*;
import com.evlario.android.dommuss.api.*;
import com.evlario.android.dommuss.model.CalendarItem;
import com.evlario.android.dommuss.model.ContactItem;
import com.evlario.android.dommuss.model.FileItem;
import com.evlario.android.dommuss.model.ListItem;
import com.evlario.android.dommuss.model.MenuItem;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.NoteItem;
import com.evlario.android.dommuss.model.PlannerItem;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.model.WishlistItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import io.realm.Realm;
import io.realm.RealmObject;

@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    /**
     * The Robolectric application, used to build intents, to call the API helpers and to read the
     * package's declared activities.
     */
    private Context context;

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failed ones, so the next test never inherits
        // open screens or server state.
        AppTestSupport.finish();
    }

    @Before
    public void setUp() {
        // The server must be up before any signUp, createDommuss or API call that the tests make.
        AppTestSupport.server();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstRunShowsTutorialThenStartScreenAndLoggedInUserGoesHome() {
        // On a first run the start screen launches the tutorial, and next returns that launched
        // activity so its class can be checked.
        StartActivity startScreen = start(StartActivity.class);
        Activity tutorial = next(startScreen);
        assertEquals(TutorialActivity.class, tutorial.getClass());
        click(tutorial.findViewById(R.id.skipButton));
        // Skipping must finish the tutorial, which leaves the start screen in place for the button
        // clicks below.
        assertTrue(tutorial.isFinishing());

        // Each click is followed by next on the same start screen, so each assertion reads the
        // single activity that this click started.
        click(startScreen.findViewById(R.id.signupButton));
        assertEquals(SignupActivity.class, next(startScreen).getClass());
        click(startScreen.findViewById(R.id.loginButton));
        assertEquals(LoginActivity.class, next(startScreen).getClass());

        // Later runs skip the tutorial; a logged-in user goes on to the home screen
        AppTestSupport.signUp("ana@example.org", "Ana");
        // A new StartActivity is launched rather than reusing startScreen, so the redirect is
        // checked on a fresh launch after the user and dommuss exist.
        AppTestSupport.createDommuss("Home");
        assertEquals(HomeActivity.class, next(start(StartActivity.class)).getClass());
    }

    @Test
    public void everyActivityInTheManifestOpensFromItsStarter() throws Exception {
        AppTestSupport.signUp("ana@example.org", "Ana");
        String dommuss = AppTestSupport.createDommuss("Home");
        // made runs a create call with its callback r and returns the new module's identifier,
        // which later rows of the screen table use as their module extra.
        String list = made(r -> ListAPI.createList(context, dommuss, "Tasks", "TASKS", r));
        String calendar = made(r -> CalendarAPI.createCalendar(context, dommuss, "Calendar", r));
        String notes = made(r -> NotesAPI.createNotes(context, dommuss, "Notes", r));
        String contacts = made(r -> ContactsAPI.createContacts(context, dommuss, "Contacts", r));
        String photos = made(r -> FilesAPI.createFiles(context, dommuss, "Photos", r));
        String menu = made(r -> MenuAPI.createMenu(context, dommuss, "Menu", r));
        String wishlist = made(r -> WishlistAPI.createWishlist(context, dommuss, "Wishes", r));
        String planner = made(r -> PlannerAPI.createPlanner(context, dommuss, "Planner", r));
        // Fetching the modules after the eight creates fills the local Realm store, which the
        // count below expects to hold exactly eight, one per create call.
        done(r -> ModuleAPI.getModules(context, dommuss, r));
        done(r -> ListAPI.createItemForList(context, list, "Milk", r));
        // A 4x4 bitmap is enough to create a file item, so the file viewer row has a real photo to
        // point at.
        done(r -> FilesAPI.createItemForFiles(context, photos, "Beach",
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), r));
        // Seconds since the epoch as a string, used as both the start and end of the appointment.
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        done(r -> CalendarAPI.createItemForCalendar(context, calendar, "Dentist", "", "", now, now, "0", "0", "", "#2398db",
                User.currentUser().id_user, "0", "", "", "", "", "", r));
        done(r -> NotesAPI.createItemForNotes(context, notes, "Keys", "Under the mat", r));
        done(r -> ContactsAPI.createItemForContacts(context, contacts, "Doctor", "555", "", "", "", r));
        done(r -> MenuAPI.createItem(context, menu, "Soup", "Fish", "Fruit", r));
        done(r -> WishlistAPI.createItemForWishlist(context, wishlist, "Bike", null, "Red", "", "", "", r));
        done(r -> PlannerAPI.createItem(context, planner, "Gym", "Swim", "Run", r));
        assertEquals(8, Realm.getDefaultInstance().where(Module.class).findAll().size());
        // Real stored items supply the identifiers that the detail and edit rows need; a missing
        // item would throw here, outside the try below.
        ListItem item = first(ListItem.class);
        FileItem photo = first(FileItem.class);
        CalendarItem event = first(CalendarItem.class);

        // Each screen with the extras its starter in the code puts
        Object[][] screens = {
                {StartActivity.class},
                {TutorialActivity.class},
                {SignupActivity.class},
                {LoginActivity.class},
                {RecoverPasswordActivity.class},
                {AfterSignupActivity.class},
                {CreateDommussActivity.class, "after_signup", true},
                {InviteUserActivity.class, "from_registration", true, "dommuss_identifier", dommuss},
                {InvitationAfterSignupActivity.class, "title", "Home", "picture_dommuss", "", "email", "bob@example.org",
                        "firstname", "Bob", "lastname", "Test", "picture_profile", "", "code", "ABCDEF"},
                {HomeActivity.class, "open_web", null, "open_notifications", false, "show_recommendation", false},
                {PrivacyActivity.class},
                {CheckCodeActivity.class},
                {InvitationActivity.class, "title", "Home", "picture_dommuss", "", "email", "bob@example.org",
                        "firstname", "Bob", "lastname", "Test", "picture_profile", "", "code", "ABCDEF"},
                {CreateModuleActivity.class, "types_created", new ArrayList<>(Arrays.asList("list", "calendar"))},
                {MembersActivity.class},
                {SettingsActivity.class},
                {EditProfileActivity.class},
                {NotificationsActivity.class},
                {UserSettingsActivity.class},
                {WebActivity.class, "url", "http://127.0.0.1/help"},
                {PlusActivity.class, "from_dialog", true},
                {PlusMembersActivity.class, "number", 5, "yearly", true},
                {PlusManageMembers.class, "number", 5},
                {ListActivity.class, "module_identifier", list},
                {ResponsibleActivity.class, "title", item.realmGet$name(), "id", item.realmGet$id_list_element()},
                {CalendarActivity.class, "module_identifier", calendar},
                {CalendarDetailActivity.class, "module_identifier", calendar, "current_date", System.currentTimeMillis()},
                {CalendarDetailActivity.class, "module_identifier", calendar, "item_identifier", String.valueOf(event.id_appointment),
                        "event_date", event.event_dates.split(",")[0], "edit", true},
                {CalendarRepeatActivity.class, "period", "2", "interval", "", "interval_quantity", "",
                        "number_on_month", "", "day_on_month", "", "end_date", ""},
                {NotesActivity.class, "module_identifier", notes},
                {NotesDetailActivity.class, "module_identifier", notes},
                {NotesDetailActivity.class, "module_identifier", notes, "edit", true,
                        "item_identifier", String.valueOf(first(NoteItem.class).id_note_element)},
                {ContactsActivity.class, "module_identifier", contacts},
                {ContactsDetailActivity.class, "module_identifier", contacts},
                {ContactsDetailActivity.class, "module_identifier", contacts, "edit", true,
                        "item_identifier", String.valueOf(first(ContactItem.class).id_contact_element)},
                {FilesActivity.class, "module_identifier", photos},
                {FileViewerActivity.class, "module_id", photos, "photos", list(photo.realmGet$name()),
                        "titles", list(photo.realmGet$title()), "identifiers", list(String.valueOf(photo.realmGet$id_file())), "index", 0},
                {MenuActivity.class, "module_identifier", menu},
                {MenuDetailActivity.class, "module_identifier", menu},
                {MenuDetailActivity.class, "module_identifier", menu, "edit", true,
                        "item_identifier", String.valueOf(first(MenuItem.class).id_menu_element)},
                {WishlistActivity.class, "module_identifier", wishlist},
                {WishlistItemActivity.class, "module_identifier", wishlist, "edit", false},
                {WishlistItemActivity.class, "module_identifier", wishlist, "edit", true, "showPromo", true,
                        "item_identifier", first(WishlistItem.class).id_whishitem},
                {PlannerActivity.class, "module_identifier", planner},
                {PlannerDetailActivity.class, "module_identifier", planner},
                {PlannerDetailActivity.class, "module_identifier", planner, "edit", true,
                        "item_identifier", String.valueOf(first(PlannerItem.class).id_planner_element)},
                {ModuleSettingsActivity.class, "module_id", list},
        };

        // A TreeSet makes the final comparison independent of order, and it collapses the rows
        // that list the same activity twice into one name.
        Set<String> opened = new TreeSet<>();
        List<String> crashes = new ArrayList<>();
        for (Object[] screen : screens) {
            // asSubclass would throw on a class that is not an Activity; this happens outside the
            // try, so such a row fails the test at once.
            Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
            Intent intent = new Intent(context, type);
            // The extras follow the class as key/value pairs, so i steps by two: the ListActivity
            // row has length 3, so i=1 puts "module_identifier" with the list id. A row of even
            // length would overrun the array. Casting to Serializable selects that putExtra
            // overload for every value, including the boxed booleans, the integers and the null.
            for (int i = 1; i < screen.length; i += 2) {
                intent.putExtra((String) screen[i], (Serializable) screen[i + 1]);
            }
            try {
                // Catching both RuntimeException and Error, which includes assertion failures
                // raised inside the screen, lets one run report every broken screen.
                start(type, intent);
            } catch (RuntimeException | Error e) {
                crashes.add(type.getSimpleName() + ": " + e);
            }
            // The name is recorded even after a crash, so a crashing screen appears in crashes but
            // is not reported as missing.
            opened.add(type.getName());
        }
        // Comparing the list's text with "[]" makes a failure print every collected crash message.
        assertEquals("[]", crashes.toString());

        Set<String> declared = new TreeSet<>();
        // GET_ACTIVITIES returns the manifest's activity entries with fully qualified names, the
        // same form that getName gives above.
        for (ActivityInfo info : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // The app's own screens; a library's screen (Dexter's) is started by that library
            if (info.name.startsWith(context.getPackageName())) {
                declared.add(info.name);
            }
        }
        // This fails both when a declared screen has no row in the table and when a row names a
        // class the manifest does not declare.
        assertEquals(declared, opened);
    }

    private static <T extends RealmObject> T first(Class<T> type) {
        // Realm's findFirst returns null when there is no object of that type, and the caller
        // would then fail with a NullPointerException.
        return Realm.getDefaultInstance().where(type).findFirst();
    }

    private static ArrayList<String> list(String value) {
        // Wraps the value in an ArrayList because putExtra needs a Serializable value, which a
        // plain List is not.
        return new ArrayList<>(Arrays.asList(value));
    }
}
