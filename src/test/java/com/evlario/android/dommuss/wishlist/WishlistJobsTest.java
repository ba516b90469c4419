/*
 * Robolectric tests of the wishlist module. Each test signs up, creates a dommuss and, through
 * direct server calls, a wishlist module, then seeds items either on the server or through
 * WishlistAPI. Each test then opens the module screen and drives the item detail screen through
 * its form, section spinner, photo dialog and buttons. Results are checked in three places: on the
 * server by listing the module's items, in the local Realm store by title, and on screen by
 * rendering the RecyclerView rows as text, such as "[Birthday] Bike [Christmas] Book". The tests
 * cover creating an item with a new section and a gallery picture, editing with a camera picture
 * and then deleting, the row's promo and URL buttons, and the check for a title and a section.
 */
package com.evlario.android.dommuss.wishlist;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.done;
import static com.evlario.android.dommuss.AppTestSupport.loaded;
import static com.evlario.android.dommuss.AppTestSupport.next;
import static com.evlario.android.dommuss.AppTestSupport.openModule;
import static com.evlario.android.dommuss.AppTestSupport.pickFromGallery;
import static com.evlario.android.dommuss.AppTestSupport.row;
import static com.evlario.android.dommuss.AppTestSupport.settle;
import static com.evlario.android.dommuss.AppTestSupport.takeWithCamera;
import static com.evlario.android.dommuss.AppTestSupport.writeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.AppTestSupport.Device;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.WishlistActivity;
import com.evlario.android.dommuss.api.WishlistAPI;
import com.evlario.android.dommuss.model.WishlistItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class WishlistJobsTest {

    private Context context;
    /**
     * A client that calls the test server directly, bypassing the app, and is used to seed and
     * inspect items.
     */
    private Device app;
    /**
     * The wishlist module created in setUp; every seeding and listing helper works inside it.
     */
    private String moduleId;

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        context = RuntimeEnvironment.getApplication();
        // The user allowed storage access when the app first asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.signUp("ana@example.org", "Ana");
        String dommuss = AppTestSupport.createDommuss("Home");
        app = Device.app();
        // The server's create response is JSON carrying the new module's id under "id_module".
        moduleId = new JSONObject(app.call("POST", "whishlist", "id_dommuss", dommuss, "title", "Wishes"))
                .getString("id_module");
    }

    private void addOnServer(String title, String section, String promo, String url) throws Exception {
        // The server gets every item field, with an empty text; items made this way exist only on
        // the server until the screen fetches them.
        app.call("POST", "whishitem", "id_whishlist", moduleId, "title", title, "text", "", "promo", promo,
                "url", url, "section", section);
    }

    private JSONObject serverItem(String title) throws Exception {
        // Lists every item in the module and returns the first one with exactly this title, or
        // null when there is none, which the delete check relies on.
        JSONArray items = new JSONArray(app.call("GET", "whishitem/" + moduleId));
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("title").equals(title)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private int serverCount() throws Exception {
        return new JSONArray(app.call("GET", "whishitem/" + moduleId)).length();
    }

    private static WishlistItem stored(String title) {
        // Returns the first local Realm item with this title, or null, so the tests can wait for a
        // deletion to reach the local store.
        return Realm.getDefaultInstance().where(WishlistItem.class).equalTo("title", title).findFirst();
    }

    /** The rows as shown: a section title as "[Section]" before the row that starts it. */
    private static String shown(RecyclerView list) {
        // Example trace: a Bike row with a visible Birthday header appends "[Birthday]" and then "
        // Bike", and a Book row with a Christmas header appends " [Christmas]" and then " Book". A
        // row whose header is hidden adds only its name, which gives "Ball Kite" under a single
        // header.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i);
            if (view.findViewById(R.id.section).getVisibility() == View.VISIBLE) {
                text.append(text.length() == 0 ? "[" : " [")
                        .append(((TextView) view.findViewById(R.id.sectionText)).getText()).append("]");
            }
            text.append(" ").append(((TextView) view.findViewById(R.id.name)).getText());
        }
        return text.toString();
    }

    private static AlertDialog dialog() {
        // This returns the latest dialog shown, so calling it right after a click reads the dialog
        // that click opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void choose(Activity detail, String section) {
        Spinner spinner = detail.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Spinner entries are matched by equals against the item objects, so the section must
            // be given exactly as the spinner holds it.
            if (section.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // settle runs before returning, so anything the selection triggers, such as the
                // new-section dialog, exists when the test reads it.
                settle();
                return;
            }
        }
        // A missing section fails the test with its name instead of leaving the spinner on a wrong
        // entry.
        throw new AssertionError("no section " + section);
    }

    /**
     * Sets only the four text fields; the section and the photo are chosen through their own
     * steps.
     */
    private static void fill(Activity detail, String title, String details, String promo, String url) {
        ((EditText) detail.findViewById(R.id.titleEditText)).setText(title);
        ((EditText) detail.findViewById(R.id.detailsEditText)).setText(details);
        ((EditText) detail.findViewById(R.id.promoEditText)).setText(promo);
        ((EditText) detail.findViewById(R.id.urlEditText)).setText(url);
    }

    @Test
    public void anItemWithANewSectionAndAPictureIsCreatedAndShownUnderItsSection() throws Exception {
        // Book is put on the server before the screen opens, so the list already has a Christmas
        // section when the new item is added.
        addOnServer("Book", "Christmas", "", "");
        WishlistActivity screen = (WishlistActivity) openModule("Wishes");
        click(screen.findViewById(R.id.add));
        Activity detail = next(screen);
        fill(detail, "Bike", "Red, 26 inch", "SPRING10", "https://shop.example/bike");

        // Choosing the add entry opens a name dialog; the name is typed with surrounding spaces
        // and is expected to be selected trimmed, as "Birthday".
        choose(detail, detail.getString(R.string.wishlist_section_add));
        ((EditText) shadowOf(dialog()).getView()).setText(" Birthday ");
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Birthday", ((Spinner) detail.findViewById(R.id.spinner)).getSelectedItem());

        click(detail.findViewById(R.id.editPhoto));
        // In the photo dialog, item 1 leads to the gallery here, and the edit test uses item 0 for
        // the camera.
        shadowOf(dialog()).clickOnItem(1);
        pickFromGallery(detail, writeImage(new File(context.getCacheDir(), "bike.png")));

        click(detail.findViewById(R.id.saveButton));
        await(detail::isFinishing);
        JSONObject bike = serverItem("Bike");
        assertEquals("Red, 26 inch", bike.getString("text"));
        assertEquals("SPRING10", bike.getString("promo"));
        assertEquals("https://shop.example/bike", bike.getString("url"));
        assertEquals("Birthday", bike.getString("section"));
        try (InputStream in = new URL(bike.getString("name")).openStream()) {
            // The server copy is checked by decoding the image found at the item's "name" URL; the
            // camera test expects the same width of 40.
            assertEquals(40, BitmapFactory.decodeStream(in).getWidth());
        }
        assertEquals("Birthday", stored("Bike").realmGet$section());

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list refreshes after the detail screen finishes; the expected order puts the new
        // Birthday section, with Bike, before Christmas, with Book.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("[Birthday] Bike [Christmas] Book", shown(list));
        loaded(row(list, 0).findViewById(R.id.photo));
    }

    @Test
    public void editTakesANewPictureAndMovesToAnExistingSectionThenDelete() throws Exception {
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Kite is created through the app's API with a 20x20 picture, and the other items directly
        // on the server, so both ways of adding items appear in one list.
        done(r -> WishlistAPI.createItemForWishlist(context, moduleId, "Kite", picture, "", "", "", "Birthday", r));
        addOnServer("Ball", "Birthday", "", "");
        addOnServer("Book", "Christmas", "", "");
        WishlistActivity screen = (WishlistActivity) openModule("Wishes");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("[Birthday] Ball Kite [Christmas] Book", shown(list));

        // Row 1 is Kite, the second row under Birthday.
        click(row(list, 1).findViewById(R.id.layout));
        Activity detail = next(screen);
        assertEquals("Kite", ((EditText) detail.findViewById(R.id.titleEditText)).getText().toString());
        assertEquals("Birthday", ((Spinner) detail.findViewById(R.id.spinner)).getSelectedItem());
        // The detail screen shows the stored picture at the 20-pixel width it was created with,
        // before the camera replaces it.
        assertEquals(20, loaded(detail.findViewById(R.id.photo)).getWidth());
        click(detail.findViewById(R.id.editPhoto));
        shadowOf(dialog()).clickOnItem(0);
        takeWithCamera(detail);
        ((EditText) detail.findViewById(R.id.titleEditText)).setText("Big kite");
        choose(detail, "Christmas");
        click(detail.findViewById(R.id.saveButton));
        await(detail::isFinishing);
        JSONObject kite = serverItem("Big kite");
        assertEquals("Christmas", kite.getString("section"));
        try (InputStream in = new URL(kite.getString("name")).openStream()) {
            assertEquals(40, BitmapFactory.decodeStream(in).getWidth());
        }
        assertEquals("Christmas", stored("Big kite").realmGet$section());
        // Once the edit is saved, Big kite moves under Christmas ahead of Book, and Birthday keeps
        // only Ball.
        assertEquals("[Birthday] Ball [Christmas] Big kite Book", shown(list));

        // Row 2 is now Book; for an opened item the cancel button leads to a confirmation dialog
        // whose positive button removes the item.
        click(row(list, 2).findViewById(R.id.layout));
        Activity book = next(screen);
        click(book.findViewById(R.id.cancelButton));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        await(book::isFinishing);
        // The server is checked at once, but the local store is awaited, because the local
        // deletion is checked as possibly landing later.
        assertEquals(null, serverItem("Book"));
        await(() -> stored("Book") == null);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theRowsPromoOpensTheItemAtItsPromoAndTheUrlOpensTheBrowser() throws Exception {
        addOnServer("Lamp", "Home", "LAMP5", "https://shop.example/lamp");
        addOnServer("Rug", "Home", "", "");
        WishlistActivity screen = (WishlistActivity) openModule("Wishes");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        // The empty loop drains Robolectric's queue of started intents, so the reads below see
        // only what the row clicks start.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // forget what the home screen started
        }

        click(row(list, 0).findViewById(R.id.url));
        Intent browse = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://shop.example/lamp", browse.getDataString());
        // Rug has no URL, so its button is drawn at alpha 0.2 and clicking it starts nothing.
        assertEquals(0.2f, row(list, 1).findViewById(R.id.url).getAlpha(), 0.01f);
        click(row(list, 1).findViewById(R.id.url));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // The promo button opens the item's detail screen with showPromo set, and the form stays
        // editable with save visible.
        click(row(list, 0).findViewById(R.id.promo));
        Activity detail = next(screen);
        assertTrue(detail.getIntent().getBooleanExtra("showPromo", false));
        assertEquals("LAMP5", ((EditText) detail.findViewById(R.id.promoEditText)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.saveButton).getVisibility());

        // Once the lamp has no URL, no recycled row opens its old link
        ((EditText) detail.findViewById(R.id.urlEditText)).setText("");
        click(detail.findViewById(R.id.saveButton));
        await(detail::isFinishing);
        // Waiting for the alpha to drop shows that the row has been rebound without a URL; the
        // queue is then cleared so that neither row's click may start anything.
        await(() -> row(list, 0).findViewById(R.id.url).getAlpha() < 0.5f);
        shadowOf(screen).clearNextStartedActivities();
        click(row(list, 0).findViewById(R.id.url));
        click(row(list, 1).findViewById(R.id.url));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anItemNeedsATitleAndASectionAndNothingIsSentWithout() throws Exception {
        WishlistActivity screen = (WishlistActivity) openModule("Wishes");
        click(screen.findViewById(R.id.add));
        Activity detail = next(screen);
        // Saving an empty form reports the missing title first, as a dialog whose message is the
        // resource text.
        click(detail.findViewById(R.id.saveButton));
        assertEquals(detail.getString(R.string.error_wishlist_title), shadowOf(dialog()).getMessage().toString());

        fill(detail, "Drone", "", "", "");
        choose(detail, detail.getString(R.string.wishlist_section_add));
        ((EditText) shadowOf(dialog()).getView()).setText("  ");
        // Confirming a blank section name is rejected, and the spinner falls back to position 0
        // with no section chosen.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, ((Spinner) detail.findViewById(R.id.spinner)).getSelectedItemPosition());
        // Without a section, the save shows the section error, keeps the detail screen open and
        // sends no item to the server.
        click(detail.findViewById(R.id.saveButton));
        assertEquals(detail.getString(R.string.error_wishlist_section), shadowOf(dialog()).getMessage().toString());
        assertFalse(detail.isFinishing());
        assertEquals(0, serverCount());
    }
}
