/*
 * Lets the user create one module in the current Dommuss by picking a type tile, entering a name
 * and setting read and write switches for each member before tapping create. Tile alpha doubles as
 * state: 1 marks the chosen type, 0.5 an available one and 0.1 a locked one, and refreshTypes
 * rebuilds those values after each pick. Creation is a chain of server calls. The type's create
 * call returns the new module id, updatePermissions sends one update per entry of the permissions
 * map and counts them in pending, and on success the type's moduleCreated call restarts
 * HomeActivity as a fresh task. createdModule and permissions are shared across these steps, so a
 * retry after a failed permission update skips creation and resends the updates.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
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
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.databinding.ActivityCreateModuleBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Member;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.utils.AmplitudeLogger;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateModuleActivity extends BaseActivity {

    /**
     * Number of permission rows looked up by name, "permission1" through "permission20"; only the
     * first 20 members get a row.
     */
    private int PERMISSIONS_LIST_MAX = 20;

    private ActivityCreateModuleBinding binding;
    /**
     * Types already present, from the "types_created" extra, in the server's spelling such as
     * "note", "tasks" or "shared_file", which differs from the keys kept in typeSelected.
     */
    private ArrayList<String> typesCreated;
    // Permission levels per user id: "2" = read and write, "1" = read only, "0" = none
    private HashMap<String, String> permissions;
    /**
     * Users of the current Dommuss; row i of the permission list shows member i.
     */
    private List<Member> members;
    /**
     * Empty string means no type is chosen; otherwise one of the keys set by the tile handlers,
     * with the wishlist spelled "whishlist".
     */
    private String typeSelected;
    /**
     * Number of permission updates of the current try that have not yet reported success;
     * moduleCreated runs when it falls back to zero.
     */
    private int pending;
    // The module of the last try, once the server has created it.
    private String createdModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is inflated before setContentView, and every later method reaches its views
        // through it.
        this.binding = ActivityCreateModuleBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        AmplitudeLogger.getInstance(this).logNewModuleClick();

        // Read before refreshTypes runs, because refreshTypes hands this list to
        // disableAlreadyCreated.
        this.typesCreated = getIntent().getStringArrayListExtra("types_created");

        setupBaseActivity();

        this.binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());
        // When the member fetch completes, the map is rebuilt with every member at "2" and the
        // rows are bound again, so switch changes made before this callback runs are replaced by
        // the defaults.
        Dommuss.getMembersOnCompletion(this, () -> {
            this.members = Dommuss.currentDommuss(this).realmGet$users();
            setupPermissions();
            setupMembers();
        });

        // Fills the rows at once from the locally held users, so they show before the fetch above
        // completes.
        this.members = Dommuss.currentDommuss(this).realmGet$users();
        setupPermissions();
        setupMembers();

        // Must be set before refreshTypes, because a switch on a null String throws
        // NullPointerException; "" highlights no tile and leaves typeName empty.
        this.typeSelected = "";
        refreshTypes();

        this.binding.header.backButton.setOnClickListener(view -> goBack());
        this.binding.createButton.setOnClickListener(view -> createModule());
        // Each tile handler first checks that tile's alpha, then stores its key in typeSelected
        // and calls refreshTypes.
        this.binding.typeCalendar.setOnClickListener(view -> calendar());
        this.binding.typeShopping.setOnClickListener(view -> shopping());
        this.binding.typeMenu.setOnClickListener(view -> menu());
        this.binding.typeList.setOnClickListener(view -> list());
        this.binding.typeNotes.setOnClickListener(view -> notes());
        this.binding.typeContacts.setOnClickListener(view -> contacts());
        this.binding.typePhotos.setOnClickListener(view -> photos());
        this.binding.typePlanner.setOnClickListener(view -> planner());
        this.binding.typeWishlist.setOnClickListener(view -> wishlist());
    }

    /**
     * Dims the tile of each type named in the list to 0.1, the value the tile handlers treat as
     * locked. The names are server spellings, so "note" dims the notes tile, "tasks" the list
     * tile, "contact" the contacts tile and "shared_file" the photos tile.
     */
    private void disableAlreadyCreated(ArrayList<String> types) {
        for (String type : types) {
            // Lower-cased first, so "NOTE" and "note" dim the same tile; a name that matches no
            // case changes nothing.
            switch (type.toLowerCase()) {
                case "note": this.binding.typeNotes.setAlpha(0.1f); break;
                case "tasks": this.binding.typeList.setAlpha(0.1f); break;
                case "shopping": this.binding.typeShopping.setAlpha(0.1f); break;
                case "contact": this.binding.typeContacts.setAlpha(0.1f); break;
                case "shared_file": this.binding.typePhotos.setAlpha(0.1f); break;
                case "calendar": this.binding.typeCalendar.setAlpha(0.1f); break;
                case "menu": this.binding.typeMenu.setAlpha(0.1f); break;
                case "whishlist": this.binding.typeWishlist.setAlpha(0.1f); break;
                case "planner": this.binding.typePlanner.setAlpha(0.1f); break;
            }
        }

        // Without a subscription the planner tile is locked whether or not a planner already
        // exists.
        if (!Subscription.isSubscribed(this)) {
            this.binding.typePlanner.setAlpha(0.1f);
        }
    }

    /**
     * Starts a new map on each call, giving every member "2", that is read and write. Duplicate
     * user ids collapse into one entry, and null members leaves the map empty.
     */
    private void setupPermissions() {
        this.permissions = new HashMap<>();
        if (this.members != null) {
            for (Member member: this.members) {
                // String.valueOf(2) gives "2", the same string setupMembers and the switch
                // listeners compare against.
                this.permissions.put(member.realmGet$id_user(), String.valueOf(2));
            }
        }
    }

    /**
     * Binds member i to the row named "permission" + (i + 1), sets its switches from the
     * permissions map and attaches listeners that write switch changes back to the map.
     */
    private void setupMembers() {
        for (int i = 0; i < PERMISSIONS_LIST_MAX; i++) {
            // getIdentifier returns 0 when no id has that name, findViewById then returns null and
            // the row is skipped. Members past the 20th get no row but keep their "2" entry in the
            // map.
            LinearLayout viewMember = (LinearLayout) findViewById(getResources().getIdentifier("permission"+(i+1), "id", getPackageName()));
            if (viewMember != null && this.members != null && this.members.size() > i) {
                Member member = this.members.get(i);
                TextView textUsername = viewMember.findViewById(R.id.username);
                textUsername.setText(member.realmGet$firstname() + " " + member.realmGet$lastname());

                // A member without a color keeps the plain circle; the switches and the row are
                // still filled. Color.parseColor throws IllegalArgumentException on a value it
                // cannot parse.
                if (member.realmGet$color() != null && !member.realmGet$color().equals("")) {
                    LinearLayout circle = viewMember.findViewById(R.id.circle);
                    // mutate gives this view its own drawable state, so the color filter does not
                    // tint other circles loaded from the same resource.
                    Drawable circleBackground = circle.getBackground().mutate();
                    // SRC_ATOP paints the member color only over the circle's opaque pixels,
                    // keeping its shape.
                    circleBackground.setColorFilter(new PorterDuffColorFilter(Color.parseColor(member.realmGet$color()), PorterDuff.Mode.SRC_ATOP));
                    circle.setBackground(circleBackground);
                }
                // Normally present, since setupPermissions adds every member's id before this
                // runs.
                String permission = this.permissions.get(member.realmGet$id_user());

                SwitchButton readButton = viewMember.findViewById(R.id.read);
                SwitchButton writeButton = viewMember.findViewById(R.id.write);

                // "2" checks both switches, "1" only read, and any other value neither.
                if (permission != null) {
                    if (permission.equals(String.valueOf(2))) {
                        readButton.setCheckedImmediately(true);
                        writeButton.setCheckedImmediately(true);
                    } else if (permission.equals(String.valueOf(1))){
                        readButton.setCheckedImmediately(true);
                        writeButton.setCheckedImmediately(false);
                    } else {
                        readButton.setCheckedImmediately(false);
                        writeButton.setCheckedImmediately(false);
                    }
                } else {
                    // A member missing from the map is shown as "2".
                    readButton.setCheckedImmediately(true);
                    writeButton.setCheckedImmediately(true);
                }

                // Turning read off also turns write off. setChecked fires the write listener, and
                // both listeners recompute from both switches, so the stored value agrees.
                // Example: both on, user turns read off, the write listener stores "0", then this
                // one stores "0".
                readButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    if (!isChecked) writeButton.setChecked(false);
                    // The member's id is read only while the Realm object is still valid;
                    // otherwise the switches move but the map keeps its old value.
                    if (member.isValid()) {
                        if (readButton.isChecked() && writeButton.isChecked()) {
                            this.permissions.put(member.realmGet$id_user(), String.valueOf(2));
                        } else if (readButton.isChecked()) {
                            this.permissions.put(member.realmGet$id_user(), String.valueOf(1));
                        } else {
                            this.permissions.put(member.realmGet$id_user(), String.valueOf(0));
                        }
                    }
                });

                // Turning write on also turns read on, so write without read is never stored.
                // Example: both off, user turns write on, the read listener stores "2", then this
                // one stores "2" again.
                writeButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    if (isChecked) readButton.setChecked(true);
                    if (member.isValid()) {
                        if (readButton.isChecked() && writeButton.isChecked()) {
                            this.permissions.put(member.realmGet$id_user(), String.valueOf(2));
                        } else if (readButton.isChecked()) {
                            this.permissions.put(member.realmGet$id_user(), String.valueOf(1));
                        } else {
                            this.permissions.put(member.realmGet$id_user(), String.valueOf(0));
                        }
                    }
                });

                viewMember.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the soft keyboard of whichever view holds focus; with no focused view nothing happens.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void goBack() {
        finish();
    }

    /**
     * Checks the name and type, swaps the form for the loading view, and starts the type's create
     * call, whose success leads on to updatePermissions. Each error path swaps the form back and
     * shows the message.
     */
    public void createModule() {
        hideKeyboard();
        Log.d("CreateModule", "permissions: " + this.permissions);
        // Only an exactly empty name is refused; a name made of spaces passes.
        if (this.binding.nameEditText.getText().toString().equals("")) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_module_name));
            return;
        }
        if (this.typeSelected.equals("")) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_module_type));
            return;
        }
        // Every onError below reverses these two lines, so the form comes back after any failure.
        this.binding.scrollView.setVisibility(View.GONE);
        this.binding.loading.setVisibility(View.VISIBLE);
        // A module created on an earlier try whose permissions failed is not created again.
        if (this.createdModule != null) {
            updatePermissions(this.createdModule);
            return;
        }
        String name = this.binding.nameEditText.getText().toString();
        // The id of the current Dommuss the new module is created in.
        String identifier = Dommuss.currentDommuss(this).realmGet$id_dommuss();
        switch (this.typeSelected) {
            // The onSuccess parameter named identifier hides the local of the same name; inside
            // it, identifier is the new module's id, not the Dommuss id.
            case "notes": NotesAPI.createNotes(this, identifier, name, new APIStringCallback() {
                @Override
                public void onSuccess(String identifier) {
                    updatePermissions(identifier);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            // "list" and "shopping" both go through ListAPI.createList and differ only in the kind
            // string, "TASKS" or "SHOPPING".
            case "list": ListAPI.createList(this, identifier, name, "TASKS", new APIStringCallback() {
                @Override
                public void onSuccess(String identifier) {
                    updatePermissions(identifier);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            case "shopping": ListAPI.createList(this, identifier, name, "SHOPPING", new APIStringCallback() {
                @Override
                public void onSuccess(String identifier) {
                    updatePermissions(identifier);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            case "contacts": ContactsAPI.createContacts(this, identifier, name, new APIStringCallback() {
                @Override
                public void onSuccess(String identifier) {
                    updatePermissions(identifier);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            case "photos": FilesAPI.createFiles(this, identifier, name, new APIStringCallback() {
                @Override
                public void onSuccess(String identifier) {
                    updatePermissions(identifier);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            case "calendar": CalendarAPI.createCalendar(this, identifier, name, new APIStringCallback() {
                @Override
                public void onSuccess(String identifier) {
                    updatePermissions(identifier);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            case "menu": MenuAPI.createMenu(this, identifier, name, new APIStringCallback() {
                @Override
                public void onSuccess(String identifier) {
                    updatePermissions(identifier);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            // The key "whishlist" matches the one set by wishlist() and the cases in refreshTypes
            // and moduleCreated.
            case "whishlist": WishlistAPI.createWishlist(this, identifier, name, new APIStringCallback() {
                @Override
                public void onSuccess(String identifier) {
                    updatePermissions(identifier);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            // Reached only when the planner tile was not dimmed, which requires a subscription.
            case "planner": PlannerAPI.createPlanner(this, identifier, name, new APIStringCallback() {
                @Override
                public void onSuccess(String identifier) {
                    updatePermissions(identifier);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
        }
    }

    /**
     * Sends one permission update per entry of the permissions map for the new module and calls
     * moduleCreated once all of them have succeeded.
     */
    private void updatePermissions(String identifier) {
        // Stored before any request goes out, so if an update fails, the next tap on create
        // resends the updates for this same module.
        this.createdModule = identifier;
        // Reset on each try, so a retry counts only its own requests.
        this.pending = 0;
        for (String userId: permissions.keySet()) {
            this.pending++;
            // Each request carries the user's level as a string, "0", "1" or "2".
            PermissionAPI.updatePermission(this, userId, identifier, permissions.get(userId), new APICallback() {
                @Override
                public void onSuccess() {
                    pending--;
                    // Only the success that brings the count back to zero moves on to the type's
                    // moduleCreated call.
                    if (pending == 0) {
                        moduleCreated(identifier);
                    }
                }

                // An error does not decrement pending. After one failure, moduleCreated is not
                // called for this module even if the remaining updates succeed; create sends the
                // updates again.
                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            });
        }
    }

    /**
     * Reports the finished module through the API matching typeSelected and, on success, replaces
     * the whole task with HomeActivity.
     */
    private void moduleCreated(String identifier) {
        switch (this.typeSelected) {
            case "notes": NotesAPI.moduleCreated(this, identifier, new APICallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(CreateModuleActivity.this, HomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so HomeActivity
                    // becomes its only activity and back does not return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    // Zero for both animations, together with FLAG_ACTIVITY_NO_ANIMATION, so the
                    // switch to HomeActivity shows no transition.
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onError(String message) {
                    // createdModule stays set, so the next tap on create resends every permission
                    // update and then repeats this call.
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            // "list" and "shopping" are both reported through ListAPI.moduleCreated.
            case "list": ListAPI.moduleCreated(this, identifier, new APICallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(CreateModuleActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            case "shopping": ListAPI.moduleCreated(this, identifier, new APICallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(CreateModuleActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            case "contacts": ContactsAPI.moduleCreated(this, identifier, new APICallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(CreateModuleActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            case "photos": FilesAPI.moduleCreated(this, identifier, new APICallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(CreateModuleActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            case "calendar": CalendarAPI.moduleCreated(this, identifier, new APICallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(CreateModuleActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            case "menu": MenuAPI.moduleCreated(this, identifier, new APICallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(CreateModuleActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            case "whishlist": WishlistAPI.moduleCreated(this, identifier, new APICallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(CreateModuleActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
            case "planner": PlannerAPI.moduleCreated(this, identifier, new APICallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(CreateModuleActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onError(String message) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(CreateModuleActivity.this, message);
                }
            }); break;
        }
    }

    /**
     * Resets every tile to 0.5, raises the chosen one to 1 and shows its name, then lets
     * disableAlreadyCreated lower tiles to 0.1.
     */
    private void refreshTypes() {
        this.binding.typeCalendar.setAlpha(0.5f);
        this.binding.typeShopping.setAlpha(0.5f);
        this.binding.typeMenu.setAlpha(0.5f);
        this.binding.typeList.setAlpha(0.5f);
        this.binding.typeNotes.setAlpha(0.5f);
        this.binding.typeContacts.setAlpha(0.5f);
        this.binding.typePhotos.setAlpha(0.5f);
        this.binding.typePlanner.setAlpha(0.5f);
        this.binding.typeWishlist.setAlpha(0.5f);

        // Cleared first, so it stays empty when typeSelected is "" or matches no case.
        this.binding.typeName.setText("");
        switch (this.typeSelected) {
            case "calendar":
                this.binding.typeCalendar.setAlpha(1);
                this.binding.typeName.setText(getResources().getString(R.string.module_calendar));
                break;
            case "shopping":
                this.binding.typeShopping.setAlpha(1);
                this.binding.typeName.setText(getResources().getString(R.string.module_shopping_list));
                break;
            case "menu":
                this.binding.typeMenu.setAlpha(1);
                this.binding.typeName.setText(getResources().getString(R.string.module_weekly_menu));
                break;
            case "list":
                this.binding.typeList.setAlpha(1);
                this.binding.typeName.setText(getResources().getString(R.string.module_list));
                break;
            case "notes":
                this.binding.typeNotes.setAlpha(1);
                this.binding.typeName.setText(getResources().getString(R.string.module_notes));
                break;
            case "contacts":
                this.binding.typeContacts.setAlpha(1);
                this.binding.typeName.setText(getResources().getString(R.string.module_contacts));
                break;
            case "photos":
                this.binding.typePhotos.setAlpha(1);
                this.binding.typeName.setText(getResources().getString(R.string.module_photos));
                break;
            case "planner":
                this.binding.typePlanner.setAlpha(1);
                this.binding.typeName.setText(getResources().getString(R.string.module_planning));
                break;
            case "whishlist":
                this.binding.typeWishlist.setAlpha(1);
                this.binding.typeName.setText(getResources().getString(R.string.module_wishlist));
        }
        // Must come last: it overrides the 0.5 and 1 set above, so a created or locked tile stays
        // at 0.1 after every refresh.
        disableAlreadyCreated(this.typesCreated);
    }

    /**
     * An alpha below 0.5 can only be the locked value 0.1; 0.5 and 1 both pass, so tapping the
     * chosen tile selects it again.
     */
    public void calendar() {
        if (this.binding.typeCalendar.getAlpha() < 0.5f) {
            // Fills the module's display name into the prompt text instead of changing the
            // selection.
            Alert.showPlus(this, String.format(getResources().getString(R.string.become_plus_create_module), getResources().getString(R.string.module_calendar)));
            return;
        }
        this.typeSelected = "calendar";
        refreshTypes();
    }

    /**
     * Same locked check and selection as calendar(), for the shopping tile.
     */
    public void shopping() {
        if (this.binding.typeShopping.getAlpha() < 0.5f) {
            Alert.showPlus(this, String.format(getResources().getString(R.string.become_plus_create_module), getResources().getString(R.string.module_shopping_list)));
            return;
        }
        this.typeSelected = "shopping";
        refreshTypes();
    }

    /**
     * Same locked check and selection as calendar(), for the weekly menu tile.
     */
    public void menu() {
        if (this.binding.typeMenu.getAlpha() < 0.5f) {
            Alert.showPlus(this, String.format(getResources().getString(R.string.become_plus_create_module), getResources().getString(R.string.module_weekly_menu)));
            return;
        }
        this.typeSelected = "menu";
        refreshTypes();
    }

    /**
     * Same locked check and selection as calendar(), for the list tile, which createModule sends
     * as kind "TASKS".
     */
    public void list() {
        if (this.binding.typeList.getAlpha() < 0.5f) {
            Alert.showPlus(this, String.format(getResources().getString(R.string.become_plus_create_module), getResources().getString(R.string.module_list)));
            return;
        }
        this.typeSelected = "list";
        refreshTypes();
    }

    /**
     * Same locked check and selection as calendar(), for the notes tile.
     */
    public void notes() {
        if (this.binding.typeNotes.getAlpha() < 0.5f) {
            Alert.showPlus(this, String.format(getResources().getString(R.string.become_plus_create_module), getResources().getString(R.string.module_notes)));
            return;
        }
        this.typeSelected = "notes";
        refreshTypes();
    }

    /**
     * Same locked check and selection as calendar(), for the contacts tile.
     */
    public void contacts() {
        if (this.binding.typeContacts.getAlpha() < 0.5f) {
            Alert.showPlus(this, String.format(getResources().getString(R.string.become_plus_create_module), getResources().getString(R.string.module_contacts)));
            return;
        }
        this.typeSelected = "contacts";
        refreshTypes();
    }

    /**
     * Same locked check and selection as calendar(), for the photos tile.
     */
    public void photos() {
        if (this.binding.typePhotos.getAlpha() < 0.5f) {
            Alert.showPlus(this, String.format(getResources().getString(R.string.become_plus_create_module), getResources().getString(R.string.module_photos)));
            return;
        }
        this.typeSelected = "photos";
        refreshTypes();
    }

    /**
     * Same check as calendar(); the planner tile is also locked whenever there is no subscription.
     */
    public void planner() {
        if (this.binding.typePlanner.getAlpha() < 0.5f) {
            Alert.showPlus(this, String.format(getResources().getString(R.string.become_plus_create_module), getResources().getString(R.string.module_planning)));
            return;
        }
        this.typeSelected = "planner";
        refreshTypes();
    }

    public void wishlist() {
        if (this.binding.typeWishlist.getAlpha() < 0.5f) {
            Alert.showPlus(this, String.format(getResources().getString(R.string.become_plus_create_module), getResources().getString(R.string.module_wishlist)));
            return;
        }
        // Stored as "whishlist", the spelling every switch in this class and the server type name
        // use for the wishlist.
        this.typeSelected = "whishlist";
        refreshTypes();
    }
}
