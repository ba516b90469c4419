/*
 * Launch screen. It logs the app open, forwards an already logged-in user straight to HomeActivity
 * carrying the deep-link and notification extras, opens the tutorial once per stored preference
 * flag, and offers sign-up and login buttons. In onStart it starts a Branch session. An invitation
 * code found in the referral parameters is shown at once for a logged-in user, or stored as
 * pending for a logged-out one, and SignupActivity.next() later reads that pending code.
 * onNewIntent replaces the activity's intent so a later session start sees the newest link data.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.evlario.android.dommuss.databinding.ActivityStartBinding;
import com.evlario.android.dommuss.model.Invitation;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.utils.AmplitudeLogger;
import com.sjl.foreground.Foreground;

import io.branch.referral.Branch;

import org.json.JSONException;

public class StartActivity extends AppCompatActivity {

    private ActivityStartBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Foreground.init(this.getApplication());

        binding = ActivityStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AmplitudeLogger.getInstance(StartActivity.this).logAppOpen();

        // Nothing returns after this block, so the tutorial check and the button listeners below
        // also run for a logged-in user.
        if (User.isUserLogged()) {
            Uri data = getIntent().getData();
            // True only when the launch URI's text contains "recomendacion". A launch without URI
            // data gives false.
            boolean showRecommendation = data != null && data.toString().contains("recomendacion");
            Intent intentThisActivity = getIntent();
            String openWeb = intentThisActivity.getStringExtra("open_web");
            // Missing extras become null for open_web and false for open_notifications, and both
            // are forwarded unchanged.
            Boolean openNotifications = intentThisActivity.getBooleanExtra("open_notifications", false);
            Intent intent = new Intent(StartActivity.this, HomeActivity.class);
            intent.putExtra("open_web", openWeb);
            intent.putExtra("open_notifications", openNotifications);
            intent.putExtra("show_recommendation", showRecommendation);
            // Clearing the task removes this activity, so Back from HomeActivity leaves the app
            // instead of landing here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            StartActivity.this.startActivity(intent);
            StartActivity.this.overridePendingTransition(0, 0);
        }

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // An absent key reads as false, so a first launch shows the tutorial.
        boolean tutorialAlreadyShown = sharedPref.getBoolean("tutorial_already_shown", false);
        if (!tutorialAlreadyShown) {
           showTutorial();
        }

        binding.signupButton.setOnClickListener(v -> signup());
        binding.loginButton.setOnClickListener(v -> login());
    }

    /**
     * Stores the flag before launching, so the tutorial opens at most once while the preference is
     * kept. apply() writes in the background without blocking.
     */
    private void showTutorial(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("tutorial_already_shown", true);
        editor.apply();
        startActivity(new Intent(this, TutorialActivity.class));
    }

    public void signup(){
        AmplitudeLogger.getInstance(StartActivity.this).logOnboardingStart();
        startActivity(new Intent(this, SignupActivity.class));
    }

    public void login(){
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Branch init
        Branch.getInstance().initSession((referringParams, error) -> {
            if (error == null && referringParams != null) {
                try {

                    // Only a $canonical_identifier parameter counts as an invitation code.
                    // Logged-out users keep it as the pending code that SignupActivity.next()
                    // checks after the account is created.
                    if (referringParams.has("$canonical_identifier")) {
                        String code = referringParams.getString("$canonical_identifier");
                        if (User.isUserLogged()) {
                            NavigationFlow.showInvitationCode(StartActivity.this, code);
                        } else {
                            Invitation.setPendingInvitationCode(StartActivity.this, code);
                        }
                    }

                } catch (JSONException e) {
                    // A malformed parameter is only printed; the screen carries on as if no code
                    // had arrived.
                    e.printStackTrace();
                }

            } else if (error != null) {
                // Session errors are logged and otherwise ignored, and no invitation is processed.
                Log.i("Dommuss", error.getMessage());
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes getIntent() in onStart return this new intent instead of the one that
        // first launched the activity.
        this.setIntent(intent);
        super.onNewIntent(intent);
    }
}
