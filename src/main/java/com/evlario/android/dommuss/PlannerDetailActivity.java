/*
 * Shows one planner entry of a module for creating or editing, chosen by the "edit" intent extra,
 * and sends the result to the server through PlannerAPI. onCreate opens a Realm and looks up the
 * module. When editing, it also looks up the item, whose fields fill the three text fields, and
 * the Realm is closed in onDestroy. The current user's entry in the module's permission list
 * decides whether the fields can be edited and whether the buttons are shown. Each request swaps
 * the form for a loading view, finishes the screen on success, and on failure restores the form
 * with an error alert.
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

import com.evlario.android.dommuss.api.PlannerAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityPlannerDetailBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.PlannerItem;
import com.evlario.android.dommuss.model.User;

import io.realm.Realm;
import io.realm.RealmList;

public class PlannerDetailActivity extends KeyboardActivity {

    private ActivityPlannerDetailBinding binding;

    /**
     * Opened in onCreate and closed in onDestroy; module and plannerItem are managed objects read
     * through it, so they can only be used while it is open.
     */
    private Realm realm;
    private String moduleIdentifier;
    private String itemIdentifier;
    private Module module;
    private PlannerItem plannerItem;
    /**
     * Set once from the intent; the title, button labels, what cancel does and which request save
     * sends all depend on it.
     */
    private Boolean edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPlannerDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // Used for the module lookup here and passed to every PlannerAPI call.
        moduleIdentifier = intent.getStringExtra("module_identifier");
        edit = intent.getBooleanExtra("edit", false);

        realm = Realm.getDefaultInstance();
        module = realm.where(Module.class)
                .equalTo("id_module", moduleIdentifier).findFirst();

        if (edit) {
            itemIdentifier = intent.getStringExtra("item_identifier");
            Log.d("Planner", "ItemIdentifier: " + itemIdentifier);
            // The intent carries the id as a string but the Realm field is queried as an int, so
            // the extra must be a decimal integer or parseInt throws NumberFormatException; the
            // string form is kept for the API calls.
            int itemId = Integer.parseInt(itemIdentifier);
            plannerItem = realm.where(PlannerItem.class)
                    .equalTo("id_planner_element", itemId)
                    .findFirst();

            // In edit mode the header title is blank and the cancel button becomes a delete button
            // with a black background.
            binding.title.setText("");
            binding.saveButton.setText(getResources().getString(R.string.save_changes).toUpperCase());
            binding.cancelButton.setText(getResources().getString(R.string.delete).toUpperCase());
            binding.cancelButton.setBackgroundResource(R.drawable.button_black);

            // Runs only after plannerItem has been looked up, since it reads that item's fields.
            setupPlanner();

        } else {
            binding.title.setText(getResources().getString(R.string.new_planning));
            binding.saveButton.setText(getResources().getString(R.string.save_planning).toUpperCase());
            binding.cancelButton.setText(getResources().getString(R.string.cancel).toUpperCase());
            binding.cancelButton.setBackgroundResource(R.drawable.button_grey);
        }

        setupBaseActivity();
        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());

        binding.contentEditText1.setMovementMethod(LinkMovementMethod.getInstance());
        binding.contentEditText2.setMovementMethod(LinkMovementMethod.getInstance());

        // check permission to edit
        String permission = userPermission();
        // Only the permission value "2" leaves the form editable. Any other value, including the
        // empty string returned when the user has no entry, makes the fields non-focusable and
        // hides save and cancel, so only the back button acts.
        if (!permission.equals(String.valueOf(2))) {
            binding.titleEditText.setFocusable(false); // make keyboard not appear
            binding.contentEditText1.setFocusable(false);
            binding.contentEditText2.setFocusable(false);
            binding.saveButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.GONE);
        }

        attachKeyboardListeners();//To show and hide the buttons
        binding.header.backButton.setOnClickListener(v -> goBack());
        binding.cancelButton.setOnClickListener(v -> cancel());
        binding.saveButton.setOnClickListener(v -> save());
    }

    @Override
    protected void onShowKeyboard(int keyboardHeight) {//To show and hide the buttons
        binding.buttons.setVisibility(View.GONE);
    }

    @Override
    protected void onHideKeyboard() {//To show and hide the buttons
        // The button bar comes back 100 ms after the keyboard closes, posted through a Handler on
        // the main thread's looper.
        new Handler().postDelayed(() -> binding.buttons.setVisibility(View.VISIBLE), 100);
    }


    /**
     * Scans the module's permission list for the entry whose user id matches the current user and
     * returns that entry's permission string. The first match wins, and "" is returned when none
     * matches.
     */
    private String userPermission() {
        RealmList<ModulePermission> permissions = module.realmGet$permissions();
        for (ModulePermission permission : permissions) {
            if (permission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())) {
                return permission.realmGet$permission();
            }
        }
        return "";
    }

    private void setupPlanner() {
        // text1 fills the title field, and text2 and text3 fill the two content fields; save()
        // sends them back in the same order.
        binding.titleEditText.setText(plannerItem.realmGet$text1());
        binding.contentEditText1.setText(plannerItem.realmGet$text2());
        binding.contentEditText2.setText(plannerItem.realmGet$text3());
    }

    public void hideKeyboard() {
        // Closing the soft keyboard needs the focused view's window token; with no focused view
        // nothing is done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    public void goBack() {
        finish();
    }

    public void cancel() {
        // Outside edit mode cancel just closes the screen; in edit mode it asks for confirmation
        // and then deletes the item on the server.
        if (edit) {
            hideKeyboard();
            Alert.showConfirmationMessage(this,
                getResources().getString(R.string.delete),
                getResources().getString(R.string.delete_planning_question),
                getResources().getString(R.string.yes_delete),
                () -> {
                    // Swapping the form for the loading view keeps the user from starting a second
                    // request while this one runs; onError swaps them back.
                    binding.layout.setVisibility(View.GONE);
                    binding.loading.setVisibility(View.VISIBLE);
                    PlannerAPI.deleteItem(this, moduleIdentifier, itemIdentifier, new APICallback() {
                        @Override
                        public void onSuccess() {
                            finish();
                        }

                        @Override
                        public void onError(String errorMessage) {
                            binding.layout.setVisibility(View.VISIBLE);
                            binding.loading.setVisibility(View.GONE);
                            Alert.showErrorMessage(PlannerDetailActivity.this, errorMessage);
                        }
                    });
                });

        } else {
            finish();
        }
    }

    public void save() {
        hideKeyboard();

        String title = binding.titleEditText.getText().toString();
        // An empty title stops the save before any request is sent; only the title is checked, so
        // both content fields may be empty.
        if (title.equals("")) {
            String message = "Ups, parece que se te ha olvidado introducir el t\u00edtulo del men\u00fa";
            Alert.showErrorMessage(this, message);
            return;
        }

        binding.layout.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);

        // Edit mode updates the existing item by itemIdentifier, otherwise a new item is created
        // under the module. Both send the same three field texts and handle success and error the
        // same way.
        if (edit) {
            PlannerAPI.updateItem(this,
                                  moduleIdentifier,
                                  itemIdentifier,
                                  binding.titleEditText.getText().toString(),
                                  binding.contentEditText1.getText().toString(),
                                  binding.contentEditText2.getText().toString(),
                new APICallback() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        binding.layout.setVisibility(View.VISIBLE);
                        binding.loading.setVisibility(View.GONE);
                        Alert.showErrorMessage(PlannerDetailActivity.this, errorMessage);
                    }
                });

        } else {
            PlannerAPI.createItem(this,
                                  moduleIdentifier,
                                  binding.titleEditText.getText().toString(),
                                  binding.contentEditText1.getText().toString(),
                                  binding.contentEditText2.getText().toString(),
                new APICallback() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        binding.layout.setVisibility(View.VISIBLE);
                        binding.loading.setVisibility(View.GONE);
                        Alert.showErrorMessage(PlannerDetailActivity.this, errorMessage);
                    }
                });
        }
    }
}
