/*
 * Shows the subscription screen. A subscribed user sees only a manage button leading to
 * PlusManageMembers. Other users see the family plan and subscribe buttons, and the visit is
 * logged as a paywall view. Both paths pass a member limit of five to the next screen.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evlario.android.dommuss.databinding.ActivityPlusBinding;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.utils.AmplitudeLogger;

public class PlusActivity extends AppCompatActivity {

    /**
     * Member limit sent as the "number" extra to both follow-up screens, which cap member
     * selection at it.
     */
    private static final int NUMBER_OF_MEMBERS = 5;

    private ActivityPlusBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (Subscription.isSubscribed(this)) {
            binding.manageButton.setVisibility(View.VISIBLE);
            binding.subscribeButtons.setVisibility(View.GONE);
            binding.familyPlan.setVisibility(View.GONE);
            binding.manageButton.setText(getResources().getString(R.string.manage_subscription).toUpperCase());
        } else {
            // The "from_dialog" extra chooses the logged paywall type: popup when true, in-content
            // otherwise, including when the extra is missing.
            boolean fromDialog = getIntent().getBooleanExtra("from_dialog", false);
            AmplitudeLogger.getInstance(this).logPageViewPaywall(fromDialog
                    ? AmplitudeLogger.PaywallType.POPUP_MESSAGE : AmplitudeLogger.PaywallType.IN_CONTENT);
            binding.manageButton.setVisibility(View.GONE);
            binding.familyPlan.setVisibility(View.VISIBLE);
            binding.subscribeButtons.setVisibility(View.VISIBLE);
        }

        binding.backButton.setOnClickListener(v -> goBack());
        binding.manageButton.setOnClickListener(v -> manage());
        // Tapping the yearly option leads to member selection with the "yearly" flag set.
        binding.year.setOnClickListener(v -> subscribeYearly());
    }

    /**
     * Left empty, so the system back action doesn't close this screen; only the layout's back
     * button does.
     */
    @Override
    public void onBackPressed() {
        //Nothing to do
    }

    public void goBack() {
        finish();
    }

    public void manage() {
        Intent intent = new Intent(this, PlusManageMembers.class);
        intent.putExtra("number", NUMBER_OF_MEMBERS);
        startActivity(intent);
    }

    public void subscribeYearly() {
        Intent intent = new Intent(this, PlusMembersActivity.class);
        intent.putExtra("number", NUMBER_OF_MEMBERS);
        intent.putExtra("yearly", true);
        startActivity(intent);
    }
}
