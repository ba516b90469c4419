/*
 * Keeps the user on a consent screen until they tick the privacy checkbox and the server records
 * their consent. Clicking the checkbox flips privacyPolicyAccepted. accept reads that flag and
 * sends the consent through UserAPI.setUserConsents only when it is true. Back presses are
 * swallowed, so a successful request is the only way the activity closes by itself.
 */
package com.evlario.android.dommuss;

import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityPrivacyBinding;

public class PrivacyActivity extends AppCompatActivity {

    private ActivityPrivacyBinding binding;

    /**
     * Starts false, so accept rejects the user until the checkbox has been clicked an odd number
     * of times.
     */
    private boolean privacyPolicyAccepted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Setup privacy text
        binding.basicInfo.setText(Html.fromHtml(getResources().getString(R.string.basic_info)));

        // Setup Actions
        binding.checkbox1.setOnClickListener(view -> checkbox1());

        binding.acceptButton.setOnClickListener(view -> accept());
    }

    /**
     * Flips the state and swaps the drawable so the icon always matches privacyPolicyAccepted.
     */
    public void checkbox1() {
        privacyPolicyAccepted = !privacyPolicyAccepted;
        if (privacyPolicyAccepted) {
            binding.checkbox1.setImageResource(R.drawable.square_tick_done);
        } else {
            binding.checkbox1.setImageResource(R.drawable.square_tick);
        }
    }

    public void accept() {
        if (!privacyPolicyAccepted) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_accept_data_protection));
            return;
        }

        // privacyPolicyAccepted is always true here. The activity closes only on success, so a
        // failed request leaves the user on this screen.
        UserAPI.setUserConsents(this, privacyPolicyAccepted, false, new APICallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(String error) {
                Alert.showErrorMessage(PrivacyActivity.this, error);
            }
        });
    }

    /**
     * This override is empty and never calls super, so the back key does nothing and the user
     * stays here until consent succeeds.
     */
    @Override
    public void onBackPressed() {
    }
}
