/*
 * Signs a user in with email and password. onCreate fills in the last used email and wires the
 * buttons. login hides the keyboard, validates the fields, swaps the form for a spinner and calls
 * UserAPI.login. On success it starts HomeActivity in a fresh task; on error it shows a fixed
 * login error and brings the form back.
 */
package com.evlario.android.dommuss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityLoginBinding;
import com.evlario.android.dommuss.model.User;

public class LoginActivity extends AppCompatActivity {

    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.emailEditText.setText(User.lastEmail(LoginActivity.this));

        binding.backButton.setOnClickListener(view -> back());
        binding.forgotPasswordButton.setOnClickListener((view -> forgotPassword()));
        binding.enterButton.setOnClickListener(view -> login());
    }

    public void back() {
        finish();
    }

    public void forgotPassword() {
        Intent intent = new Intent(LoginActivity.this, RecoverPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * The fields are read at tap time; nothing is sent when isValid fails, and the form stays
     * visible.
     */
    public void login() {
        hideKeyboard();

        if (isValid()) {
            binding.scrollView.setVisibility(View.GONE);
            binding.loading.setVisibility(View.VISIBLE);

            UserAPI.login(LoginActivity.this, binding.emailEditText.getText().toString(), binding.passwordEditText.getText().toString(), new APICallback() {
                @Override
                public void onSuccess() {
                    // Go to home
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    // Clearing the task means Back from the home screen cannot return to login;
                    // the transition is suppressed both by the flag and by
                    // overridePendingTransition(0, 0).
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);

                    overridePendingTransition(0, 0);
                }

                @Override
                public void onError(String errorMessage) {
                    // The server's message is ignored; the user always sees the fixed error_login
                    // text.
                    Alert.showErrorMessage(LoginActivity.this, getResources().getString(R.string.error_login));

                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                }
            });
        }
    }

    public void hideKeyboard() {
        // Hide keyboard
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one alert: empty email, then
     * email format via Validation.emailIsValid, then empty password. An empty email gives
     * error_email_empty even if the password is empty too.
     */
    public boolean isValid() {
        if (binding.emailEditText.getText().toString().equals("")) {
            //
            // Alert
            //
            Alert.showErrorMessage(LoginActivity.this, getResources().getString(R.string.error_email_empty));

            return false;
        }
        if (!Validation.emailIsValid(binding.emailEditText.getText().toString())) {
            //
            // Alert
            //
            Alert.showErrorMessage(LoginActivity.this, getResources().getString(R.string.error_email_wrong));

            return false;
        }
        if (binding.passwordEditText.getText().toString().equals("")) {
            //
            // Alert
            //
            Alert.showErrorMessage(LoginActivity.this, getResources().getString(R.string.error_password));

            return false;
        }

        return true;
    }
}
