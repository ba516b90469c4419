/*
 * Screen that lets the user either create a new dommuss or join one with an invitation code. When
 * it opens, any stored pending invitation code is put in the field and checked at once. Checking
 * hides the form behind a loading view and sends the code to InvitationAPI. On success, the
 * invitation's fields are passed as extras to InvitationAfterSignupActivity. Errors are shown as
 * alerts, and showCode swaps the code button for the code section.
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
import com.evlario.android.dommuss.databinding.ActivityAfterSignupBinding;
import com.evlario.android.dommuss.model.Invitation;
import com.evlario.android.dommuss.model.User;

public class AfterSignupActivity extends AppCompatActivity {

    private ActivityAfterSignupBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAfterSignupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A null or empty pending code means there is nothing to prefill. Otherwise validate runs
        // before the button listeners are attached.
        String pendingCode = Invitation.pendingInvitationCode(this);
        if (pendingCode != null && !pendingCode.equals("")) {
            binding.codeEditText.setText(pendingCode);
            validate();
        }

        binding.createButton.setOnClickListener(view -> create());
        binding.validateButton.setOnClickListener(view -> validate());
        binding.codeButton.setOnClickListener(view -> showCode());
    }

    public void create() {
        Intent intent = new Intent(this, CreateDommussActivity.class);
        // Marks this launch of CreateDommussActivity as coming from the after-signup screen.
        intent.putExtra("after_signup", true);
        startActivity(intent);
    }

    public void validate() {
        // The keyboard is dismissed first so it does not cover the error alert or the loading
        // view.
        hideKeyboard();
        String code = binding.codeEditText.getText().toString();
        // Only an exactly empty string is rejected here, without any network call; whitespace such
        // as "  " is still sent to the API.
        if (code.equals("")) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_enter_code));
        }
        else {
            // The form stays hidden until one of the two callbacks below shows it again and
            // removes the loading view.
            binding.scrollView.setVisibility(View.GONE);
            binding.loading.setVisibility(View.VISIBLE);
            InvitationAPI.checkInvitationCode(this, binding.codeEditText.getText().toString(), new APIInvitationCallback() {
                @Override
                public void onSuccess(Invitation invitation) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    // An invitation carrying the current user's own email shows the
                    // already-on-this-dommuss error instead of opening the invitation screen.
                    if (invitation.realmGet$email().equals(User.currentUser().realmGet$email())) {
                        Alert.showErrorMessage(AfterSignupActivity.this, getResources().getString(R.string.error_already_on_this_dommuss));
                    }
                    else {
                        // The field is cleared before leaving, so the same code is not still
                        // filled in when the user comes back.
                        binding.codeEditText.setText("");
                        Intent intent = new Intent(AfterSignupActivity.this, InvitationAfterSignupActivity.class);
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
                public void onError(String message) {
                    // Any error message containing "PLUS" goes to Alert.showPlus instead of the
                    // plain error alert.
                    if (message.contains("PLUS")) {
                        Alert.showPlus(AfterSignupActivity.this, message);
                    }
                    else {
                        Alert.showErrorMessage(AfterSignupActivity.this, message);
                    }
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                }
            });
        }
    }

    public void showCode() {
        binding.codeButton.setVisibility(View.GONE);
        binding.code.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        // getCurrentFocus returns null when no view has focus, and then there is no keyboard
        // window to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
