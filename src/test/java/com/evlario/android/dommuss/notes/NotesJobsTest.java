/*
 * Robolectric tests for the notes module. A note is created, edited and deleted through
 * NotesDetailActivity and checked on the server and in NotesActivity. The detail screen's checks
 * for a title and a text are exercised, together with a server refusal after write permission was
 * taken away. A reader is shown the notes without any editing controls. setUp signs up one
 * account, creates a dommuss and a notes module, and keeps both ids.
 */
package com.evlario.android.dommuss.notes;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.dialogMessage;
import static com.evlario.android.dommuss.AppTestSupport.next;
import static com.evlario.android.dommuss.AppTestSupport.openModule;
import static com.evlario.android.dommuss.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.AppTestSupport.Device;
import com.evlario.android.dommuss.NotesActivity;
import com.evlario.android.dommuss.NotesDetailActivity;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.NoteItem;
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

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class NotesJobsTest {

    /**
     * Device of the signed-up account, used for server calls.
     */
    private Device app;
    /**
     * Dommuss id, needed for a second member to join.
     */
    private String dommussId;
    /**
     * Notes module id, taken from the "id_module" field of the create response.
     */
    private String notesId;

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.signUp("ana@example.org", "Ana");
        dommussId = AppTestSupport.createDommuss("Home");
        app = Device.app();
        notesId = new JSONObject(app.call("POST", "note", "id_dommuss", dommussId, "title", "Notes"))
                .getString("id_module");
    }

    /**
     * This module's notes as the server returns them.
     */
    private JSONArray serverNotes() throws Exception {
        return new JSONArray(app.call("GET", "note_element/" + notesId));
    }

    /**
     * Counts every NoteItem in the default Realm, of any module; setUp creates only one notes
     * module.
     */
    private static int stored() {
        return Realm.getDefaultInstance().where(NoteItem.class).findAll().size();
    }

    /**
     * Sets the title and note text on the open detail screen without saving.
     */
    private static void type(NotesDetailActivity detail, String title, String text) {
        ((EditText) detail.findViewById(R.id.titleEditText)).setText(title);
        ((EditText) detail.findViewById(R.id.noteEditText)).setText(text);
    }

    /**
     * Title shown in the first row, the only row in these tests.
     */
    private static String title(RecyclerView list) {
        return ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void createEditAndDeleteANote() throws Exception {
        NotesActivity notes = (NotesActivity) openModule("Notes");
        RecyclerView list = notes.findViewById(R.id.recyclerView);
        // With no notes the empty view is visible; it hides once a note is saved.
        assertEquals(View.VISIBLE, notes.findViewById(R.id.empty).getVisibility());

        click(notes.findViewById(R.id.add));
        NotesDetailActivity detail = (NotesDetailActivity) next(notes);
        // Saving finishes the detail screen; the server stores the title under "title" and the
        // body under "text".
        type(detail, "Wifi", "The key is on the router");
        click(detail.findViewById(R.id.saveButton));
        await(detail::isFinishing);
        assertEquals("Wifi", serverNotes().getJSONObject(0).getString("title"));
        assertEquals("Wifi", title(list));
        assertEquals(View.GONE, notes.findViewById(R.id.empty).getVisibility());

        // Opening the row fills the detail with the stored text; saving changes both fields on the
        // server and in the list.
        click(row(list, 0).findViewById(R.id.layout));
        detail = (NotesDetailActivity) next(notes);
        assertEquals("The key is on the router", ((EditText) detail.findViewById(R.id.noteEditText)).getText().toString());
        type(detail, "Wifi at home", "The key is under the router");
        click(detail.findViewById(R.id.saveButton));
        await(detail::isFinishing);
        assertEquals("The key is under the router", serverNotes().getJSONObject(0).getString("text"));
        assertEquals("Wifi at home", title(list));

        click(row(list, 0).findViewById(R.id.layout));
        detail = (NotesDetailActivity) next(notes);
        // For an existing note, cancel asks the delete question; confirming removes the note on
        // the server and from Realm, and the empty view returns.
        click(detail.findViewById(R.id.cancelButton));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delete_note_question), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(detail::isFinishing);
        assertEquals(0, serverNotes().length());
        assertEquals(0, stored());
        assertEquals(View.VISIBLE, notes.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void aNoteNeedsATitleAndATextAndTheServersRefusalIsShown() throws Exception {
        NotesActivity notes = (NotesActivity) openModule("Notes");
        click(notes.findViewById(R.id.add));
        NotesDetailActivity detail = (NotesDetailActivity) next(notes);

        // An empty title gives error_note_title, and an empty text gives another dialog whose text
        // is not checked here; neither save reaches the server.
        type(detail, "", "Some text");
        click(detail.findViewById(R.id.saveButton));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_note_title), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        type(detail, "Wifi", "");
        click(detail.findViewById(R.id.saveButton));
        assertNotNull(dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(0, serverNotes().length());

        // Another member takes Ana's write permission while she types
        Device bob = Device.joining(dommussId, "bob@example.org", "Bob");
        // The second member sets this account's permission on the notes to "1" while the detail
        // screen is still open for editing.
        bob.call("PUT", "permission", "element_id", notesId, "user_id", User.currentUser().realmGet$id_user(),
                "permission", "1");
        // The save is sent and refused with the server's message; the detail screen stays open
        // with its form visible, and nothing is stored.
        type(detail, "Wifi", "The key is on the router");
        click(detail.findViewById(R.id.saveButton));
        await(() -> "You don't have permission to change this module".equals(dialogMessage()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout).getVisibility());
        assertFalse(detail.isFinishing());
        assertEquals(0, serverNotes().length());
    }

    @Test
    public void aReaderOpensNotesButCannotAddOrChangeThem() throws Exception {
        // The note is created by the second member before this account's permission changes, so it
        // is on the server when the screen loads.
        Device bob = Device.joining(dommussId, "bob@example.org", "Bob");
        bob.call("POST", "note_element", "id_note", notesId, "title", "Wifi", "text", "The key is on the router");
        bob.call("PUT", "permission", "element_id", notesId, "user_id", User.currentUser().realmGet$id_user(),
                "permission", "1");

        NotesActivity notes = (NotesActivity) openModule("Notes");
        RecyclerView list = notes.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        // A reader gets no add or settings button.
        assertEquals(View.GONE, notes.findViewById(R.id.add).getVisibility());
        assertEquals(View.GONE, notes.findViewById(R.id.settings).getVisibility());

        click(row(list, 0).findViewById(R.id.layout));
        NotesDetailActivity detail = (NotesDetailActivity) next(notes);
        assertEquals("Wifi", ((EditText) detail.findViewById(R.id.titleEditText)).getText().toString());
        // The detail shows the note, but its fields take no focus and save and cancel are hidden.
        assertFalse(detail.findViewById(R.id.titleEditText).isFocusable());
        assertFalse(detail.findViewById(R.id.noteEditText).isFocusable());
        assertEquals(View.GONE, detail.findViewById(R.id.saveButton).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.cancelButton).getVisibility());
    }
}
