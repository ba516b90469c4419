/*
 * Robolectric tests that drive the contacts module through its screens against the stub server
 * from AppTestSupport, checking three things together: the server's JSON, the local Realm rows and
 * the rendered list. Each test starts from the state setUp builds: a signed-up user, a dommuss
 * named "Home" and an empty contact module named "Family". The helpers either seed and read that
 * module through direct API calls or read and fill the activity's views. setUp must run before any
 * helper, because app and moduleId are set there, and AppTestSupport.finish runs after every test.
 */
package com.evlario.android.dommuss.contacts;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.next;
import static com.evlario.android.dommuss.AppTestSupport.openModule;
import static com.evlario.android.dommuss.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.AppTestSupport.Device;
import com.evlario.android.dommuss.ContactsActivity;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.WebActivity;
import com.evlario.android.dommuss.model.ContactItem;
import com.evlario.android.dommuss.model.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    /**
     * Direct connection to the server as the signed-in user, used to seed and inspect data without
     * going through the screens.
     */
    private Device app;
    private String dommuss;
    /**
     * id_module of the "Family" module; every server helper scopes its request to it.
     */
    private String moduleId;

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.signUp("ana@example.org", "Ana");
        dommuss = AppTestSupport.createDommuss("Home");
        app = Device.app();
        // The POST response is a JSON object whose id_module field identifies the newly created
        // module.
        moduleId = new JSONObject(app.call("POST", "contact", "id_dommuss", dommuss, "title", "Family"))
                .getString("id_module");
    }

    /**
     * Returns the module's elements in the server's own order, which is creation order in these
     * tests, so index 0 is the first contact added.
     */
    private JSONArray serverContacts() throws Exception {
        return new JSONArray(app.call("GET", "contact_element/" + moduleId));
    }

    /**
     * Seeds a contact before the screen opens, so the app must load it from the server; tests pass
     * empty strings for fields they don't check.
     */
    private void addOnServer(String name, String phone, String email, String address, String url) throws Exception {
        app.call("POST", "contact_element", "id_contact", moduleId, "name", name, "phone", phone, "email", email,
                "address", address, "url", url);
    }

    /**
     * Counts local ContactItem rows with exactly this name: 1 shows a save reached Realm, and 0
     * shows a delete removed it.
     */
    private static long stored(String name) {
        return Realm.getDefaultInstance().where(ContactItem.class).equalTo("name", name).findAll().size();
    }

    /** The rows as shown: headers as "[A]", contacts by name. */
    private static String shown(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        // A row that contains an R.id.text view is a letter header; any other row is a contact,
        // read from its name view.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i);
            TextView header = view.findViewById(R.id.text);
            // A space is added only before entries after the first, giving output such as "[A]
            // Alba Andrés [B] Bruno".
            text.append(text.length() == 0 ? "" : " ").append(header != null
                    ? "[" + header.getText() + "]" : ((TextView) view.findViewById(R.id.name)).getText());
        }
        return text.toString();
    }

    private static void confirm() {
        // Presses the positive button of the most recent dialog; callers use it right after a tap
        // that asks for confirmation.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static void fill(Activity detail, String name, String phone, String email, String address, String web) {
        ((EditText) detail.findViewById(R.id.nameEditText)).setText(name);
        ((EditText) detail.findViewById(R.id.phoneEditText)).setText(phone);
        ((EditText) detail.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) detail.findViewById(R.id.addressEditText)).setText(address);
        ((EditText) detail.findViewById(R.id.webEditText)).setText(web);
    }

    @Test
    public void createdContactsAreGroupedByFirstLetterAndFoundBySearch() throws Exception {
        ContactsActivity screen = (ContactsActivity) openModule("Family");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The names are entered out of alphabetical order, so the later assertions show that the
        // list sorts by name while the server keeps creation order.
        String[] names = {"Bruno", "Alba", "Andrés"};
        for (String name : names) {
            click(screen.findViewById(R.id.add));
            Activity detail = next(screen);
            fill(detail, name, "600 111 222", name.toLowerCase() + "@example.org", "Calle Mayor 1", "example.org");
            click(detail.findViewById(R.id.saveButton));
            // Each save is a server round trip; waiting until the form finishes keeps the next add
            // from starting before the previous contact exists.
            await(detail::isFinishing);
        }
        assertEquals(3, serverContacts().length());
        // Bruno was saved first, so he is element 0 on the server even though the list shows him
        // last.
        JSONObject first = serverContacts().getJSONObject(0);
        assertEquals("600 111 222", first.getString("phone"));
        assertEquals("bruno@example.org", first.getString("email"));
        assertEquals("Calle Mayor 1", first.getString("address"));
        assertEquals("example.org", first.getString("url"));
        assertEquals(1, stored("Alba"));
        assertEquals("[A] Alba Andrés [B] Bruno", shown(list));

        ((EditText) screen.findViewById(R.id.searchEditText)).setText("BR");
        // "BR" finds Bruno, so the search ignores case, and the matching contact keeps its letter
        // header.
        assertEquals("[B] Bruno", shown(list));
        ((EditText) screen.findViewById(R.id.searchEditText)).setText("");
        // Clearing the search brings the full grouped list back.
        assertEquals("[A] Alba Andrés [B] Bruno", shown(list));
    }

    @Test
    public void editThenDeleteAContact() throws Exception {
        addOnServer("Carla", "600", "", "", "");
        ContactsActivity screen = (ContactsActivity) openModule("Family");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Two items means one "[C]" header plus the seeded contact, which is why row 1 is the
        // contact.
        await(() -> list.getAdapter().getItemCount() == 2);

        click(row(list, 1).findViewById(R.id.layout));
        Activity detail = next(screen);
        assertEquals("600", ((EditText) detail.findViewById(R.id.phoneEditText)).getText().toString());
        fill(detail, "Carla Ruiz", "611", "carla@example.org", "Plaza 2", "carla.example");
        click(detail.findViewById(R.id.saveButton));
        await(detail::isFinishing);
        JSONObject contact = serverContacts().getJSONObject(0);
        assertEquals("Carla Ruiz", contact.getString("name"));
        assertEquals("611", contact.getString("phone"));
        assertEquals(1, stored("Carla Ruiz"));
        // The renamed contact stays alone under its header, replacing the old row instead of
        // adding a second one.
        assertEquals("[C] Carla Ruiz", shown(list));

        click(row(list, 1).findViewById(R.id.layout));
        Activity again = next(screen);
        // On an existing contact this button only opens a confirmation, so the form is still open
        // until confirm() is pressed.
        click(again.findViewById(R.id.cancelButton));
        assertFalse(again.isFinishing());
        confirm();
        await(again::isFinishing);
        assertEquals(0, serverContacts().length());
        assertEquals(0, stored("Carla Ruiz"));
        // Removing the last contact also removes its header, leaving zero items.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void rowActionsDialAfterConfirmationAndOpenMapMailAndWeb() throws Exception {
        // The phone holds a plus sign, spaces and a '#', so the dial assertion shows the text
        // reaches the dialer unchanged.
        addOnServer("Dario", "+34 600 12 34#5", "dario@example.org", "Gran Vía 3, Madrid", "dario.example");
        ContactsActivity screen = (ContactsActivity) openModule("Family");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 1);
        // Drains the activities started so far, so each later getNextStartedActivity sees only
        // what a row tap started.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // forget what the home screen started
        }

        click(row.findViewById(R.id.phone));
        // A phone tap starts nothing by itself; only the confirmation dialog leads to the dial
        // intent.
        assertNull(shadowOf(screen).getNextStartedActivity());
        confirm();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The scheme-specific part of the dial URI equals the stored phone text exactly.
        assertEquals("+34 600 12 34#5", dial.getData().getSchemeSpecificPart());

        click(row.findViewById(R.id.address));
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("Gran Vía 3, Madrid", map.getData().getQueryParameter("q"));
        // The address becomes the q query parameter of a maps.google.com URI.
        assertEquals("maps.google.com", map.getData().getHost());

        click(row.findViewById(R.id.email));
        // The started intent carries the send intent as its EXTRA_INTENT, which is where the
        // recipient is read from.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("dario@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(row.findViewById(R.id.web));
        WebActivity web = (WebActivity) next(screen);
        assertEquals("http://dario.example", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void aContactNeedsANameAndNothingIsSentWithout() throws Exception {
        ContactsActivity screen = (ContactsActivity) openModule("Family");
        click(screen.findViewById(R.id.add));
        Activity detail = next(screen);
        // Every field except the name is filled, so the name alone causes the refusal.
        fill(detail, "", "600", "", "", "");
        click(detail.findViewById(R.id.saveButton));
        assertEquals(screen.getString(R.string.error_contact_name),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(detail.isFinishing());
        // The empty server list shows the check happens before any request is sent.
        assertEquals(0, serverContacts().length());
    }

    @Test
    public void aDeleteTheServerRefusesShowsItsMessageAndKeepsTheForm() throws Exception {
        addOnServer("Gael", "", "", "", "");
        ContactsActivity screen = (ContactsActivity) openModule("Family");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, 1).findViewById(R.id.layout));
        Activity detail = next(screen);
        // Deleting the contact behind the open form makes the app's own delete fail on the server.
        app.call("DELETE", "contact_element", "id_contact", moduleId, "id_contact_element",
                serverContacts().getJSONObject(0).getString("id_contact_element"));

        click(detail.findViewById(R.id.cancelButton));
        confirm();
        // The form's scroll view is visible again once the failed request returns, and only then
        // is the error shown.
        await(() -> View.VISIBLE == detail.findViewById(R.id.scrollView).getVisibility());
        // The dialog shows the server's error text as it was returned.
        assertEquals("Element not found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aReadOnlyMemberCanOnlyLook() throws Exception {
        // A second user joins through an invitation, creates the "Friends" module with one
        // contact, and sets the signed-in user's permission on it to "1".
        Device bea = Device.signUp("bea@example.org", "Bea");
        String code = new JSONObject(app.call("POST", "invitation", "id_dommuss", dommuss)).getString("code");
        bea.call("POST", "invitation/accept", "code", code);
        String friends = new JSONObject(bea.call("POST", "contact", "id_dommuss", dommuss, "title", "Friends"))
                .getString("id_module");
        bea.call("POST", "contact_element", "id_contact", friends, "name", "Flor", "phone", "700");
        bea.call("PUT", "permission", "element_id", friends, "user_id", User.currentUser().realmGet$id_user(),
                "permission", "1");

        ContactsActivity screen = (ContactsActivity) openModule("Friends");
        // With that permission the add button is hidden, and the detail form below is shown with
        // fields that cannot take focus and with no save or cancel button.
        assertEquals(View.GONE, screen.findViewById(R.id.add).getVisibility());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, 1).findViewById(R.id.layout));
        Activity detail = next(screen);
        assertEquals("Flor", ((EditText) detail.findViewById(R.id.nameEditText)).getText().toString());
        assertFalse(detail.findViewById(R.id.nameEditText).isFocusable());
        assertEquals(View.GONE, detail.findViewById(R.id.saveButton).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.cancelButton).getVisibility());
    }
}
