/*
 * Lists one wishlist module's items from the local Realm database, grouped by section. A live
 * Realm query feeds the adapter; its change listener recomputes the section start positions,
 * updates the loading and empty labels and redraws the list. Each resume asks WishlistAPI for
 * fresh items. Tapping an item or its promo opens WishlistItemActivity in edit mode, and the add
 * button opens it in create mode; the add and settings buttons are hidden according to the user's
 * module permission.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlario.android.dommuss.adapter.WishlistAdapter;
import com.evlario.android.dommuss.adapter.WishlistCallback;
import com.evlario.android.dommuss.api.WishlistAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityWishlistBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.model.WishlistItem;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class WishlistActivity extends BaseActivity {
    private String moduleIdentifier;
    private com.evlario.android.dommuss.model.Module module;
    private ActivityWishlistBinding binding;

    /**
     * Opened in onCreate and closed in onDestroy; the module and results objects come from it and
     * are only usable while it is open.
     */
    private Realm realm;
    private RealmResults<WishlistItem> results;
    private RealmChangeListener realmListener;

    private WishlistAdapter adapter;

    /**
     * Start positions of each section within results. The same list object is handed to the
     * adapter, so it is cleared and refilled in place; assigning a new list would leave the
     * adapter with stale positions.
     */
    private ArrayList<Integer> sectionIndexes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWishlistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Sections
        sectionIndexes = new ArrayList<>();

        // Get module identifier
        this.moduleIdentifier = getIntent().getStringExtra("module_identifier");

        // Get module
        this.realm = Realm.getDefaultInstance();
        // findFirst returns null when no module has this id, so the extra must name a stored
        // module for the title line below to work.
        this.module = realm.where(com.evlario.android.dommuss.model.Module.class)
                .equalTo("id_module", this.moduleIdentifier)
                .findFirst();

        // Set title
        binding.title.setText(this.module.realmGet$title());

        // Setup menu
        setupBaseActivity();

        // Loading
        binding.loading.setVisibility(View.VISIBLE);

        // RecyclerView
        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Listeners
        this.realmListener = changedResults -> {
            // Loading hides as soon as any item exists; the empty label is decided only once
            // loading is hidden, so an empty list during the first fetch shows the spinner rather
            // than the empty label.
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

            // Sections are recomputed before notifyDataSetChanged so the adapter binds against
            // positions that match the new results.
            setupSectionIndexes();

            adapter.notifyDataSetChanged();
        };

        // Fetch Realm data
        // The final sort by section keeps each section's items next to each other, which
        // setupSectionIndexes relies on.
        this.results = realm.where(WishlistItem.class).equalTo("id_whishlist", this.moduleIdentifier)
                .findAll()
                .sort("title", Sort.ASCENDING)
                .sort("section", Sort.ASCENDING);
        // Computed once for the cached data before the adapter is built; later changes go through
        // the listener.
        setupSectionIndexes();
        results.addChangeListener(realmListener);

        // Loading
        if (this.results.size() > 0) {
            // Cached items exist, so they show at once without waiting for the network.
            binding.loading.setVisibility(View.GONE);
        }

        // Adapter
        this.adapter = new WishlistAdapter(this.results, this, new WishlistCallback() {
            @Override
            public void wishlistSelected(WishlistItem wishlistItem, int itemPosition) {
                // Pass intent
                Intent intent = new Intent(WishlistActivity.this, WishlistItemActivity.class);

                // Put module identifier
                intent.putExtra("module_identifier", moduleIdentifier);

                // Put mode
                intent.putExtra("edit", true);

                // Put item identifier
                intent.putExtra("item_identifier", wishlistItem.realmGet$id_whishitem());

                // Start activity
                startActivity(intent);
            }

            // Same as wishlistSelected, with the showPromo flag added.
            @Override
            public void promoSelected(WishlistItem wishlistItem, int itemPosition) {
                // Pass intent
                Intent intent = new Intent(WishlistActivity.this, WishlistItemActivity.class);

                // Put module identifier
                intent.putExtra("module_identifier", moduleIdentifier);

                // Put mode
                intent.putExtra("edit", true);

                // Show promo
                intent.putExtra("showPromo", true);

                // Put item identifier
                intent.putExtra("item_identifier", wishlistItem.realmGet$id_whishitem());

                // Start activity
                startActivity(intent);
            }
        }, sectionIndexes);
        binding.recyclerView.setAdapter(adapter);

        // Only users with permission level 2 may add items or change settings
        if (!userPermission().equals(String.valueOf(2))) {
            // Permission strings are compared with "2"; a user with no entry gets "" from
            // userPermission and also loses both buttons.
            binding.add.setVisibility(View.GONE);
            binding.settings.setVisibility(View.GONE);
        }

        // Buttons
        binding.header.backButton.setOnClickListener(view -> goBack());
        binding.add.setOnClickListener(view -> add());
        binding.settings.setOnClickListener(view -> settings());
    }

    //
    // Sections
    //

    private void setupSectionIndexes () {
        this.sectionIndexes.clear();

        String latestSection = "";

        // Relies on results being sorted by section: for sections A, A, B, B, B the loop records
        // positions 0 and 2.
        for (WishlistItem item : this.results) {
            // First occurrence of new section
            if (!item.realmGet$section().equals(latestSection)) {
                this.sectionIndexes.add(this.results.indexOf(item));
                latestSection = item.realmGet$section();
            }
        }
    }

    //
    // Interface
    //

    @Override
    protected void onResume() {
        super.onResume();

        // Update items in background
        refresh();
    }

    private void refresh() {
        // The callback only settles the loading and empty labels; the list itself redraws through
        // the Realm change listener.
        WishlistAPI.getItemsForIdentifier(this, this.moduleIdentifier, new APICallback() {
            @Override
            public void onSuccess() {
                // If there are no results, show empty label
                binding.loading.setVisibility(View.GONE);
                if (results.size() == 0) {
                    binding.empty.setVisibility(View.VISIBLE);
                } else {
                    binding.empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                // On failure the cached list stays and the empty label is left as it was.
                binding.loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.realm.close();
        this.results.removeAllChangeListeners();
    }

    /**
     * Returns the permission of the first entry whose user id matches the current user, or "" when
     * none does; User.currentUser() must be non-null here.
     */
    private String userPermission () {
        for (ModulePermission permission : this.module.realmGet$permissions()) {
            if (permission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())) {
                return permission.realmGet$permission();
            }
        }

        return "";
    }

    //
    // Buttons
    //

    public void goBack() {
        finish();
    }

    /**
     * Create mode: edit is false and no item identifier is sent.
     */
    public void add () {
        // Pass intent
        Intent intent = new Intent(WishlistActivity.this, WishlistItemActivity.class);

        // Put module identifier
        intent.putExtra("module_identifier", moduleIdentifier);

        // Put mode
        intent.putExtra("edit", false);

        // Start activity
        startActivity(intent);
    }

    public void settings () {
        // Open module settings
        Intent intent = new Intent(this, ModuleSettingsActivity.class);
        // Passed under the key module_id, not module_identifier as for the item screen.
        intent.putExtra("module_id", moduleIdentifier);
        startActivity(intent);
    }
}
