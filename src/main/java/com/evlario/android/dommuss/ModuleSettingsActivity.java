/*
 * Lets the user rename one module, set each member's access to it, or delete it. onCreate loads
 * the module from Realm by the "module_id" extra. setupPermissions builds a map from member id to
 * level, and setupMembers binds that map to up to 20 layout rows whose switches then edit it.
 * Levels are strings: "2" is read and write, "1" is read only, "0" is none. Saving sends the
 * type-specific rename and, only after it succeeds, one permission request per map entry, counted
 * down in pending; deleting sends the type-specific delete after a confirmation.
 */
package com.evlario.android.dommuss;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlario.android.dommuss.api.CalendarAPI;
import com.evlario.android.dommuss.api.ContactsAPI;
import com.evlario.android.dommuss.api.FilesAPI;
import com.evlario.android.dommuss.api.ListAPI;
import com.evlario.android.dommuss.api.MenuAPI;
import com.evlario.android.dommuss.api.NotesAPI;
import com.evlario.android.dommuss.api.PermissionAPI;
import com.evlario.android.dommuss.api.PlannerAPI;
import com.evlario.android.dommuss.api.WishlistAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityModuleSettingsBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Member;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;
import com.kyleduo.switchbutton.SwitchButton;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModuleSettingsActivity extends BaseActivity {

    private ActivityModuleSettingsBinding binding;

    private String moduleIdentifier;
    private Realm realm;
    private Module module;

    /**
     * Members of the current Dommuss, in the order their rows are filled; reassigned when the
     * members callback in onCreate runs.
     */
    private List<Member> members;
    /**
     * Member id to level string ("0", "1" or "2"), filled for every member by setupPermissions,
     * changed by the row switches and sent as is by updatePermissions.
     */
    private HashMap<String,String> permissions;

    /**
     * Number of permissionN rows looked up in the layout; members past this count get no row but
     * keep their entry in permissions and are still sent on save.
     */
    private int PERMISSIONS_LIST_MAX = 20;
    /**
     * Count of permission requests still awaiting success; updatePermissions resets it before
     * sending.
     */
    private int pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityModuleSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupBaseActivity();

        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());

        // Identifier of the module being edited; it is both the Realm lookup key and the id passed
        // to every API call below.
        moduleIdentifier = getIntent().getStringExtra("module_id");

        realm = Realm.getDefaultInstance();
        module = realm.where(Module.class).equalTo("id_module", moduleIdentifier).findFirst();

        binding.nameEditText.setText(module.realmGet$title());

        // Once the Dommuss call reports completion, the members are reread and the map and rows
        // rebuilt; because setupPermissions starts a new map from the module's stored permissions,
        // switch changes made before this runs are discarded.
        Dommuss.getMembersOnCompletion(this, () -> {
            // Members.
            members = Dommuss.currentDommuss(this).realmGet$users();
            setupPermissions();
            setupMembers();
        });

        // Members.
        members = Dommuss.currentDommuss(this).realmGet$users();
        setupPermissions();
        setupMembers();

        binding.header.backButton.setOnClickListener(view -> goBack());
        binding.deleteButton.setOnClickListener(view -> delete());
        binding.saveButton.setOnClickListener(view -> saveChanges());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate; the module and member objects read from it can no
        // longer be used afterwards.
        realm.close();
    }

    /**
     * Rebuilds permissions from scratch, taking each member's level from the first stored
     * ModulePermission with the same user id. Example: members A and B, where only A has a stored
     * entry "1", give {A: "1", B: "2"}.
     */
    private void setupPermissions() {
        permissions = new HashMap<>();

        for (Member member : members) {
            boolean found = false;
            for (ModulePermission permission : module.realmGet$permissions()) {
                if (permission.realmGet$id_user().equals(member.realmGet$id_user())) {
                    permissions.put(member.realmGet$id_user(), permission.realmGet$permission());
                    found = true;
                    break;
                }
            }

            // Default, give all write.
            if (!found) {
                permissions.put(member.realmGet$id_user(), String.valueOf(2));
            }
        }
    }

    /**
     * Fills rows permission1 to permission20, found by resource name, pairing row i+1 with member
     * i; rows absent from the layout or without a member are skipped and left as the layout
     * defines them. Example: with 3 members, permission1 to permission3 are filled and shown.
     */
    private void setupMembers() {
        for (int i = 0; i < PERMISSIONS_LIST_MAX; i++) {

            Resources resources = getResources();
            LinearLayout permission = findViewById(resources.getIdentifier("permission" + (i + 1), "id", getPackageName()));

            if (permission != null && members.size() > i) {

                Member member = members.get(i);

                TextView label = permission.findViewById(R.id.username);
                label.setText(member.realmGet$firstname() + " " + member.realmGet$lastname());

                // A non-empty color string tints the row's dot; Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                if (member.realmGet$color() != null && !member.realmGet$color().equals("")) {
                    LinearLayout colorDot = permission.findViewById(R.id.circle);
                    // mutate gives this drawable its own state, so tinting one dot does not change
                    // other views that share the same background resource.
                    Drawable background = colorDot.getBackground().mutate();
                    PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.parseColor(member.realmGet$color()), PorterDuff.Mode.SRC_ATOP);
                    background.setColorFilter(filter);
                    colorDot.setBackground(background);
                }

                String storedPermission = permissions.get(member.realmGet$id_user());

                SwitchButton read = permission.findViewById(R.id.read);
                SwitchButton write = permission.findViewById(R.id.write);

                // Maps the level to the two switches: "2" turns both on, "1" turns only read on,
                // and any other value turns both off; a member with no entry shows both on,
                // matching the default in setupPermissions.
                if (storedPermission != null) {
                    if (storedPermission.equals(String.valueOf(2))) {
                        read.setCheckedImmediately(true);
                        write.setCheckedImmediately(true);
                    } else if (storedPermission.equals(String.valueOf(1))) {
                        read.setCheckedImmediately(true);
                        write.setCheckedImmediately(false);
                    } else {
                        read.setCheckedImmediately(false);
                        write.setCheckedImmediately(false);
                    }
                } else {
                    read.setCheckedImmediately(true);
                    write.setCheckedImmediately(true);
                }

                // Unchecking read also unchecks write, so a row is never write without read. The
                // level is then recomputed from both switches; for example, turning read off while
                // write was on ends with both off and stores "0".
                read.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (!isChecked) {
                        write.setChecked(false);
                    }

                    // The map is only written while the Realm member object is still valid.
                    if (member.isValid()) {
                        if (read.isChecked() && write.isChecked()) {
                            permissions.put(member.realmGet$id_user(), String.valueOf(2));
                        } else if (read.isChecked()) {
                            permissions.put(member.realmGet$id_user(), String.valueOf(1));
                        } else {
                            permissions.put(member.realmGet$id_user(), String.valueOf(0));
                        }
                    }
                });

                // Checking write also checks read; unchecking write keeps read as it is, so a row
                // with read on stores "1".
                write.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    if (isChecked) {
                        read.setChecked(true);
                    }

                    if (member.isValid()) {
                        if (read.isChecked() && write.isChecked()) {
                            permissions.put(member.realmGet$id_user(), String.valueOf(2));
                        } else if (read.isChecked()) {
                            permissions.put(member.realmGet$id_user(), String.valueOf(1));
                        } else {
                            permissions.put(member.realmGet$id_user(), String.valueOf(0));
                        }
                    }
                });

                permission.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dismisses the soft keyboard from the focused view, if there is one, before an alert or the
     * loading state is shown.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // - ACTIONS

    public void delete() {
        hideKeyboard();

        // Nothing is sent until the confirmation action runs; the request then goes to the API
        // that matches the module's type_module.
        Alert.showConfirmationMessage(this, getResources().getString(R.string.delete), getResources().getString(R.string.delete_module_question), getResources().getString(R.string.yes_delete), () -> {

            // Loading true.
            binding.loading.setVisibility(View.VISIBLE);
            binding.scrollView.setVisibility(View.GONE);

            // On success HomeActivity is restarted; on error the form comes back and the message
            // is shown.
            APICallback callback = new APICallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(ModuleSettingsActivity.this, HomeActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot
                    // return to this screen or the module; NO_ANIMATION together with
                    // overridePendingTransition(0,0) suppresses the transition.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0,0);
                }

                @Override
                public void onError(String error) {
                    // Loading false.
                    binding.loading.setVisibility(View.GONE);
                    binding.scrollView.setVisibility(View.VISIBLE);

                    Alert.showErrorMessage(ModuleSettingsActivity.this, error);
                }
            };

            // Only the types listed here send a request; for any other type no call is made.
            if (module != null && module.isValid()) {
                switch (module.realmGet$type_module()) {
                    case "whishlist":
                        WishlistAPI.deleteWishlist(this, moduleIdentifier, callback);
                        break;

                    case "planner":
                        PlannerAPI.deletePlanner(this, moduleIdentifier, callback);
                        break;

                    case "note":
                        NotesAPI.deleteNotes(this, moduleIdentifier, callback);
                        break;

                    case "calendar":
                        CalendarAPI.deleteCalendar(this, moduleIdentifier, callback);
                        break;

                    case "list":
                        ListAPI.deleteList(this, moduleIdentifier, callback);
                        break;

                    case "contact":
                        ContactsAPI.deleteContacts(this, moduleIdentifier, callback);
                        break;

                    case "shared_file":
                        FilesAPI.deleteFiles(this, moduleIdentifier, callback);
                        break;

                    case "menu":
                        MenuAPI.deleteMenu(this, moduleIdentifier, callback);
                        break;

                    default:
                        break;
                }
            }

        });

    }

    public void saveChanges() {
        hideKeyboard();

        // At least one member must hold level "2" before anything is sent.
        if (!oneUserHavePermission()) {
            Alert.showErrorMessage(ModuleSettingsActivity.this, getResources().getString(R.string.error_module_settings_at_least_one_user));
            return;
        }

        // Loading true.
        binding.loading.setVisibility(View.VISIBLE);
        binding.scrollView.setVisibility(View.GONE);

        // Permissions are sent only from onSuccess, so a failed rename sends no permission
        // request.
        APICallback callback = new APICallback() {
            @Override
            public void onSuccess() {
                updatePermissions();
            }

            @Override
            public void onError(String error) {
                // Loading false.
                binding.loading.setVisibility(View.GONE);
                binding.scrollView.setVisibility(View.VISIBLE);

                Alert.showErrorMessage(ModuleSettingsActivity.this, error);
            }
        };

        // The name is sent exactly as typed, even when empty; planner and menu also receive an
        // empty list, and list also receives the module's type field.
        String moduleType = module.realmGet$type_module();
        String newName = binding.nameEditText.getText().toString();

        switch (moduleType) {
            case "whishlist":
                WishlistAPI.updateWishlist(this, moduleIdentifier, newName, callback);
                break;

            case "planner":
                PlannerAPI.updatePlanner(this, moduleIdentifier, newName, new ArrayList<>(), callback);
                break;

            case "note":
                NotesAPI.updateNotes(this, moduleIdentifier, newName, callback);
                break;

            case "calendar":
                CalendarAPI.updateCalendar(this, moduleIdentifier, newName, callback);
                break;

            case "list":
                ListAPI.updateList(this, moduleIdentifier, newName, module.realmGet$type(), callback);
                break;

            case "contact":
                ContactsAPI.updateContacts(this, moduleIdentifier, newName, callback);
                break;

            case "shared_file":
                FilesAPI.updateFiles(this, moduleIdentifier, newName, callback);
                break;

            case "menu":
                MenuAPI.updateMenu(this, moduleIdentifier, newName, new ArrayList<>(), callback);
                break;

            default:
                break;
        }

    }

    /**
     * Returns true at the first entry with level "2", and false when no entry has it, including
     * when the map is empty.
     */
    private Boolean oneUserHavePermission() {
        for (String key : permissions.keySet()) {
            pending++;
            String permission = permissions.get(key);

            if (permission.equals(String.valueOf(2))) {
                return true;
            }

        }

        return false;
    }

    /**
     * Sends one request per map entry and counts them in pending; each success decrements the
     * count, and the success that brings it to zero restarts HomeActivity. Example: three entries
     * set pending to 3, and the third success navigates. saveChanges has already confirmed a "2"
     * entry, so at least one request is sent.
     */
    private void updatePermissions() {
        pending = 0;

        for (String key : permissions.keySet()) {

            pending++;

            String permission = permissions.get(key);

            PermissionAPI.updatePermission(this, key, moduleIdentifier, permission, new APICallback() {
                @Override
                public void onSuccess() {
                    pending--;

                    if (pending == 0) {
                        Intent intent = new Intent(ModuleSettingsActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        overridePendingTransition(0,0);
                    }
                }

                // Any failing request brings the form back and shows its error.
                @Override
                public void onError(String error) {
                    // Loading false.
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);

                    Alert.showErrorMessage(ModuleSettingsActivity.this, error);
                }
            });

        }
    }

    public void goBack() {
        finish();
    }

}
