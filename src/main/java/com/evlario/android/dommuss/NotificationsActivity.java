/*
 * Lists notifications in two tabs backed by live Realm queries: pending ones (status "0") grouped
 * into sticky-header sections, and read ones (status "1") in a flat list, both newest first by
 * created_date. A segmented control switches which RecyclerView is visible, and the empty view is
 * shown only on the pending tab when it has no rows. Changes to the pending results rebuild the
 * grouped items list and a new adapter, while changes to the read results just notify the existing
 * adapter. Tapping a pending notification, the back button or the system back calls markAsRead,
 * which updates local state and the server. Tapping any notification opens its module through
 * NavigationFlow. Listeners and the Realm are released in onDestroy.
 */
package com.evlario.android.dommuss;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlario.android.dommuss.adapter.NotificationsAdapter;
import com.evlario.android.dommuss.adapter.PendingNotificationsAdapter;
import com.evlario.android.dommuss.api.NotificationsAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityNotificationsBinding;
import com.evlario.android.dommuss.model.Notification;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class NotificationsActivity extends AppCompatActivity {

    private ActivityNotificationsBinding binding;

    private Realm realm;
    /**
     * Live, auto-updating query results owned by realm, read inside the listeners, the sync
     * callback and setupItems.
     */
    private RealmResults<Notification> pendingResults;
    private RealmResults<Notification> readResults;

    private PendingNotificationsAdapter pendingAdapter;
    private NotificationsAdapter readAdapter;

    private StickyHeaderLayoutManager pendingLayoutManager;

    private RealmChangeListener pendingListener;
    private RealmChangeListener readRealmListener;

    /**
     * Grouped form of pendingResults built by setupItems: each element is a one-entry map from a
     * section key to that section's notifications. The same list instance is cleared and refilled
     * on every rebuild.
     */
    private ArrayList<HashMap<String, Object>> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNotificationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Starts with only the loader visible; the sync callback below decides which list to
        // reveal.
        binding.loading.setVisibility(View.VISIBLE);
        binding.recyclerPending.setVisibility(View.GONE);
        binding.recyclerRead.setVisibility(View.GONE);

        // Refresh and segmented control
        Notification.syncOnCompletion(this, () -> {
            // pendingResults is assigned further down in onCreate, so this callback must not run
            // before onCreate has finished.
            binding.loading.setVisibility(View.GONE);

            // Same visibility rules as the segmented listener: the empty view applies only to the
            // pending tab.
            if (binding.pending.isChecked()) {
                binding.recyclerPending.setVisibility(View.VISIBLE);
                if (pendingResults.size() == 0) {
                    binding.empty.setVisibility(View.VISIBLE);
                } else {
                    binding.empty.setVisibility(View.GONE);
                }
                binding.recyclerRead.setVisibility(View.GONE);
            } else {
                binding.recyclerPending.setVisibility(View.GONE);
                binding.empty.setVisibility(View.GONE);
                binding.recyclerRead.setVisibility(View.VISIBLE);
            }
        });

        // Re-reads which button is checked instead of using checkedId. The read tab never shows
        // the empty view, even with no read notifications.
        binding.segmented.setOnCheckedChangeListener((group, checkedId) -> {
            if (binding.pending.isChecked()) {
                binding.recyclerPending.setVisibility(View.VISIBLE);
                if (pendingResults.size() == 0) {
                    binding.empty.setVisibility(View.VISIBLE);
                } else {
                    binding.empty.setVisibility(View.GONE);
                }
                binding.recyclerRead.setVisibility(View.GONE);
            } else {
                binding.recyclerPending.setVisibility(View.GONE);
                binding.empty.setVisibility(View.GONE);
                binding.recyclerRead.setVisibility(View.VISIBLE);
            }
        });

        // Pending
        pendingLayoutManager = new StickyHeaderLayoutManager();
        binding.recyclerPending.setLayoutManager(pendingLayoutManager);

        realm = Realm.getDefaultInstance();
        // Status is compared as a string. findAll followed by sort yields newest first, which also
        // fixes the order of the sections setupItems builds.
        pendingResults = realm.where(Notification.class).equalTo("status", "0").findAll().sort("created_date", Sort.DESCENDING);

        if (pendingResults.size() == 0) {
            binding.empty.setVisibility(View.VISIBLE);
        } else {
            binding.empty.setVisibility(View.GONE);
        }

        setupItems();

        // markAsRead takes no notification argument and is called before opening the module of the
        // tapped notification.
        pendingAdapter = new PendingNotificationsAdapter(items, this, notification -> {
            markAsRead();
            NavigationFlow.showModule(this, notification.realmGet$id_dommuss(), notification.realmGet$id_module());
        });
        binding.recyclerPending.setAdapter(pendingAdapter);

        pendingListener = o -> {
            Log.d("Notifications", "Pending changed " + pendingResults);
            setupItems();
            // A fresh adapter is built instead of notifying the old one, since setupItems
            // recomputes every section from scratch; both adapters are given the same items list.
            pendingAdapter = new PendingNotificationsAdapter(items, this, notification -> {
                markAsRead();
                NavigationFlow.showModule(this, notification.realmGet$id_dommuss(), notification.realmGet$id_module());
            });
            binding.recyclerPending.setAdapter(pendingAdapter);

            if (pendingResults.size() == 0) {
                binding.empty.setVisibility(View.VISIBLE);
            } else {
                binding.empty.setVisibility(View.GONE);
            }
        };
        pendingResults.addChangeListener(pendingListener);

        // Read
        LinearLayoutManager readLayoutManager = new LinearLayoutManager(this);
        binding.recyclerRead.setLayoutManager(readLayoutManager);

        // The read list binds the RealmResults directly, so a data-set refresh is enough when they
        // change.
        readRealmListener = o -> readAdapter.notifyDataSetChanged();

        readResults = realm.where(Notification.class).equalTo("status", "1").findAll().sort("created_date", Sort.DESCENDING);
        readResults.addChangeListener(readRealmListener);

        readAdapter = new NotificationsAdapter(readResults, this, notification -> {
            NavigationFlow.showModule(this, notification.realmGet$id_dommuss(), notification.realmGet$id_module());
        });

        binding.recyclerRead.setAdapter(readAdapter);

        // Actions
        binding.backButton.setOnClickListener(v -> {
            goBack();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed before the Realm is closed, so no callback runs against closed
        // results after onDestroy.
        pendingResults.removeAllChangeListeners();
        readResults.removeAllChangeListeners();
        realm.close();
    }

    // ------------------------------------------------------------------------
    // SETUP
    // ------------------------------------------------------------------------

    private void setupItems() {
        // Reuses the existing list instead of allocating a new one on each rebuild.
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }

        for(int i = 0; i < pendingResults.size(); i++) {
            Notification notification = pendingResults.get(i);

            ArrayList<String> keyParts = new ArrayList<>();

            if (notification != null && notification.realmGet$title_module() != null) {
                keyParts.add(notification.realmGet$title_module());
            } else {
                keyParts.add("");
            }

            if (notification.realmGet$type_module() != null) {
                if (notification.realmGet$type_module().equals("list")) {
                    if (notification.realmGet$type_list() != null && notification.realmGet$type_list().equalsIgnoreCase("shopping")) {
                        keyParts.add("shopping");
                    } else {
                        keyParts.add("list");
                    }
                } else {
                    keyParts.add(notification.realmGet$type_module());
                }
            } else {
                keyParts.add("");
            }

            String key = TextUtils.join(",", keyParts);

            // We check if exists
            boolean exists = false;
            // Linear search over sections; each section map has a single entry, so containsKey
            // finds the owning section and values().toArray()[0] is its notification list.
            for (HashMap<String, Object> section: items) {
                if (section.containsKey(key)) {
                    exists = true;

                    ArrayList<Notification> sectionNotifications = (ArrayList<Notification>) section.values().toArray()[0];
                    sectionNotifications.add(notification);
                    break;
                }
            }

            // New sections are appended, so sections appear in the order of their newest
            // notification.
            if (!exists) {
                // If it doesn't exist, we create it
                HashMap<String, Object> newSection = new HashMap<>();
                ArrayList<Notification> sectionNotifications = new ArrayList<>();
                sectionNotifications.add(notification);
                newSection.put(key, sectionNotifications);

                items.add(newSection);
            }
        }

        Log.d("Notifications", "Items: " + items);
    }

    // ------------------------------------------------------------------------
    // API
    // ------------------------------------------------------------------------

    private void markAsRead() {
        // Local state is updated first; the server call's outcome is only logged and never changes
        // the local state.
        Notification.markAsViewed();

        NotificationsAPI.markNotificationsAsViewed(this, new APICallback() {
            @Override
            public void onSuccess() {
                Log.d("Notifications", "Marked as read");
            }

            @Override
            public void onError(String text) {
                Log.d("Notifications", "Error: " + text);
            }
        });
    }

    // ------------------------------------------------------------------------
    // ACTIONS
    // ------------------------------------------------------------------------

    public void goBack() {
        // The header back button marks notifications viewed before closing; onBackPressed does the
        // same for system back.
        markAsRead();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        markAsRead();
    }

}
