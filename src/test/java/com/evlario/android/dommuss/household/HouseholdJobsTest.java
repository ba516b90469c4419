/*
 * Drives the household features through the app's own screens under Robolectric: creating,
 * switching, editing and deleting homes, managing members, invitation codes and links, and
 * recommending the app. Each test signs in one user through AppTestSupport or the sign-up screen,
 * and a second account acts through a Device that calls the server directly. The checks read the
 * local Realm data, the shared preferences and the calls the test server records. setUp restarts
 * the Branch singleton and gives it a fake network before any activity runs. started keeps
 * unconsumed intents in a field, so within a test the order of started and follow calls decides
 * what is left to match.
 */
package com.evlario.android.dommuss.household;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.createDommuss;
import static com.evlario.android.dommuss.AppTestSupport.done;
import static com.evlario.android.dommuss.AppTestSupport.made;
import static com.evlario.android.dommuss.AppTestSupport.row;
import static com.evlario.android.dommuss.AppTestSupport.settle;
import static com.evlario.android.dommuss.AppTestSupport.signUp;
import static com.evlario.android.dommuss.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.AppTestSupport.Device;
import com.evlario.android.dommuss.CheckCodeActivity;
import com.evlario.android.dommuss.CreateDommussActivity;
import com.evlario.android.dommuss.HomeActivity;
import com.evlario.android.dommuss.InvitationActivity;
import com.evlario.android.dommuss.InvitationAfterSignupActivity;
import com.evlario.android.dommuss.InviteUserActivity;
import com.evlario.android.dommuss.MembersActivity;
import com.evlario.android.dommuss.PlusActivity;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.SettingsActivity;
import com.evlario.android.dommuss.SignupActivity;
import com.evlario.android.dommuss.StartActivity;
import com.evlario.android.dommuss.api.InvitationAPI;
import com.evlario.android.dommuss.api.SubscriptionAPI;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.network.BranchRemoteInterface;
import io.realm.Realm;
import stubserver.ReplacementServer;

/** The household jobs (jobs.md J5, J17-J23) run through the app's screens against the server. */
@RunWith(RobolectricTestRunner.class)
public class HouseholdJobsTest {

    /**
     * Test server from AppTestSupport; its calls list holds entries such as "POST invitation" that
     * the tests search to prove a request was or was not sent.
     */
    private ReplacementServer server;
    /**
     * Robolectric's application, used as the Context for preferences, permissions, strings, the
     * clipboard and the API calls.
     */
    private Application app;

    /**
     * Runs after every test, whether it passed or failed, so the shared state AppTestSupport set
     * up does not leak into the next test.
     */
    @After
    public void tearDown() {
        // Cleanup is left entirely to AppTestSupport.finish.
        AppTestSupport.finish();
    }

    /**
     * Must run before any activity starts, because the preference, the Branch instance and the
     * permission are read as screens open.
     */
    @Before
    public void setUp() {
        // Taken from AppTestSupport so these tests talk to the same server that its signUp and
        // createDommuss helpers use.
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before the first activity reads the
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tutorial_already_shown", true).commit();
        // Branch is a process-wide singleton: each test starts it afresh, as a new process would
        try {
            // shutDown is private and static, so it is found by reflection and invoked with a null
            // receiver.
            java.lang.reflect.Method shutDown = Branch.class.getDeclaredMethod("shutDown");
            shutDown.setAccessible(true);
            shutDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed method fails the test at once rather than leaving the previous
            // test's Branch state in place.
            throw new AssertionError(e);
        }
        // Creates the fresh instance that branchAnswers then reconfigures; branchAnswers calls
        // Branch.getInstance, so this call has to come first.
        Branch.getAutoInstance(app);
        // By default Branch behaves as with no network; link tests later call branchAnswers again
        // with a code.
        branchAnswers(null);
        // Granted on install, as the manifest asks; Branch checks it before making a link
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    }

    // ---- J17 create a dommuss

