/*
 * Shows a form for one contact of a module and creates, updates or deletes it through ContactsAPI.
 * The "edit" intent extra chooses the mode. In edit mode the contact is loaded from Realm by the
 * "item_identifier" extra, the fields are filled, and the second button becomes a delete button.
 * Otherwise the form starts empty and that button just closes the screen. Users whose permission
 * for the module is not "2" get non-focusable fields and no buttons. Each API call hides the form
 * behind a loading indicator, finishes the activity on success and restores the form with an error
 * message on failure.
 */
package com.evlario.android.dommuss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evlario.android.dommuss.api.ContactsAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityContactsDetailBinding;
import com.evlario.android.dommuss.model.ContactItem;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.User;

import io.realm.Realm;

/**
 * ContactsDetailActivity will create/edit a contact item for a selected module in a dommuss.
 */
public class ContactsDetailActivity extends BaseActivity {

    private ActivityContactsDetailBinding binding;

    private Module module;
    private String moduleIdentifier;

    /**
     * Read with getBooleanExtra and a default of false, so a missing extra means create mode.
     */
    private Boolean edit;
    /**
     * Only set in edit mode and only passed to the API from edit-mode branches; it stays null when
     * creating.
     */
    private String itemIdentifier;

    /**
     * Null in create mode; setupContact is only called in edit mode.
     */
    private ContactItem contactItem;

    private Realm realm;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout view
        binding = ActivityContactsDetailBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();

        this.moduleIdentifier = intent.getStringExtra("module_identifier");
        this.edit = intent.getBooleanExtra("edit", false);

        this.realm = Realm.getDefaultInstance();
        // The module must exist, because userPermission iterates its permissions without a null
        // check.
        this.module = realm.where(Module.class).equalTo("id_module", this.moduleIdentifier).findFirst();

        if (edit) {
            this.itemIdentifier = intent.getStringExtra("item_identifier");

            Log.d("Contacts", "ItemIdentifier: "+this.itemIdentifier);

            // parseInt throws on a non-numeric id and findFirst gives null when no row matches, so
            // the extra must hold the numeric id of a stored contact.
            this.contactItem = realm.where(ContactItem.class).equalTo("id_contact_element", Integer.parseInt(this.itemIdentifier)).findFirst();

            binding.title.setText(getResources().getString(R.string.edit_contact));
            binding.saveButton.setText(getResources().getString(R.string.save_changes).toUpperCase());
            // In edit mode the cancel button becomes a black delete button; cancel() branches on
            // the same flag to decide between deleting and closing.
            binding.cancelButton.setText(getResources().getString(R.string.delete).toUpperCase());
            binding.cancelButton.setBackgroundResource(R.drawable.button_black);

            setupContact();
        } else {
            binding.title.setText(getResources().getString(R.string.new_contact));
            binding.saveButton.setText(getResources().getString(R.string.save_contact).toUpperCase());
            binding.cancelButton.setText(getResources().getString(R.string.cancel).toUpperCase());
            binding.cancelButton.setBackgroundResource(R.drawable.button_grey);
        }

        setupBaseActivity();

        // Set the name of the selected dommus
        binding.header.dommussName.setText(Dommuss.currentDommuss(this).title);

