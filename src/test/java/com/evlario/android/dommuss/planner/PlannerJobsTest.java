/*
 * Drives the planner module through PlannerActivity and PlannerDetailActivity against the test
 * server. setUp signs a user up, creates a home and a planner module and keeps its id;
 * serverEntries reads that module's entries back from the server. One test creates an entry (first
 * failing validation), edits it and deletes it, checking each step both on the server and in the
 * list rows. The other seeds entries straight on the server and checks that a free user can add
 * the eighth but is stopped with the Plus offer at the ninth, until becoming Plus.
 */
package com.evlario.android.dommuss.planner;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.dialogMessage;
import static com.evlario.android.dommuss.AppTestSupport.next;
import static com.evlario.android.dommuss.AppTestSupport.openModule;
import static com.evlario.android.dommuss.AppTestSupport.row;
import static com.evlario.android.dommuss.AppTestSupport.startedLast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.AppTestSupport.Device;
import com.evlario.android.dommuss.PlannerActivity;
import com.evlario.android.dommuss.PlannerDetailActivity;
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
public class PlannerJobsTest {

    private Device app;
    private String plannerId;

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
        // The module title "Planner" is what openModule looks for; id_module keys the
        // planner_element requests.
        plannerId = new JSONObject(app.call("POST", "planner", "id_dommuss", dommuss, "title", "Planner"))
                .getString("id_module");
    }

    private JSONArray serverEntries() throws Exception {
        return new JSONArray(app.call("GET", "planner_element/" + plannerId));
    }

    /**
     * The three fields reach the server as text1, text2 and text3 in this order, as the first test
     * asserts.
     */
    private static void type(PlannerDetailActivity detail, String title, String first, String second) {
        ((EditText) detail.findViewById(R.id.titleEditText)).setText(title);
        ((EditText) detail.findViewById(R.id.contentEditText1)).setText(first);
        ((EditText) detail.findViewById(R.id.contentEditText2)).setText(second);
    }

    private static String text1(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.text1)).getText().toString();
    }

    @Test
    public void createEditAndDeleteAPlannerEntry() throws Exception {
        PlannerActivity planner = (PlannerActivity) openModule("Planner");
        RecyclerView list = planner.findViewById(R.id.recyclerView);

        click(planner.findViewById(R.id.add));
        PlannerDetailActivity detail = (PlannerDetailActivity) next(planner);
        // With an empty title the save is refused: a message dialog appears and the server gets no
        // entry.
        type(detail, "", "Soup", "Fish");
        click(detail.findViewById(R.id.saveButton));
        assertNotNull(dialogMessage());
        // The refusal dialog is dismissed so the detail screen can be edited and saved again.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(0, serverEntries().length());
        type(detail, "Monday", "Soup", "Fish");
        click(detail.findViewById(R.id.saveButton));
        await(detail::isFinishing);
        JSONObject entry = serverEntries().getJSONObject(0);
        // Joining the three server fields checks them in one assertion: "Monday", "Soup", "Fish".
        assertEquals("Monday Soup Fish", entry.getString("text1") + " " + entry.getString("text2") + " " + entry.getString("text3"));
        assertEquals("Monday", text1(list, 0));

        // Tapping a row reopens the detail screen filled with that entry, so the second content
        // field shows "Fish".
        click(row(list, 0).findViewById(R.id.layout));
        detail = (PlannerDetailActivity) next(planner);
        assertEquals("Fish", ((EditText) detail.findViewById(R.id.contentEditText2)).getText().toString());
        type(detail, "Monday", "Salad", "Fish");
        click(detail.findViewById(R.id.saveButton));
        await(detail::isFinishing);
        assertEquals("Salad", serverEntries().getJSONObject(0).getString("text2"));
        assertEquals("Salad", ((TextView) row(list, 0).findViewById(R.id.text2)).getText().toString());

        click(row(list, 0).findViewById(R.id.layout));
        detail = (PlannerDetailActivity) next(planner);
        // On an existing entry the cancel button asks whether to delete it; the positive button
        // confirms.
        click(detail.findViewById(R.id.cancelButton));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delete_planning_question), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(detail::isFinishing);
        assertEquals(0, serverEntries().length());
        await(() -> list.getAdapter().getItemCount() == 0);
        // With no entries left the list is empty and the empty-state view is shown.
        assertEquals(View.VISIBLE, planner.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void aFreeUserIsStoppedAtEightEntriesWithThePlusOffer() throws Exception {
        // Seven entries are posted straight to the server, so the free limit is not checked for
        // them.
        for (int i = 1; i <= 7; i++) {
            app.call("POST", "planner_element", "id_planner", plannerId, "text1", "Day " + i);
        }
        PlannerActivity planner = (PlannerActivity) openModule("Planner");
        RecyclerView list = planner.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 7);

        click(planner.findViewById(R.id.add));
        PlannerDetailActivity detail = (PlannerDetailActivity) next(planner);
        type(detail, "Day 8", "", "");
        click(detail.findViewById(R.id.saveButton));
        // The eighth entry, made through the screen, is still allowed for a free user.
        await(() -> list.getAdapter().getItemCount() == 8);

        click(planner.findViewById(R.id.add));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.become_plus_planning_more_elements), dialogMessage());
        // The ninth add shows the Plus offer instead of the detail screen, and the server still
        // holds eight entries.
        assertFalse(startedLast(PlannerDetailActivity.class));
        assertEquals(8, serverEntries().length());

        AppTestSupport.becomePlus();
        click(planner.findViewById(R.id.add));
        // After becoming Plus, the same add button opens the detail screen.
        assertEquals(PlannerDetailActivity.class, next(planner).getClass());
    }
}