    @Test
    public void createAfterSignUpGoesOnToInvite() {
        signUpOnScreen("ana@example.org");
        // The form reached straight after sign-up offers the done button; the final click on it is
        // what moves on to the invite screen.
        CreateDommussActivity create = follow(CreateDommussActivity.class);
        assertEquals(View.VISIBLE, create.findViewById(R.id.doneButton).getVisibility());
        type(create, R.id.zipEditText, "28001");
        // The subtype the test later expects comes from the app's mapping of this panel and entry,
        // not from anything set here.
        choose(create, R.id.couple, R.id.subtype3);
        click(create.findViewById(R.id.doneButton));

        InviteUserActivity invite = follow(InviteUserActivity.class);
        // The invitation code is fetched from the server after the screen opens, so the test waits
        // for the field to fill before checking the server calls.
        await(() -> text(invite, R.id.codeEditText).length() > 0);
        Dommuss home = Dommuss.currentDommuss(app);
        // An empty name after sign-up becomes "Dommuss" and the last name
        assertEquals("Dommuss Test", home.realmGet$title());
        assertEquals(Integer.valueOf(102), home.realmGet$subtype());
        // The code shown was requested through a POST, proving the screen did not make it up
        // locally.
        assertTrue(server.calls.contains("POST invitation"));
    }

