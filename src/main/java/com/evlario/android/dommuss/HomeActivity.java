/*
 * Drives the home screen: it shows the current Dommuss header (title, picture, buttons) and its
 * modules, split into a vertical list and a horizontal row of modules tagged "Top". Realm live
 * results keep the screen current. A listener on all Dommuss objects re-runs setupDommuss, which
 * queries the current Dommuss's modules and attaches a second listener that rebuilds both lists
 * and refreshes their adapters. onCreate opens the Realm before the first setupDommuss call, which
 * needs it, and handles one-time launch requests from preferences and intent extras. It also
 * schedules an empty-state check after sync completes. onResume schedules the Plus popup, and
 * onDestroy removes the listeners and pending callbacks before closing the Realm.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlario.android.dommuss.adapter.HighlightedModulesAdapter;
import com.evlario.android.dommuss.adapter.ModulesAdapter;
import com.evlario.android.dommuss.adapter.SimpleItemTouchHelperCallback;
import com.evlario.android.dommuss.api.API;
import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.api.ModuleAPI;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APIBoolCallback;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityHomeBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Invitation;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.model.base.DateUtils;
import com.evlario.android.dommuss.notifications.DommussMessagingService;
import com.evlario.android.dommuss.sync.Sync;
import com.evlario.android.dommuss.utils.AmplitudeLogger;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sjl.foreground.Foreground;

import cz.msebera.android.httpclient.Header;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    /**
     * View binding inflated in onCreate; every view access in this class goes through it, so it
     * must be set before setupDommuss first runs.
     */
    private ActivityHomeBinding binding;

    /**
     * All Dommuss objects, held in a field so its change listener stays registered while the
     * activity lives.
     */
    private RealmResults<Dommuss> results;
    /**
     * Ignores which objects changed and rebuilds the header and module query from whatever
     * Dommuss.currentDommuss returns at that moment.
     */
    private RealmChangeListener realmListener;

    /**
     * Modules of the current Dommuss sorted by "order" ascending; each setupDommuss call replaces
     * it with a fresh query.
     */
    private RealmResults<Module> modules;
    /**
     * Rebuilds modulesList and highlightedModulesList from modules and notifies both adapters;
     * reassigned on every setupDommuss call.
     */
    private RealmChangeListener realmListenerModules;

    /**
     * Default Realm opened in onCreate and closed in onDestroy; all queries in this class run on
     * it from the main thread.
     */
    private Realm realm;
    /**
     * Created together with the modules adapter; the adapter's drag-start callback hands view
     * holders to it.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Backing list of the modules adapter; it is cleared and refilled in place, never replaced
     * once created, so the adapter keeps reading the same instance.
     */
    private List<Module> modulesList;
    /**
     * Backing list of the highlighted adapter, kept in place for the same reason as modulesList.
     */
    private List<Module> highlightedModulesList;
    /**
     * Created on the first setupDommuss call only; later calls reuse it and change only its
     * backing list.
     */
    private ModulesAdapter adapter;
    private HighlightedModulesAdapter highlightedAdapter;

    /**
     * Keeps a non-subscriber's reorder attempts from stacking Plus alerts; set when one is shown
     * and reset by that alert's dismiss callback. It is boxed, so it must be set in onCreate
     * before the reorder callback unboxes it.
     */
    private Boolean plusAlertShown;
    // Runs the delayed empty state and Plus popup; onDestroy drops what is still waiting.
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last popup runnable posted by onResume, kept so the next onResume can remove it before
     * posting a new one.
     */
    private Runnable plusPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Foreground.init(this.getApplication());

        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs after setContentView so the base setup works on the inflated layout.
        setupBaseActivity();

        plusAlertShown = false;

        // The screen starts in a loading state; the list is revealed only once the current Dommuss
        // has at least one module.
        binding.loading.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);

        binding.recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views bound so short scrolls do not rebind them.
        binding.recyclerView.setItemViewCacheSize(20);
        binding.recyclerView.setDrawingCacheEnabled(true);
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Starts a sync; new data reaches this screen only through the Realm change listeners set
        // up below.
        Sync.sync(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.highlightedRecyclerView.setLayoutManager(horizontalLayoutManager);

        realmListener = changedResults -> setupDommuss(Dommuss.currentDommuss(HomeActivity.this));

        // The Realm must be open before setupDommuss runs, because that method queries modules
        // through this instance.
        realm = Realm.getDefaultInstance();
        results = realm.where(Dommuss.class).findAll();
        results.addChangeListener(realmListener);

        // First build of the header and lists, without waiting for any Realm change.
        setupDommuss(Dommuss.currentDommuss(this));

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String showModule = sharedPreferences.getString("showModule", "");
        // An empty default means no module was requested.
        if (!showModule.equals("")) {
            // Remove preference so it only gets shown once
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            // The key is removed before the lookup. If the module is not stored locally yet,
            // nothing opens and the request is not retried.
            editor.remove("showModule");
            editor.apply();

            Module module = realm.where(Module.class).equalTo("id_module", showModule).findFirst();
            if (module != null) {
                showModule(module);
            }
        }

        // A pending invitation code, when present, is handed to the navigation flow on every
        // creation of this activity.
        String code = Invitation.pendingInvitationCode(this);
        if (code != null) {
            NavigationFlow.showInvitationCode(this, code);
        }

        Intent intent = getIntent();
        String url = intent.getStringExtra("open_web");
        boolean openNotifications = intent.getBooleanExtra("open_notifications", false);
        boolean recommend = intent.getBooleanExtra("show_recommendation", false);
        // A web URL takes precedence: when both extras are present, only the web page opens and
        // the notifications screen does not. The recommendation prompt below is independent of
        // both.
        if (url != null && !url.equals("")) {
            Bundle bundle = new Bundle();
            bundle.putString("category", "url");
            bundle.putString("action", "url_visited");
            bundle.putString("label", url);
            ((DommussApplication)getApplication()).getDefaultTracker().logEvent("event", bundle);

            Intent webIntent = new Intent( this, WebActivity.class );
            webIntent.putExtra( "url", url );
            startActivity(webIntent);
        } else if (openNotifications) {
            AmplitudeLogger.getInstance(this).logNotificationsClick();

            Intent notificationsIntent = new Intent( this, NotificationsActivity.class );
            startActivity(notificationsIntent);
        }

        if (recommend) {
            // On confirmation, opens the system share chooser and then posts "social-invitation"
            // with a null body; every response handler is empty, so the result is ignored.
            Alert.showConfirmationMessage(this, getResources().getString(R.string.recommend_to_friends), getResources().getString(R.string.recommend_explanation), getResources().getString(R.string.recommend), () -> {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Dommuss");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.recommend_text) + " http://www.homeboard.example");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.recommend_to_friends)));

                API.post(this, "social-invitation", null, new JsonHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {}

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {}

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {}
                });
            });
        }

        // After sync completes, waits 15000 ms, then shows the empty state only if the current
        // query still has no modules. Example: if modules load 3 s after sync, the listener has
        // already revealed the list and this branch does nothing.
        Dommuss.syncOnCompletion(this, () -> handler.postDelayed(() -> {
            if (modules != null) {
                if (modules.size() == 0) {
                    binding.loading.setVisibility(View.GONE);
                    binding.empty.setVisibility(View.VISIBLE);

                    // An empty id_dommuss means the user has no Dommuss, so the create-module
                    // controls are hidden and the no-Dommuss text is shown instead.
                    if (Dommuss.currentDommuss(this).realmGet$id_dommuss().equals("")) {
                        binding.createModule.setVisibility(View.GONE);
                        binding.arrow.setVisibility(View.GONE);
                        binding.emptySeparator.setVisibility(View.GONE);
                        binding.emptyText.setText(getResources().getString(R.string.error_no_dommuss));
                    } else {
                        binding.createModule.setVisibility(View.VISIBLE);
                        binding.arrow.setVisibility(View.VISIBLE);
                        binding.emptySeparator.setVisibility(View.VISIBLE);
                        binding.emptyText.setText(getResources().getString(R.string.error_no_modules));

                        binding.createModule.setOnClickListener(v -> {
                            Intent i = new Intent(HomeActivity.this, CreateModuleActivity.class);
                            // An empty types_created list lets the create screen offer every type.
                            i.putExtra("types_created", new ArrayList<>());
                            startActivity(i);
                        });
                    }
                }
            }
        }, 15000));

        // When the server reports no privacy-policy consent, PrivacyActivity is opened; errors are
        // ignored, so nothing is shown when the check fails.
        UserAPI.getUserConsentsPrivacyPolicy(this, new APIBoolCallback() {
            @Override
            public void onSuccess(Boolean result) {
                if (!result) {
                    showPrivacyPolicy();
                }
            }

            @Override
            public void onError(String message) { }
        });

        // Counting number of times opened, ask for google play review if > 5 times opened
        int numberOfTimesOpened = sharedPreferences.getInt("numberOfTimesOpened", 0);
        // The counter starts at 0 and is stored after incrementing. On the sixth creation it
        // becomes 6, which passes the check, as does every creation after that.
        numberOfTimesOpened = numberOfTimesOpened + 1;
        sharedPreferences.edit().putInt("numberOfTimesOpened", numberOfTimesOpened).apply();

        if (numberOfTimesOpened > 5) {
            Review.askForGooglePlayReview(this, () -> {});
        }

        // Creates the channel and, on newer Android versions, asks for notification permission.
        createNotificationChannel();

        binding.membersButton.setOnClickListener(view -> members());
    }

    /**
     * Shows the Plus popup to non-subscribed users once 15 days have passed since account creation.
     */
    @Override
    protected void onResume() {
        super.onResume();

        User user = User.currentUser();
        // Without a user or creation date, no new popup is posted, and any popup from an earlier
        // resume stays queued.
        if (user == null || user.realmGet$created_date() == null) {
            return;
        }
        Calendar creationDateTime = Calendar.getInstance();
        Date creationDateFormatted = DateUtils.convertToDate(user.realmGet$created_date());
        creationDateTime.setTime(creationDateFormatted);
        creationDateTime.add(Calendar.DATE, 15); // add 15 days with creation date
        Calendar popUpDateTime = Calendar.getInstance();

        // Milliseconds left until the 15-day mark. Example: an account created 10 days ago gives
        // roughly 5 days of delay; one created 20 days ago gives a negative value.
        long delay = creationDateTime.getTimeInMillis() - popUpDateTime.getTimeInMillis();
        // Negative delays become 0, so the popup runs on the next main-loop pass.
        delay = Math.max(0, delay);

        // Each resume replaces the callback of the one before, and the subscription is checked
        // only when it runs. Past the 15-day mark, every resume of a non-subscribed user shows the
        // popup.
        handler.removeCallbacks(plusPopup);
        plusPopup = () -> {
            if (!Subscription.isSubscribed(HomeActivity.this)) {
                Alert.showBecomePlus(this, getResources().getString(R.string.become_plus));
            }
        };
        handler.postDelayed(plusPopup, delay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed before the Realm closes, so no callback fires against a closed
        // instance.
        results.removeAllChangeListeners();
        modules.removeAllChangeListeners();
        // A null token clears every pending runnable, including the delayed empty-state check and
        // the Plus popup.
        handler.removeCallbacksAndMessages(null);
        realm.close();
    }

    private void showPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyActivity.class);
        startActivity(intent);
    }

    private void showModule(Module module) {
        // Chooses the screen by type_module. Each branch logs an engagement event with the
        // module's tags and passes id_module as "module_identifier"; an unrecognised type opens
        // nothing.
        switch (module.realmGet$type_module()) {
            case "list":
                // Shopping and other lists differ only in the logged content type; both open
                // ListActivity.
                if (module.realmGet$type().equalsIgnoreCase("shopping")) {
                    AmplitudeLogger.getInstance(this).logContentEngage(AmplitudeLogger.ContentType.SHOPPING_LIST, module.realmGet$tags());
                } else {
                    AmplitudeLogger.getInstance(this).logContentEngage(AmplitudeLogger.ContentType.TODO_LIST, module.realmGet$tags());
                }
                Intent listIntent = new Intent(HomeActivity.this, ListActivity.class);
                listIntent.putExtra("module_identifier", module.realmGet$id_module());
                startActivity(listIntent);
                break;
            case "calendar":
                AmplitudeLogger.getInstance(this).logContentEngage(AmplitudeLogger.ContentType.CALENDAR, module.realmGet$tags());
                Intent calendarIntent = new Intent(HomeActivity.this, CalendarActivity.class);
                calendarIntent.putExtra("module_identifier", module.realmGet$id_module());
                startActivity(calendarIntent);
                break;
            case "planner":
                AmplitudeLogger.getInstance(this).logContentEngage(AmplitudeLogger.ContentType.PLANNER, module.realmGet$tags());
                Intent plannerIntent = new Intent(HomeActivity.this, PlannerActivity.class);
                plannerIntent.putExtra("module_identifier", module.realmGet$id_module());
                startActivity(plannerIntent);
                break;
            case "note":
                AmplitudeLogger.getInstance(this).logContentEngage(AmplitudeLogger.ContentType.NOTES, module.realmGet$tags());
                Intent noteIntent = new Intent(HomeActivity.this, NotesActivity.class);
                noteIntent.putExtra("module_identifier", module.realmGet$id_module());
                startActivity(noteIntent);
                break;
            case "contact":
                AmplitudeLogger.getInstance(this).logContentEngage(AmplitudeLogger.ContentType.CONTACTS, module.realmGet$tags());
                Intent contactsIntent = new Intent(HomeActivity.this, ContactsActivity.class);
                contactsIntent.putExtra("module_identifier", module.realmGet$id_module());
                startActivity(contactsIntent);
                break;
            case "shared_file":
                AmplitudeLogger.getInstance(this).logContentEngage(AmplitudeLogger.ContentType.PHOTOS, module.realmGet$tags());
                Intent fileIntent = new Intent(HomeActivity.this, FilesActivity.class);
                fileIntent.putExtra("module_identifier", module.realmGet$id_module());
                startActivity(fileIntent);
                break;
            case "whishlist":
                AmplitudeLogger.getInstance(this).logContentEngage(AmplitudeLogger.ContentType.WISH_LIST, module.realmGet$tags());
                Intent wishlistIntent = new Intent(HomeActivity.this, WishlistActivity.class);
                wishlistIntent.putExtra("module_identifier", module.realmGet$id_module());
                startActivity(wishlistIntent);
                break;
            case "menu":
                AmplitudeLogger.getInstance(this).logContentEngage(AmplitudeLogger.ContentType.MENU, module.realmGet$tags());
                Intent menuIntent = new Intent(HomeActivity.this, MenuActivity.class);
                menuIntent.putExtra("module_identifier", module.realmGet$id_module());
                startActivity(menuIntent);
                break;
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void setupDommuss(Dommuss currentDommuss) {
        // Set textview
        if (currentDommuss.realmGet$title().length() > 25) {
            binding.nameTextView.setText(currentDommuss.realmGet$title().substring(0, 25) + "...");
        } else {
            binding.nameTextView.setText(currentDommuss.realmGet$title());
        }

        // The default picture is used when there is no Dommuss, or its picture value is null or
        // empty.
        if (currentDommuss.realmGet$id_dommuss().equals("") || currentDommuss.realmGet$picture_dommuss() == null || currentDommuss.realmGet$picture_dommuss().equals("")) {
            binding.image.setImageResource(R.drawable.dommuss_default);
        } else {
            // Only set imageResource if 'new' current dommuss has same 'default' picture as in ImageView. Future downloadImage() below also needs an empty imageview to set new image
            if (binding.image.getDrawable() != null && binding.image.getDrawable().getConstantState() == ContextCompat.getDrawable(HomeActivity.this, R.drawable.dommuss_default).getConstantState()) {
                binding.image.setImageResource(android.R.color.transparent);
            }

            // Set correct image
            ImageDownloadAPI.downloadImage(HomeActivity.this, currentDommuss.realmGet$picture_dommuss(), binding.image);
        }

        // Header buttons are shown only when a Dommuss exists.
        if (currentDommuss.realmGet$id_dommuss().equals("")) {
            binding.buttonsView.setVisibility(View.GONE);
        } else {
            binding.buttonsView.setVisibility(View.VISIBLE);
        }

        // Set button listeners and alpha
        if (User.isAdmin(this)) {
            binding.settingsButton.setAlpha(1.0f);
            binding.settingsButton.setOnClickListener(view -> openSettings());
        } else {
            binding.settingsButton.setAlpha(0.5f);
            binding.settingsButton.setOnClickListener(view -> Alert.showErrorMessage(HomeActivity.this, getResources().getString(R.string.error_options_only_admin)));
        }

        // Load modules recycler view
        realmListenerModules = changedModules -> {
            if (modules.size() > 0) {
                binding.recyclerView.setVisibility(View.VISIBLE);

                binding.loading.setVisibility(View.GONE);
                binding.empty.setVisibility(View.GONE);
            }

            if (modulesList == null) {
                modulesList = new ArrayList<>();
            } else {
                modulesList.clear();
            }
            if (highlightedModulesList == null) {
                highlightedModulesList = new ArrayList<>();
            } else {
                highlightedModulesList.clear();
            }

            // Separate modules with "Top" as tag in highlighted list
            for (Module module: modules) {
                if (module.realmGet$tags() != null && !module.realmGet$tags().equals("")) {
                    // Tags are split on commas along with any surrounding whitespace. Example:
                    // "Daily , Top" gives ["Daily", "Top"]; the match on "Top" is exact and
                    // case-sensitive.
                    List<String> tagsList = Arrays.asList(module.realmGet$tags().split("\\s*,\\s*"));
                    if (tagsList.contains("Top")) {
                        // Inserting at index 0 reverses the sort order. Example: A (order 1, Top),
                        // B (order 2) and C (order 3, Top) give highlighted [C, A] and list [B].
                        highlightedModulesList.add(0, module);
                        continue;
                    }
                }
                modulesList.add(module);
            }

            adapter.notifyDataSetChanged();

            highlightedAdapter.notifyDataSetChanged();
        };
        // Filters by the id from Dommuss.currentDommuss rather than the parameter, then sorts by
        // "order" so the list follows the server ordering.
        RealmResults<Module> filteredModules = realm.where(Module.class).equalTo("id_dommuss", Dommuss.currentDommuss(this).realmGet$id_dommuss()).findAll().sort("order", Sort.ASCENDING);
        modules = filteredModules;
        modules.addChangeListener(realmListenerModules);

        if (modules.size() > 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);

            binding.loading.setVisibility(View.GONE);
        }

        // Same rebuild as the listener above, for the first display before any change fires.
        if (modulesList == null) {
            modulesList = new ArrayList<>();
        } else {
            modulesList.clear();
        }
        if (highlightedModulesList == null) {
            highlightedModulesList = new ArrayList<>();
        } else {
            highlightedModulesList.clear();
        }

        // Separate modules with "Top" as tag in highlighted list
        for (Module module: modules) {
            if (module.realmGet$tags() != null && !module.realmGet$tags().equals("")) {
                List<String> tagsList = Arrays.asList(module.realmGet$tags().split("\\s*,\\s*"));
                if (tagsList.contains("Top")) {
                    highlightedModulesList.add(0, module);
                    continue;
                }
            }
            modulesList.add(module);
        }

        if (adapter == null) {
            // Takes three callbacks, in order: drag start, reorder finished and module tapped.
            adapter = new ModulesAdapter(modulesList, this, viewHolder -> {
                // Start drag
                itemTouchHelper.startDrag(viewHolder);
            }, list -> {
                // On list reordered
                if (Subscription.isSubscribed(HomeActivity.this)) {
                    // Sends module ids in the new on-screen order; only failures give feedback, as
                    // an error message.
                    ArrayList<String> moduleOrderList = new ArrayList<>();
                    for (Module module: list) {
                        String id = module.realmGet$id_module();
                        moduleOrderList.add(id);
                    }

                    ModuleAPI.setModulesOrder(this, Dommuss.currentDommuss(this).realmGet$id_dommuss(), moduleOrderList, new APICallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(String message) {
                            Alert.showErrorMessage(HomeActivity.this, message);
                        }
                    });
                } else {
                    // Non-subscribers may not reorder, so a sync is started and the Plus alert is
                    // shown unless one is already open.
                    Dommuss.sync(this);
                    if (!plusAlertShown) {
                        plusAlertShown = true;
                        Alert.showPlus(HomeActivity.this, getResources().getString(R.string.become_plus_module_order), () -> plusAlertShown = false);
                    }
                }
            }, module -> {
                showModule(module);
            });

            binding.recyclerView.setAdapter(adapter);

            // Drag and swipe handling for the vertical list is delegated to the callback built
            // around the adapter.
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        }

        if (highlightedAdapter == null) {
            highlightedAdapter = new HighlightedModulesAdapter(highlightedModulesList, this, module -> showModule(module), () -> {
                // Non-subscribers who already have 7 or more distinct module types get the Plus
                // alert instead of the create screen.
                if (!Subscription.isSubscribed(HomeActivity.this) && moduleTypesCreated().size() >= 7) {
                    Alert.showPlus(HomeActivity.this, getResources().getString(R.string.become_plus_create_more_modules));
                } else {
                    Intent i = new Intent(HomeActivity.this, CreateModuleActivity.class);
                    if (Subscription.isSubscribed(HomeActivity.this)) {
                        // Subscribers get an empty list, so the create screen is not limited by
                        // types they already have.
                        i.putExtra("types_created", new ArrayList<>());
                    } else {
                        i.putExtra("types_created", moduleTypesCreated());
                    }
                    startActivity(i);
                }
            });
            binding.highlightedRecyclerView.setAdapter(highlightedAdapter);
        }
    }

    private ArrayList<String> moduleTypesCreated() {
        ArrayList<String> types = new ArrayList<String>();

        // Reads only modulesList, so modules tagged "Top" are not counted. A module counts only
        // when visible_also_not_plus is exactly 0; null or any other value skips it.
        for (Module module: modulesList) {
            if (module.realmGet$visible_also_not_plus() == null || module.realmGet$visible_also_not_plus() != 0) {
                continue;
            }

            String type = module.realmGet$type_module();
            // List modules count by their subtype, such as "shopping", rather than by "list"; each
            // type appears at most once.
            if (type.equals("list")) {
                type = module.realmGet$type();
            }

            if (!types.contains(type)) {
                types.add(type);
            }
        }

        return types;
    }

    public void members() {
        AmplitudeLogger.getInstance(this).logMembersClick();

        Intent i = new Intent(HomeActivity.this, MembersActivity.class);
        startActivity(i);
    }

    private void openSettings() {
        // Reachable only through the settings listener set for admins in setupDommuss.
        AmplitudeLogger.getInstance(this).logDommussSettingsClick();

        Intent i = new Intent(HomeActivity.this, SettingsActivity.class);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing, so this activity, its Realm and
        // its listeners stay alive.
        moveTaskToBack(true);
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity starts; the result is only logged.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                Log.d("Dommuss", "Notification permission grant result: " + isGranted);
            });

    private void createNotificationChannel() {
        DommussMessagingService.createNotificationChannel(this);

        // The runtime notification permission exists only from API 33, so older versions rely on
        // the channel alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }
}
