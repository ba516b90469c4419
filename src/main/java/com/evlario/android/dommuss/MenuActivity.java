/*
 * Lists the items of one menu module, chosen by the "module_identifier" extra, from the local
 * Realm store. A RealmResults query sorted by id_menu_element feeds MenuAdapter, and a change
 * listener on it updates the loading and empty views and redraws rows whenever the stored items
 * change. Every onResume asks MenuAPI to fetch the module's items; rows are redrawn by the
 * listener, not by that callback. Users whose permission on the module is "2" get add and settings
 * buttons. Tapping an item opens MenuDetailActivity in edit mode, and adding opens it blank,
 * limited to 8 items without a subscription.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlario.android.dommuss.adapter.MenuAdapter;
import com.evlario.android.dommuss.api.MenuAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityMenuBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.MenuItem;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.model.User;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

public class MenuActivity extends BaseActivity {

    private ActivityMenuBinding binding;

    /**
     * Opened in onCreate and closed in onDestroy; module and results are live Realm objects read
     * through it.
     */
    private Realm realm;
    private RealmResults<MenuItem> results;
    private RealmChangeListener realmListener;

    private MenuAdapter adapter;

    /**
     * The same value matches the module's id_module and each item's id_menu.
     */
    private String moduleIdentifier;
    private Module module;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Setup
        moduleIdentifier = getIntent().getStringExtra("module_identifier");

        realm = Realm.getDefaultInstance();
        module = realm.where(Module.class).equalTo("id_module", moduleIdentifier).findFirst();
        binding.title.setText(module.realmGet$title());

        setupBaseActivity();

        // Loading
        binding.loading.setVisibility(View.VISIBLE);

        // Title
        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());

        // Set the recycler view
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(manager);

        // Realm
        realmListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                // Any stored item hides the spinner. The empty view is only decided once the
                // spinner is gone, so a change that still leaves zero items keeps the spinner up
                // instead of showing "empty". Example: 0 items at start, the listener fires with
                // 0, so loading stays visible; refresh's onSuccess then hides it and shows the
                // empty view.
                if (results.size() > 0) {
                    binding.loading.setVisibility(View.GONE);
                }
                if (binding.loading.getVisibility() == View.GONE) {
                    if (results.size() == 0) {
                        binding.empty.setVisibility(View.VISIBLE);
                    } else {
                        binding.empty.setVisibility(View.GONE);
                    }
                }
                // The listener is added before the adapter exists; Realm delivers change
                // notifications later on the looper, after onCreate has set the adapter.
                adapter.notifyDataSetChanged();
            }
        };
        results = realm.where(MenuItem.class).equalTo("id_menu", moduleIdentifier).findAll().sort("id_menu_element", Sort.ASCENDING);
        results.addChangeListener(realmListener);

        // When items are already stored locally the spinner goes away at once instead of waiting
        // for the network.
        if (results.size() > 0) {
            binding.loading.setVisibility(View.GONE);
        }

        // Adapter
        adapter = new MenuAdapter(results, this, element -> {
            editMenu(element);
        });
        binding.recyclerView.setAdapter(adapter);

        // Plus button and settings
        if (!(userPermission().equals(String.valueOf(2)))) {
            binding.add.setVisibility(View.GONE);
            binding.settings.setVisibility(View.GONE);
        }

        // Actions
        binding.header.backButton.setOnClickListener(v -> goBack());
        binding.add.setOnClickListener(v -> addMenu());
        binding.settings.setOnClickListener(v -> settings());

    }

    /**
     * On success the empty view is chosen from the current stored count. On error only the spinner
     * is hidden and the empty view keeps its previous state.
     */
    private void refresh() {
        MenuAPI.getItemsForIdentifier(this, moduleIdentifier, new APICallback() {
            @Override
            public void onSuccess() {
                binding.loading.setVisibility(View.GONE);
                if (results.size() == 0) {
                    binding.empty.setVisibility(View.VISIBLE);
                } else {
                    binding.empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                binding.loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from MenuDetailActivity after a save or delete
        // reloads the items.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        // Removing the listeners stops change callbacks from reaching views of a destroyed screen.
        results.removeAllChangeListeners();
    }

    /**
     * Scans the module's permissions for the current user's id; the first match wins and "" means
     * no entry.
     */
    private String userPermission() {
        for (ModulePermission permission : module.realmGet$permissions()) {
            if (permission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())) {
                return permission.realmGet$permission();
            }
        }
        return "";
    }

    //region Actions

    public void goBack() {
        finish();
    }

    public void addMenu() {
        // Example: without a subscription and with 7 items, 7 < 8 opens the editor; with 8 items
        // the check fails and the upsell message appears instead.
        if (Subscription.isSubscribed(this) || results.size() < 8 ) {
            Intent intent = new Intent(this, MenuDetailActivity.class);
            intent.putExtra("module_identifier", moduleIdentifier);
            startActivity(intent);
        } else {
            Alert.showPlus(this, getResources().getString(R.string.become_plus_menu_more_elements));
        }
    }


    private void editMenu(MenuItem menuItem) {
        Intent intent = new Intent(this, MenuDetailActivity.class);
        intent.putExtra("module_identifier", moduleIdentifier);
        // The numeric id is sent as a string; MenuDetailActivity parses it back with
        // Integer.parseInt.
        intent.putExtra("item_identifier", String.valueOf(menuItem.realmGet$id_menu_element()));
        intent.putExtra("edit", true);
        startActivity(intent);
    }

    public void settings() {
        Intent intent = new Intent(this, ModuleSettingsActivity.class);
        // The settings screen reads the module from the "module_id" key, not "module_identifier".
        intent.putExtra("module_id", moduleIdentifier);
        startActivity(intent);
    }

    //endregion
}
