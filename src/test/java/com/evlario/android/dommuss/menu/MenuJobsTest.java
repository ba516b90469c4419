/*
 * Robolectric tests for the menu module. Entries are created, edited and deleted through
 * MenuDetailActivity, then checked on the server, read over the account's Device, and in the
 * MenuActivity list. setUp signs up one account, creates a dommuss and a menu, and keeps the menu
 * id. A second test checks that a free account can hold eight entries and gets the Plus offer on
 * the ninth add.
 */
package com.evlario.android.dommuss.menu;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.dialogMessage;
import static com.evlario.android.dommuss.AppTestSupport.next;
import static com.evlario.android.dommuss.AppTestSupport.openModule;
import static com.evlario.android.dommuss.AppTestSupport.row;
import static com.evlario.android.dommuss.AppTestSupport.startedLast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.AppTestSupport.Device;
import com.evlario.android.dommuss.MenuActivity;
import com.evlario.android.dommuss.MenuDetailActivity;
import com.evlario.android.dommuss.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /**
     * Device for the signed-up account, used to seed and read menu entries over the server API.
     */
    private Device app;
    /**
     * Id of the menu, taken from the "id_module" field of the create response.
     */
    private String menuId;

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.signUp("ana@example.org", "Ana");
        String dommuss = AppTestSupport.createDommuss("Home");
        app = Device.app();
        menuId = new JSONObject(app.call("POST", "menu", "id_dommuss", dommuss, "title", "Weekly menu"))
                .getString("id_module");
    }

    /**
     * This menu's entries as the server returns them; a length of 0 means nothing was saved.
     */
    private JSONArray serverEntries() throws Exception {
        return new JSONArray(app.call("GET", "menu_element/" + menuId));
    }

    /**
     * Only fills the title and the two content fields of the open detail screen; saving is a
     * separate click.
     */
    private static void type(MenuDetailActivity detail, String title, String first, String second) {
        ((EditText) detail.findViewById(R.id.titleEditText)).setText(title);
        ((EditText) detail.findViewById(R.id.contentEditText1)).setText(first);
        ((EditText) detail.findViewById(R.id.contentEditText2)).setText(second);
    }

    /**
     * Reads the first text line of a menu row, which shows the entry's title.
     */
    private static String text1(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.text1)).getText().toString();
    }

    @Test
    public void createEditAndDeleteAMenuEntry() throws Exception {
        MenuActivity menu = (MenuActivity) openModule("Weekly menu");
        RecyclerView list = menu.findViewById(R.id.recyclerView);

        click(menu.findViewById(R.id.add));
        MenuDetailActivity detail = (MenuDetailActivity) next(menu);
        // An empty title is refused on the device with error_menu_title and nothing is sent, so
        // the server still has no entry.
        type(detail, "", "Soup", "Fish");
        click(detail.findViewById(R.id.saveButton));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_menu_title), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(0, serverEntries().length());
        // With a title, saving finishes the detail screen; title and the two fields arrive as
        // text1, text2 and text3, joined here as "Monday Soup Fish".
        type(detail, "Monday", "Soup", "Fish");
        click(detail.findViewById(R.id.saveButton));
        await(detail::isFinishing);
        JSONObject entry = serverEntries().getJSONObject(0);
        assertEquals("Monday Soup Fish", entry.getString("text1") + " " + entry.getString("text2") + " " + entry.getString("text3"));
        assertEquals("Monday", text1(list, 0));

        // Tapping a row opens the detail with its fields filled in; changing the first content
        // field to Salad updates text2 on the server and in the row.
        click(row(list, 0).findViewById(R.id.layout));
        detail = (MenuDetailActivity) next(menu);
        assertEquals("Fish", ((EditText) detail.findViewById(R.id.contentEditText2)).getText().toString());
        type(detail, "Monday", "Salad", "Fish");
        click(detail.findViewById(R.id.saveButton));
        await(detail::isFinishing);
        assertEquals("Salad", serverEntries().getJSONObject(0).getString("text2"));
        assertEquals("Salad", ((TextView) row(list, 0).findViewById(R.id.text2)).getText().toString());

        click(row(list, 0).findViewById(R.id.layout));
        detail = (MenuDetailActivity) next(menu);
        // For an existing entry the cancel button asks the delete question; confirming removes the
        // entry on the server, and the list shows its empty view.
        click(detail.findViewById(R.id.cancelButton));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delete_menu_question), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(detail::isFinishing);
        assertEquals(0, serverEntries().length());
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void aFreeUserIsStoppedAtEightEntriesWithThePlusOffer() throws Exception {
        // Seven entries are seeded over the server, one short of the limit, so the eighth can
        // still be added through the screen.
        for (int i = 1; i <= 7; i++) {
            app.call("POST", "menu_element", "id_menu", menuId, "text1", "Day " + i);
        }
        MenuActivity menu = (MenuActivity) openModule("Weekly menu");
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 7);

        click(menu.findViewById(R.id.add));
        MenuDetailActivity detail = (MenuDetailActivity) next(menu);
        // Only a title is needed; both content fields may stay empty.
        type(detail, "Day 8", "", "");
        click(detail.findViewById(R.id.saveButton));
        await(() -> list.getAdapter().getItemCount() == 8);

        // The ninth add shows become_plus_menu_more_elements and opens no detail screen; the
        // server keeps eight entries.
        click(menu.findViewById(R.id.add));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.become_plus_menu_more_elements), dialogMessage());
        assertFalse(startedLast(MenuDetailActivity.class));
        assertEquals(8, serverEntries().length());

        // After becoming Plus, the same add opens the detail screen.
        AppTestSupport.becomePlus();
        click(menu.findViewById(R.id.add));
        assertEquals(MenuDetailActivity.class, next(menu).getClass());
    }
}
