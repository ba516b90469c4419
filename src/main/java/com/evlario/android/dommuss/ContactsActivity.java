/*
 * Lists the contacts of one module from the local Realm database, sorted by name, grouped under
 * their first character and filtered by the text typed in the search field. onCreate opens a Realm
 * and loads the module named by the "module_identifier" intent extra. It also loads a live query
 * of ContactItem rows whose id_contact equals that identifier, then flattens them into header
 * strings and contacts for the adapter. A change listener on that query rebuilds the list whenever
 * the stored rows change, while onResume asks ContactsAPI to fetch the items again. The loading
 * and empty indicators are switched both by the listener and by the API callback. Tapping a
 * contact, the add button or the settings button opens another activity and passes the module
 * identifier along.
 */
package com.evlario.android.dommuss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlario.android.dommuss.adapter.ContactsAdapter;
import com.evlario.android.dommuss.api.ContactsAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityContactsBinding;
import com.evlario.android.dommuss.model.ContactItem;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.User;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ContactsActivity shows the contacts for a selected module and has the actions
 * to create/edit contacts.
 */
// ContactsActivity shows the different contact items in a recyclerview, grouped per first character.
public class ContactsActivity extends BaseActivity {

    private ActivityContactsBinding binding;

    private LinearLayoutManager layoutManager;
    private ContactsAdapter adapter;
    /**
     * Live query read by setupItems, the change listener and the refresh callback, so all three
     * always see the same sorted rows.
     */
    private RealmResults<ContactItem> results;

    private RealmChangeListener realmListener;
    private Realm realm;

    /**
     * One single-entry map per group, keyed by a first character and holding an ArrayList of that
     * group's contacts, kept in the order the groups first appear in the sorted results.
     */
    private ArrayList<HashMap<String, Object>> items;
    /**
     * Flat list shown by the adapter: a String header followed by its ContactItem entries;
     * setupItems clears and refills this same instance, so the reference given to the adapter is
     * the one that changes.
     */
    private ArrayList<Object> itemsList;
    /**
     * An empty string means no filter; otherwise names are matched case-insensitively against it.
     */
    private String searchString;

    private Module module;

