/*
 * Drives the app's account screens end to end under Robolectric: each test starts from the start
 * screen or a directly built screen, types into fields, clicks buttons and follows the activities
 * the app launches. It then checks the stored Realm user, the saved auth token and fresh server
 * answers. Helpers chain: startScreen feeds fromStart and home, drawer feeds fromDrawer, and
 * opened waits for a launch that happens only after a server answer. Server state is prepared
 * outside the app with AppTestSupport and its Device, and rechecked through UserAPI callbacks
 * wrapped by call.
 */
package com.evlario.android.dommuss.account;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.call;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.next;
import static com.evlario.android.dommuss.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.AppTestSupport.Result;
import com.evlario.android.dommuss.CreateDommussActivity;
import com.evlario.android.dommuss.EditProfileActivity;
import com.evlario.android.dommuss.HomeActivity;
import com.evlario.android.dommuss.InvitationAfterSignupActivity;
import com.evlario.android.dommuss.LoginActivity;
import com.evlario.android.dommuss.PrivacyActivity;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.RecoverPasswordActivity;
import com.evlario.android.dommuss.SignupActivity;
import com.evlario.android.dommuss.StartActivity;
import com.evlario.android.dommuss.TutorialActivity;
import com.evlario.android.dommuss.TutorialFragment;
import com.evlario.android.dommuss.UserSettingsActivity;
import com.evlario.android.dommuss.api.API;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Invitation;
import com.evlario.android.dommuss.model.User;
import com.google.android.material.navigation.NavigationView;
import com.kyleduo.switchbutton.SwitchButton;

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
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import io.realm.Realm;

