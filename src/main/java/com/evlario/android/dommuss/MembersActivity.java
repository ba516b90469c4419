/*
 * Shows the members of the current dommuss in a list and lets a user leave it or, as an admin,
 * remove another member. onCreate fills the header, hands the current dommuss's user list to
 * MembersAdapter and asks for fresh members with an empty completion callback. A tap on a row
 * leads to a confirmation that ends in removeMemberWithIdentifier. That method hides the list
 * behind a loading view and calls the exit endpoint; on success it restarts HomeActivity as a new
 * task, and on error it restores the list and shows the message.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlario.android.dommuss.adapter.MembersAdapter;
import com.evlario.android.dommuss.api.DommussAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityMembersBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Member;
import com.evlario.android.dommuss.model.User;

import java.util.List;

public class MembersActivity extends BaseActivity  {

    private ActivityMembersBinding binding;
    private List<Member> members;
    private MembersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMembersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupBaseActivity();

        // Set the title
        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());

        // Initialize members
        members = Dommuss.currentDommuss(this).realmGet$users();

        // Refresh members
        Dommuss.getMembersOnCompletion(this, () -> {});

        // Initialize the recycler view
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(manager);
        // The row handler decides by identity: tapping the current user's own row asks to leave,
        // and tapping another row asks to delete that member only when the user is an admin; a
        // non-admin tapping someone else gets no response.
        adapter = new MembersAdapter(members, this, member -> {
            if (User.currentUser().realmGet$id_user().equals(member.realmGet$id_user())) {
                Alert.showConfirmationMessage(this, getResources().getString(R.string.leave), String.format(getResources().getString(R.string.leave_dommuss_question), Dommuss.currentDommuss(this).realmGet$title()), getResources().getString(R.string.leave_dommuss_yes), () -> {
                    removeMemberWithIdentifier(member.realmGet$id_user());
                });
            } else {
                if (User.isAdmin(this)) {
                    Alert.showConfirmationMessage(this, getResources().getString(R.string.delete_user), String.format(getResources().getString(R.string.delete_user_question), member.realmGet$firstname(), Dommuss.currentDommuss(this).realmGet$title()), getResources().getString(R.string.yes_delete), () -> {
                        removeMemberWithIdentifier(member.realmGet$id_user());
                    });
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);

        // Actions
        binding.header.backButton.setOnClickListener(v -> goBack());
        binding.edit.setOnClickListener(v -> {
            toggleEdit();
        });
    }

    /**
     * One exit call serves both leaving and removing someone else, and the identifier decides
     * whose membership ends. The list is hidden first so no further row can be tapped while the
     * request runs.
     */
    private void removeMemberWithIdentifier(String identifier) {

        binding.recyclerView.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);

        DommussAPI.exitDommuss(this, Dommuss.currentDommuss(this).realmGet$id_dommuss(), identifier, new APICallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(MembersActivity.this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so this screen is not
                // returned to. The same happens after removing another member. NO_ANIMATION and
                // overridePendingTransition(0, 0) make the switch without any transition.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

            @Override
            public void onError(String error) {
                // On failure the list comes back exactly as it was, since nothing was changed
                // locally before the call.
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.loading.setVisibility(View.GONE);
                Alert.showErrorMessage(MembersActivity.this,error);
            }
        });
    }

    //region Actions

    public void goBack() {
        finish();
    }

    /**
     * The same button means different things by role. For an admin it flips the adapter's edit
     * flag, dims the button to half alpha while editing and redraws every row. For anyone else it
     * offers to leave, using the current user's own id.
     */
    public void toggleEdit() {
        if (User.isAdmin(this)) {
            adapter.edit = !adapter.edit;
            if (adapter.edit) {
                binding.edit.setAlpha(0.5f);
            } else {
                binding.edit.setAlpha(1.0f);
            }
            adapter.notifyDataSetChanged();
        } else {
            Alert.showConfirmationMessage(this, getResources().getString(R.string.leave), String.format(getResources().getString(R.string.leave_dommuss_question), Dommuss.currentDommuss(this).realmGet$title()), getResources().getString(R.string.leave_dommuss_yes), () -> {
                removeMemberWithIdentifier(User.currentUser().realmGet$id_user());
            });
        }
    }

    //endregion

}