    private String moduleIdentifier;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout view
        binding = ActivityContactsBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());

        // Must be set before setupItems runs, since setupItems calls equals on it.
        this.searchString = "";

        // Fetch the module identifier from the intent
        this.moduleIdentifier = getIntent().getStringExtra("module_identifier");

        // Fetch the module and setup the view with the data
        realm = Realm.getDefaultInstance();
        // findFirst gives null when no module has this id, and the title and permission checks
        // below read it without a check, so the extra must name a stored module.
        this.module = realm.where(Module.class).equalTo("id_module", this.moduleIdentifier).findFirst();

        binding.title.setText(this.module.title);

        setupBaseActivity();
        // The spinner stays up until the query holds rows or the refresh callback hides it.
        binding.loading.setVisibility(View.VISIBLE);

        // Set the name of the selected dommus
        binding.header.dommussName.setText(Dommuss.currentDommuss(this).title);

        // Set the layout manager to take care of scrolling etc.
        this.layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        // This listener will be fired when contacts have been changed
        this.realmListener = (RealmChangeListener<RealmResults<ContactItem>>) contacts -> {
            if (this.results.size() > 0) {
                binding.loading.setVisibility(View.GONE);
            }

            if (binding.loading.getVisibility() == View.GONE) {
                if (this.results.size() == 0) {
                    binding.empty.setVisibility(View.VISIBLE);
                } else {
                    binding.empty.setVisibility(View.GONE);
                }
            }

            setupItems();
            adapter.notifyDataSetChanged();
        };

        this.results = realm.where(ContactItem.class).equalTo("id_contact", moduleIdentifier).findAll().sort("name", Sort.ASCENDING);
        results.addChangeListener(realmListener);

        // When cached rows already exist, the spinner is hidden at once instead of waiting for the
        // API.
        if (this.results.size() > 0) {
            binding.loading.setVisibility(View.GONE);
        }

        // Must run before the adapter is built, because it creates itemsList.
        setupItems();

        adapter = new ContactsAdapter(this.itemsList, this, item -> {
            editContact(item);
        });
        binding.recyclerView.setAdapter(adapter);

        // Only the permission value "2" keeps add and settings visible; a user with no matching
        // permission gets "" and loses both.
        if (! userPermission().equals(String.valueOf(2))) {
            binding.add.setVisibility(View.GONE);
            binding.settings.setVisibility(View.GONE);
        }

        binding.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only dismisses the keyboard; filtering already happens on every
                // text change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rebuilds the whole grouping from results, so the list follows each
                // typed character.
                ContactsActivity.this.searchString = s.toString();
                setupItems();
                adapter.notifyDataSetChanged();
            }
        });

        binding.header.backButton.setOnClickListener(view -> {
            goBack();
        });

        binding.add.setOnClickListener(view -> {
            addContact();
        });

        binding.settings.setOnClickListener(view -> {
            settings();
        });
    }

    /**
     * onSuccess only sets the loading and empty indicators from the current results; the list
     * contents follow results through the change listener.
     */
    private void refresh() {
        ContactsAPI.getItemsForIdentifier(this, this.moduleIdentifier, new APICallback() {
            @Override
            public void onSuccess () {
                binding.loading.setVisibility(View.GONE);

                if (results.size() == 0) {
                    binding.empty.setVisibility(View.VISIBLE);
                } else {
                    binding.empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError (String errorMessage) {
                // On failure only the spinner is hidden, and the empty view keeps whatever state
                // it had.
                binding.loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume () {
        // Runs on every return to this screen, including after the detail activity finishes, so
        // changes are fetched again.
        super.onResume();
        // Fetch the data from the API
        refresh();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();

        realm.close();
        results.removeAllChangeListeners();
    }

    /**
     * Hide the keyboard if opened
     */
    public void hideKeyboard () {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Group the items by first character
     */
    private void setupItems () {
        // Reset items when they were already created
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        // Loop through the results
        for (int i = 0; i < results.size(); i++) {
            // Results are already sorted by name, so groups and the contacts inside them keep that
            // order.
            ContactItem contact = results.get(i);

            // Does the user have an active search
            if (this.searchString.equals("") || contact.name.toLowerCase().contains(this.searchString.toLowerCase())) {
                // The key is case-sensitive and requires a non-empty name; "anna" and "Anna" land
                // in different groups.
                String firstCharacter = contact.name.substring(0, 1);

                // Check if the key is available in the hashmap list
                boolean found = false;
                for (HashMap<String, Object> item: this.items) {
                    // Add the contact to an existing entry
                    if (item.containsKey(firstCharacter)) {
                        // Each map holds exactly one entry, so the first value is this group's
                        // list.
                        ArrayList<ContactItem> array = (ArrayList<ContactItem>) item.values().toArray()[0];
                        array.add(contact);
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    HashMap<String, Object> map = new HashMap<>();
                    ArrayList<ContactItem> items = new ArrayList();
                    items.add(contact);

                    map.put(firstCharacter, items);

                    this.items.add(map);
                }
            }
        }

        // Reset itemsList when they were already created
        if (this.itemsList != null) {
            this.itemsList.clear();
        } else {
            this.itemsList = new ArrayList<>();
        }

        // Example with names Anna, Ben, Bob and no search: items becomes [{A:[Anna]}, {B:[Ben,
        // Bob]}] and itemsList becomes ["A", Anna, "B", Ben, Bob]; with search "b" only ["B", Ben,
        // Bob] remains.
        for (HashMap<String, Object> item: this.items) {
            String firstCharacter = (String) item.keySet().toArray()[0];
            this.itemsList.add(firstCharacter);
            ArrayList<ContactItem> array = (ArrayList<ContactItem>) item.get(firstCharacter);
            this.itemsList.addAll(array);
        }
    }

    /**
     * Returns the current permission for the logged in user
     * @return String
     */
    private String userPermission () {
        // Returns the permission of the first entry whose id_user matches the current user, or ""
        // when none matches.
        for (ModulePermission permission: this.module.permissions) {
            if (permission.id_user.equals(User.currentUser().id_user)) {
                return permission.permission;
            }
        }
        return "";
    }

    // ----------------------
    // ! MARK: - Action methods
    // ----------------------

    /**
     * Go back to the modules view
     */
    public void goBack () {
        finish();
    }

    /**
     * Open the new/edit contact controller to create a new contact item
     */
    public void addContact () {
        // No "edit" extra is set, so the detail screen reads false and opens in create mode.
        Intent intent = new Intent(this, ContactsDetailActivity.class);
        intent.putExtra("module_identifier", this.moduleIdentifier);
        startActivity(intent);
    }

    /**
     * Edit an existing contact item for the current module
     * @param item ContactItem
     */
    private void editContact (ContactItem item) {
        Intent intent = new Intent(this, ContactsDetailActivity.class);
        intent.putExtra("module_identifier", this.moduleIdentifier);
        // The id is sent as a String; the detail screen parses it back with Integer.parseInt.
        intent.putExtra("item_identifier", String.valueOf(item.id_contact_element));
        intent.putExtra("edit", true);
        startActivity(intent);
    }

    /**
     *  Open the settings activity
     */
    public void settings () {
        Intent intent = new Intent(this, ModuleSettingsActivity.class);
        // The identifier goes under the key "module_id", not the "module_identifier" key used for
        // the detail screen.
        intent.putExtra("module_id", this.moduleIdentifier);
        startActivity(intent);
    }
}
