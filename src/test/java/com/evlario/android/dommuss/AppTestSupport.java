package com.evlario.android.dommuss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.api.API;
import com.evlario.android.dommuss.api.DommussAPI;
import com.evlario.android.dommuss.api.SubscriptionAPI;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APIBoolCallback;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.sync.Sync;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.ReplacementServer;

/**
 * What the tests share: the replacement server on the port the app's api_url names, emptied before
 * each test; a wait that runs the main looper until the server's answer has been handled; a user
 * made through the app's own API classes; following the screens the app starts; and a second
 * device that talks to the server as another member would.
 */
public final class AppTestSupport {

    private static ReplacementServer server;

    private AppTestSupport() {
    }

    /** Starts the server once per test JVM, clears its data and the app's in-memory selection. */
    public static ReplacementServer server() {
        if (server == null) {
            server = ReplacementServer.start(android.net.Uri.parse(apiUrl()).getPort());
        }
        server.reset();
        Dommuss.current = null;
        // FileProvider keeps the folders it resolved first; each test has its own storage folder
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /**
     * Ends a test: lets the answers still in flight be handled now, so none reaches the next test
     * (which shares the server and the main looper), and stops the sync timer.
     */
    public static void finish() {
        settle();
        Sync.cancelSyncTimer();
    }

    static String apiUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.api_url);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the requests in flight finish and their answers be handled. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Clicks the view as a user does and waits for the app to handle what follows. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** How one call of the app's API classes ended. */
    public static class Result implements APICallback, APIStringCallback, APIBoolCallback {
        public Boolean ok, flag;
        public String value, error;

        @Override
        public void onSuccess() {
            ok = true;
        }

        @Override
        public void onSuccess(String result) {
            value = result;
            ok = true;
        }

        @Override
        public void onSuccess(Boolean result) {
            flag = result;
            ok = true;
        }

        @Override
        public void onError(String message) {
            error = message;
            ok = false;
        }
    }

    /** Runs one call of the app's API classes and waits for it to end. */
    public static Result call(Consumer<Result> request) {
        Result result = new Result();
        request.accept(result);
        await(() -> result.ok != null);
        return result;
    }

    /** Runs one call of the app's API classes and waits for its success; an error fails the test. */
    public static void done(Consumer<Result> request) {
        made(request);
    }

    /** Runs one create call of the app's API classes and returns the id (or text) it answers. */
    public static String made(Consumer<Result> request) {
        Result result = call(request);
        if (!result.ok) {
            throw new AssertionError(result.error);
        }
        return result.value;
    }

    /** Signs up through UserAPI, as the sign-up screen does; the app then holds the session. */
    public static void signUp(String email, String firstName) {
        done(r -> UserAPI.createAccount(RuntimeEnvironment.getApplication(), email, "Secret123", firstName, "Test", "#2398db", r));
    }

    /** Creates a dommuss through DommussAPI, as CreateDommussActivity does, and selects it. */
    public static String createDommuss(String title) {
        Context context = RuntimeEnvironment.getApplication();
        String id = made(r -> DommussAPI.createDommuss(context, title, 0, 100, "28001", r));
        Dommuss.setCurrentDommuss(context, id);
        return id;
    }

