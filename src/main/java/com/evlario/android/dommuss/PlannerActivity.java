/*
 * Shows the items of one planner module from the local Realm, sorted by id_planner_element, and
 * refreshes them from the server through PlannerAPI each time the activity resumes. A change
 * listener on the live results notifies the adapter and updates the loading and empty views. Taps
 * on items or on the add button open PlannerDetailActivity in edit or create mode. Users whose
 * permission on the module is not "2" lose the add and settings buttons, and non-subscribers are
 * limited when adding.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlario.android.dommuss.adapter.PlannerAdapter;
import com.evlario.android.dommuss.api.PlannerAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityPlannerBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.PlannerItem;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.model.User;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

public class PlannerActivity extends BaseActivity {

    private ActivityPlannerBinding binding;

    private Module module;
    /**
     * Opened in onCreate and closed in onDestroy; module and results depend on it staying open.
     */
    private Realm realm;

    private String moduleIdentifier;

    private RealmResults<PlannerItem> results;

    private PlannerAdapter adapter;
    private RealmChangeListener realmListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        moduleIdentifier = getIntent().getStringExtra("module_identifier");

        realm = Realm.getDefaultInstance();
        // The module must exist locally, because its title is read right away and userPermission
        // iterates its permissions.
        module = realm.where(Module.class).equalTo("id_module", moduleIdentifier).findFirst();

        binding.title.setText(module.realmGet$title());

        setupBaseActivity();

        binding.loading.setVisibility(View.VISIBLE);
        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        realmListener = o -> {
            // Any row hides the loader, and the empty view is only updated once the loader is
            // gone. With an empty cache the loader therefore stays in place of the empty message
            // until the first refresh answers.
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

            adapter.notifyDataSetChanged();
        };

        // id_planner is matched against the module identifier, so this lists the elements of this
        // planner module only.
        results = realm.where(PlannerItem.class).equalTo("id_planner", moduleIdentifier).findAll().sort("id_planner_element", Sort.ASCENDING);
        results.addChangeListener(realmListener);

        // With cached rows the list shows at once; otherwise the loader stays until refresh or the
        // listener hides it.
        if (results.size() > 0) {
            binding.loading.setVisibility(View.GONE);
        }

        adapter = new PlannerAdapter(results, this, plannerItem -> {
            editPlanner(plannerItem);
        });
        binding.recyclerView.setAdapter(adapter);

        // Hide/disable if not editor
        if (!userPermission().equals(String.valueOf(2))) {
            binding.add.setVisibility(View.GONE);
            binding.settings.setVisibility(View.GONE);
        }

        // Actions
        binding.header.backButton.setOnClickListener(v -> {
            goBack();
        });

        binding.add.setOnClickListener(v -> {
            addPlanner();
        });

        binding.settings.setOnClickListener(v -> {
            settings();
        });
    }

    // ------------------------------------------------------------------------
    // API
    // ------------------------------------------------------------------------

    private void refresh() {
        // Both callbacks hide the loader, but only onSuccess updates the empty view; onError
        // leaves it as it was.
        PlannerAPI.getItemsForIdentifier(this, moduleIdentifier, new APICallback() {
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
            public void onError(String text) {
                binding.loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume also reloads after returning from PlannerDetailActivity or
        // ModuleSettingsActivity.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        results.removeAllChangeListeners();
    }

    private String userPermission() {
        for (ModulePermission permission : module.realmGet$permissions()) {
            if (permission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())) {
                return permission.realmGet$permission();
            }
        }
        return "";
    }

    // ------------------------------------------------------------------------
    // ACTIONS
    // ------------------------------------------------------------------------

    public void goBack() {
        finish();
    }

    public void addPlanner() {
        // Non-subscribers are capped by item count: with 8 items already listed, adding a ninth
        // shows the Plus prompt instead of opening the detail screen. Subscribers skip the check.
        if (!Subscription.isSubscribed(this) && results.size() >= 8) {
            Alert.showPlus(this, getResources().getString(R.string.become_plus_planning_more_elements));
            return;
        }

        Intent intent = new Intent(this, PlannerDetailActivity.class);
        intent.putExtra("module_identifier", moduleIdentifier);
        startActivity(intent);
    }

    private void editPlanner(PlannerItem item) {
        Intent intent = new Intent(PlannerActivity.this, PlannerDetailActivity.class);
        intent.putExtra("module_identifier", moduleIdentifier);
        // The numeric id travels as a string extra, together with edit=true to select edit mode.
        intent.putExtra("item_identifier", String.valueOf(item.realmGet$id_planner_element()));
        intent.putExtra("edit", true);
        startActivity(intent);
    }

    public void settings() {
        Intent intent = new Intent(this, ModuleSettingsActivity.class);
        // The id is passed under the key module_id here, not module_identifier as for
        // PlannerDetailActivity.
        intent.putExtra("module_id", moduleIdentifier);
        startActivity(intent);
    }

}
