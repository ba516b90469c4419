/*
 * Lets the user choose which household members a new subscription covers, then starts the monthly
 * or yearly purchase. A limit of one skips the list and subscribes at once. Otherwise all members
 * are fetched, sorted by name and shown with the current user preselected. next() asks for
 * confirmation when fewer members than the limit are picked. subscribe() saves the selected ids to
 * shared preferences before calling Subscription to start the purchase.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlario.android.dommuss.adapter.PlusMembersAdapter;
import com.evlario.android.dommuss.api.DommussAPI;
import com.evlario.android.dommuss.api.callback.APIArrayListCallback;
import com.evlario.android.dommuss.databinding.ActivityPlusMembersBinding;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class PlusMembersActivity extends AppCompatActivity {

    private ActivityPlusMembersBinding binding;
    private PlusMembersAdapter adapter;
    private ArrayList<JSONObject> members;
    private ArrayList<String> selectedMembers;
    private ArrayList<String> granted;
    private int number;
    private boolean yearly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlusMembersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // number caps the selection and defaults to 5; yearly picks the plan in subscribe() and
        // defaults to monthly.
        number = intent.getIntExtra("number", 5);
        yearly = intent.getBooleanExtra("yearly", false);

        binding.next.setText(getResources().getString(R.string.plus_next));

        granted = new ArrayList<>();
        members = new ArrayList<>();
        selectedMembers = new ArrayList<>();
        selectedMembers.add(User.currentUser().realmGet$id_user());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);

        // With a limit of one only the current user can be covered, so the member list is never
        // loaded and the stored selection holds just that user's id.
        if (number == 1) {
            subscribe();

        } else {
            binding.loading.setVisibility(View.VISIBLE);
            binding.next.setVisibility(View.GONE);

            DommussAPI.getAllMembers(this, new APIArrayListCallback() {
                @Override
                public void onSuccess(ArrayList data) {
                    binding.loading.setVisibility(View.GONE);
                    binding.next.setVisibility(View.VISIBLE);

                    // Orders by "firstname lastname" with a case-sensitive compare; a missing name
                    // part counts as empty, so "" + " " + "Diaz" sorts before any first name
                    // starting with a letter.
                    Collections.<JSONObject>sort(data, (o1, o2) -> {
                        // A missing name field counts as empty.
                        String fullName1 = o1.optString("firstname") + " " + o1.optString("lastname");
                        String fullName2 = o2.optString("firstname") + " " + o2.optString("lastname");
                        return fullName1.compareTo(fullName2);
                    });

                    members = data;

                    Log.d("PlusMembersActivity", "members: " + members);

                    // Same toggle rules as the manage screen: the current user can't be
                    // deselected, and a new pick is refused once number listed members are
                    // selected. notifyDataSetChanged then redraws the rows.
                    adapter = new PlusMembersAdapter(members, PlusMembersActivity.this, id -> {
                        if (id.equals(User.currentUser().realmGet$id_user())) {
                            String message = getResources().getString(R.string.plus_your_user_must_be_included);
                            Alert.showErrorMessage(PlusMembersActivity.this, message);
                            return;
                        }

                        if (selectedMembers.contains(id)) {
                            selectedMembers.remove(id);

                        } else if (numberOfSelectedMembers() >= number) {
                            String message = String.format(getResources().getString(R.string.plus_max_members_reached), number);
                            Alert.showErrorMessage(PlusMembersActivity.this, message);

                        } else {
                            selectedMembers.add(id);
                        }

                        adapter.selectedMembers = selectedMembers;
                        adapter.notifyDataSetChanged();
                    });

                    // A granted id is marked selected only when it matches a fetched member, so
                    // the ticked rows and numberOfSelectedMembers agree.
                    if (granted != null) {
                        adapter.grantedMembers = granted;

                        for (String id : granted) {
                            boolean containsMember = false;

                            for (JSONObject member : members) {
                                try {
                                    if (member.getString("id_user").equals(id)) {
                                        containsMember = true;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Stops scanning members at the first id match.
                                if (containsMember) {
                                    break;
                                }
                            }

                            if (containsMember && !selectedMembers.contains(id)) {
                                selectedMembers.add(id);
                            }
                        }
                    } else {
                        adapter.grantedMembers = new ArrayList<>();
                    }

                    adapter.selectedMembers = selectedMembers;
                    binding.recyclerView.setAdapter(adapter);
                }

                @Override
                public void onError(String errorMessage) {
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(PlusMembersActivity.this, errorMessage);
                }
            });
        }

        binding.backButton.setOnClickListener(v -> goBack());
        binding.next.setOnClickListener(v -> next());
    }

    public void goBack() {
        finish();
    }

    public void next() {
        // With fewer picks than the limit, the user must confirm before subscribing; for example 3
        // of 5 selected fills the message with 3 and 5, and only the yes button calls subscribe().
        if (numberOfSelectedMembers() < number) {
            Alert.showConfirmationMessage(this,
                    getResources().getString(R.string.plus_subscription),
                    String.format(getResources().getString(R.string.plus_member_selection_short), numberOfSelectedMembers(), number),
                    getResources().getString(R.string.yes),
                    () -> subscribe());

        } else {
            subscribe();
        }
    }

    /**
     * Counts selected ids that match a fetched member; with a limit of one the member list is
     * never loaded, so this returns 0.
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

    /**
     * Hides the list and buttons behind the loader while the purchase starts; nothing in this
     * class shows them again.
     */
    private void subscribe() {
        binding.loading.setVisibility(View.VISIBLE);
        binding.message.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.next.setVisibility(View.GONE);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // The selection is saved as a set under "membersWithSubscription", which drops order and
        // duplicates. apply() writes it in the background, and it is stored before the purchase
        // call.
        editor.putStringSet("membersWithSubscription", new HashSet<>(selectedMembers));
        editor.apply();

        // The yearly extra picks the plan; without it the monthly purchase is started.
        if (yearly) {
            Subscription.subscribeYear(this);
        } else {
            Subscription.subscribeMonthly(this);
        }
    }
}
