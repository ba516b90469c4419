/*
 * Covers the Plus subscription flows with no app store present, against the test server. setUp
 * signs a user up, creates a home and an invitation code that member() uses to bring more accounts
 * into that home, then prepares the device so the app opens straight onto its home screen. Tests
 * reach PlusActivity from the home button, the upsell dialog and the invitation screen, and check
 * member selection and its limits. They also cover managing which members share the plan, and
 * Subscription.isSubscribed following the expiration date kept on the server. reportPlus and
 * syncUser write a subscription through SubscriptionAPI and refresh the local User before status
 * is read.
 */
package com.evlario.android.dommuss.plus;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.done;
import static com.evlario.android.dommuss.AppTestSupport.made;
import static com.evlario.android.dommuss.AppTestSupport.next;
import static com.evlario.android.dommuss.AppTestSupport.row;
import static com.evlario.android.dommuss.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.HomeActivity;
import com.evlario.android.dommuss.PlusActivity;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.StartActivity;
import com.evlario.android.dommuss.api.InvitationAPI;
import com.evlario.android.dommuss.api.SubscriptionAPI;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APIArrayCallback;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Subscription;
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

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlusJobsTest {

    private Context context;
    private String dommuss;
    /**
     * Invitation code for the home created in setUp, accepted by every device made through
     * member().
     */
    private String code;

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        context = RuntimeEnvironment.getApplication();
        AppTestSupport.signUp("ana@example.org", "Ana");
        dommuss = AppTestSupport.createDommuss("Home");
        // made() hands back the code that InvitationAPI.createInvitation produces for this home.
        code = made(cb -> InvitationAPI.createInvitation(context, dommuss, cb));
        // A returning user: the tutorial seen, notifications allowed, the privacy policy accepted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("tutorial_already_shown", true).apply();
        done(r -> UserAPI.setUserConsents(context, true, false, r));
    }

    private AppTestSupport.Device member(String email, String name) throws Exception {
        // Each member is a separate device signed up on the server; accepting the code adds it to
        // this home.
        AppTestSupport.Device device = AppTestSupport.Device.signUp(email, name);
        device.call("POST", "invitation/accept", "code", code);
        return device;
    }

    private static String id(AppTestSupport.Device device) throws Exception {
        // The account's id_user is what the selection and granted-user lists hold.
        return new JSONObject(device.call("GET", "account")).getString("id_user");
    }

    /** Reports a store purchase to the server as Subscription does on seeing one, then syncs the user. */
    private void reportPlus() {
        Calendar inAYear = Calendar.getInstance();
        inAYear.add(Calendar.YEAR, 1);
        // The expiration is one year from now; the token and product id strings are passed to the
        // server as they stand.
        done(r -> SubscriptionAPI.saveUserSubscription(context, "test-purchase", "suscripcion_anual_abril2022", inAYear.getTime(), r));
        syncUser();
    }

    /** Fetches the user again, as the app does once the server has the change. */
    private void syncUser() {
        // A one-element array lets the lambda flip the flag that await checks.
        boolean[] synced = {false};
        User.syncOnCompletion(context, () -> synced[0] = true);
        await(() -> synced[0]);
    }

    private void grant(String id) {
        done(r -> SubscriptionAPI.addGrantedUser(context, id, r));
    }

    /**
     * Collects the id_user of each user the server lists as sharing this subscription.
     */
    private Set<String> granted() {
        Set<String> ids = new HashSet<>();
        boolean[] done = {false};
        SubscriptionAPI.grantedUsersOnSuccess(context, new APIArrayCallback() {
            @Override
            public void onSuccess(JSONArray users) {
                for (int i = 0; i < users.length(); i++) {
                    ids.add(users.optJSONObject(i).optString("id_user"));
                }
                done[0] = true;
            }

            @Override
            public void onError(String message) {
                // Any server error fails the test at once instead of leaving await waiting.
                throw new AssertionError(message);
            }
        });
        await(() -> done[0]);
        return ids;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.username)).getText().toString();
    }

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void freeUserSeesThePlanChoosesMembersAndStaysFreeWithoutAStore() throws Exception {
        // Only the second member's id is kept; the third member joins so the list has more than
        // one choice.
        String bob = id(member("bob@example.org", "Bob"));
        member("carl@example.org", "Carl");
        Activity home = next(start(StartActivity.class));
        Button plusButton = home.findViewById(R.id.plusButton);
        assertEquals("SAMPLEAPP PLUS", plusButton.getText().toString());
        click(plusButton);
        Activity plus = next(home);
        assertTrue(plus instanceof PlusActivity);
        assertEquals(View.VISIBLE, plus.findViewById(R.id.familyPlan).getVisibility());
        assertEquals(View.GONE, plus.findViewById(R.id.manageButton).getVisibility());

        click(plus.findViewById(R.id.year));
        Activity members = next(plus);
        RecyclerView list = members.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);
        // Three rows: the user's own account at row 0 and the two members after it; the second
        // member is row 1.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Bob Test", text(row(list, 1)));
        click(row(list, 1).findViewById(R.id.layout));
        click(members.findViewById(R.id.next));
        // Own account plus the one chosen makes 2 of the 5 allowed, so the app asks before going
        // on.
        assertEquals("You selected 2 of 5 members. Continue?", latestDialogMessage());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        Set<String> chosen = PreferenceManager.getDefaultSharedPreferences(context).getStringSet("membersWithSubscription", null);
        // The choice is saved in default preferences under membersWithSubscription: the own id and
        // the chosen member's id.
        assertEquals(new HashSet<>(Arrays.asList(User.currentUser().realmGet$id_user(), bob)), chosen);
        // No store: the purchase does not happen, nothing opens and the user stays free
        AppTestSupport.settle();
        assertNull(shadowOf(members).getNextStartedActivity());
        assertFalse(Subscription.isSubscribed(members));
        // With no store the purchase never completes, so no activity starts and the user keeps no
        // expiration date.
        assertNull(User.currentUser().realmGet$subscription_expiration_date());
        click(members.findViewById(R.id.backButton));
        assertTrue(members.isFinishing());
        click(plus.findViewById(R.id.backButton));
        assertTrue(plus.isFinishing());
    }

    @Test
    public void choiceKeepsTheOwnUserAndStopsAtTheNumberAllowed() throws Exception {
        for (String name : new String[]{"Bob", "Carl", "Dan", "Eve", "Finn"}) {
            // Five members plus the own account make six rows.
            member(name.toLowerCase() + "@example.org", name);
        }
        PlusActivity plus = start(PlusActivity.class);
        click(plus.findViewById(R.id.year));
        Activity members = next(plus);
        RecyclerView list = members.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);

        click(row(list, 0).findViewById(R.id.layout));
        // Tapping row 0 cannot remove the own account.
        assertEquals("Your own user must be included.", latestDialogMessage());
        for (int i = 1; i <= 5; i++) {
            click(row(list, i).findViewById(R.id.layout));
        }
        // Rows 1 to 4 bring the selection to 5; the tap on row 5 would make 6 and is refused.
        assertEquals("You can select at most 5 members.", latestDialogMessage());

        // At the number allowed the purchase starts without asking
        ShadowAlertDialog.reset();
        click(members.findViewById(R.id.next));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(context).getStringSet("membersWithSubscription", null).size());
        // At exactly 5 there is no confirmation: the choice is saved and the loading view is
        // shown.
        assertEquals(View.VISIBLE, members.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void offerOpensFromTheUpsellDialogAndFromAnInvitation() throws Exception {
        Activity home = next(start(StartActivity.class));
        // A free user with a home cannot create another: the Plus dialog offers the plan
        click(home.findViewById(R.id.createButton));
        // A free user who already has a home is refused a second one and offered Plus.
        assertEquals("Become Plus to create more homes.", latestDialogMessage());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Activity plus = next(home);
        assertTrue(plus instanceof PlusActivity);
        // Opened from the dialog, PlusActivity carries from_dialog = true and shows the subscribe
        // buttons.
        assertTrue(plus.getIntent().getBooleanExtra("from_dialog", false));
        assertEquals(View.VISIBLE, plus.findViewById(R.id.subscribeButtons).getVisibility());

        // Bob invites Ana to his home; the invitation screen offers Plus too
        AppTestSupport.Device bob = AppTestSupport.Device.signUp("bob@example.org", "Bob");
        // Another account creates its own home and an invitation to it, which the user enters on
        // the check screen.
        String bobsHome = new JSONObject(bob.call("POST", "dommuss", "title", "Beach")).getString("id_dommuss");
        String invitation = new JSONObject(bob.call("POST", "invitation", "id_dommuss", bobsHome)).getString("code");
        click(home.findViewById(R.id.invitationButton));
        Activity check = next(home);
        ((EditText) check.findViewById(R.id.codeEditText)).setText(invitation);
        click(check.findViewById(R.id.validateButton));
        // Validation goes through the server, so the test waits until the check screen starts its
        // next activity.
        await(() -> shadowOf(check).peekNextStartedActivity() != null);
        Activity invite = next(check);
        assertEquals(View.VISIBLE, invite.findViewById(R.id.plus).getVisibility());
        click(invite.findViewById(R.id.plus));
        assertTrue(next(invite) instanceof PlusActivity);
    }

    @Test
    public void plusUserManagesWhoSharesIt() throws Exception {
        String bob = id(member("bob@example.org", "Bob"));
        AppTestSupport.Device carl = member("carl@example.org", "Carl");
        String dan = id(member("dan@example.org", "Dan"));
        // Carl has his own Plus; Ana is Plus and already shares it with Dan
        carl.call("POST", "subscription", "purchase_token", "carl-purchase", "product_id", "suscripcion_anual_abril2022",
                "expiration_date", String.valueOf(System.currentTimeMillis() / 1000 + 86400 * 365));
        reportPlus();
        grant(dan);

        PlusActivity plus = start(PlusActivity.class);
        assertEquals(View.VISIBLE, plus.findViewById(R.id.manageButton).getVisibility());
        assertEquals(View.GONE, plus.findViewById(R.id.familyPlan).getVisibility());
        click(plus.findViewById(R.id.manageButton));
        Activity manage = next(plus);
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);
        // Rows run own account, second, third and fourth member; the third member's row carries
        // the Plus badge.
        assertEquals("Carl Test", text(row(list, 2)));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.plusBadge).getVisibility());

        click(row(list, 0).findViewById(R.id.layout));
        assertEquals("Your own user must be included.", latestDialogMessage());
        click(row(list, 2).findViewById(R.id.layout));
        // A member with a subscription of their own cannot be chosen.
        assertEquals("This user already has another subscription.", latestDialogMessage());
        click(row(list, 1).findViewById(R.id.layout));
        // Row 1 is selected and row 3, already granted in setup, is unselected, so the saved set
        // holds only the second member.
        click(row(list, 3).findViewById(R.id.layout));
        click(manage.findViewById(R.id.next));
        // Saving goes through the server; the test waits for the confirmation dialog before
        // closing it.
        await(() -> "Changes saved.".equals(latestDialogMessage()));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(manage.isFinishing());
        assertEquals(new HashSet<>(Arrays.asList(bob)), granted());
    }

    @Test
    public void statusComesFromTheServerDateWithoutAStore() throws Exception {
        // A second home, so the current-home rule for free users can be seen.
        String beach = AppTestSupport.createDommuss("Beach");
        HomeActivity home = (HomeActivity) next(start(StartActivity.class));
        // A free user's check snaps the selection back to the first home
        assertFalse(Subscription.isSubscribed(home));
        // For a free user the check resets the current home to the first one, even with a second
        // present.
        assertEquals(dommuss, Dommuss.currentDommuss(context).realmGet$id_dommuss());

        reportPlus();
        Dommuss.setCurrentDommuss(context, beach);
        assertTrue(Subscription.isSubscribed(home));
        // Once Plus, the current home can stay on the second one.
        assertEquals(beach, Dommuss.currentDommuss(context).realmGet$id_dommuss());
        Activity again = next(start(StartActivity.class));
        assertEquals("GESTIONA USUARIOS", ((Button) again.findViewById(R.id.plusButton)).getText().toString());
        // A Plus user sees a different label on the Plus button and the Plus badge.
        assertEquals(View.VISIBLE, again.findViewById(R.id.plusBadge).getVisibility());

        // Without a store nothing is cached: the end of the subscription on the server shows at once
        done(r -> SubscriptionAPI.cancelUserSubscription(context, r));
        syncUser();
        assertFalse(Subscription.isSubscribed(home));
        // After the server cancels the subscription and the user is synced, status is free again
        // and the current home returns to the first one.
        assertEquals(dommuss, Dommuss.currentDommuss(context).realmGet$id_dommuss());
    }
}
