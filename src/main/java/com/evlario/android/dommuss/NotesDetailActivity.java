/*
 * Shows one note of a notes module in either create or edit mode, chosen by the boolean "edit"
 * intent extra, and sends the result through NotesAPI. onCreate loads the module and, when
 * editing, the note from the default Realm. It then sets the button labels and colours for the
 * mode and locks the form for users whose module permission is not "2". The save button runs save,
 * which validates and then calls updateItem or createItemForNotes; the cancel button runs cancel,
 * which deletes after confirmation in edit mode or simply closes otherwise. Each network action
 * hides the form behind a loading view, then finishes the activity on success or restores the form
 * and shows the error. The Realm opened in onCreate is closed in onDestroy, so the module and note
 * read from it are only usable in between.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evlario.android.dommuss.api.NotesAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityNotesDetailBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.NoteItem;
import com.evlario.android.dommuss.model.User;

import io.realm.Realm;

public class NotesDetailActivity extends KeyboardActivity {

    private ActivityNotesDetailBinding binding;

    private Module module;
    /**
     * Opened in onCreate and closed in onDestroy; module and noteItem are objects read from this
     * instance and depend on it staying open.
     */
    private Realm realm;

    private String moduleIdentifier;
    /**
     * Only set in edit mode; the same string is parsed to an int for the local lookup and passed
     * unparsed to NotesAPI for update and delete.
     */
    private String itemIdentifier;

    private NoteItem noteItem;
    /**
     * Read once from the intent, defaulting to false, and branched on by onCreate, cancel and
     * save.
     */
    private Boolean edit;

    // ------------------------------------------------------------------------
    // ANDROID
    // ------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNotesDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        moduleIdentifier = intent.getStringExtra("module_identifier");
        edit = intent.getBooleanExtra("edit", false);

        realm = Realm.getDefaultInstance();
        // The module must exist locally, because userPermission iterates its permissions
        // unconditionally further down in onCreate.
        module = realm.where(Module.class).equalTo("id_module", moduleIdentifier).findFirst();

        if (edit) {
            // Editing
            itemIdentifier = intent.getStringExtra("item_identifier");
            Log.d("Contacts", "ItemIdentifier: " + itemIdentifier);
            // Integer.parseInt throws NumberFormatException if item_identifier is missing or not
            // numeric, since id_note_element is queried as an int; setupNote then copies the found
            // note into the fields.
            noteItem = realm.where(NoteItem.class).equalTo("id_note_element", Integer.parseInt(itemIdentifier)).findFirst();

            binding.title.setText(getResources().getString(R.string.note));
            binding.saveButton.setText(getResources().getString(R.string.save_changes).toUpperCase());
            // In edit mode the second button becomes a black delete button; cancel checks the same
            // edit flag to decide between deleting and closing.
            binding.cancelButton.setText(getResources().getString(R.string.delete).toUpperCase());
            binding.cancelButton.setBackgroundResource(R.drawable.button_black);

            setupNote();
        } else {
            // Creating
            binding.title.setText(getResources().getString(R.string.new_note));
            binding.saveButton.setText(getResources().getString(R.string.save_note).toUpperCase());
            binding.cancelButton.setText(getResources().getString(R.string.cancel).toUpperCase());
            binding.cancelButton.setBackgroundResource(R.drawable.button_grey);
        }

        setupBaseActivity();

        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());
        binding.noteEditText.setMovementMethod(LinkMovementMethod.getInstance());

        // Hide/disable if not editor
        if (!userPermission().equals(String.valueOf(2))) {
            // Any permission other than "2", including the empty string userPermission returns
            // when the current user has no entry, makes both fields non-focusable and hides both
            // buttons, leaving a read-only view.
            binding.titleEditText.setFocusable(false);
            binding.noteEditText.setFocusable(false);
            binding.saveButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.GONE);
        }

        attachKeyboardListeners();

        // Actions
        binding.header.backButton.setOnClickListener(v -> {
            goBack();
        });

        binding.saveButton.setOnClickListener(v -> {
            save();
        });

        binding.cancelButton.setOnClickListener(v -> {
            cancel();
        });
    }

    @Override
    protected void onShowKeyboard(int keyboardHeight) {
        // Override of a KeyboardActivity hook; hides the whole button bar while the soft keyboard
        // is open.
        binding.buttons.setVisibility(View.GONE);
    }

    @Override
    protected void onHideKeyboard() {
        Handler handler = new Handler();
        // The no-argument Handler binds to the calling thread's looper. Showing the container
        // again does not re-expose buttons that were individually set to GONE for read-only users.
        handler.postDelayed(() -> binding.buttons.setVisibility(View.VISIBLE), 100);
    }

    private String userPermission() {
        // Linear scan matching on id_user; the first matching entry wins, and an empty string is
        // returned when none matches.
        for (ModulePermission permission : module.realmGet$permissions()) {
            if (permission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())) {
                return permission.realmGet$permission();
            }
        }
        return "";
    }

    private void setupNote() {
        binding.titleEditText.setText(noteItem.realmGet$title());
        binding.noteEditText.setText(noteItem.realmGet$text());
    }

    public void hideKeyboard() {
        // Uses the focused view's window token; with nothing focused the call is skipped.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    // ------------------------------------------------------------------------
    // ACTIONS
    // ------------------------------------------------------------------------

    public void goBack() {
        finish();
    }

    public void cancel() {
        if (edit) {
            // Delete
            hideKeyboard();
            // Deletion only starts from the confirmation callback; dismissing the dialog leaves
            // the note untouched and the form visible.
            Alert.showConfirmationMessage(this,
                    getResources().getString(R.string.delete),
                    getResources().getString(R.string.delete_note_question),
                    getResources().getString(R.string.yes_delete), () -> {
                        binding.layout.setVisibility(View.GONE);
                        binding.loading.setVisibility(View.VISIBLE);

                        NotesAPI.deleteItem(this, moduleIdentifier, itemIdentifier, new APICallback() {
                            @Override
                            public void onSuccess() {
                                finish();
                            }

                            @Override
                            public void onError(String text) {
                                binding.layout.setVisibility(View.VISIBLE);
                                binding.loading.setVisibility(View.GONE);
                                // NotesDetailActivity.this is needed because a plain this inside
                                // the anonymous APICallback would refer to the callback.
                                Alert.showErrorMessage(NotesDetailActivity.this, text);
                            }
                        });
                    });
        } else {
            // Back
            finish();
        }
    }

    public void save() {
        hideKeyboard();

        // Both checks compare against the exact empty string, so a title of only spaces passes.
        // The title is checked first, so with both fields empty only the title error appears.
        if (binding.titleEditText.getText().toString().equals("")) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_note_title));
            return;
        }

        if (binding.noteEditText.getText().toString().equals("")) {
            // Unlike the title error, this message is a literal string rather than a resource.
            Alert.showErrorMessage(this, "Parece que has olvidado el contenido de la nota");
            return;
        }

        // Each onError below reverses exactly these two visibility changes, while onSuccess
        // finishes the activity instead.
        binding.layout.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);

        if (edit) {
            // Edit mode sends the stored itemIdentifier with the current text of both fields; the
            // create call below has no item id.
            NotesAPI.updateItem(this, moduleIdentifier, itemIdentifier, binding.titleEditText.getText().toString(), binding.noteEditText.getText().toString(), new APICallback() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onError(String text) {
                    binding.layout.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(NotesDetailActivity.this, text);
                }
            });
        } else {
            NotesAPI.createItemForNotes(this, moduleIdentifier, binding.titleEditText.getText().toString(), binding.noteEditText.getText().toString(), new APICallback() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onError(String text) {
                    binding.layout.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(NotesDetailActivity.this, text);
                }
            });
        }
    }

}
