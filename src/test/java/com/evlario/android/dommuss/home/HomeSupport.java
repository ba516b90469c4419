package com.evlario.android.dommuss.home;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static com.evlario.android.dommuss.AppTestSupport.done;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.API;
import com.evlario.android.dommuss.api.CalendarAPI;
import com.evlario.android.dommuss.api.ContactsAPI;
import com.evlario.android.dommuss.api.FilesAPI;
import com.evlario.android.dommuss.api.ListAPI;
import com.evlario.android.dommuss.api.MenuAPI;
import com.evlario.android.dommuss.api.NotesAPI;
import com.evlario.android.dommuss.api.PlannerAPI;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.WishlistAPI;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** What the home and module job tests share. */
final class HomeSupport {

    private HomeSupport() {
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new account that has accepted the privacy policy, as sign-up leaves it. */
    static void signUpWithConsents(String email, String name) {
        AppTestSupport.signUp(email, name);
        done(cb -> UserAPI.setUserConsents(context(), true, false, cb));
    }

    static String signUpWithDommuss(String title) {
        signUpWithConsents("ana@example.org", "Ana");
        return AppTestSupport.createDommuss(title);
    }

    /** One module of each of the eight types: Chores, Agenda, Plan, Ideas, Phones, Photos, Gifts, Meals; returns their ids. */
    static String[] oneModuleOfEachType(String dommuss) {
        Context context = context();
        return new String[] {
                AppTestSupport.made(cb -> ListAPI.createList(context, dommuss, "Chores", "TASKS", cb)),
                AppTestSupport.made(cb -> CalendarAPI.createCalendar(context, dommuss, "Agenda", cb)),
                AppTestSupport.made(cb -> PlannerAPI.createPlanner(context, dommuss, "Plan", cb)),
                AppTestSupport.made(cb -> NotesAPI.createNotes(context, dommuss, "Ideas", cb)),
                AppTestSupport.made(cb -> ContactsAPI.createContacts(context, dommuss, "Phones", cb)),
                AppTestSupport.made(cb -> FilesAPI.createFiles(context, dommuss, "Photos", cb)),
                AppTestSupport.made(cb -> WishlistAPI.createWishlist(context, dommuss, "Gifts", cb)),
                AppTestSupport.made(cb -> MenuAPI.createMenu(context, dommuss, "Meals", cb))};
    }

    /** One GET of the server's API with the app's own session; returns the JSON text. */
    static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(context().getString(R.string.api_url) + path).openConnection();
        connection.setRequestProperty("Authorization", API.getAuthToken(context()));
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString("UTF-8");
        }
    }

    /** Lays the list out on a phone-sized screen and returns the titles of its rows. */
    static List<String> titles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            titles.add(holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** The tappable row with this title, or null. */
    static View row(RecyclerView list, String title) {
        int index = titles(list).indexOf(title);
        return index < 0 ? null : list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.layout);
    }

    /** Waits until the app starts a screen of this class and returns its intent; other intents are passed over. */
    static Intent started(Class<?> screen) {
        AtomicReference<Intent> found = new AtomicReference<>();
        await(() -> {
            for (Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); intent != null;
                    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found.set(intent);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** Waits until the app starts a screen of this class, then shows it. */
    static <T extends Activity> T open(Class<T> screen) {
        return AppTestSupport.start(screen, started(screen));
    }

    /** Forgets the screens started so far, so that a check sees only what follows. */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // passed over
        }
    }

    /** Like AppTestSupport.await, for waits longer than its ten seconds. */
    static void awaitFor(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
