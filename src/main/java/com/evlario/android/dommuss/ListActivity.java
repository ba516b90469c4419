/*
 * Shows one list module's items from Realm and lets the user edit them, sending each change to the
 * server through ListAPI. onCreate finds the module from the intent's identifier and copies a
 * live, sorted item query into items. It then builds an adapter whose callbacks handle title
 * edits, checks, deletes, additions and importance changes. The query's change listener rebuilds
 * items and the delete buttons' state after each Realm change, and onResume reloads from the
 * server. Delete mode and reorder mode exclude each other, and bulk deletes and reordering require
 * a subscription. Saving an order re-creates each item in the shown order, one request at a time,
 * then deletes the items in items; progress, next and pending carry this state between the
 * callbacks.
 */
package com.evlario.android.dommuss;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.adapter.ListAdapter;
import com.evlario.android.dommuss.adapter.ListCallback;
import com.evlario.android.dommuss.adapter.ListOrderChangedCallback;
import com.evlario.android.dommuss.adapter.OnStartDragListener;
import com.evlario.android.dommuss.adapter.SimpleItemTouchHelperCallback;
import com.evlario.android.dommuss.api.ListAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityListBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.ListItem;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.model.User;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class ListActivity extends BaseActivity {

    /**
     * Opened in onCreate and closed in onDestroy; module and results are live Realm objects read
     * through it, so they are usable only between those two calls.
     */
    private Realm realm;
    /**
     * Taken from the "module_identifier" intent extra. It is matched as id_module for the module
     * lookup and as id_list for the item query, and passed as the list id on every ListAPI call.
     */
    private String moduleIdentifier;
    private com.evlario.android.dommuss.model.Module module;

    /**
     * True when the query had no items at creation; the change listener hides the keyboard the
     * first time items appear and then sets it to false, so this happens once.
     */
    private Boolean empty;

    private ListAdapter adapter;
    private ItemTouchHelper itemTouchHelper;

    /**
     * A plain copy of results that the adapter holds. setupItems refills this same instance so the
     * adapter's reference stays current, and listAdded appends to it before the server answers.
     */
    private ArrayList<ListItem> items;

    /**
     * Live query of this list's items, sorted ascending by id_list_element; realmListener is
     * attached to it.
     */
    private RealmResults<ListItem> results;
    private RealmChangeListener realmListener;

    /**
     * Blocking dialog for bulk deletes and reordering; the callbacks that finish that work dismiss
     * whichever instance was assigned last.
     */
    private ProgressDialog progress;
    /**
     * Index in items of the item recreateNextItem sends next; recreateItemsInOrder resets it to 0.
     */
    private int next;
    /**
     * Number of delete requests sent but not yet answered; deleteItems and deleteSelected each
     * reset it and count it down.
     */
    private int pending;
    private boolean refreshing;

    private Handler handler;
    private Runnable runnable;

    private boolean plusAlertShown;

    private ActivityListBinding binding;

    /**
     * Order matters here: realm and module must be loaded before the title and type are read,
     * results must exist before setupItems fills items, and items must exist before the adapter is
     * built on it. The module is assumed to exist, since its title is read with no null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        moduleIdentifier = getIntent().getStringExtra("module_identifier");

        realm = Realm.getDefaultInstance();
        module = realm.where(com.evlario.android.dommuss.model.Module.class).equalTo("id_module", moduleIdentifier).findFirst();

        binding.title.setText(module.realmGet$title());

        binding.ad.setVisibility(View.GONE);

        binding.recyclerView.setPadding(0, 0, 0, 0);

        // The type is compared ignoring case; "shopping" reports the analytics screen as "Shopping
        // list", any other type as "List".
        if (module.realmGet$type().equalsIgnoreCase("shopping")) {
            FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Shopping list", null);
        } else {
            FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "List", null);
        }

        setupBaseActivity();

        binding.loading.setVisibility(View.VISIBLE);

        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());

        LinearLayoutManager layoutManager = new LinearLayoutManager(ListActivity.this);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Runs after each change to results: it rebuilds items from the query and redraws the
        // whole list through adapter, which onCreate assigns further down.
        realmListener = o -> {
            // The spinner is hidden only once at least one item exists; an empty list keeps it
            // until refresh answers.
            if (results.size() > 0) {
                binding.loading.setVisibility(View.GONE);
            }

            setupItems();

            adapter.notifyDataSetChanged();

            if (empty && items.size() > 0) {
                hideKeyboard();
                empty = false;
            }

            // Only while delete mode is shown: Delete selected is enabled when any item has a
            // status other than "0", and Delete all when the list has any item. Disabled buttons
            // are drawn at half opacity.
            if (binding.deleteView.getVisibility() == View.VISIBLE) {
                if (atLeastOneItemIsSelected()) {
                    binding.deleteSelected.setAlpha(1.0f);
                    binding.deleteSelected.setEnabled(true);
                } else {
                    binding.deleteSelected.setAlpha(0.5f);
                    binding.deleteSelected.setEnabled(false);
                }
                if (items.size() > 0) {
                    binding.deleteAll.setAlpha(1.0f);
                    binding.deleteAll.setEnabled(true);
                } else {
                    binding.deleteAll.setAlpha(0.5f);
                    binding.deleteAll.setEnabled(false);
                }
            }
        };

        results = realm.where(ListItem.class).equalTo("id_list", moduleIdentifier).findAll();
        // sort returns a new result set, so the listener is added to the sorted one, which is the
        // one onDestroy clears. Items are shown in ascending id_list_element order.
        results = results.sort("id_list_element", Sort.ASCENDING);
        results.addChangeListener(realmListener);

        // Picks the starting value of empty and hides the spinner at once if Realm already holds
        // items.
        if (results.size() > 0) {
            empty = false;

            binding.loading.setVisibility(View.GONE);
        } else {
            empty = true;
        }

        setupItems();

        adapter = new ListAdapter(items, ListActivity.this, new ListCallback() {
            @Override
            public void listChanged(ListItem item, String newTitle) {
                // Each callback checks isValid because the item may already have been deleted from
                // Realm. Only the server is sent the new title, together with the item's current
                // status; the local item is not changed here.
                if (item != null && item.isValid()) {
                    ListAPI.updateItem(ListActivity.this, moduleIdentifier, item.realmGet$id_list_element(), newTitle, item.realmGet$status(), new APICallback() {
                        @Override
                        public void onSuccess() {
                            Log.d("ListActivity", "ITEM UPDATED: " + newTitle);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            Alert.showErrorMessage(ListActivity.this, errorMessage);
                        }
                    });
                }
            }

            @Override
            public void listChecked(ListItem item, String status) {
                if (item != null && item.isValid()) {
                    // The status changes locally first so the checkbox responds at once. On error
                    // the opposite value is written back: sending "0" restores "1", and sending
                    // any other value restores "0".
                    item.changeStatus(status);
                    ListAPI.updateItem(ListActivity.this, moduleIdentifier, item.realmGet$id_list_element(), item.realmGet$name(), status, new APICallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(String errorMessage) {
                            // Restore the opposite status
                            String newStatus = status.equals("0") ? "1" : "0";
                            item.changeStatus(newStatus);
                            Alert.showErrorMessage(ListActivity.this, errorMessage);
                        }
                    });

                    // Recomputes the delete buttons right after the local status change, with the
                    // same rules as the change listener.
                    if (binding.deleteView.getVisibility() == View.VISIBLE) {
                        if (atLeastOneItemIsSelected()) {
                            binding.deleteSelected.setAlpha(1.0f);
                            binding.deleteSelected.setEnabled(true);
                        } else {
                            binding.deleteSelected.setAlpha(0.5f);
                            binding.deleteSelected.setEnabled(false);
                        }
                        if (items.size() > 0) {
                            binding.deleteAll.setAlpha(1.0f);
                            binding.deleteAll.setEnabled(true);
                        } else {
                            binding.deleteAll.setAlpha(0.5f);
                            binding.deleteAll.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void listDeleted(ListItem item) {
                // Nothing is removed locally here; if the server refuses, refresh reloads the list
                // from it.
                if (item != null && item.isValid()) {
                    ListAPI.deleteItem(ListActivity.this, moduleIdentifier, item.realmGet$id_list_element(), new APICallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(String errorMessage) {
                            Alert.showErrorMessage(ListActivity.this, errorMessage);
                            refresh();
                        }
                    });
                }
            }

            @Override
            public void listAdded(String title) {
                // Empty titles are ignored. The new item is unmanaged and has no id_list_element;
                // it is shown at once by appending to items, and the next listener run replaces
                // items with the query contents.
                if (!title.equals("")) {
                    ListItem item = new ListItem();
                    item.realmSet$id_list(moduleIdentifier);
                    item.realmSet$name(title);
                    item.realmSet$status("0");

                    items.add(item);
                    adapter.notifyDataSetChanged();
                    binding.recyclerView.scrollToPosition(items.size());

                    ListAPI.createItemForList(ListActivity.this, moduleIdentifier, title, new APICallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(String errorMessage) {
                            Alert.showErrorMessage(ListActivity.this, errorMessage);
                            // On failure refresh reloads from the server, so the item that was
                            // shown locally does not stay.
                            refresh();
                        }
                    });
                }
            }

            @Override
            public void listImportant(ListItem item, String important) {
                if (item != null && item.isValid()) {
                    // Same pattern as listChecked: change locally, then restore the opposite value
                    // on error ("0" sent gives "1", anything else gives "0").
                    item.changeImportant(important);
                    ListAPI.updateItemImportant(ListActivity.this, moduleIdentifier, item.realmGet$id_list_element(), item.realmGet$name(), item.realmGet$status(), important, new APICallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(String errorMessage) {
                            // Restore the opposite important value
                            String newImportant = important.equals("0") ? "1" : "0";
                            item.changeImportant(newImportant);
                            Alert.showErrorMessage(ListActivity.this, errorMessage);
                        }
                    });
                }
            }

            @Override
            public void listResponsible(ListItem item) {
                // Opens ResponsibleActivity with the item's name as "title" and its element id as
                // "id".
                if (item != null && item.isValid()) {
                    //
                    // Responsible
                    //
                    Intent intent = new Intent(ListActivity.this, ResponsibleActivity.class);
                    intent.putExtra("title", item.realmGet$name());
                    intent.putExtra("id", item.realmGet$id_list_element());
                    startActivity(intent);
                }
            }
        }, new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                // Drag handles start a drag through itemTouchHelper, which is created below before
                // the adapter can report one.
                itemTouchHelper.startDrag(viewHolder);
            }
        }, new ListOrderChangedCallback() {
            @Override
            public void orderChanged(List<ListItem> list) {
                // Any order change makes Save order active; reorder() leaves it dimmed and
                // unclickable until then.
                binding.saveOrder.setAlpha(1.0f);
                binding.saveOrder.setClickable(true);
            }
        });

        // The screen starts in neither delete mode nor reorder mode.
        adapter.edit = false;

        // Only permission "2" allows editing
        if (!userPermission().equals(String.valueOf(2))) {
            // Anyone without permission "2", including users with no entry (userPermission returns
            // ""), loses the delete and settings buttons, and the adapter turns interaction off.
            binding.delete.setVisibility(View.GONE);
            binding.settings.setVisibility(View.GONE);

            adapter.interactionEnabled = false;
        } else {
            adapter.interactionEnabled = true;
        }
        adapter.reordering = false;
        binding.recyclerView.setAdapter(adapter);

        // The touch helper handles drag moves through the adapter; it must be attached before
        // onStartDrag can reach it.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);

        // Non-subscribers see Reorder dimmed but can still tap it; reorder() then shows the Plus
        // alert.
        if (!Subscription.isSubscribed(ListActivity.this)) {
            binding.reorder.setAlpha(0.5f);
        }

        // The ad starts hidden; only on shopping lists is it hidden while the keyboard is open and
        // shown once it closes.
        KeyboardVisibilityEvent.setEventListener(ListActivity.this, isOpen -> {
            if (module.realmGet$type().equalsIgnoreCase("shopping")) {
                if (isOpen) {
                    binding.ad.setVisibility(View.GONE);
                } else {
                    binding.ad.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.header.backButton.setOnClickListener(view -> goBack());

        binding.delete.setOnClickListener(view -> toggleDelete());
        binding.settings.setOnClickListener(view -> settings());
        binding.deleteAll.setOnClickListener(view -> deleteAll());
        binding.deleteSelected.setOnClickListener(view -> deleteSelected());

        binding.reorder.setOnClickListener(view -> reorder());
        binding.saveOrder.setOnClickListener(view -> saveOrder());
    }

    /**
     * Reuses the existing list when there is one so the adapter keeps the same reference; only the
     * first call creates it.
     */
    private void setupItems() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        items.addAll(results);
    }

    /**
     * Asks the server for this list's items. On either result the spinner is hidden; on success
     * reorder mode is also left and the list redrawn, while delete mode is left unchanged.
     */
    private void refresh() {
        ListAPI.getItemsForIdentifier(this, moduleIdentifier, new APICallback() {
            @Override
            public void onSuccess() {
                binding.loading.setVisibility(View.GONE);

                //
                // Disable reordering
                //
                adapter.reordering = false;
                binding.reorderView.setVisibility(View.GONE);
                binding.reorder.setAlpha(1.0f);

                if (!Subscription.isSubscribed(ListActivity.this)) {
                    binding.reorder.setAlpha(0.5f);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                binding.loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        realm.close();

        results.removeAllChangeListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate and each return from the
        // settings or responsible screens.
        refresh();
    }

    /**
     * Returns the permission string of the entry whose id_user equals the current user's, or ""
     * when no entry matches.
     */
    private String userPermission() {
        RealmList<ModulePermission> permissions = module.realmGet$permissions();
        for (ModulePermission permission : permissions) {
            if (permission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())) {
                Log.d("List", "User permission: " + permission.realmGet$permission());

                return permission.realmGet$permission();
            }
        }

        return "";
    }

    public void hideKeyboard() {
        // Hide keyboard
        View view = this.getCurrentFocus();
        // Does nothing when no view has focus.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void goBack() {
        finish();
    }

    /**
     * Reorder mode is left first so the delete and reorder bars never show together; then edit
     * mode is flipped.
     */
    public void toggleDelete() {
        hideKeyboard();

        if (adapter.reordering) {
            binding.reorderView.setVisibility(View.GONE);
            binding.reorder.setAlpha(1.0f);

            if (!Subscription.isSubscribed(ListActivity.this)) {
                binding.reorder.setAlpha(0.5f);
            }

            adapter.reordering = false;
        }

        adapter.edit = !adapter.edit;
        if (adapter.edit) {
            binding.deleteView.setVisibility(View.VISIBLE);

            if (atLeastOneItemIsSelected()) {
                binding.deleteSelected.setAlpha(1.0f);
                binding.deleteSelected.setEnabled(true);
            } else {
                binding.deleteSelected.setAlpha(0.5f);
                binding.deleteSelected.setEnabled(false);
            }
            if (items.size() > 0) {
                binding.deleteAll.setAlpha(1.0f);
                binding.deleteAll.setEnabled(true);
            } else {
                binding.deleteAll.setAlpha(0.5f);
                binding.deleteAll.setEnabled(false);
            }

            // The delete button is drawn at half opacity while delete mode is on, and at full
            // opacity again when it ends.
            binding.delete.setAlpha(0.5f);
        } else {
            binding.deleteView.setVisibility(View.GONE);

            binding.delete.setAlpha(1.0f);
        }

        adapter.notifyDataSetChanged();
    }

    public void settings() {
        Intent intent = new Intent(ListActivity.this, ModuleSettingsActivity.class);
        intent.putExtra("module_id", moduleIdentifier);
        startActivity(intent);
    }

    /**
     * "Selected" means any status other than "0"; an empty list gives false.
     */
    private boolean atLeastOneItemIsSelected() {
        for (ListItem item : items) {
            if (!item.realmGet$status().equals("0")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows a dialog the user cannot dismiss and hides the list and reorder bar, then starts the
     * chain at index 0.
     */
    private void recreateItemsInOrder() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.reordering_list));
        progress.setCancelable(false);
        progress.show();

        binding.recyclerView.setVisibility(View.GONE);
        binding.reorderView.setVisibility(View.GONE);

        next = 0;

        recreateNextItem();
    }

    /**
     * Creates run strictly one after another: the next starts only after the previous succeeds,
     * keeping them in list order. On error the chain stops, no deletion runs and the list shows
     * again.
     */
    private void recreateNextItem() {
        // With three items, requests go for indexes 0, 1 and 2 in turn; when next reaches 3 the
        // chain moves on to deleting.
        if (next < items.size()) {
            ListItem item = items.get(next);

            // Each copy keeps the item's name, status, important value and user.
            ListAPI.createItemForList(ListActivity.this, moduleIdentifier, item.realmGet$name(), item.realmGet$status(), item.realmGet$important(), item.realmGet$user(), false, new APICallback() {
                @Override
                public void onSuccess() {
                    next++;
                    recreateNextItem();
                }

                // The list is shown again, as the server now has it, with the error.
                @Override
                public void onError(String errorMessage) {
                    Log.d("ListActivity", "Error: " + errorMessage);
                    progress.dismiss();
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    refresh();
                    Alert.showErrorMessage(ListActivity.this, errorMessage);
                }
            });
        } else {
            // Reached only after every create has succeeded; deleteItems then dismisses progress
            // once its requests have answered.
            deleteItems(items);
        }
    }

    /**
     * Non-subscribers get only the Plus alert; everyone else must confirm before every item in
     * items is deleted.
     */
    public void deleteAll() {
        if (!Subscription.isSubscribed(ListActivity.this)) {
            //
            // Alert
            //
            Alert.showPlus(ListActivity.this, getResources().getString(R.string.become_plus_list_remove_all));

            return;
        }

        Alert.showConfirmationMessage(ListActivity.this, getResources().getString(R.string.remove_all), getResources().getString(R.string.remove_all_question), getResources().getString(R.string.yes_remove), new AlertCallback() {
            @Override
            public void ok() {
                progress = new ProgressDialog(ListActivity.this);
                progress.setMessage(getResources().getString(R.string.removing_all));
                progress.setCancelable(false);
                progress.show();

                deleteItems(items);
            }
        });
    }

    /**
     * pending counts requests still open. When every delete has answered it reaches 0 and
     * triggers dismiss and reload. A failed delete counts down too, after showing its error.
     */
    private void deleteItems(List<ListItem> items) {
        pending = 0;

        for (ListItem item : items) {
            // The counter rises as each request is sent: three items give 3, and the third answer
            // brings it to 0.
            pending++;

            ListAPI.deleteItem(this, moduleIdentifier, item.realmGet$id_list_element(), new APICallback() {
                @Override
                public void onSuccess() {
                    pending--;
                    if (pending == 0) {
                        progress.dismiss();
                        // Restores the list that recreateItemsInOrder() hid.
                        binding.recyclerView.setVisibility(View.VISIBLE);

                        refreshing = false;
                        refresh();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    Log.d("ListActivity", "Error: " + errorMessage);
                    Alert.showErrorMessage(ListActivity.this, errorMessage);
                    onSuccess();
                }
            });
        }
    }

    /**
     * Like deleteAll, but only items whose status is not "0" are deleted, after the same
     * subscription check and a confirmation.
     */
    public void deleteSelected() {
        if (!Subscription.isSubscribed(ListActivity.this)) {
            //
            // Alert
            //
            Alert.showPlus(ListActivity.this, getResources().getString(R.string.become_plus_list_remove_marked));

            return;
        }

        Alert.showConfirmationMessage(ListActivity.this, getResources().getString(R.string.remove_marked), getResources().getString(R.string.remove_marked_question), getResources().getString(R.string.yes_remove), new AlertCallback() {
            @Override
            public void ok() {
                progress = new ProgressDialog(ListActivity.this);
                progress.setMessage(getResources().getString(R.string.removing_marked));
                progress.setCancelable(false);
                progress.show();

                pending = 0;

                for (ListItem item : items) {
                    // With statuses "0", "1", "0" only the second item is deleted and pending
                    // becomes 1.
                    if (!item.realmGet$status().equals("0")) {
                        pending++;

                        ListAPI.deleteItem(ListActivity.this, moduleIdentifier, item.realmGet$id_list_element(), new APICallback() {
                            @Override
                            public void onSuccess() {
                                pending--;
                                if (pending == 0) {
                                    progress.dismiss();

                                    refresh();
                                }
                            }

                            // Counts down too, so the dialog closes and the list reloads.
                            @Override
                            public void onError(String errorMessage) {
                                Log.d("ListActivity", "Error: " + errorMessage);
                                Alert.showErrorMessage(ListActivity.this, errorMessage);
                                onSuccess();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Needs a subscription. Delete mode is left first, then reorder mode is flipped. On entry Save
     * order is dimmed and unclickable until orderChanged reports a move.
     */
    public void reorder() {
        if (!Subscription.isSubscribed(ListActivity.this)) {
            Alert.showPlus(ListActivity.this, getResources().getString(R.string.become_plus_order_list));

            return;
        }
        if (adapter.edit) {
            binding.deleteView.setVisibility(View.GONE);
            binding.delete.setAlpha(1.0f);

            adapter.edit = false;
        }

        adapter.reordering = !adapter.reordering;

        if (adapter.reordering) {
            binding.reorderView.setVisibility(View.VISIBLE);
            binding.reorder.setAlpha(0.5f);
            binding.saveOrder.setAlpha(0.5f);
            binding.saveOrder.setClickable(false);
        } else {
            binding.reorderView.setVisibility(View.GONE);
            binding.reorder.setAlpha(1.0f);
        }

        adapter.notifyDataSetChanged();
    }

    public void saveOrder() {
        // Saving is done by re-creating the items in their shown order, then deleting the items
        // held in items.
        recreateItemsInOrder();
    }
}