        // Permission "2" is the only value that allows editing; other users keep the filled-in
        // values visible but cannot focus the fields or save.
        if (! userPermission().equals(String.valueOf(2))) {
            binding.nameEditText.setFocusable(false);
            binding.phoneEditText.setFocusable(false);
            binding.addressEditText.setFocusable(false);
            binding.emailEditText.setFocusable(false);
            binding.webEditText.setFocusable(false);

            binding.saveButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.GONE);
        }

        binding.header.backButton.setOnClickListener(view -> {
            goBack();
        });

        binding.cancelButton.setOnClickListener(view -> {
            cancel();
        });

        binding.saveButton.setOnClickListener(view -> {
            save();
        });

    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        realm.close();
    }

    /**
     * Fetches the current/selected permission of the user/module
     * @return String
     */
    private String userPermission () {
        // Returns the permission of the first entry matching the current user's id_user, or ""
        // when none matches.
        for (ModulePermission permission: this.module.permissions) {
            if (permission.id_user.equals(User.currentUser().id_user)) {
                return permission.permission;
            }
        }
        return "";
    }

    /**
     * Set the data for this contact item
     */
    private void setupContact () {
        // Fills the form from the stored contact, including url into the web field.
        binding.nameEditText.setText(this.contactItem.name);
        binding.phoneEditText.setText(this.contactItem.phone);
        binding.addressEditText.setText(this.contactItem.address);
        binding.emailEditText.setText(this.contactItem.email);
        binding.webEditText.setText(this.contactItem.url);
    }

    /**
     * Hide the keyboard if opened
     */
    public void hideKeyboard () {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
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
     * Delete the contact when editing, otherwise cancel and go back to the contacts view
     */
    public void cancel () {
        // In edit mode deletion starts only inside the lambda handed to
        // Alert.showConfirmationMessage, after the keyboard is hidden.
        if (edit) {
            hideKeyboard();

            Alert.showConfirmationMessage(this, getResources().getString(R.string.delete), getResources().getString(R.string.delete_contact_question), getResources().getString(R.string.yes_delete),  () -> {
                // Show the loading indicator
                binding.scrollView.setVisibility(View.GONE);
                binding.loading.setVisibility(View.VISIBLE);

                // Delete the contact item
                ContactsAPI.deleteItem(this, this.moduleIdentifier, this.itemIdentifier, new APICallback() {
                    @Override
                    public void onSuccess () {
                        // Finishing returns to the list, whose onResume fetches the items again.
                        finish();
                    }

                    @Override
                    public void onError (String errorMessage) {
                        // Hide the loading indicator
                        binding.scrollView.setVisibility(View.VISIBLE);
                        binding.loading.setVisibility(View.GONE);

                        Alert.showErrorMessage(ContactsDetailActivity.this, errorMessage);
                    }
                });

            });
        } else {
            finish();
        }
    }

    /**
     * Save the data for the new/edit contact
     */
    public void save () {
        // The keyboard is hidden first so it does not cover the loading indicator or an error
        // message.
        hideKeyboard();

        // Check if the name has a value
        if (binding.nameEditText.getText().toString().equals("")) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_contact_name));
            return;
        }

        // Show the loading indicator
        binding.scrollView.setVisibility(View.GONE);
        // The form is hidden while the request runs so it cannot be submitted twice.
        binding.loading.setVisibility(View.VISIBLE);

        if (edit) {
            // Update the contact item
            ContactsAPI.updateItem(this, this.moduleIdentifier, this.itemIdentifier,
                    binding.nameEditText.getText().toString(),
                    binding.phoneEditText.getText().toString(),
                    binding.emailEditText.getText().toString(),
                    binding.addressEditText.getText().toString(),
                    binding.webEditText.getText().toString(),
                    new APICallback() {
                        @Override
                        public void onSuccess () {
                            finish();
                        }

                        @Override
                        public void onError (String errorMessage) {
                            // Hide the loading indicator
                            binding.scrollView.setVisibility(View.VISIBLE);
                            binding.loading.setVisibility(View.GONE);

                            Alert.showErrorMessage(ContactsDetailActivity.this, errorMessage);
                        }
                    });
        } else {
            // Create the contact item
            ContactsAPI.createItemForContacts(this, this.moduleIdentifier,
                    binding.nameEditText.getText().toString(),
                    binding.phoneEditText.getText().toString(),
                    binding.emailEditText.getText().toString(),
                    binding.addressEditText.getText().toString(),
                    binding.webEditText.getText().toString(),
                    new APICallback() {
                        @Override
                        public void onSuccess () {
                            // As with edits, finishing hands control back to the list, which
                            // refetches on resume.
                            finish();
                        }

                        @Override
                        public void onError (String errorMessage) {
                            // Hide the loading indicator
                            binding.scrollView.setVisibility(View.VISIBLE);
                            binding.loading.setVisibility(View.GONE);

                            Alert.showErrorMessage(ContactsDetailActivity.this, errorMessage);
                        }
                    });
        }
    }

}
