/*
 * Shows the items of one notes module from the local Realm, sorted by id_note_element, and
 * requests fresh items each time the screen resumes. A change listener on the query results keeps
 * the adapter, the loading spinner and the empty view in step with Realm. The refresh callback
 * settles the loading and empty state once the request finishes. Add and settings are shown only
 * to a user whose stored level for this module is "2"; tapping an item or add opens
 * NotesDetailActivity with the module id.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlario.android.dommuss.adapter.NotesAdapter;
import com.evlario.android.dommuss.api.NotesAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityNotesBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.NoteItem;
import com.evlario.android.dommuss.model.User;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

public class NotesActivity extends BaseActivity {

    private ActivityNotesBinding binding;

    private Realm realm;
    private RealmChangeListener realmListener;
    private RealmResults<NoteItem> results;
    private NotesAdapter adapter;
    private String moduleIdentifier;
    private Module module;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNotesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The extra key here is "module_identifier", while settings passes the same id to
        // ModuleSettingsActivity under "module_id".
        moduleIdentifier = getIntent().getStringExtra("module_identifier");

        realm = Realm.getDefaultInstance();
        module = realm.where(Module.class).equalTo("id_module", moduleIdentifier).findFirst();

        binding.title.setText(module.realmGet$title());

        setupBaseActivity();

        binding.loading.setVisibility(View.VISIBLE);
        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(manager);

        // The spinner is hidden as soon as any item exists, and the empty view is only shown or
        // hidden once the spinner is gone, so an empty list during the first fetch shows the
        // spinner rather than the empty message. Example: opening with no stored notes keeps the
        // spinner until refresh reports success.
        realmListener = changedResults -> {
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

        // Items are matched by an id_note equal to the module id; sort returns a new live result
        // set, and both the listener and the adapter use that set.
        results = realm.where(NoteItem.class)
                .equalTo("id_note", moduleIdentifier)
                .findAll()
                .sort("id_note_element", Sort.ASCENDING);

        results.addChangeListener(realmListener);

        if (results.size() > 0) {
            binding.loading.setVisibility(View.GONE);
        }

        // The adapter reads the live results directly and calls editNote for a tapped item.
        adapter = new NotesAdapter(results, this, this::editNote);

        binding.recyclerView.setAdapter(adapter);

        // Any level other than "2", including the empty string returned for a user without an
        // entry, hides add and settings.
        String permission = userPermission();
        if (!permission.equals(String.valueOf(2))) {
            binding.add.setVisibility(View.GONE);
            binding.settings.setVisibility(View.GONE);
        }

        binding.header.backButton.setOnClickListener(view -> goBack());
        binding.add.setOnClickListener(view -> addNote());
        binding.settings.setOnClickListener(view -> settings());
    }

    private void refresh() {
        // On success the spinner is hidden and the empty view follows the current result count,
        // even if the listener never hid the spinner; on error only the spinner is hidden.
        NotesAPI.getItemsForIdentifier(this, moduleIdentifier, new APICallback() {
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

        // Runs on every resume, including the first one after onCreate and each return from the
        // detail or settings screen.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        realm.close();
        results.removeAllChangeListeners();
    }

    /**
     * Returns the level of the first permission entry whose user id matches the current user, or
     * "" when no entry matches.
     */
    private String userPermission() {
        for (ModulePermission permission : module.realmGet$permissions()) {
            if (permission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())) {
                return permission.realmGet$permission();
            }
        }

        return "";
    }

    // - ACTIONS

    public void goBack() {
        finish();
    }

    public void addNote() {
        Intent intent = new Intent(this, NotesDetailActivity.class);
        intent.putExtra("module_identifier", moduleIdentifier);
        startActivity(intent);
    }

    private void editNote(NoteItem item) {
        Intent intent = new Intent(this, NotesDetailActivity.class);
        intent.putExtra("module_identifier", moduleIdentifier);
        // The item id is passed as a string together with edit=true, and the module id uses the
        // same key as in addNote.
        intent.putExtra("item_identifier", String.valueOf(item.realmGet$id_note_element()));
        intent.putExtra("edit", true);
        startActivity(intent);
    }

    public void settings() {
        Intent intent = new Intent(this, ModuleSettingsActivity.class);
        intent.putExtra("module_id", moduleIdentifier);
        startActivity(intent);
    }

}