/** Issue 4: the account jobs (J8-J16), each from the app's start through its screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The Robolectric application, set anew in setUp before every test; used for preferences,
     * string resources and every API call that takes a Context.
     */
    private Context context;

    @Before
    public void setUp() {
        // The server comes up before anything touches the app, since sign-up, login and the
        // UserAPI checks in each test go to it.
        AppTestSupport.server();
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is in place before the first start screen reads
        // it; firstRunShowsTheTutorialOnce shows that without it the start screen opens the
        // tutorial instead of its other targets.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("tutorial_already_shown", true).commit();
    }

    /** Lets the answers still on their way arrive in this test, not in the next one. */
    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    /** A logged-in member who accepted the privacy policy and has a dommuss. */
    private void member(String email, String name) {
        // Order matters: the consent needs the signed-up session, and without an accepted privacy
        // policy home opens PrivacyActivity, as homeAsksForThePrivacyConsentUntilItIsAccepted
        // shows. Only the first consent flag is set true here.
        AppTestSupport.signUp(email, name);
        assertTrue(call(r -> UserAPI.setUserConsents(context, true, false, r)).ok);
        AppTestSupport.createDommuss("Casa");
    }

    /**
     * Sets the text directly, with no key events; an id that is not an EditText fails with
     * ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Screens report errors and server messages in an alert dialog, so this reads the most recent
     * one; tests that show two dialogs in a row dismiss or wait for the newer message.
     */
    private static String shownMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String text(int id) {
        // Resolves the app's own string resource, so assertions follow the resource text instead
        // of repeating it.
        return context.getString(id);
    }

    private static Activity startScreen() {
        return AppTestSupport.start(StartActivity.class);
    }

    /** The start screen, then a tap on one of its buttons. */
    private static Activity fromStart(int button) {
        // next(start) takes the activity the click started; the cast in each caller fails if the
        // button opened a different screen.
        Activity start = startScreen();
        click(start.findViewById(button));
        return next(start);
    }

    /** The sign-up screen from the start screen, filled in for ana@example.org with the consent ticked. */
    private static SignupActivity signupForm() {
        // Every field is valid, so signing up from here reaches the server unless the email is
        // already taken.
        SignupActivity signup = (SignupActivity) fromStart(R.id.signupButton);
        type(signup, R.id.emailEditText, "ana@example.org");
        type(signup, R.id.repeatEmailEditText, "ana@example.org");
        type(signup, R.id.passwordEditText, "Secret123");
        type(signup, R.id.repeatPasswordEditText, "Secret123");
        type(signup, R.id.nameEditText, "Ana");
        type(signup, R.id.lastnameEditText, "Ruiz");
        // Ticks the data-protection consent; without it the last row of
        // signUpWithAWrongFieldShowsItsErrorAndSendsNothing shows error_accept_data_protection.
        click(signup.findViewById(R.id.checkbox1));
        return signup;
    }

    private static HomeActivity home() {
        // With a logged-in user and the tutorial flag set, the start screen's next activity is
        // HomeActivity; otherwise the cast fails.
        return (HomeActivity) next(startScreen());
    }

    /** The left drawer's header view with the given id, after the drawer opens. */
    private static View drawer(HomeActivity home, int id) {
        // Opens the left drawer first; the button and view ids looked up here belong to the
        // navigation view's first header view.
        click(home.findViewById(R.id.leftButton));
        return ((NavigationView) home.findViewById(R.id.nav_left_view)).getHeaderView(0).findViewById(id);
    }

    private static Activity fromDrawer(HomeActivity home, int button) {
        click(drawer(home, button));
        return next(home);
    }

    /** Waits until the app starts the given screen, then shows it. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // peekNextStartedActivity leaves the intent queued, so the loop can wait for the launch
        // that follows an asynchronous server answer and next(from) can still consume it
        // afterwards.
        await(() -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
        });
        return type.cast(next(from));
    }

    private static TutorialFragment page(FragmentActivity tutorial, int position) {
        // Only attached pages are in the fragment manager, so a far page such as 7 is found only
        // after the pager moved to it and the looper settled; a missing page is an AssertionError
        // naming its position.
        for (Fragment fragment : tutorial.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TutorialFragment && ((TutorialFragment) fragment).position == position) {
                return (TutorialFragment) fragment;
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void firstRunShowsTheTutorialOnce() {
        // Clears the tutorial flag that setUp wrote, so this start screen behaves as on a first
        // run.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        Activity start = startScreen();
        TutorialActivity tutorial = (TutorialActivity) next(start);
        // The flag is already stored once the tutorial is open, not only after it is closed.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tutorial_already_shown", false));

        ViewPager pager = tutorial.findViewById(R.id.pager);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, page(tutorial, 0).getView().findViewById(R.id.logo).getVisibility());
        pager.setCurrentItem(7);
        settle();
        View last = page(tutorial, 7).getView();
        assertEquals(text(R.string.tutorial_photos), ((TextView) last.findViewById(R.id.module)).getText().toString());
        // Dots are numbered from 1 while pages count from 0: page 7 lights dot8 at full alpha and
        // leaves dot1 at 0.5.
        assertEquals(1.0f, tutorial.findViewById(R.id.dot8).getAlpha(), 0);
        assertEquals(0.5f, tutorial.findViewById(R.id.dot1).getAlpha(), 0);

        click(tutorial.findViewById(R.id.skipButton));
        assertTrue(tutorial.isFinishing());
        // With the flag now stored and nobody logged in, a fresh start screen launches nothing.
        assertNull(shadowOf(startScreen()).getNextStartedActivity());

        // Recreated by the system (a rotation), each page keeps its own content
        TutorialActivity rotated = Robolectric.buildActivity(TutorialActivity.class).setup().recreate().get();
        // After recreate the pager's fragments come back from saved state, and page 1 must still
        // show its own layout.
        assertEquals(View.VISIBLE, page(rotated, 1).getView().findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void signUpCreatesTheAccountAndOpensCreateDommuss() {
        SignupActivity signup = signupForm();
        // The fourth color swatch is stored as "#d44747", as the color assertion below checks.
        click(signup.findViewById(R.id.color4));
        click(signup.findViewById(R.id.signupButton));

        Activity created = opened(signup, CreateDommussActivity.class);
        // The after_signup extra on CreateDommussActivity separates this path from the invitation
        // path in signUpWithAPendingInvitationOpensIt.
        assertTrue(created.getIntent().getBooleanExtra("after_signup", false));
        User user = User.currentUser();
        assertEquals("ana@example.org", user.realmGet$email());
        assertEquals("Ruiz", user.realmGet$lastname());
        assertEquals("#d44747", user.realmGet$color());
        assertFalse(API.getAuthToken(context).isEmpty());
        assertEquals("ana@example.org", User.lastEmail(context));
        // The consent ticked on the form reached the server along with the account.
        assertTrue(call(r -> UserAPI.getUserConsentsPrivacyPolicy(context, r)).flag);
    }

    @Test
    public void signUpWithAWrongFieldShowsItsErrorAndSendsNothing() throws Exception {
        SignupActivity signup = (SignupActivity) fromStart(R.id.signupButton);
        // Each row holds the six field values in the order of fields plus the name of the expected
        // string resource; each row corrects the previous error. For example, "secret123" fails
        // the strength check while "Secret123" passes, and the last row is fully valid but the
        // consent box was never ticked.
        String[][] steps = {
                {"", "", "", "", "", "", "error_email_empty"},
                {"ana@example.org", "ana@example.com", "Secret123", "Secret123", "Ana", "Ruiz", "error_emails_dont_match"},
                {"ana@example.org", "ana@example.org", "secret123", "secret123", "Ana", "Ruiz", "error_password_strength"},
                {"ana@example.org", "ana@example.org", "Secret123", "Secret124", "Ana", "Ruiz", "error_passwords_dont_match"},
                {"ana@example.org", "ana@example.org", "Secret123", "Secret123", "Ana", "", "error_surname"},
                {"ana@example.org", "ana@example.org", "Secret123", "Secret123", "Ana", "Ruiz", "error_accept_data_protection"},
        };
        int[] fields = {R.id.emailEditText, R.id.repeatEmailEditText, R.id.passwordEditText,
                R.id.repeatPasswordEditText, R.id.nameEditText, R.id.lastnameEditText};
        for (String[] step : steps) {
            for (int i = 0; i < fields.length; i++) {
                type(signup, fields[i], step[i]);
            }
            click(signup.findViewById(R.id.signupButton));
            // getIdentifier maps a resource name to its id and returns 0 for an unknown name,
            // which getString then rejects with a NotFoundException.
            int error = context.getResources().getIdentifier(step[6], "string", context.getPackageName());
            // The row's resource name is the assertion message, so a failure names the step.
            assertEquals(step[6], text(error), shownMessage());
        }
        assertEquals(View.VISIBLE, signup.findViewById(R.id.scrollView).getVisibility());
        assertNull(shadowOf(signup).getNextStartedActivity());
        // An empty token means no session was ever saved.
        assertEquals("", API.getAuthToken(context));
        // The server never got the account: the same email can still sign up
        AppTestSupport.Device.signUp("ana@example.org", "Ana");
    }

    @Test
    public void signUpWithATakenEmailShowsTheServersMessage() throws Exception {
        // Registers the email on the server outside the app, so the form's sign-up collides with
        // it.
        AppTestSupport.Device.signUp("ana@example.org", "Ana");
        SignupActivity signup = signupForm();
        click(signup.findViewById(R.id.signupButton));

        // The server's answer arrives asynchronously; the visible scroll view is the point at
        // which the dialog can be read.
        await(() -> signup.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("This email is already registered", shownMessage());
        assertFalse(User.isUserLogged());
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void signUpWithAPendingInvitationOpensIt() throws Exception {
        AppTestSupport.Device eva = AppTestSupport.Device.signUp("eva@example.org", "Eva");
        // The second device creates a dommuss and an invitation through raw POST calls with name
        // and value pairs, reading the id and the code from each JSON reply.
        String dommuss = new JSONObject(eva.call("POST", "dommuss", "title", "Casa Eva", "type", "0", "subtype", "100"))
                .getString("id_dommuss");
        String code = new JSONObject(eva.call("POST", "invitation", "id_dommuss", dommuss)).getString("code");
        // Storing the code as pending before sign-up makes the app open the invitation screen
        // instead of CreateDommussActivity.
        Invitation.setPendingInvitationCode(context, code);

        SignupActivity signup = signupForm();
        click(signup.findViewById(R.id.signupButton));

        Activity invitation = opened(signup, InvitationAfterSignupActivity.class);
        assertEquals("Casa Eva", invitation.getIntent().getStringExtra("title"));
        assertEquals(code, invitation.getIntent().getStringExtra("code"));
    }

    @Test
    public void logInOpensHomeWithTheSyncedData() {
        AppTestSupport.signUp("ana@example.org", "Ana");
        AppTestSupport.createDommuss("Casa");
        // Logging out through the API keeps the last email, which the login screen then shows
        // prefilled.
        assertTrue(call(r -> UserAPI.logout(context, r)).ok);

        LoginActivity login = (LoginActivity) fromStart(R.id.loginButton);
        assertEquals("ana@example.org", ((EditText) login.findViewById(R.id.emailEditText)).getText().toString());
        type(login, R.id.passwordEditText, "Secret123");
        click(login.findViewById(R.id.enterButton));

        opened(login, HomeActivity.class);
        assertEquals("Ana", User.currentUser().realmGet$firstname());
        assertFalse(API.getAuthToken(context).isEmpty());
        // Home can open before the sync stores the dommuss, so the query is retried until exactly
        // one "Casa" is in Realm.
        await(() -> Realm.getDefaultInstance().where(Dommuss.class).equalTo("title", "Casa").findAll().size() == 1);
    }

    @Test
    public void logInWithAWrongPasswordShowsTheLoginError() throws Exception {
        AppTestSupport.Device.signUp("ana@example.org", "Ana");
        LoginActivity login = (LoginActivity) fromStart(R.id.loginButton);
        type(login, R.id.emailEditText, "ana@example.org");
        type(login, R.id.passwordEditText, "Wrong123");
        click(login.findViewById(R.id.enterButton));

        await(() -> login.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.error_login), shownMessage());
        assertFalse(User.isUserLogged());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void recoverPasswordSendsTheMailForAKnownEmailOnly() throws Exception {
        AppTestSupport.Device.signUp("ana@example.org", "Ana");
        LoginActivity login = (LoginActivity) fromStart(R.id.loginButton);
        // The recovery screen is reached from the login screen, not from the start screen.
        click(login.findViewById(R.id.forgotPasswordButton));
        RecoverPasswordActivity recover = (RecoverPasswordActivity) next(login);

        type(recover, R.id.emailEditText, "nobody@example.org");
        click(recover.findViewById(R.id.sendButton));
        await(() -> recover.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("There is no account with this email", shownMessage());
        // Dismissing the first dialog lets the await below wait for the second dialog's text.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        type(recover, R.id.emailEditText, "ana@example.org");
        click(recover.findViewById(R.id.sendButton));
        await(() -> text(R.string.reset_password_sent).equals(shownMessage()));
        // Confirming the sent message is what closes the recovery screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(recover.isFinishing());
    }

    @Test
    public void homeAsksForThePrivacyConsentUntilItIsAccepted() {
        // No consent is sent here, unlike member, so home must ask for it.
        AppTestSupport.signUp("ana@example.org", "Ana");
        AppTestSupport.createDommuss("Casa");
        HomeActivity home = home();
        PrivacyActivity privacy = opened(home, PrivacyActivity.class);

        // The back press must leave the consent screen open, and accepting without the checkbox
        // only shows an error.
        privacy.onBackPressed();
        click(privacy.findViewById(R.id.acceptButton));
        assertEquals(text(R.string.error_accept_data_protection), shownMessage());
        assertFalse(privacy.isFinishing());

        click(privacy.findViewById(R.id.checkbox1));
        click(privacy.findViewById(R.id.acceptButton));
        await(privacy::isFinishing);
        assertTrue(call(r -> UserAPI.getUserConsentsPrivacyPolicy(context, r)).flag);
    }

    @Test
    public void logOutClearsTheSessionAndTheServerDropsTheToken() {
        member("ana@example.org", "Ana");
        // The token is kept so it can be sent again after the log-out.
        String token = API.getAuthToken(context);
        HomeActivity home = home();
        click(drawer(home, R.id.logoutButton));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        opened(home, StartActivity.class);
        assertFalse(User.isUserLogged());
        assertEquals(0, Realm.getDefaultInstance().where(Dommuss.class).findAll().size());
        assertEquals("", API.getAuthToken(context));

        // Putting the old token back shows the server itself refused it, not only that the app
        // forgot it.
        API.setAuthToken(context, token);
        Result stale = call(r -> UserAPI.getAccount(context, r));
        assertFalse(stale.ok);
    }

    @Test
    public void editProfileSavesTheFieldsAndAGalleryPicture() throws Exception {
        member("ana@example.org", "Ana");
        HomeActivity home = home();
        EditProfileActivity edit = (EditProfileActivity) fromDrawer(home, R.id.editAvatarButton);
        assertEquals("ana@example.org", ((EditText) edit.findViewById(R.id.emailEditText)).getText().toString());
        type(edit, R.id.nameEditText, "Anna");
        type(edit, R.id.lastnameEditText, "Ruiz");
        type(edit, R.id.emailEditText, "anna@example.org");
        ((Spinner) edit.findViewById(R.id.citiesSpinner)).setSelection(2);
        click(edit.findViewById(R.id.color3));

        click(edit.findViewById(R.id.birthdateTextView));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the user's birthdate becomes
        // "1990-03-14".
        picker.updateDate(1990, 2, 14);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle();

        // The gallery returns a picked image as a file Uri
        File png = File.createTempFile("picked", ".png", context.getCacheDir());
        // A real 16 by 16 PNG file stands for the picture the gallery returns.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        click(edit.findViewById(R.id.editAvatarButton));
        // Item 1 of the avatar dialog takes the gallery path; item 0, used in the camera test,
        // takes the camera path.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        // The permission request comes from the activity the screen started; granting in the
        // shadow application and then delivering the result with its request code lets the flow
        // continue to the chooser.
        Activity permission = next(edit);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.onRequestPermissionsResult(shadowOf(permission).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's result carries the file Uri of the PNG, as a gallery would.
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        click(edit.findViewById(R.id.saveButton));
        HomeActivity after = opened(edit, HomeActivity.class);
        User user = User.currentUser();
        assertEquals("anna@example.org", user.realmGet$email());
        assertEquals("Madrid", user.realmGet$city());
        assertEquals("#ee85c3", user.realmGet$color());
        assertEquals("1990-03-14", user.realmGet$birthdate());
        // The stored picture URL must start with the API host's /uploads/ path, which shows the
        // image was uploaded, not only kept as a local Uri.
        assertTrue(user.realmGet$picture_profile(), user.realmGet$picture_profile().startsWith(
                Uri.parse(context.getString(R.string.api_url)).buildUpon().path("/uploads/").build().toString()));

        assertEquals("Anna Ruiz", ((TextView) drawer(after, R.id.username)).getText().toString());
        ImageView avatar = (ImageView) drawer(after, R.id.avatar);
        Drawable initial = avatar.getDrawable();
        // The image loader waits for a drawn frame, so the clock moves on while waiting
        await(() -> {
            // Each poll moves the main looper clock by 50 ms, so the loader sees frames pass while
            // the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return avatar.getDrawable() != initial;
        });

        // After a log out, the next account, who has no birthdate, saves none
        click(drawer(after, R.id.logoutButton));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        opened(after, StartActivity.class);
        member("bea@example.org", "Bea");
        EditProfileActivity second = (EditProfileActivity) fromDrawer(home(), R.id.editAvatarButton);
        // A second account must not inherit the first one's birthdate from the reused screen
        // state; an empty field is then saved as an empty string.
        assertEquals("", ((TextView) second.findViewById(R.id.birthdateTextView)).getText().toString());
        type(second, R.id.nameEditText, "Beatriz");
        click(second.findViewById(R.id.saveButton));
        opened(second, HomeActivity.class);
        assertEquals("Beatriz", User.currentUser().realmGet$firstname());
        assertEquals("", User.currentUser().realmGet$birthdate());
    }

    @Test
    public void aCameraPictureReachesTheProfileAlsoWhenTheScreenWasRecreatedMeanwhile() throws Exception {
        member("ana@example.org", "Ana");
        // The controller is kept so the same screen can be recreated later.
        ActivityController<EditProfileActivity> screen = Robolectric.buildActivity(EditProfileActivity.class).setup();
        EditProfileActivity edit = screen.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edit.findViewById(R.id.editAvatarButton));
        // Item 0 of the avatar dialog starts the camera path; the permission is granted beforehand
        // so no request screen appears.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        // The system recreates the screen while the camera app is in front
        EditProfileActivity recreated = screen.recreate().get();
        // Both the old and the recreated instance are passed, and the avatar is then read from the
        // recreated one, so the picture must reach the new screen.
        AppTestSupport.takeWithCamera(edit, recreated);
        ImageView avatar = recreated.findViewById(R.id.avatar);
        assertEquals(40, ((RoundedBitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void accountSettingsSavePushAndDigest() {
        member("ana@example.org", "Ana");
        UserSettingsActivity settings = (UserSettingsActivity) fromDrawer(home(), R.id.settingsButton);
        SwitchButton push = settings.findViewById(R.id.notifications);
        Spinner period = settings.findViewById(R.id.spinner);
        // A new account starts with push on and the second digest period selected.
        assertTrue(push.isChecked());
        assertEquals(1, period.getSelectedItemPosition());

        click(push);
        period.setSelection(0);
        click(settings.findViewById(R.id.saveButton));
        await(settings::isFinishing);
        // The save reaches Realm asynchronously: the switch off becomes push_status 0 and period
        // position 0 becomes "DAILY".
        await(() -> User.currentUser().realmGet$push_status() == 0 && "DAILY".equals(User.currentUser().realmGet$email_period()));

        // A newly started settings screen must show the saved values, not the defaults.
        UserSettingsActivity again = AppTestSupport.start(UserSettingsActivity.class);
        assertFalse(((SwitchButton) again.findViewById(R.id.notifications)).isChecked());
        assertEquals(0, ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
    }

    @Test
    public void changePasswordNeedsTheRightOldPassword() {
        member("ana@example.org", "Ana");
        UserSettingsActivity settings = (UserSettingsActivity) fromDrawer(home(), R.id.settingsButton);
        type(settings, R.id.currentPassword, "Wrong123");
        type(settings, R.id.password, "Newpass123");
        type(settings, R.id.repeatPassword, "Newpass123");
        click(settings.findViewById(R.id.changePasswordButton));
        await(() -> settings.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        // The server's message is shown and the screen stays open, so the user can retry with the
        // same new password.
        assertEquals("The current password is not correct", shownMessage());
        assertFalse(settings.isFinishing());

        type(settings, R.id.currentPassword, "Secret123");
        click(settings.findViewById(R.id.changePasswordButton));
        await(settings::isFinishing);
        // After the change the old password must fail and the new one must log in.
        assertFalse(call(r -> UserAPI.login(context, "ana@example.org", "Secret123", r)).ok);
        assertTrue(call(r -> UserAPI.login(context, "ana@example.org", "Newpass123", r)).ok);
    }
}
