/*
 * Shows an invitation to join a dommuss, built from the launching intent's extras, and lets the
 * user accept or decline it. onCreate copies the extras into fields and loads the dommuss picture
 * and the sender's avatar when their URLs are non-empty. It fills the question text with the
 * sender's first name and the title, and shows an upgrade prompt only to users without a
 * subscription. Accepting first checks the code with the server and accepts it only if that check
 * succeeds; a failure at either step shows the error and restores the form. The back button,
 * system back, cancel and a successful accept all replace the task with HomeActivity.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.api.InvitationAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIInvitationCallback;
import com.evlario.android.dommuss.databinding.ActivityInvitationBinding;
import com.evlario.android.dommuss.model.Invitation;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.utils.AmplitudeLogger;

public class InvitationActivity extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; the API callbacks use it to switch between the form
     * (scrollView) and the loading view.
     */
    private ActivityInvitationBinding binding;

    /**
     * Copied from the intent extras in onCreate; each is null when its extra is absent. After
     * onCreate only code is read, by accept.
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

        binding = ActivityInvitationBinding.inflate(getLayoutInflater());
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
            // Both null and empty URLs skip the download, leaving the image view as inflated.
            ImageDownloadAPI.downloadImage(this, picture_dommuss, binding.dommussImageView);
        }

        // Imagen del remitente
        if (picture_profile != null && !picture_profile.equals(""))
        {
            // The sender's avatar has the same null and empty guard and is loaded through the
            // rounded variant.
            ImageDownloadAPI.downloadRoundedImage(this, picture_profile, binding.avatarImageView, 30);
        }

        // The format string gets firstname first and title second; a missing extra is rendered by
        // String.format as the text "null".
        binding.message.setText(String.format(getResources().getString(R.string.question_accept_invitation), firstname, title));

        // Subscribers see no part of the upgrade prompt; everyone else sees the alert, its message
        // and the plus button.
        if (Subscription.isSubscribed(this))
        {
            binding.alert.setVisibility(View.GONE);
            binding.alertMessage.setVisibility(View.GONE);
            binding.plus.setVisibility(View.GONE);
        }
        else
        {
            binding.alert.setVisibility(View.VISIBLE);
            binding.alertMessage.setVisibility(View.VISIBLE);
            binding.plus.setVisibility(View.VISIBLE);
            // The click handler is attached only in this branch. It logs an in-content paywall
            // view before opening PlusActivity on top of this screen.
            binding.plus.setOnClickListener(v -> {
                AmplitudeLogger.getInstance(this).logPageViewPaywall(AmplitudeLogger.PaywallType.IN_CONTENT);
                Intent plusIntent = new Intent(InvitationActivity.this, PlusActivity.class);
                startActivity(plusIntent);
            });
        }

        binding.backButton.setOnClickListener(v -> goBack());
        binding.acceptButton.setOnClickListener(v -> accept());
        binding.cancelButton.setOnClickListener(v -> cancel());
    }

    /**
     * Clears the whole task and starts HomeActivity as its new root, so this screen cannot be
     * returned to; the zero transition arguments suppress the animation.
     */
    public void goBack()
    {
        Intent intent = new Intent(InvitationActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Does not call super, so system back also resets the task to HomeActivity instead of
     * returning to the previous activity.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(InvitationActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Hides the form and shows the loading view before any request; each error path reverses this
     * so the user can try again.
     */
    public void accept()
    {
        binding.scrollView.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);

        // Acceptance is requested only from this success callback, so a code the check rejects
        // never reaches acceptInvitationCode.
        InvitationAPI.checkInvitationCode(this, code, new APIInvitationCallback() {

            @Override
            public void onSuccess(Invitation invitation) {

                InvitationAPI.acceptInvitationCode(InvitationActivity.this, code, new APICallback() {

                    @Override
                    public void onSuccess() {

                        // After the server accepts, the task is reset to HomeActivity, the same
                        // way cancel does it.
                        Intent intent = new Intent(InvitationActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onError(String errorMessage) {

                        // The acceptance failed even though the check passed; the error is shown
                        // and the form comes back.
                        Alert.showErrorMessage(InvitationActivity.this, errorMessage);
                        binding.scrollView.setVisibility(View.VISIBLE);
                        binding.loading.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {

                // The check failed, so acceptance is never attempted; the form is restored for
                // another try.
                Alert.showErrorMessage(InvitationActivity.this, errorMessage);
                binding.scrollView.setVisibility(View.VISIBLE);
                binding.loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Declining sends nothing to the server; it only returns home with a cleared task.
     */
    public void cancel()
    {
        Intent intent = new Intent(InvitationActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
