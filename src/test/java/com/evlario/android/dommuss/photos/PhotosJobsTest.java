/*
 * Drives the photos module of a home end to end under Robolectric against the test server. setUp
 * signs a user up, creates a home and a shared-file module titled "Photos", and keeps the module
 * id. Each test then works FilesActivity through its add dialog, the gallery or camera pick, the
 * title dialog, the grid and the photo viewer. Results are checked in three places: the server's
 * file list for the module, the images the server serves at each file's URL, and the FileItem rows
 * in Realm. upload() seeds photos through FilesAPI without the screen, and tearDown calls
 * AppTestSupport.finish after every test.
 */
package com.evlario.android.dommuss.photos;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.click;
import static com.evlario.android.dommuss.AppTestSupport.done;
import static com.evlario.android.dommuss.AppTestSupport.loaded;
import static com.evlario.android.dommuss.AppTestSupport.next;
import static com.evlario.android.dommuss.AppTestSupport.openModule;
import static com.evlario.android.dommuss.AppTestSupport.pickFromGallery;
import static com.evlario.android.dommuss.AppTestSupport.row;
import static com.evlario.android.dommuss.AppTestSupport.takeWithCamera;
import static com.evlario.android.dommuss.AppTestSupport.writeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.AppTestSupport.Device;
import com.evlario.android.dommuss.FilesActivity;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.FilesAPI;
import com.evlario.android.dommuss.model.FileItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class PhotosJobsTest {

    private Context context;
    private Device app;
    /**
     * Set in setUp from the server's reply; serverPhotos and upload both address the module by
     * this id.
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
        AppTestSupport.signUp("ana@example.org", "Ana");
        String dommuss = AppTestSupport.createDommuss("Home");
        app = Device.app();
        // The title "Photos" is the one every test later passes to openModule, and the reply's
        // id_module keys the GET in serverPhotos.
        moduleId = new JSONObject(app.call("POST", "shared_file", "id_dommuss", dommuss, "title", "Photos"))
                .getString("id_module");
    }

    /** The user allowed storage access when the app asked before. */
    private static void storageAllowed() {
        // Granted on the application's shadow, so tests that call this before opening the screen
        // never see the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Reads the picture the server serves at the URL. */
    static Bitmap served(String url) throws IOException {
        // try-with-resources closes the stream; BitmapFactory returns null for data it cannot
        // decode, so a non-image reply fails at the first getWidth call.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static AlertDialog dialog() {
        // This is the latest dialog the whole app has shown, so callers read it right after the
        // click that opened the one they want.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void typeTitle(String title) {
        AlertDialog dialog = dialog();
        ((EditText) shadowOf(dialog).getView()).setText(title);
        // The title dialog's view is cast to EditText, so a different dialog layout fails here
        // with a ClassCastException.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private JSONArray serverPhotos() throws Exception {
        return new JSONArray(app.call("GET", "file/" + moduleId));
    }

    private static long stored(String title) {
        // Counts rows with exactly this title; the tests wait for 1 after an upload and for 0
        // after a delete.
        return Realm.getDefaultInstance().where(FileItem.class).equalTo("title", title).findAll().size();
    }

    /** Uploads a picture through FilesAPI, as the photos screen does. */
    private void upload(String title) throws IOException {
        // Each call rewrites seed.png in the cache directory and decodes it again, so every seeded
        // photo has the same picture.
        Bitmap bitmap = BitmapFactory.decodeFile(writeImage(new File(context.getCacheDir(), "seed.png")).getPath());
        done(r -> FilesAPI.createItemForFiles(context, moduleId, title, bitmap, r));
    }

    private static void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        // Down, move and up events are 20 ms apart at y = 400; for fromX 100 and toX 900 the move
        // lands at x = 500.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, toX, 400, 0));
        AppTestSupport.settle();
    }

    @Test
    public void aPhotoFromTheGalleryIsUploadedWithItsTitleAndShownInListAndGrid() throws Exception {
        FilesActivity screen = (FilesActivity) openModule("Photos");
        click(screen.findViewById(R.id.add));
        // Item 1 of the add dialog is the gallery entry (the Plus test checks it reads
        // select_image); item 0 is the camera.
        shadowOf(dialog()).clickOnItem(1);
        // The first time, the app asks for storage access (Dexter's screen) and the user allows it
        Activity ask = next(screen);
        PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        storageAllowed();
        // The grant is delivered to the permission screen by hand, then settle lets the app carry
        // on to the gallery.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppTestSupport.settle();
        pickFromGallery(screen, writeImage(new File(context.getCacheDir(), "beach.png")));
        typeTitle("Beach");
        // The Realm row is awaited first so the server query below runs after the upload has
        // completed.
        await(() -> stored("Beach") == 1);

        JSONObject photo = serverPhotos().getJSONObject(0);
        assertEquals("Beach", photo.getString("title"));
        // The file's "name" field holds the URL the picture is served from; the served image must
        // be 40 by 30.
        Bitmap uploaded = served(photo.getString("name"));
        assertEquals(40, uploaded.getWidth());
        assertEquals(30, uploaded.getHeight());

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View item = row(list, 0);
        assertEquals("Beach", ((TextView) item.findViewById(R.id.name)).getText().toString());
        loaded(item.findViewById(R.id.photo));

        click(screen.findViewById(R.id.grid));
        RecyclerView grid = screen.findViewById(R.id.gridRecyclerView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // The grid toggle hides the list and shows the grid, which loads the same photo.
        loaded(row(grid, 0).findViewById(R.id.photo));
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedWithItsTitle() throws Exception {
        storageAllowed();
        FilesActivity screen = (FilesActivity) openModule("Photos");
        click(screen.findViewById(R.id.add));
        shadowOf(dialog()).clickOnItem(0);
        takeWithCamera(screen);
        typeTitle("Garden");
        await(() -> stored("Garden") == 1);
        Bitmap uploaded = served(serverPhotos().getJSONObject(0).getString("name"));
        assertEquals(40, uploaded.getWidth());
        // The pixel at (20, 15), the centre of a 40-pixel-wide image, must be strongly red: red
        // above 200 and green below 50.
        assertTrue(Color.red(uploaded.getPixel(20, 15)) > 200 && Color.green(uploaded.getPixel(20, 15)) < 50);
    }

    @Test
    public void theViewerShowsTheUploadedPhotosSwipesBetweenThemAndDeletes() throws Exception {
        upload("One");
        upload("Two");
        FilesActivity screen = (FilesActivity) openModule("Photos");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        click(screen.findViewById(R.id.grid));
        // Grid position 1 is the second upload, so the viewer opens on "Two" and its position text
        // reads "2 <word> 2".
        click(row(screen.findViewById(R.id.gridRecyclerView), 1).findViewById(R.id.layout));
        Activity viewer = next(screen);
        TextView position = viewer.findViewById(R.id.position);
        TextView title = viewer.findViewById(R.id.title);
        ImageView photo = viewer.findViewById(R.id.photo);
        assertEquals("Two", title.getText().toString());
        assertTrue(position.getText().toString().matches("2 \\D+ 2"));
        assertEquals(40, loaded(photo).getWidth());

        // A left-to-right swipe goes back one photo; the second such swipe, at the first photo,
        // leaves "One" in place, and a right-to-left swipe returns to "Two".
        swipe(photo, 100, 900);
        assertEquals("One", title.getText().toString());
        assertTrue(position.getText().toString().startsWith("1 "));
        assertEquals(30, loaded(photo).getHeight());
        swipe(photo, 100, 900);
        assertEquals("One", title.getText().toString());
        swipe(photo, 900, 100);
        assertEquals("Two", title.getText().toString());

        click(viewer.findViewById(R.id.deleteButton));
        // Deleting asks first; the positive button confirms, and the viewer finishing marks the
        // delete as done.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        await(viewer::isFinishing);
        assertEquals(1, serverPhotos().length());
        assertEquals("One", serverPhotos().getJSONObject(0).getString("title"));
        await(() -> stored("Two") == 0);
        // Both the server and Realm drop only "Two", and the list behind the viewer shrinks to one
        // row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aFreeUserIsOfferedPlusInsteadOfAnEleventhPhoto() throws Exception {
        // Ten uploads fill the free allowance, so the eleventh add shows the Plus offer as a plain
        // message with no list of choices.
        for (int i = 1; i <= 10; i++) {
            upload("Photo " + i);
        }
        FilesActivity screen = (FilesActivity) openModule("Photos");
        await(() -> ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 10);
        click(screen.findViewById(R.id.add));
        assertEquals(screen.getString(R.string.become_plus_upload_more_than_ten_photos),
                shadowOf(dialog()).getMessage().toString());
        assertNull(dialog().getListView());

        AppTestSupport.becomePlus();
        storageAllowed();
        click(screen.findViewById(R.id.add));
        // Once Plus, the same button shows the source picker again, with the gallery choice at
        // index 1.
        assertEquals(screen.getString(R.string.select_image), shadowOf(dialog()).getItems()[1].toString());
    }

    @Test
    public void aCancelledPickOrTitleSendsNothing() throws Exception {
        storageAllowed();
        FilesActivity screen = (FilesActivity) openModule("Photos");
        click(screen.findViewById(R.id.add));
        AlertDialog picker = dialog();
        shadowOf(picker).clickOnItem(1);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        AppTestSupport.settle();
        // Cancelling the gallery chooser opens no title dialog, so the picker stays the latest
        // dialog.
        assertEquals(picker, dialog());

        click(screen.findViewById(R.id.add));
        shadowOf(dialog()).clickOnItem(1);
        pickFromGallery(screen, writeImage(new File(context.getCacheDir(), "blurred.png")));
        // The negative button of the title dialog drops the picked image: neither the server nor
        // Realm gets a file.
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(0, serverPhotos().length());
        assertEquals(0, Realm.getDefaultInstance().where(FileItem.class).findAll().size());
    }
}
