/*
 * Fetches an invitation code for a dommuss, shows it in a read-only field that copies it on tap,
 * and shares it as a Branch short link. The dommuss comes from the "dommuss_identifier" extra or,
 * when that is absent, from the current dommuss; an explicit identifier hides the back button.
 * createInvitation runs once on start and again after each copy confirmation, and every success
 * replaces invitationCode. Copying and sharing do nothing until a code has arrived. The
 * amplitudeLogsSent flag is shared by invite and done, so the send and onboarding-finish events go
 * out from invite once per instance and done adds onboarding finish only when invite has not.
 */
package com.evlario.android.dommuss;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evlario.android.dommuss.api.InvitationAPI;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.databinding.ActivityInviteUserBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.utils.AmplitudeLogger;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

public class InviteUserActivity extends AppCompatActivity {

    private ActivityInviteUserBinding binding;

    /**
     * Read from the "from_registration" extra, false when absent; only done uses it.
     */
    private boolean fromRegistration;
    /**
     * Set by the first invite press; it stops repeated Amplitude events and tells done that
     * onboarding finish was already logged.
     */
    private boolean amplitudeLogsSent = false;
    private String dommussIdentifier;
    /**
     * Null until the first createInvitation success; each later success overwrites it with the
     * newly fetched code.
     */
    private String invitationCode;
    /**
     * Request code passed to startActivityForResult for the share chooser.
     */
    static final int SHARE_LINK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityInviteUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        dommussIdentifier = intent.getStringExtra("dommuss_identifier");
        fromRegistration = intent.getBooleanExtra("from_registration", false);

        // Without the extra, the invitation is created for the current dommuss.
        if (dommussIdentifier == null)
        {
            dommussIdentifier = Dommuss.currentDommuss(InviteUserActivity.this).realmGet$id_dommuss();
        }
        else
        {
            // When an identifier is passed in, the back button is hidden; done is still there to
            // leave the screen.
            binding.backButton.setVisibility(View.GONE);
        }

        // The request is asynchronous, so a tap on the field before it returns finds
        // invitationCode null and copies nothing.
        createInvitation();

        // Not focusable, so no keyboard opens. The listener returns true, consuming every touch
        // event; a tap copies once, when the finger is lifted.
        binding.codeEditText.setFocusable(false);
        binding.codeEditText.setOnTouchListener((v, event) -> {

            // Reacting only to ACTION_UP gives one copy per tap rather than one per DOWN or MOVE
            // event.
            if (invitationCode != null && event.getAction() == MotionEvent.ACTION_UP)
            {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has an empty label and holds the code as plain text.
                ClipData clip = ClipData.newPlainText("", invitationCode);
                clipboard.setPrimaryClip(clip);

                // The callback given to the success message calls createInvitation, which fetches
                // a fresh code and replaces the one just copied.
                Alert.showSuccessMessage(InviteUserActivity.this, getResources().getString(R.string.invitation_code_copied), () -> createInvitation());
            }

            // Returning true consumes every event, including taps made while the code is still
            // null.
            return true;
        });

        binding.backButton.setOnClickListener(v -> goBack());
        binding.inviteButton.setOnClickListener(v -> invite());
        binding.doneButton.setOnClickListener(v -> done());
    }

    /**
     * A success stores the code, which copy and invite read, and shows it in the field. An error
     * only shows a message, so any earlier code stays in use.
     */
    private void createInvitation()
    {
        InvitationAPI.createInvitation(InviteUserActivity.this, dommussIdentifier, new APIStringCallback() {

            @Override
            public void onSuccess(String invitationCode) {

                InviteUserActivity.this.invitationCode = invitationCode;
                binding.codeEditText.setText(invitationCode);
            }

            @Override
            public void onError(String errorMessage) {

                Alert.showErrorMessage(InviteUserActivity.this, errorMessage);
            }
        });
    }

    public void goBack()
    {
        finish();
    }

    /**
     * The "Enviar" button event goes to the tracker on every press, whether or not a code exists
     * yet.
     */
    public void invite()
    {
        Bundle params = new Bundle();
        params.putString("category", "button");
        params.putString("action", "button_press");
        params.putString("label", "Enviar");
        ((DommussApplication) getApplication()).getDefaultTracker().logEvent("event", params);

        // Only the first press logs these two events; later presses skip them.
        if (!this.amplitudeLogsSent)
        {
            AmplitudeLogger.getInstance(this).logSendInvitation();
            AmplitudeLogger.getInstance(this).logOnboardingFinish();

            this.amplitudeLogsSent = true;
        }

        // Before a code arrives, a press only logs analytics and shares nothing.
        if (invitationCode != null)
        {
            // The link's canonical identifier is the invitation code itself. The description is
            // the current dommuss's title, not the title of the dommuss named by
            // dommussIdentifier.
            BranchUniversalObject buo = new BranchUniversalObject()
                    .setCanonicalIdentifier(invitationCode)
                    .setTitle(getResources().getString(R.string.dommuss_invitation))
                    .setContentDescription(Dommuss.currentDommuss(InviteUserActivity.this).realmGet$title())
                    .setContentImageUrl("http://a5.mzstatic.com/us/r30/Purple30/v4/9e/7a/71/9e7a7159-c5f1-dd9a-c531-d648740e3b17/icon175x175.jpeg");

            //  Shortlink properties
            LinkProperties linkProperties = new LinkProperties()
                    .setChannel("Android")
                    .setFeature("Invitation");

            // Link generation is asynchronous; on error the callback does nothing and no message
            // is shown.
            buo.generateShortUrl(InviteUserActivity.this, linkProperties, (url, error) -> {

                if (error == null) {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.dommuss_invitation));
                    // The shared text is the localized invitation text, a space, then the short
                    // link.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.invitation_text) + " " + url);
                    sendIntent.setType("text/plain");

                    // The chooser has an empty title; the result comes back under SHARE_LINK.
                    startActivityForResult(Intent.createChooser(sendIntent,""), SHARE_LINK);
                }
            });
        }
    }

    /**
     * Onboarding finish is logged here only for the registration flow when invite has not already
     * logged it, so the two paths do not both send it.
     */
    public void done()
    {
        if (this.fromRegistration && !amplitudeLogsSent)
        {
            AmplitudeLogger.getInstance(this).logOnboardingFinish();
        }

        // Resets the task to HomeActivity, so this screen and any screens before it cannot be
        // reached with back.
        Intent intent = new Intent(InviteUserActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