    @Test
    public void drawerCreatesTheFirstHomeFreelyThenOffersPlus() throws Exception {
        signUp("ana@example.org", "Ana");
        HomeActivity home = start(HomeActivity.class);
        // The header buttons and home list appear only after the delayed drawer refresh.
        rightDrawerRefreshed();
        click(header(home).findViewById(R.id.createButton));
        CreateDommussActivity create = follow(CreateDommussActivity.class);
        type(create, R.id.nameEditText, "Casa");
        type(create, R.id.zipEditText, "28001");
        choose(create, R.id.group, R.id.subtype2);
        // The camera picture is attached before the submit, so the upload counts as part of
        // creating the home.
        takePicture(create);
        click(create.findViewById(R.id.inviteButton));

        follow(InviteUserActivity.class);
        Dommuss created = Dommuss.currentDommuss(app);
        assertEquals("Casa", created.realmGet$title());
        assertEquals(Integer.valueOf(1), created.realmGet$type());
        assertEquals(Integer.valueOf(201), created.realmGet$subtype());
        // The stored picture path contains the server's upload path, showing the image was sent
        // and the server's answer was saved.
        assertTrue(created.realmGet$picture_dommuss().contains("/uploads/"));
        // After the home is created, the same button shows the invite label in capitals.
        assertEquals(app.getString(R.string.invite_users).toUpperCase(), text(create, R.id.inviteButton));

        // A free user with a home gets the Plus offer instead of the form
        home = start(HomeActivity.class);
        rightDrawerRefreshed();
        click(header(home).findViewById(R.id.createButton));
        assertEquals(app.getString(R.string.become_plus_create_dommuss), dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // started consumes the Plus intent and every older one, so the next check sees only
        // intents started after it.
        assertNotNull(started(PlusActivity.class));
        // Null means no create form opened after the dialog; the one from the first pass was
        // already consumed by follow.
        assertNull(started(CreateDommussActivity.class));
    }

    @Test
    public void plusUserCreatesAnotherHomeFromTheDrawer() throws Exception {
        signUp("ana@example.org", "Ana");
        String first = createDommuss("Casa");
        // Plus status is needed before the drawer lets a second home be created.
        becomePlus();
        HomeActivity home = start(HomeActivity.class);
        rightDrawerRefreshed();
        click(header(home).findViewById(R.id.createButton));
        CreateDommussActivity create = follow(CreateDommussActivity.class);
        type(create, R.id.nameEditText, "Playa");
        type(create, R.id.zipEditText, "03001");
        choose(create, R.id.couple, R.id.subtype1);
        click(create.findViewById(R.id.inviteButton));

        follow(InviteUserActivity.class);
        // The current home changed to the new one rather than the first home being edited.
        assertNotEquals(first, Dommuss.currentDommuss(app).realmGet$id_dommuss());
        assertEquals("Playa", Dommuss.currentDommuss(app).realmGet$title());
        // The count covers every Dommuss row in the default Realm, so both homes were kept
        // locally.
        assertEquals(2, Realm.getDefaultInstance().where(Dommuss.class).findAll().size());
    }

    @Test
    public void formRulesShowTheirErrorAndSendNothing() {
        signUp("ana@example.org", "Ana");
        CreateDommussActivity create = start(CreateDommussActivity.class);
        // With every field empty, the name rule is reported first.
        click(create.findViewById(R.id.inviteButton));
        assertEquals(app.getString(R.string.error_dommuss_name), dialogMessage());
        type(create, R.id.nameEditText, "Casa");
        // Opening the couple panel without tapping a subtype picks no type
        choose(create, R.id.couple, R.id.closeSubtypes);
        // With a name but no type chosen, the type rule is reported next.
        click(create.findViewById(R.id.inviteButton));
        assertEquals(app.getString(R.string.error_type), dialogMessage());
        choose(create, R.id.couple, R.id.subtype7);
        // Name and type are now valid, so only the missing zip code remains.
        click(create.findViewById(R.id.inviteButton));
        assertEquals(app.getString(R.string.error_zip_code), dialogMessage());
        // None of the three rejected submits reached the server.
        assertFalse(server.calls.contains("POST dommuss"));

        // The settings form checks its fields the same way before sending
        createDommuss("Casa");
        SettingsActivity settings = start(SettingsActivity.class);
        // Clearing the prefilled name exercises the same name rule on the settings form.
        type(settings, R.id.nameEditText, "");
        click(settings.findViewById(R.id.saveButton));
        assertEquals(app.getString(R.string.error_dommuss_name), dialogMessage());
        type(settings, R.id.nameEditText, "Casa");
        type(settings, R.id.zipEditText, "");
        click(settings.findViewById(R.id.saveButton));
        assertEquals(app.getString(R.string.error_zip_code), dialogMessage());
        // Neither rejected save sent an update.
        assertFalse(server.calls.contains("PUT dommuss"));
    }

    // ---- J18 switch the current dommuss

    @Test
    public void switchingHomesIsPlusOnly() throws Exception {
        signUp("ana@example.org", "Ana");
        String casa = createDommuss("Casa");
        String playa = createDommuss("Playa");
        HomeActivity home = start(HomeActivity.class);
        rightDrawerRefreshed();
        // The drawer lists the homes in fixed slots, first and second in the order they were
        // created, as the title checks below show.
        View first = header(home).findViewById(R.id.dommuss1);
        View second = header(home).findViewById(R.id.dommuss2);
        assertEquals("Casa", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("Playa", ((TextView) second.findViewById(R.id.title)).getText().toString());
        // A free user is kept on the first home
        assertEquals(View.VISIBLE, first.findViewById(R.id.tick).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tick).getVisibility());
        // Half alpha marks the home a free user cannot open.
        assertEquals(0.5f, second.getAlpha(), 0.01);
        click(second);
        assertEquals(app.getString(R.string.become_plus_acccess_dommuss), dialogMessage());
        // The refused tap left the current home unchanged.
        assertEquals(casa, Dommuss.currentDommuss(app).realmGet$id_dommuss());

        becomePlus();
        // A new HomeActivity is needed so the drawer is rebuilt with the Plus status.
        home = start(HomeActivity.class);
        rightDrawerRefreshed();
        second = header(home).findViewById(R.id.dommuss2);
        // Once Plus is active, the second home is drawn at full opacity.
        assertEquals(1f, second.getAlpha(), 0.01);
        click(second);
        // Switching restarts HomeActivity for the chosen home.
        HomeActivity switched = follow(HomeActivity.class);
        assertEquals(playa, Dommuss.currentDommuss(app).realmGet$id_dommuss());
        // The choice is also stored in preferences, so later launches keep it.
        assertEquals(playa, PreferenceManager.getDefaultSharedPreferences(app).getString("last_selected_dommuss", ""));
        assertEquals("Playa", text(switched, R.id.nameTextView));
        rightDrawerRefreshed();
        // After the switch, the drawer marks the second slot as current.
        assertEquals(View.VISIBLE, header(switched).findViewById(R.id.dommuss2).findViewById(R.id.tick).getVisibility());
    }

    // ---- J19 edit or delete the current dommuss

    @Test
    public void adminEditsThenDeletesTheHome() {
        signUp("ana@example.org", "Ana");
        String id = createDommuss("Casa");
        HomeActivity home = start(HomeActivity.class);
        // The creator is the admin, so the settings button opens the form instead of a refusal.
        click(home.findViewById(R.id.settingsButton));
        SettingsActivity settings = follow(SettingsActivity.class);
        // The form is prefilled from the current home; 28001 is the zip code used by
        // createDommuss.
        assertEquals("Casa", text(settings, R.id.nameEditText));
        assertEquals("28001", text(settings, R.id.zipEditText));
        type(settings, R.id.nameEditText, "Casa Nueva");
        type(settings, R.id.zipEditText, "08001");
        choose(settings, R.id.group, R.id.subtype5);
        pickPicture(settings);
        click(settings.findViewById(R.id.saveButton));

        home = follow(HomeActivity.class);
        // Reads the local copy by id, which the app updated from the server's answer.
        Dommuss saved = Dommuss.dommussWithIdentifier(id);
        assertEquals("Casa Nueva", saved.realmGet$title());
        assertEquals("08001", saved.realmGet$zip());
        // The expected subtype comes from the app's own mapping of the group panel's fifth entry.
        assertEquals(Integer.valueOf(204), saved.realmGet$subtype());
        assertTrue(saved.realmGet$picture_dommuss().contains("/uploads/"));
        // The home screen shows the new name as soon as it is shown again.
        assertEquals("Casa Nueva", text(home, R.id.nameTextView));

        click(home.findViewById(R.id.settingsButton));
        settings = follow(SettingsActivity.class);
        click(settings.findViewById(R.id.deleteButton));
        assertEquals(app.getString(R.string.delete_dommuss_question), dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // A confirmed delete returns to HomeActivity.
        follow(HomeActivity.class);
        assertTrue(server.calls.contains("DELETE dommuss"));
        // The deleted home is gone from the local store as well as from the server.
        assertNull(Dommuss.dommussWithIdentifier(id));
    }

    @Test
    public void onlyTheAdminChangesTheHome() throws Exception {
        // A second account on the server, acting without any screens.
        Device bea = Device.signUp("bea@example.org", "Bea");
        String code = beaInvites(bea, "Casa Bea");
        signUp("ana@example.org", "Ana");
        // Joining through an invitation makes the app user a plain member; the admin is the
        // account that created the home.
        accept(code);
        HomeActivity home = start(HomeActivity.class);
        // The joined home's title arrives asynchronously, so the test waits for it before pressing
        // settings.
        await(() -> text(home, R.id.nameTextView).equals("Casa Bea"));
        click(home.findViewById(R.id.settingsButton));
        assertEquals(app.getString(R.string.error_options_only_admin), dialogMessage());
        // The refusal opened no settings screen.
        assertNull(started(SettingsActivity.class));
    }

    // ---- J20 members

    @Test
    public void adminSeesMembersAndRemovesOne() throws Exception {
        signUp("ana@example.org", "Ana");
        String id = createDommuss("Casa");
        Device bea = Device.signUp("bea@example.org", "Bea");
        // The second account joins through the API, so the app learns of it only when it syncs.
        bea.call("POST", "invitation/accept", "code", invitationCode(id));
        HomeActivity home = start(HomeActivity.class);
        // Waits until the local copy lists both members before opening the list.
        await(() -> Dommuss.dommussWithIdentifier(id).realmGet$users().size() == 2);
        click(home.findViewById(R.id.membersButton));
        MembersActivity members = follow(MembersActivity.class);
        RecyclerView list = members.findViewById(R.id.recyclerView);
        // Three items: the two members plus a row that holds the add button, which comes after the
        // members.
        assertEquals(3, list.getAdapter().getItemCount());
        View ana = row(list, 0);
        View beaRow = row(list, 1);
        assertEquals("Ana Test", ((TextView) ana.findViewById(R.id.username)).getText().toString());
        assertEquals(View.VISIBLE, ana.findViewById(R.id.admin).getVisibility());
        assertEquals(View.GONE, beaRow.findViewById(R.id.admin).getVisibility());
        // Delete buttons stay hidden until edit mode is turned on.
        assertEquals(View.GONE, beaRow.findViewById(R.id.delete).getVisibility());

        click(members.findViewById(R.id.edit));
        // The row is fetched again after edit mode, because the list may have been rebound.
        click(row(list, 1).findViewById(R.id.delete));
        // The question names the member and the home, filled into the string resource in that
        // order.
        assertEquals(app.getString(R.string.delete_user_question, "Bea", "Casa"), dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        follow(HomeActivity.class);
        // Asked from its own side, the removed account belongs to no home.
        assertEquals("[]", bea.call("GET", "dommuss"));
        // Removing a member leaves the home itself in place for the admin.
        assertNotNull(Dommuss.dommussWithIdentifier(id));
    }

    @Test
    public void memberLeavesTheHomeAndCannotInvite() throws Exception {
        Device bea = Device.signUp("bea@example.org", "Bea");
        String code = beaInvites(bea, "Casa Bea");
        signUp("ana@example.org", "Ana");
        accept(code);
        HomeActivity home = start(HomeActivity.class);
        // users can be null until the first sync arrives, so it is checked before its size.
        await(() -> Dommuss.currentDommuss(app).realmGet$users() != null && Dommuss.currentDommuss(app).realmGet$users().size() == 2);
        String id = Dommuss.currentDommuss(app).realmGet$id_dommuss();
        click(home.findViewById(R.id.membersButton));
        MembersActivity members = follow(MembersActivity.class);
        RecyclerView list = members.findViewById(R.id.recyclerView);
        // Row 0 is the inviting admin and row 1 the app user, who has no admin badge.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.admin).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.admin).getVisibility());

        // Row 2 is the add row, after the two members.
        click(row(list, 2).findViewById(R.id.addButton));
        assertEquals(app.getString(R.string.error_invite_only_admin), dialogMessage());
        assertNull(started(InviteUserActivity.class));
        // Dismisses the refusal before edit is pressed.
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        // For a non-admin, the edit button asks to leave the home instead of entering edit mode.
        click(members.findViewById(R.id.edit));
        assertEquals(app.getString(R.string.leave_dommuss_question, "Casa Bea"), dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        follow(HomeActivity.class);
        // From the admin's side, the server now lists a single member.
        assertEquals(1, new JSONObject(bea.call("GET", "dommuss/" + id)).getJSONArray("users").length());
        // The left home is also removed from the local store.
        assertNull(Dommuss.dommussWithIdentifier(id));
    }

    // ---- J21 invite

    @Test
    public void inviteShowsAndCopiesTheCode() throws Exception {
        signUp("ana@example.org", "Ana");
        createDommuss("Casa");
        // With a signed-in user, StartActivity goes on to HomeActivity.
        start(StartActivity.class);
        HomeActivity home = follow(HomeActivity.class);
        click(home.findViewById(R.id.membersButton));
        MembersActivity members = follow(MembersActivity.class);
        // With only one member, the add row is row 1.
        click(row(members.findViewById(R.id.recyclerView), 1).findViewById(R.id.addButton));
        InviteUserActivity invite = follow(InviteUserActivity.class);
        await(() -> text(invite, R.id.codeEditText).length() > 0);
        String code = text(invite, R.id.codeEditText);
        Device bea = Device.signUp("bea@example.org", "Bea");
        // Looking the code up as another account proves it belongs to the home just created.
        assertEquals("Casa", new JSONObject(bea.call("GET", "invitation/" + code)).getJSONObject("dommuss").getString("title"));

        // A tap on the code copies it once; closing the message asks for a fresh one
        View field = invite.findViewById(R.id.codeEditText);
        // A DOWN and an UP at the same point, 50 ms apart, make a single tap rather than a long
        // press.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.invitation_code_copied), dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // No dialog is left showing after the message is closed.
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).count());
        // The code field gets a different code once the copy message is dismissed.
        await(() -> !text(invite, R.id.codeEditText).equals(code));

        // With no network Branch has no session and gives no link: nothing opens, nothing fails
        click(invite.findViewById(R.id.inviteButton));
        // With Branch offline no share chooser opened, and the screen stays usable for the done
        // button.
        assertNull(started(Intent.ACTION_CHOOSER));
        click(invite.findViewById(R.id.doneButton));
        assertNotNull(started(HomeActivity.class));
    }

    // ---- J22 and J5 join by code

    @Test
    public void joinWithATypedCodeFromTheDrawer() throws Exception {
        Device bea = Device.signUp("bea@example.org", "Bea");
        String code = beaInvites(bea, "Casa Bea");
        signUp("ana@example.org", "Ana");
        HomeActivity home = start(HomeActivity.class);
        // The drawer's invitation button leads to the code entry screen.
        click(header(home).findViewById(R.id.invitationButton));
        CheckCodeActivity check = follow(CheckCodeActivity.class);
        type(check, R.id.codeEditText, code);
        click(check.findViewById(R.id.validateButton));

        InvitationActivity invitation = follow(InvitationActivity.class);
        assertEquals(app.getString(R.string.question_accept_invitation, "Bea", "Casa Bea"), text(invitation, R.id.message));
        // A free user sees the Plus upsell
        assertEquals(View.VISIBLE, invitation.findViewById(R.id.plus).getVisibility());
        click(invitation.findViewById(R.id.acceptButton));
        HomeActivity joined = follow(HomeActivity.class);
        await(() -> text(joined, R.id.nameTextView).equals("Casa Bea"));
        // The admin's view of the joined home now includes the new member's name.
        assertTrue(bea.call("GET", "dommuss/" + Dommuss.currentDommuss(app).realmGet$id_dommuss()).contains("Ana"));
    }

    @Test
    public void wrongEmptyOrOwnCodeShowsItsError() {
        signUp("ana@example.org", "Ana");
        String id = createDommuss("Casa");
        CheckCodeActivity check = start(CheckCodeActivity.class);
        click(check.findViewById(R.id.validateButton));
        assertEquals(app.getString(R.string.error_enter_code), dialogMessage());
        // An empty field is caught on the device before any invitation lookup is sent.
        assertTrue(server.calls.stream().noneMatch(call -> call.startsWith("GET invitation")));

        type(check, R.id.codeEditText, "ZZZZ99");
        click(check.findViewById(R.id.validateButton));
        // For an unknown code the app shows the server's own error text, which arrives
        // asynchronously.
        await(() -> "This invitation code is not valid".equals(dialogMessage()));
        // After the error the form stays on screen so another code can be typed.
        assertEquals(View.VISIBLE, check.findViewById(R.id.scrollView).getVisibility());

        type(check, R.id.codeEditText, invitationCode(id));
        click(check.findViewById(R.id.validateButton));
        // A code for a home the user already belongs to is refused with its own message, and no
        // invitation screen opens.
        await(() -> app.getString(R.string.error_already_on_this_dommuss).equals(dialogMessage()));
        assertNull(started(InvitationActivity.class));
    }

    @Test
    public void linkWhileLoggedOutIsJoinedAfterSignUp() throws Exception {
        Device bea = Device.signUp("bea@example.org", "Bea");
        String code = beaInvites(bea, "Casa Bea");
        // Branch's session open will now answer with this code, as if the app had been opened from
        // an invitation link.
        branchAnswers(code);
        // Starts the entry screen with a VIEW intent, as the system does when a link is opened.
        StartActivity start = start(StartActivity.class, link(LINK));
        // With nobody signed in, the code is only saved in preferences for later.
        await(() -> code.equals(PreferenceManager.getDefaultSharedPreferences(app).getString("pending_invitation_code", "")));
        // No code screen opens while logged out.
        assertNull(started(CheckCodeActivity.class));

        signUpOnScreen(start, "ana@example.org");
        // After sign-up, the saved code leads to the invitation screen meant for new accounts.
        InvitationAfterSignupActivity invitation = follow(InvitationAfterSignupActivity.class);
        assertEquals(app.getString(R.string.question_accept_invitation, "Bea", "Casa Bea"), text(invitation, R.id.message));
        click(invitation.findViewById(R.id.acceptButton));
        HomeActivity home = follow(HomeActivity.class);
        await(() -> text(home, R.id.nameTextView).equals("Casa Bea"));
        // Accepting clears the saved code, so it is not offered again.
        assertNull(pendingCode());
    }

    @Test
    public void linkWhileLoggedInOpensTheInvitation() throws Exception {
        Device bea = Device.signUp("bea@example.org", "Bea");
        String code = beaInvites(bea, "Casa Bea");
        signUp("ana@example.org", "Ana");
        branchAnswers(code);
        start(StartActivity.class, link(LINK));
        // Signed in, the link goes straight to the code screen with the code passed as an extra.
        CheckCodeActivity check = follow(CheckCodeActivity.class);
        assertEquals(code, check.getIntent().getStringExtra("invitationCode"));
        // The code screen checks the passed code by itself and opens the invitation without any
        // typing.
        InvitationActivity invitation = follow(InvitationActivity.class);
        assertEquals(app.getString(R.string.question_accept_invitation, "Bea", "Casa Bea"), text(invitation, R.id.message));
    }

    // ---- J23 recommend the app

    @Test
    public void recommendFromTheDrawerAndFromALink() {
        signUp("ana@example.org", "Ana");
        createDommuss("Casa");
        HomeActivity home = start(HomeActivity.class);
        click(header(home).findViewById(R.id.recommendButton));
        assertEquals(app.getString(R.string.recommend_explanation), dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The chooser wraps the real SEND intent in EXTRA_INTENT.
        Intent send = awaitStarted(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.recommend_text)));
        // Sharing also records the recommendation on the server, asynchronously.
        await(() -> server.calls.contains("POST social-invitation"));

        // Cleared so the second await can only pass on a new request.
        server.calls.clear();
        start(StartActivity.class, link("https://dommuss.app.link/recomendacion"));
        // The recommendation link is routed to HomeActivity with a flag rather than to a code
        // screen.
        Intent homeIntent = started(HomeActivity.class);
        assertTrue(homeIntent.getBooleanExtra("show_recommendation", false));
        // Starts HomeActivity with that same intent so it sees the flag and opens the explanation
        // dialog.
        start(HomeActivity.class, homeIntent);
        assertEquals(app.getString(R.string.recommend_explanation), dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(awaitStarted(Intent.ACTION_CHOOSER));
        await(() -> server.calls.contains("POST social-invitation"));
    }

    // ---- helpers

    private static final String LINK = "https://dommuss.app.link/abc";

    /**
     * Stands in for Branch's network, so no test reaches outside: null answers as with no network;
     * a code answers a session open with the data an invitation link carries.
     */
    private void branchAnswers(String code) {
        // Replaces Branch's network layer, so every request Branch makes is answered here.
        Branch.getInstance().setBranchRemoteInterface(new BranchRemoteInterface() {
            @Override
            public BranchResponse doRestfulGet(String url) throws BranchRemoteException {
                // Every GET fails as if offline; only the POST below can succeed.
                throw new BranchRemoteException(BranchError.ERR_BRANCH_NO_CONNECTIVITY);
            }

            @Override
            public BranchResponse doRestfulPost(String url, JSONObject payload) throws BranchRemoteException {
                // Without a code, the POST fails the same way, so Branch never opens a session.
                if (code == null) {
                    throw new BranchRemoteException(BranchError.ERR_BRANCH_NO_CONNECTIVITY);
                }
                JSONObject answer = new JSONObject();
                try {
                    // Answers the POST with fixed session fields and the link; the data field is a
                    // JSON object serialised to a string, carrying the code as canonical
                    // identifier and marked as a clicked link.
                    answer.put("session_id", "1").put("identity_id", "2").put("device_fingerprint_id", "3").put("link", LINK)
                            .put("data", new JSONObject().put("$canonical_identifier", code).put("+clicked_branch_link", true).toString());
                } catch (org.json.JSONException e) {
                    // put only fails on invalid values, which these fixed ones are not, so a
                    // failure here stops the test.
                    throw new AssertionError(e);
                }
                return new BranchResponse(answer.toString(), 200);
            }
        });
    }

    /**
     * Builds an explicit VIEW intent for StartActivity, as a link tap would deliver it.
     */
    private Intent link(String uri) {
        // The explicit component makes the intent start StartActivity itself.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(app, StartActivity.class);
    }

    private void signUpOnScreen(String email) {
        // Starts StartActivity and fills the sign-up form from there.
        signUpOnScreen(start(StartActivity.class), email);
    }

    /**
     * Fills every field of the form, including the repeated email and password, then submits.
     */
    private void signUpOnScreen(StartActivity start, String email) {
        click(start.findViewById(R.id.signupButton));
        SignupActivity signup = follow(SignupActivity.class);
        type(signup, R.id.emailEditText, email);
        type(signup, R.id.repeatEmailEditText, email);
        type(signup, R.id.passwordEditText, "Secret123");
        type(signup, R.id.repeatPasswordEditText, "Secret123");
        type(signup, R.id.nameEditText, "Ana");
        // The last name Test is why titles and member names in the tests end in Test.
        type(signup, R.id.lastnameEditText, "Test");
        // The checkbox is ticked before the submit, since the form is sent with it checked.
        click(signup.findViewById(R.id.checkbox1));
        click(signup.findViewById(R.id.signupButton));
    }

    private String beaInvites(Device bea, String title) throws Exception {
        // Creates a home on the server as the given device, outside the app, and reads back its
        // id.
        String id = new JSONObject(bea.call("POST", "dommuss", "title", title, "type", "0", "subtype", "100", "zip", "28002"))
                .getString("id_dommuss");
        // Then asks the server for an invitation code for that home and returns it.
        return new JSONObject(bea.call("POST", "invitation", "id_dommuss", id)).getString("code");
    }

    /**
     * Returns the result that AppTestSupport.made collects from InvitationAPI.createInvitation.
     */
    private String invitationCode(String id) {
        return made(r -> InvitationAPI.createInvitation(app, id, r));
    }

    /**
     * Accepts the code through the app's API rather than its screens, and goes through
     * AppTestSupport.done.
     */
    private void accept(String code) {
        done(r -> InvitationAPI.acceptInvitationCode(app, code, r));
    }

    /** Reports a subscription the way SubscriptionAPI.saveUserSubscription does, then syncs the user. */
    private void becomePlus() {
        // 30 days is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, more than an int can hold, so the
        // long literal 30L keeps the product from overflowing.
        done(r -> SubscriptionAPI.saveUserSubscription(app, "token-1", "suscripcion_anual_abril2022",
                new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000), r));
        // A sync the app started earlier may answer last with the account as it was: sync again
        for (int i = 0; i < 3 && User.currentUser().realmGet$subscription_expiration_date() == null; i++) {
            // A one-element array lets the callback lambda set a flag the loop can read.
            boolean[] synced = {false};
            User.syncOnCompletion(app, () -> synced[0] = true);
            await(() -> synced[0]);
            settle();
        }
        // If three syncs still leave no expiration date, the test fails here.
        assertNotNull(User.currentUser().realmGet$subscription_expiration_date());
    }

    /**
     * Turns a missing or empty stored code into null.
     */
    private String pendingCode() {
        String code = PreferenceManager.getDefaultSharedPreferences(app).getString("pending_invitation_code", "");
        return code.isEmpty() ? null : code;
    }

    /** Picks a picture from the gallery as the image button offers it. */
    private void pickPicture(Activity activity) {
        // Granted first because the image button asks for storage access before offering its
        // choices.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.imageButton));
        // Item 1 of the image dialog is the gallery choice.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        settle();
        // The gallery request is taken from the activity so the result can be delivered back to
        // it.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A 40 by 30 image encoded as PNG gives the app real image bytes to read.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        Uri uri = Uri.parse("content://media/external/images/1");
        // Serves those bytes for the gallery URI whenever the app opens it.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // Delivers the chosen URI as a successful gallery result.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
    }

    /** Takes a picture with the camera as the image button offers it. */
    private void takePicture(Activity activity) throws java.io.IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.imageButton));
        // Item 0 of the image dialog is the camera choice; the capture itself is left to
        // AppTestSupport.takeWithCamera.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        settle();
        AppTestSupport.takeWithCamera(activity);
    }

    /** Opens the type panel and taps one of its entries. */
    private static void choose(Activity activity, int typeId, int entryId) {
        // The first click opens the type's panel of entries; the second picks one.
        click(activity.findViewById(typeId));
        click(activity.findViewById(entryId));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The right drawer's first header view holds the create, invitation and recommend buttons and
     * the home slots.
     */
    private static View header(Activity activity) {
        return ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_right_view)).getHeaderView(0);
    }

    /** Lets the right drawer draw its list, which it does 200 ms after setup. */
    private static void rightDrawerRefreshed() {
        // Advances the main looper 250 ms, past the drawer's 200 ms delay, then runs what that
        // released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        settle();
    }

    /**
     * Returns null when the latest dialog is not an AlertDialog or is no longer showing, so await
     * can poll it.
     */
    private static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        // String.valueOf turns the message CharSequence into text for comparison.
        return String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
    }

    /**
     * Presses a button on the latest dialog and lets the resulting work run.
     */
    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        settle();
    }

    /** Activity intents started so far and not yet looked at, the latest first. */
    private final List<Intent> startedIntents = new ArrayList<>();

    /** The latest started intent for this activity class or action; it and older ones are used up. */
    private Intent started(Object match) {
        // Drains every intent Robolectric recorded since the last call.
        List<Intent> latest = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            latest.add(intent);
        }
        // The new batch goes to the front of the list, ahead of older leftovers.
        startedIntents.addAll(0, latest);
        for (int i = 0; i < startedIntents.size(); i++) {
            Intent candidate = startedIntents.get(i);
            // A Class matches by component class name; any other value matches the intent's
            // action.
            boolean matches = match instanceof Class
                    ? candidate.getComponent() != null && candidate.getComponent().getClassName().equals(((Class<?>) match).getName())
                    : match.equals(candidate.getAction());
            if (matches) {
                // The match and every older intent are dropped; newer ones stay. Example: with
                // Home, Plus and Create stored in that order, asking for Plus returns it and
                // leaves only Home.
                startedIntents.subList(i, startedIntents.size()).clear();
                return candidate;
            }
        }
        // Null when nothing matches; the drained intents stay stored for later calls.
        return null;
    }

    /**
     * Polls started until an intent matches; the array hands the last result out of the lambda.
     */
    private Intent awaitStarted(Object match) {
        Intent[] found = {null};
        await(() -> (found[0] = started(match)) != null);
        return found[0];
    }

    /** Shows the activity of the given type that the app started last. */
    private <T extends Activity> T follow(Class<T> type) {
        // Starts the activity with the very intent the app built, so its extras reach the new
        // screen.
        return start(type, awaitStarted(type));
    }
}
