/*
 * Shows an invitation prompt built from the launching intent's extras and lets the user accept it
 * or close the screen. onCreate copies the extras into fields, loads the dommuss picture and the
 * sender's avatar when their URLs are non-empty, and fills the question text with the sender's
 * first name and the title. Accepting logs an analytics event, then sends the code to
 * acceptInvitationCode with no separate check first. Success clears the task and opens
 * HomeActivity; failure shows the error and restores the form. Back and cancel only finish this
 * activity.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.api.InvitationAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityInvitationAfterSignupBinding;
import com.evlario.android.dommuss.utils.AmplitudeLogger;

public class InvitationAfterSignupActivity extends AppCompatActivity {

    /**
     * Inflated in onCreate; accept and its callbacks use it to swap the form for the loading view
     * and back.
     */
    private ActivityInvitationAfterSignupBinding binding;

    /**
     * Each is null when its extra is absent; after onCreate only code is read, by accept.
     */
    private String dommuss;
    private String title;
    private String picture_dommuss;
    private String user;
    private String email;
    private String firstname;
    private String lastname;
    private String picture_profile;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityInvitationAfterSignupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        dommuss = intent.getStringExtra("dommuss");
        title = intent.getStringExtra("title");
        picture_dommuss = intent.getStringExtra("picture_dommuss");
        user = intent.getStringExtra("user");
        email = intent.getStringExtra("email");
        firstname = intent.getStringExtra("firstname");
        lastname = intent.getStringExtra("lastname");
        picture_profile = intent.getStringExtra("picture_profile");
        code = intent.getStringExtra("code");

        // Imagen dommuss
        if (picture_dommuss != null && !picture_dommuss.equals(""))
        {
            // Null and empty URLs skip the download and leave the view as inflated.
            ImageDownloadAPI.downloadImage(this, picture_dommuss, binding.dommussImageView);
        }

        // Imagen del remitente
        if (picture_profile != null && !picture_profile.equals(""))
        {
            ImageDownloadAPI.downloadRoundedImage(this, picture_profile, binding.avatarImageView, 30);
        }

        // firstname fills the first placeholder and title the second; a missing extra appears as
        // the text "null".
        binding.message.setText(String.format(getResources().getString(R.string.question_accept_invitation), firstname, title));

        binding.backButton.setOnClickListener(v -> goBack());
        binding.acceptButton.setOnClickListener(v -> accept());
        binding.cancelButton.setOnClickListener(v -> cancel());
    }

    /**
     * finish pops only this activity, so the user lands on whatever started it.
     */
    public void goBack()
    {
        finish();
    }

    public void accept()
    {
        // Logged when the button is pressed, before the server answers, so the event is recorded
        // even if acceptance then fails.
        AmplitudeLogger.getInstance(this).logAcceptedInvitation();

        // The form stays hidden until one of the callbacks runs.
        binding.scrollView.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);

        InvitationAPI.acceptInvitationCode(InvitationAfterSignupActivity.this, code, new APICallback() {

            @Override
            public void onSuccess() {

                // The new task makes HomeActivity the only activity left, so back cannot return to
                // signup or to this screen.
                Intent intent = new Intent(InvitationAfterSignupActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

            @Override
            public void onError(String errorMessage) {

                // The error is shown and the form comes back, so accept can be pressed again and
                // logs the event again.
                Alert.showErrorMessage(InvitationAfterSignupActivity.this, errorMessage);
                binding.scrollView.setVisibility(View.VISIBLE);
                binding.loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same as goBack: the invitation is not declined on the server, the activity just closes.
     */
    public void cancel()
    {
        finish();
    }
}
