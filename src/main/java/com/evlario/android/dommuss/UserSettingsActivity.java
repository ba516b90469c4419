/*
 * Shows and saves the current user's account settings. onCreate prefills the notification switch
 * and the e-mail period spinner from User.currentUser(), then wires three buttons. changePassword
 * validates the password fields and save reads the switch and spinner; each then hides the form
 * behind a loading view and calls UserAPI. On the callback it either closes the activity or
 * restores the form and shows the returned message.
 */
package com.evlario.android.dommuss;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityUserSettingsBinding;
import com.evlario.android.dommuss.model.User;

public class UserSettingsActivity extends AppCompatActivity {
    private ActivityUserSettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityUserSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Get current user
        User user = User.currentUser();

        // Notifications
        binding.notifications.setCheckedImmediately(user != null && user.realmGet$push_status().intValue() == 1);

        // Period
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.email_periods_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);

        // Maps the stored period to spinner positions case-insensitively: daily 0, weekly 1, none
        // 2. These positions must match the order of R.array.email_periods_array and the reverse
        // mapping in save(); a null or other value leaves the spinner's default selection.
        if (user != null && user.realmGet$email_period() != null) {
            if (user.realmGet$email_period().equalsIgnoreCase("daily")) {
                binding.spinner.setSelection(0);
            } else if (user.realmGet$email_period().equalsIgnoreCase("weekly")) {
                binding.spinner.setSelection(1);
            } else if (user.realmGet$email_period().equalsIgnoreCase("none")) {
                binding.spinner.setSelection(2);
            }
        }

        // Buttons
        binding.backButton.setOnClickListener(view -> goBack());
        binding.changePasswordButton.setOnClickListener(view -> changePassword());
        binding.saveButton.setOnClickListener(view -> save());
    }

    //
    // Buttons
    //

    public void goBack() {
        finish();
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. For example, new
     * password "abc" with an empty repeat field shows the strength error, not the repeat error,
     * because strength is checked first.
     */
    public void changePassword () {
        // Compared with "", so a field holding only spaces counts as filled and passes this step.
        if (binding.currentPassword.getText().toString().equals("")) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_current_password));
            return;
        } else if (binding.password.getText().toString().equals("")) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_password));
            return;
        } else if (!Validation.passwordIsValid(binding.password.getText().toString())) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_password_strength));
            return;
        } else if (binding.repeatPassword.getText().toString().equals("")) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_password_repeat));
            return;
        } else if (!binding.password.getText().toString().equals(binding.repeatPassword.getText().toString())) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_passwords_dont_match));
            return;
        } else {
            // Show loading
            binding.scrollView.setVisibility(View.GONE);
            binding.loading.setVisibility(View.VISIBLE);

            // Change password
            UserAPI.changePassword(this, binding.password.getText().toString(), binding.currentPassword.getText().toString(), new APICallback() {
                @Override
                public void onSuccess() {
                    // Close activity
                    finish();
                }

                @Override
                public void onError(String message) {
                    // Show error
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    Alert.showErrorMessage(UserSettingsActivity.this, message);
                }
            });
        }
    }

    public void save () {
        // Show loading
        binding.scrollView.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);

        // Get values
        String notificationStatus = binding.notifications.isChecked() ? "1" : "0";
        // Position 0 gives DAILY, 1 gives WEEKLY, and any other position, including 2, gives NONE.
        // Upper-case values are sent; the prefill above compares case-insensitively, so they read
        // back correctly.
        String period = (binding.spinner.getSelectedItemPosition() == 0) ?  "DAILY" : (binding.spinner.getSelectedItemPosition() == 1 ? "WEEKLY" : "NONE");

        // Save user
        UserAPI.updateSettings(this, notificationStatus, period, new APICallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(String message) {
                binding.scrollView.setVisibility(View.VISIBLE);
                binding.loading.setVisibility(View.GONE);
                Alert.showErrorMessage(UserSettingsActivity.this, message);
            }
        });
    }
}
