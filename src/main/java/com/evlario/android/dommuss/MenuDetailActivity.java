/*
 * Creates, edits or deletes a single menu item made of a title and two content texts, depending on
 * the "edit" extra. In edit mode it loads the item from Realm by the numeric "item_identifier",
 * prefills the fields and turns the grey cancel button into a black delete button; otherwise the
 * form starts blank. Users without permission "2" on the module get read-only fields and no
 * buttons. save and cancel hide the form behind a loading view and call MenuAPI to create, update
 * or delete, then finish on success or restore the form and show the error.
 */
package com.evlario.android.dommuss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evlario.android.dommuss.api.MenuAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityMenuDetailBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.MenuItem;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.User;

import io.realm.Realm;

public class MenuDetailActivity extends KeyboardActivity {

    private ActivityMenuDetailBinding binding;

    private Realm realm;

    private MenuItem menuItem;
    private Module module;

    /**
     * Read once from the intent, defaulting to false; it decides both the setup in onCreate and
     * what save and cancel do.
     */
    private Boolean edit;
    /**
     * Only set in edit mode and only read in the edit branches of save and cancel.
     */
    private String itemIdentifier;
    private String moduleIdentifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMenuDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Setup
        Intent intent = getIntent();

        moduleIdentifier = intent.getStringExtra("module_identifier");
        edit = intent.getBooleanExtra("edit", false);

        realm = Realm.getDefaultInstance();

        module = realm.where(Module.class).equalTo("id_module", moduleIdentifier).findFirst();

        if (edit) {
            itemIdentifier = intent.getStringExtra("item_identifier");
            Log.d("Menu","ItemIdentifier: " + itemIdentifier);

            // id_menu_element is matched as an int, so the string extra is parsed; the raw string
            // is still what the update and delete calls send.
            menuItem = realm.where(MenuItem.class).equalTo("id_menu_element", Integer.parseInt(itemIdentifier)).findFirst();
            binding.title.setText("");
            binding.saveButton.setText(getResources().getString(R.string.save_changes).toUpperCase());
            binding.cancelButton.setText(getResources().getString(R.string.delete).toUpperCase());
            binding.cancelButton.setBackgroundResource(R.drawable.button_black);
            setupMenu();
        } else {
            binding.title.setText(getResources().getString(R.string.new_menu));
            binding.saveButton.setText(getResources().getString(R.string.save_menu).toUpperCase());
            binding.cancelButton.setText(getResources().getString(R.string.cancel).toUpperCase());
            binding.cancelButton.setBackgroundResource(R.drawable.button_grey);
        }

        setupBaseActivity();

        // Title
        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());

        // Clickable links
        binding.contentEditText1.setMovementMethod(LinkMovementMethod.getInstance());
        binding.contentEditText2.setMovementMethod(LinkMovementMethod.getInstance());

        // Without permission "2", or with no permission entry at all (""), the fields stop taking
        // focus so they cannot be edited, and both buttons are hidden.
        if (!(userPermission().equals(String.valueOf(2)))) {
            binding.titleEditText.setFocusable(false);
            binding.contentEditText1.setFocusable(false);
            binding.contentEditText2.setFocusable(false);

            binding.saveButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.GONE);
        }



        // Keyboard
        attachKeyboardListeners();

        // Actions
        binding.header.backButton.setOnClickListener(v -> goBack());
        binding.cancelButton.setOnClickListener(v -> cancel());
        binding.saveButton.setOnClickListener(v -> save());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    protected void onShowKeyboard(int keyboardHeight) {
        // The button bar is hidden while the keyboard is shown.
        binding.buttons.setVisibility(View.GONE);
    }

    @Override
    protected void onHideKeyboard() {
        // The buttons come back 100 ms after the keyboard hides rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.buttons.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    /**
     * Same lookup as in MenuActivity: the first permission matching the current user's id, or ""
     * when there is none.
     */
    private String userPermission() {
        for (ModulePermission permission : module.realmGet$permissions()) {
            if (permission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())) {
                return permission.realmGet$permission();
            }
        }
        return "";
    }

    private void setupMenu() {
        binding.titleEditText.setText(menuItem.realmGet$text1());
        binding.contentEditText1.setText(menuItem.realmGet$text2());
        binding.contentEditText2.setText(menuItem.realmGet$text3());
    }

    public void hideKeyboard() {
        // The keyboard is closed through the focused view's window token; with nothing focused,
        // nothing happens.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }



    //region Actions

    public void goBack() {
        finish();
    }

    public void cancel() {
        // In edit mode this button is delete, guarded by a confirmation. In create mode it just
        // closes without saving.
        if (edit) {
            hideKeyboard();
            Alert.showConfirmationMessage(this,getResources().getString(R.string.delete),getResources().getString(R.string.delete_menu_question), getResources().getString(R.string.yes_delete), () -> {
                binding.layout.setVisibility(View.GONE);
                binding.loading.setVisibility(View.VISIBLE);
                MenuAPI.deleteItem(this,moduleIdentifier,itemIdentifier, new APICallback() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        binding.layout.setVisibility(View.VISIBLE);
                        binding.loading.setVisibility(View.GONE);
                        Alert.showErrorMessage(MenuDetailActivity.this, error);
                    }
                });
            });
        } else {
            finish();
        }
    }

    public void save() {
        hideKeyboard();

        // Only an exactly empty title is refused; a title of spaces passes this check.
        if (binding.titleEditText.getText().toString().equals("")) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_menu_title));
            return;
        }

        // Loading
        binding.layout.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);

        if (edit) {
            // Update the item
            MenuAPI.updateItem(this, moduleIdentifier, itemIdentifier, binding.titleEditText.getText().toString(), binding.contentEditText1.getText().toString(), binding.contentEditText2.getText().toString(), new APICallback() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onError(String error) {
                    binding.layout.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(MenuDetailActivity.this, error);
                }
            });
        } else {
            // Create item
            MenuAPI.createItem(this, moduleIdentifier, binding.titleEditText.getText().toString(), binding.contentEditText1.getText().toString(), binding.contentEditText2.getText().toString(), new APICallback() {
                @Override
                public void onSuccess() {
                    // Finishing returns to MenuActivity, whose onResume fetches the items again.
                    finish();
                }

                @Override
                public void onError(String error) {
                    binding.layout.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(MenuDetailActivity.this, error);
                }
            });

        }
    }

    //endregion
}
