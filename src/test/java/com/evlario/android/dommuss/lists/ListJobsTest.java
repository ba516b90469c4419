/*
 * Robolectric tests that drive the shopping-list screen against the AppTestSupport test server.
 * Each change is checked in two places: the server's list_element records, read through the
 * signed-up account's Device.call, and the ListItem rows in the default Realm. Every test starts
 * from setUp, which brings up the server, signs up one account, creates a dommuss and a SHOPPING
 * list in it, and keeps the list id that the helpers and assertions use. Items are seeded over the
 * server API before the screen opens. Screen changes are awaited until the local store reflects
 * them, and only then is the server queried.
 */
package com.evlario.android.dommuss.lists;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.dialogMessage;
import static com.evlario.android.dommuss.AppTestSupport.next;
import static com.evlario.android.dommuss.AppTestSupport.openModule;
import static com.evlario.android.dommuss.AppTestSupport.row;
import static com.evlario.android.dommuss.AppTestSupport.startedLast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.AppTestSupport.Device;
import com.evlario.android.dommuss.ListActivity;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.ResponsibleActivity;
import com.evlario.android.dommuss.adapter.ItemTouchHelperAdapter;
import com.evlario.android.dommuss.adapter.SimpleItemTouchHelperCallback;
import com.evlario.android.dommuss.model.ListItem;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    /**
     * Device for the signed-up account, used to seed and read the list over the server API without
     * going through the screen.
     */
    private Device app;
    /**
     * Id of the dommuss created in setUp; a second member joins the household through it.
     */
    private String dommussId;
    /**
     * Id of the list, taken from the "id_module" field of the create response; every helper and
     * assertion targets this list.
     */
    private String listId;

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
        // The create call returns JSON text; getString throws JSONException if "id_module" is
        // missing, which fails setUp before any test runs.
        listId = new JSONObject(app.call("POST", "list", "id_dommuss", dommussId, "title", "Groceries",
                "type", "SHOPPING")).getString("id_module");
    }

    /**
     * Posts one list_element per name, in argument order, so the server order follows the call:
     * add("Bread", "Eggs") makes names() return "Bread,Eggs".
     */
    private void add(String... names) throws Exception {
        for (String name : names) {
            app.call("POST", "list_element", "id_list", listId, "name", name);
        }
    }

    /**
     * Joins item names in the server's order with commas and no trailing separator; an empty list
     * gives "", which tests use to assert that everything was removed.
     */
    private String names() throws Exception {
        JSONArray items = new JSONArray(app.call("GET", "list_element/" + listId));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            names.append(i == 0 ? "" : ",").append(items.getJSONObject(i).getString("name"));
        }
        return names.toString();
    }

    /**
     * Reads the EditText of the row at the given adapter position, which for an item row holds the
     * item's name.
     */
    private static String text(RecyclerView list, int position) {
        return ((EditText) row(list, position).findViewById(R.id.editText)).getText().toString();
    }

    /**
     * Counts ListItem rows in the default Realm whose field equals value, across all lists. Status
     * and important are compared as strings, so stored("status", "1") counts checked items.
     */
    private static int stored(String field, String value) {
        return Realm.getDefaultInstance().where(ListItem.class).equalTo(field, value).findAll().size();
    }

    /**
     * Presses the positive button of the most recent alert dialog, the confirmation step of the
     * bulk deletes.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Finds the server id of the first item with exactly this name; a name not in the list fails
     * the test with an AssertionError instead of returning null.
     */
    private String idOf(String name) throws Exception {
        JSONArray items = new JSONArray(app.call("GET", "list_element/" + listId));
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("name").equals(name)) {
                return items.getJSONObject(i).getString("id_list_element");
            }
        }
        throw new AssertionError("no item " + name);
    }

    /**
     * True if any dialog shown so far is a ProgressDialog still on screen, so tests can wait for
     * the progress of a server call to close.
     */
    private static boolean progressShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Bread, Eggs and Milk opened by a Plus user, once the screen lists them. */
    private ListActivity plusUsersList() throws Exception {
        // Items are added before the account becomes Plus and before the screen opens, so the
        // screen loads all three from the server.
        add("Bread", "Eggs", "Milk");
        AppTestSupport.becomePlus();
        ListActivity screen = (ListActivity) openModule("Groceries");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Four rows for three items: for an account that can edit, the adapter adds one input row
        // after the items, so the last item sits at position 2.
        await(() -> list.getAdapter().getItemCount() == 4);
        return screen;
    }

    /** The drag of the first row onto the last, as ItemTouchHelper reports it. */
    private static void dragFirstOntoLast(RecyclerView list) {
        // Row 0 is fetched before view holders are looked up, since
        // findViewHolderForAdapterPosition returns null for a position with no bound holder.
        row(list, 0);
        // Calls the callback's onMove directly with positions 0 and 2, the first and last item
        // rows, skipping the touch gesture; in the order test this turns Bread,Eggs,Milk into
        // Eggs,Milk,Bread.
        new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) list.getAdapter())
                .onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
    }

    private static String string(int id) {
        // Resolves a string resource so dialog texts are compared with the app's own strings.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void addRenameCheckMarkImportantAndDeleteAnItem() throws Exception {
        ListActivity screen = (ListActivity) openModule("Groceries");
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        // With no items the only row is the input row at position 0; IME_ACTION_DONE on it creates
        // the item, and the field is then cleared for the next entry.
        EditText input = row(list, 0).findViewById(R.id.editText);
        input.setText("Milk");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> stored("name", "Milk") == 1);
        assertEquals("Milk", names());
        assertEquals("", input.getText().toString());

        // After the add, row 0 is the new item, so the same position now edits its name, and DONE
        // saves the rename.
        EditText name = row(list, 0).findViewById(R.id.editText);
        name.setText("Oat milk");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> stored("name", "Oat milk") == 1);

        // Tapping square checks the item and important marks it; both are stored as the string "1"
        // locally and on the server.
        click(row(list, 0).findViewById(R.id.square));
        await(() -> stored("status", "1") == 1);
        click(row(list, 0).findViewById(R.id.important));
        await(() -> stored("important", "1") == 1);
        JSONObject item = new JSONArray(app.call("GET", "list_element/" + listId)).getJSONObject(0);
        assertEquals("Oat milk", item.getString("name"));
        assertEquals("1", item.getString("status"));
        assertEquals("1", item.getString("important"));

        // The delete toggle shows a clear button on each row; clearing the only item leaves just
        // the input row, hence an item count of 1.
        click(screen.findViewById(R.id.delete));
        View clear = row(list, 0).findViewById(R.id.clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(clear);
        await(() -> stored("id_list", listId) == 0);
        assertEquals("", names());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aReaderSeesTheListButCannotChangeIt() throws Exception {
        // The item is seeded before the second member joins, so it is on the server when the
        // screen loads.
        add("Bread");
        Device bob = Device.joining(dommussId, "bob@example.org", "Bob");
        // The second member sets this account's permission on the list to "1", the value this test
        // treats as read-only.
        bob.call("PUT", "permission", "element_id", listId, "user_id", User.currentUser().realmGet$id_user(),
                "permission", "1");

        ListActivity screen = (ListActivity) openModule("Groceries");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // One row for one item: without edit rights the adapter shows no input row.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Bread", text(list, 0));
        assertEquals(View.GONE, screen.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.settings).getVisibility());
        assertFalse(row(list, 0).findViewById(R.id.editText).isFocusable());

        // A tap on the checkbox changes nothing: the status stays "0" locally and on the server,
        // checked right after the click.
        click(row(list, 0).findViewById(R.id.square));
        assertEquals(1, stored("status", "0"));
        assertEquals("0", new JSONArray(app.call("GET", "list_element/" + listId)).getJSONObject(0).getString("status"));
    }

    @Test
    public void failedChangesAreRolledBackWithTheServersMessage() throws Exception {
        add("Bread");
        Device bob = Device.joining(dommussId, "bob@example.org", "Bob");
        ListActivity screen = (ListActivity) openModule("Groceries");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Two rows, the item and the input row, because the screen opened while the account could
        // still edit.
        await(() -> list.getAdapter().getItemCount() == 2);
        // Bob makes Ana a reader while her screen still offers changes
        bob.call("PUT", "permission", "element_id", listId, "user_id", User.currentUser().realmGet$id_user(),
                "permission", "1");
        // The server's refusal text; each change below must show it in a dialog and be undone
        // locally.
        String refused = "You don't have permission to change this module";

        // The check is applied and then rolled back once the server refuses, so the local status
        // is "0" again.
        click(row(list, 0).findViewById(R.id.square));
        await(() -> refused.equals(dialogMessage()));
        assertEquals(1, stored("status", "0"));
        // Dismissing the dialog lets the next dialogMessage check see a new refusal rather than
        // this one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        click(row(list, 0).findViewById(R.id.important));
        await(() -> refused.equals(dialogMessage()));
        assertEquals(0, stored("important", "1"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Typing into the input row at position 1 adds an item on screen; after the refusal the
        // row count returns to 2 and the server still holds only Bread.
        EditText input = row(list, 1).findViewById(R.id.editText);
        input.setText("Eggs");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> refused.equals(dialogMessage()) && list.getAdapter().getItemCount() == 2);
        assertEquals("Bread", text(list, 0));
        assertEquals("Bread", names());
    }

    @Test
    public void aFreeUserGetsThePlusOfferForBulkDeleteReorderAndResponsible() throws Exception {
        add("Bread", "Eggs");
        ListActivity screen = (ListActivity) openModule("Groceries");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Three rows: two items plus the input row.
        await(() -> list.getAdapter().getItemCount() == 3);
        click(row(list, 0).findViewById(R.id.square));
        await(() -> stored("status", "1") == 1);

        // For a free account each of the four Plus features answers with its own Plus offer
        // instead of acting: delete all, delete marked, reorder and picking a responsible.
        click(screen.findViewById(R.id.delete));
        click(screen.findViewById(R.id.deleteAll));
        assertEquals(string(R.string.become_plus_list_remove_all), dialogMessage());
        click(screen.findViewById(R.id.deleteSelected));
        assertEquals(string(R.string.become_plus_list_remove_marked), dialogMessage());
        click(screen.findViewById(R.id.reorder));
        assertEquals(string(R.string.become_plus_order_list), dialogMessage());
        // The reorder bar stays hidden and no ResponsibleActivity is started, so both items
        // survive all four attempts.
        assertEquals(View.GONE, screen.findViewById(R.id.reorderView).getVisibility());
        click(row(list, 1).findViewById(R.id.responsible));
        assertEquals(string(R.string.become_plus_assign_responsible), dialogMessage());
        assertFalse(startedLast(ResponsibleActivity.class));
        assertEquals("Bread,Eggs", names());
    }

    @Test
    public void aPlusUserRemovesTheMarkedItemsThenAllAfterConfirming() throws Exception {
        ListActivity screen = plusUsersList();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Row 1 is Eggs, the middle item; marking it lets the marked delete remove exactly one of
        // the three.
        click(row(list, 1).findViewById(R.id.square));
        await(() -> stored("status", "1") == 1);

        click(screen.findViewById(R.id.delete));
        click(screen.findViewById(R.id.deleteSelected));
        assertEquals(string(R.string.remove_marked_question), dialogMessage());
        confirm();
        await(() -> stored("id_list", listId) == 2);
        assertEquals("Bread,Milk", names());

        // Delete mode is still on, so deleteAll can be tapped directly; after its confirmation no
        // item of the list remains.
        click(screen.findViewById(R.id.deleteAll));
        assertEquals(string(R.string.remove_all_question), dialogMessage());
        confirm();
        await(() -> stored("id_list", listId) == 0);
        assertEquals("", names());
    }

    @Test
    public void aDeleteThatFailsClosesTheProgressAndShowsTheError() throws Exception {
        ListActivity screen = plusUsersList();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        click(row(list, 1).findViewById(R.id.square));
        await(() -> stored("status", "1") == 1);

        // Another phone of the account removes the marked item first
        app.call("DELETE", "list_element", "id_list", listId, "id_list_element", idOf("Eggs"));
        // The screen still shows Eggs as marked, so the marked delete asks the server to remove an
        // item that is already gone; the test waits for the "Element not found" dialog and for the
        // progress dialog to close.
        click(screen.findViewById(R.id.delete));
        click(screen.findViewById(R.id.deleteSelected));
        confirm();
        await(() -> "Element not found".equals(dialogMessage()) && !progressShowing());

        // The same while removing all
        app.call("DELETE", "list_element", "id_list", listId, "id_list_element", idOf("Milk"));
        // Delete all, after Milk was removed on the server, also fails with "Element not found",
        // yet the list still ends empty locally and on the server.
        click(screen.findViewById(R.id.deleteAll));
        confirm();
        await(() -> "Element not found".equals(dialogMessage()) && !progressShowing() && stored("id_list", listId) == 0);
        assertEquals("", names());
    }

    @Test
    public void savingTheOrderOfAListDeletedMeanwhileShowsTheListAndTheError() throws Exception {
        ListActivity screen = plusUsersList();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Reorder mode is entered and an item dragged before the list is deleted on the server, so
        // saving the order meets a missing module.
        click(screen.findViewById(R.id.reorder));
        dragFirstOntoLast(list);

        app.call("DELETE", "list", "id_module", listId);
        click(screen.findViewById(R.id.saveOrder));
        await(() -> "Module not found".equals(dialogMessage()) && !progressShowing());
        // After the "Module not found" error the list view is visible again, as it is after a
        // successful save.
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aPlusUserDragsAnItemAndSavesTheOrder() throws Exception {
        ListActivity screen = plusUsersList();
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        click(screen.findViewById(R.id.reorder));
        // Reorder mode shows the reorder bar and a drag handle on each row; save only becomes
        // clickable once an item has moved.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reorderView).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.handler).getVisibility());
        assertFalse(screen.findViewById(R.id.saveOrder).isClickable());
        dragFirstOntoLast(list);
        assertTrue(screen.findViewById(R.id.saveOrder).isClickable());

        // The local id of Bread before saving. Afterwards that id is gone while the list still has
        // three items, so saving the order replaces the stored items with new ones.
        String oldBread = Realm.getDefaultInstance().where(ListItem.class).equalTo("name", "Bread").findFirst()
                .realmGet$id_list_element();
        click(screen.findViewById(R.id.saveOrder));
        await(() -> stored("id_list_element", oldBread) == 0 && stored("id_list", listId) == 3
                && list.getVisibility() == View.VISIBLE);
        // Bread moved from position 0 to 2 and the others shifted up; the server returns the same
        // order, and the reorder bar is hidden again.
        assertEquals("Eggs", text(list, 0));
        assertEquals("Bread", text(list, 2));
        assertEquals("Eggs,Milk,Bread", names());
        assertEquals(View.GONE, screen.findViewById(R.id.reorderView).getVisibility());
    }

    @Test
    public void aPlusUserPicksAMemberResponsibleForAnItem() throws Exception {
        // The item is seeded and the second member joins before the screen opens, so the
        // responsible picker lists both members.
        add("Bread");
        Device bob = Device.joining(dommussId, "bob@example.org", "Bob");
        AppTestSupport.becomePlus();
        ListActivity screen = (ListActivity) openModule("Groceries");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);

        click(row(list, 0).findViewById(R.id.responsible));
        // Tapping responsible opens ResponsibleActivity; user2 is the member who joined second,
        // and picking it finishes the picker.
        ResponsibleActivity responsible = (ResponsibleActivity) next(screen);
        View second = responsible.findViewById(R.id.user2);
        assertEquals("Bob Test", ((TextView) second.findViewById(R.id.username)).getText().toString());
        click(second);
        await(responsible::isFinishing);

        String bobId = new JSONObject(bob.call("GET", "account")).getString("id_user");
        // The picked member's id, read from that member's own account, is stored in the item's
        // user field, and the server returns it under "responsable".
        await(() -> stored("user", bobId) == 1);
        JSONObject item = new JSONArray(app.call("GET", "list_element/" + listId)).getJSONObject(0);
        assertEquals(bobId, item.getJSONObject("responsable").getString("id_user"));
        // An item with a responsible shows its button text in this red.
        assertEquals(Color.parseColor("#e74c3c"),
                ((Button) row(list, 0).findViewById(R.id.responsible)).getCurrentTextColor());
    }

    @Test
    public void theKeyboardHidesTheShoppingListAdWhileOpen() throws Exception {
        ListActivity screen = (ListActivity) openModule("Groceries");
        View ad = screen.findViewById(R.id.ad);
        // The ad starts hidden.
        assertEquals(View.GONE, ad.getVisibility());
        View root = screen.getWindow().getDecorView();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int height = ShadowDisplay.getDefaultDisplay().getHeight();

        // Halving the display height and dispatching a global layout pass makes the screen measure
        // a half-height window, the case the test name ties to an open keyboard; the ad stays
        // hidden.
        display.setHeight(height / 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, ad.getVisibility());
        // Restoring the full height and dispatching again makes the ad visible.
        display.setHeight(height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, ad.getVisibility());
    }
}