    /**
     * Makes the app's user Plus the way the app itself does after a purchase: reports the
     * subscription to the server (SubscriptionAPI), then reloads the account. Test code only.
     */
    public static void becomePlus() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar expiration = Calendar.getInstance();
        expiration.add(Calendar.YEAR, 1);
        done(r -> SubscriptionAPI.saveUserSubscription(context, "test-purchase", "suscripcion_anual_abril2022",
                expiration.getTime(), r));
        done(r -> UserAPI.getAccount(context, r));
    }

    /** Creates and shows an activity, as the system does for the given intent. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Shows the activity that the given one started last, failing if it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens a module as a user does: the launch screen, the home screen that it starts, then a tap
     * on the module's row once the sync has listed it. Returns the module's screen. The user has
     * seen the tutorial already.
     */
    public static Activity openModule(String title) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("tutorial_already_shown", true).apply();
        Activity home = next(start(StartActivity.class));
        RecyclerView list = home.findViewById(R.id.recyclerView);
        AtomicReference<View> row = new AtomicReference<>();
        await(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View item = row(list, i);
                if (title.contentEquals(((TextView) item.findViewById(R.id.title)).getText())) {
                    row.set(item.findViewById(R.id.layout));
                }
            }
            return row.get() != null;
        });
        click(row.get());
        return next(home);
    }

    /** Lays the list out on a phone-sized screen and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The message of the dialog on screen, or null when none is showing. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Whether the last screen the app started is of the given class. */
    public static boolean startedLast(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
    }

    /** Writes a small red picture of 40 x 30 pixels as a PNG file. */
    public static File writeImage(File file) throws IOException {
        file.getParentFile().mkdirs();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.RED);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Answers the gallery picker the screen started as the system does: with a content URI that
     * the app then reads the picture from.
     */
    public static void pickFromGallery(Activity screen, File image) {
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        if (!Intent.ACTION_GET_CONTENT.equals(target.getAction()) || !"image/*".equals(target.getType())) {
            throw new AssertionError("not a gallery pick: " + target);
        }
        android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/" + Math.abs(image.getName().hashCode()));
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(image);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
    }

    /**
     * The camera, another app, writes the picture through the content URI the app handed it (a
     * file URI fails on Android 7 and later) and answers without data. The answer goes to the
     * screen given last, which may be a recreation of the one that asked.
     */
    public static void takeWithCamera(Activity... screens) throws IOException {
        Intent capture = shadowOf(screens[0]).getNextStartedActivityForResult().intent;
        android.net.Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (!"content".equals(output.getScheme())) {
            throw new AssertionError("not a content URI: " + output);
        }
        File picture = writeImage(File.createTempFile("camera", ".png"));
        // A device has its camera folder
        new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        try (OutputStream out = screens[0].getContentResolver().openOutputStream(output)) {
            java.nio.file.Files.copy(picture.toPath(), out);
        }
        shadowOf(screens[screens.length - 1]).receiveResult(capture, Activity.RESULT_OK, null);
        settle();
    }

    /** Waits until Picasso has put a downloaded picture into the view, and returns it. */
    public static android.graphics.Bitmap loaded(android.widget.ImageView view) {
        await(() -> {
            // Picasso hands finished downloads over in batches, after a short delay
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
        });
        return ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Another member's device: talks to the server directly with its own session. */
    public static final class Device {
        private String token = "";

        /** The app's own session, to set up data and read what the server holds. */
        public static Device app() {
            Device device = new Device();
            device.token = API.getAuthToken(RuntimeEnvironment.getApplication());
            return device;
        }

        /** Signs up a new account on this device. */
        public static Device signUp(String email, String firstName) throws Exception {
            Device device = new Device();
            JSONObject user = new JSONObject(device.call("POST", "account",
                    "email", email, "password", "Secret123", "firstname", firstName, "lastname", "Test"));
            device.token = user.getString("api_token");
            return device;
        }

        /** Signs up a new account that joins the dommuss with an invitation code from the app's user. */
        public static Device joining(String dommussId, String email, String firstName) throws Exception {
            Device device = signUp(email, firstName);
            String code = new JSONObject(app().call("POST", "invitation", "id_dommuss", dommussId)).getString("code");
            device.call("POST", "invitation/accept", "code", code);
            return device;
        }

        /** One API call with form parameters given as name, value pairs; returns the JSON text. */
        public String call(String method, String path, String... params) throws Exception {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            boolean inQuery = method.equals("GET") || method.equals("DELETE");
            String url = apiUrl() + path + (inQuery && form.length() > 0 ? "?" + form : "");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", token);
            if (!inQuery) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                if (status >= 400) {
                    throw new AssertionError(method + " " + path + ": " + status + " " + body);
                }
                return body.toString("UTF-8");
            }
        }
    }
}
