/*
 * Lets a subscribed user choose which household members share the subscription, up to a limit
 * taken from the intent. onCreate loads all members, then the users already granted access, and
 * marks those granted ids as selected before building the list. The current user stays selected
 * and can't be removed. next() compares the selection with the granted list, sends one add or
 * remove request per difference, and counts outstanding requests in pending. A success message,
 * which finishes the screen when dismissed, appears once pending drops to zero, or at once when
 * nothing changed.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlario.android.dommuss.adapter.PlusMembersAdapter;
import com.evlario.android.dommuss.api.DommussAPI;
import com.evlario.android.dommuss.api.SubscriptionAPI;
import com.evlario.android.dommuss.api.callback.APIArrayCallback;
import com.evlario.android.dommuss.api.callback.APIArrayListCallback;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityPlusManageMembersBinding;
import com.evlario.android.dommuss.model.User;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlusManageMembers extends AppCompatActivity {

    private ActivityPlusManageMembersBinding binding;
    private PlusMembersAdapter adapter;
    /**
     * Fetched members sorted by full name; numberOfSelectedMembers counts only ids present here.
     */
    private ArrayList<JSONObject> members;
    /**
     * Ids ticked in the list; starts with the current user and gains every granted id.
     */
    private ArrayList<String> selectedMembers;
    /**
     * Ids holding access as far as this screen knows: the current user, the fetched granted users
     * and each add that succeeded in next(); a successful removal takes its id out.
     */
    private ArrayList<String> granted;
    private int number;
    private int pending; // number of pending operations

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlusManageMembersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // Defaults to 5 when the extra is missing.
        number = intent.getIntExtra("number", 5);

        members = new ArrayList<>();
        selectedMembers = new ArrayList<>();
        selectedMembers.add(User.currentUser().realmGet$id_user());
        granted = new ArrayList<>();
        granted.add(User.currentUser().realmGet$id_user());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);

        binding.loading.setVisibility(View.VISIBLE);
        binding.next.setVisibility(View.GONE);

        DommussAPI.getAllMembers(this, new APIArrayListCallback() {
            @Override
            public void onSuccess(ArrayList data) {
                // Granted users are fetched only after members arrive, so both lists are ready
                // when the adapter is built. An error in either call hides the loader and shows
                // the message, leaving the next button hidden.
                SubscriptionAPI.grantedUsersOnSuccess(PlusManageMembers.this, new APIArrayCallback() {
                    @Override
                    public void onSuccess(JSONArray grantedUsers) {
                        binding.loading.setVisibility(View.GONE);
                        binding.next.setVisibility(View.VISIBLE);

                        for (int i = 0; i < grantedUsers.length(); i++) {
                            try {
                                String id = grantedUsers.getJSONObject(i).getString("id_user");
                                // The duplicate check skips the current user, who is already in
                                // both lists, so each id appears once.
                                if (!selectedMembers.contains(id)) {
                                    selectedMembers.add(id);
                                    granted.add(id);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Sorts by "firstname lastname" with String.compareTo, which is
                        // case-sensitive: for example "ana Ruiz" sorts after "Zoe Diaz" because
                        // lowercase letters compare higher than uppercase ones.
                        Collections.<JSONObject>sort(data, (o1, o2) -> {
                            // A missing name field counts as empty.
                            String fullName1 = o1.optString("firstname") + " " + o1.optString("lastname");
                            String fullName2 = o2.optString("firstname") + " " + o2.optString("lastname");
                            return fullName1.compareTo(fullName2);
                        });

                        members = data;

                        Log.d("PlusMembersActivity", "members: " + members);

                        adapter = new PlusMembersAdapter(members, PlusManageMembers.this, id -> {
                            // The current user can never be toggled off; the tap only shows a
                            // message.
                            if (id.equals(User.currentUser().realmGet$id_user())) {
                                String message = getResources().getString(R.string.plus_your_user_must_be_included);
                                Alert.showErrorMessage(PlusManageMembers.this, message);
                                return;
                            }

                            // A tap on a selected id deselects it, and an unselected id is added
                            // only while fewer than number listed members are selected. With
                            // number 5 and five already selected, a sixth tap shows the limit
                            // message with 5 filled in and changes nothing.
                            if (selectedMembers.contains(id)) {
                                selectedMembers.remove(id);

                            } else if (numberOfSelectedMembers() >= number) {
                                String message = String.format(getResources().getString(R.string.plus_max_members_reached), number);
                                Alert.showErrorMessage(PlusManageMembers.this, message);

                            } else {
                                selectedMembers.add(id);
                            }

                            // Setting the adapter again makes the list redraw its rows with the
                            // new selection.
                            adapter.selectedMembers = selectedMembers;
                            binding.recyclerView.setAdapter(adapter);
                        });
                        adapter.selectedMembers = selectedMembers;
                        // The adapter gets the same list objects, so later changes to
                        // selectedMembers and granted are visible to it.
                        adapter.grantedMembers = granted;

                        binding.recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        binding.loading.setVisibility(View.GONE);
                        Alert.showErrorMessage(PlusManageMembers.this, errorMessage);
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                binding.loading.setVisibility(View.GONE);
                Alert.showErrorMessage(PlusManageMembers.this, errorMessage);
            }
        });


        binding.backButton.setOnClickListener(v -> goBack());
        binding.next.setOnClickListener(v -> next());
    }

    public void goBack() {
        finish();
    }

    public void next() {
        // Reset for this press; each request below adds one and each success takes one away.
        pending = 0;
        binding.loading.setVisibility(View.VISIBLE);
        binding.next.setVisibility(View.GONE);
        binding.message.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);

        // add new
        for (String id : selectedMembers) {
            // Selected but not yet granted, so this id needs an add request.
            if (!granted.contains(id)) {
                pending++;
                SubscriptionAPI.addGrantedUser(this, id, new APICallback() {
                    @Override
                    public void onSuccess() {
                        // Done, so a next press after another request's error does not send it again
                        granted.add(id);
                        // When the last outstanding request succeeds, the success message appears,
                        // and dismissing it finishes the screen.
                        pending--;
                        if (pending == 0) {
                            Alert.showSuccessMessage(PlusManageMembers.this,
                                    getResources().getString(R.string.plus_performed_changes),
                                    () -> finish());
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // A failure restores the list and the next button without decrementing
                        // pending, so the other requests of this press can't bring it to zero.
                        // Pressing next again recomputes the differences and skips adds already
                        // recorded in granted.
                        Alert.showErrorMessage(PlusManageMembers.this, errorMessage);
                        binding.loading.setVisibility(View.GONE);
                        binding.next.setVisibility(View.VISIBLE);
                        binding.message.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        // remove deselected
        for (String id : granted) {
            // Granted but no longer selected, so this id needs a remove request; the current
            // user's id stays selected and is never removed.
            if (!selectedMembers.contains(id)) {
                pending++;
                SubscriptionAPI.removeGrantedUser(this, id, new APICallback() {
                    @Override
                    public void onSuccess() {
                        // Dropping the id keeps a later press from sending the removal again.
                        granted.remove(id);
                        pending--;
                        if (pending == 0) {
                            Alert.showSuccessMessage(PlusManageMembers.this,
                                    getResources().getString(R.string.plus_performed_changes),
                                    () -> finish());
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Alert.showErrorMessage(PlusManageMembers.this, errorMessage);
                        binding.loading.setVisibility(View.GONE);
                        binding.next.setVisibility(View.VISIBLE);
                        binding.message.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        // No differences means no request was started, so the success message is shown directly.
        if (pending == 0) {
            Alert.showSuccessMessage(this,
                    getResources().getString(R.string.plus_performed_changes),
                    () -> finish());
        }
    }

    /**
     * Counts only selected ids found among the fetched members, so granted ids with no matching
     * member don't count toward the limit. An entry without "id_user" is logged and skipped.
     */
    private int numberOfSelectedMembers() {
        int n = 0;
        for (JSONObject member : members) {
            try {
                if (selectedMembers.contains(member.getString("id_user"))) {
                    n++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return n;
    }
}
