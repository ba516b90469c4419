/*
 * Collects an email address and asks the server to send a password-reset message to it. send hides
 * the keyboard and runs isValid, and only when that passes does it swap the form for a loading
 * view and call UserAPI.recoverPassword. On success a message is shown that ends with the screen
 * closing. On error the message is shown and the form comes back so the user can retry.
 */
package com.evlario.android.dommuss;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityRecoverPasswordBinding;

public class RecoverPasswordActivity extends AppCompatActivity {

    private ActivityRecoverPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecoverPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Setup bottom buttons
        binding.backButton.setOnClickListener(view -> goBack());
        binding.sendButton.setOnClickListener(view -> send());
    }

    public void goBack() {
        finish();
    }

    public void send() {

        // Hide keyboard
        hideKeyboard();

        // Validate form
        if (isValid()) {

            // The form stays hidden while the request runs. onError restores it, and onSuccess
            // leaves it hidden until the screen closes.
            binding.scrollView.setVisibility(View.GONE);
            binding.loading.setVisibility(View.VISIBLE);

            UserAPI.recoverPassword(this, binding.emailEditText.getText().toString(), new APICallback() {
                @Override
                public void onSuccess() {
                    // finish is passed to Alert as the callback, so the screen closes through the
                    // success message rather than right away.
                    Alert.showSuccessMessage(RecoverPasswordActivity.this, getResources().getString(R.string.reset_password_sent), () -> finish());
                }

                @Override
                public void onError(String error) {
                    Alert.showErrorMessage(RecoverPasswordActivity.this, error);

                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                }
            });
        }
    }

    public void hideKeyboard() {
        // getCurrentFocus returns null when no view has focus, and then nothing is done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Checks stop at the first failure and show one error. An empty field reports
     * error_email_empty before Validation.emailIsValid is called, so "" never reaches the format
     * check.
     */
    public boolean isValid() {

        if (binding.emailEditText.getText().toString().equals("")) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_email_empty));
            return false;
        }

        if (!Validation.emailIsValid(binding.emailEditText.getText().toString())) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_email_wrong));
            return false;
        }

        return true;
    }
}
