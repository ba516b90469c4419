/*
 * Lets the user enter an invitation code, checks it with the server and, when it is valid, opens
 * the invitation screen with the invitation's details. A code passed in the "invitationCode" extra
 * is filled in and checked at once. While a check runs, the form is hidden behind a loading view,
 * and both outcomes restore it. Back always returns to a fresh home screen.
 */
package com.evlario.android.dommuss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evlario.android.dommuss.api.InvitationAPI;
import com.evlario.android.dommuss.api.callback.APIInvitationCallback;
import com.evlario.android.dommuss.databinding.ActivityCheckCodeBinding;
import com.evlario.android.dommuss.model.Invitation;
import com.evlario.android.dommuss.model.User;

public class CheckCodeActivity extends AppCompatActivity {

    private ActivityCheckCodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCheckCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // is there a code?
        String invitationCode = getIntent().getStringExtra("invitationCode");

        // An empty extra counts as no code, so the screen waits for manual entry.
        if (invitationCode != null && !invitationCode.equals("")) {
            binding.codeEditText.setText(invitationCode);
            validate();
        }

        binding.backButton.setOnClickListener(view -> goBack());
        binding.validateButton.setOnClickListener(view -> validate());
    }

    public void goBack() {

        Intent intent = new Intent(this, HomeActivity.class);
        // The flags clear the task so home becomes its only screen, with no transition animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {

        // Back goes through goBack instead of the default finish, so the previous screen is not
        // shown again.
        goBack();
    }

    public void validate() {

        hideKeyboard();

        // Only an exactly empty field is rejected; whitespace is sent to the server as entered.
        if (binding.codeEditText.getText().toString().equals("")) {
            Alert.showErrorMessage(CheckCodeActivity.this, getResources().getString(R.string.error_enter_code));

        } else {
            binding.scrollView.setVisibility(View.GONE);
            binding.loading.setVisibility(View.VISIBLE);

            InvitationAPI.checkInvitationCode(this, binding.codeEditText.getText().toString(), new APIInvitationCallback() {

                @Override
                public void onSuccess(Invitation invitation) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);

                    // An invitation addressed to the current user's own email shows an error
                    // instead of opening the invitation.
                    if (invitation.realmGet$email().equals(User.currentUser().realmGet$email())) {
                        Alert.showErrorMessage(CheckCodeActivity.this, getResources().getString(R.string.error_already_on_this_dommuss));

                    } else {
                        // The field is cleared before leaving, so a return here starts empty.
                        binding.codeEditText.setText("");

                        Intent intent = new Intent(CheckCodeActivity.this, InvitationActivity.class);
                        intent.putExtra("title", invitation.realmGet$title());
                        intent.putExtra("picture_dommuss", invitation.realmGet$picture_dommuss());
                        intent.putExtra("email", invitation.realmGet$email());
                        intent.putExtra("firstname", invitation.realmGet$firstname());
                        intent.putExtra("lastname", invitation.realmGet$lastname());
                        intent.putExtra("picture_profile", invitation.realmGet$picture_profile());
                        intent.putExtra("code", invitation.realmGet$code());
                        startActivity(intent);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // Errors whose text contains "PLUS" show the upgrade prompt instead of a plain
                    // error.
                    if (errorMessage.contains("PLUS")) {
                        Alert.showPlus(CheckCodeActivity.this, errorMessage);
                    } else {
                        Alert.showErrorMessage(CheckCodeActivity.this, errorMessage);
                    }
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                }

            });
        }
    }

    public void hideKeyboard() {
        // Only a focused view gives a window token to close the keyboard with; with nothing
        // focused the call is skipped.
        View view = CheckCodeActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
