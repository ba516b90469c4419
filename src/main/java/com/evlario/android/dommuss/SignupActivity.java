/*
 * Runs the account sign-up screen. It collects email, password, name, a colour from nine swatches
 * and two consent checkboxes, and validates them in isValid. It then creates the account through
 * UserAPI and sends the consents only after that succeeds. next() decides where to go afterwards:
 * a stored pending invitation code is checked and leads to InvitationAfterSignupActivity or an
 * error, and no code leads to CreateDommussActivity on a fresh task. The form (scrollView) and the
 * spinner (loading) are swapped while requests run, and are swapped back on every path that stays
 * on this screen.
 */
package com.evlario.android.dommuss;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evlario.android.dommuss.api.InvitationAPI;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIInvitationCallback;
import com.evlario.android.dommuss.databinding.ActivitySignupBinding;
import com.evlario.android.dommuss.model.Invitation;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.utils.AmplitudeLogger;

import java.util.ArrayList;
import java.util.List;

public class SignupActivity extends AppCompatActivity {

    /**
     * Nine hex colour strings in swatch order. Entry i belongs to view color(i+1), and
     * refreshColors and the colorN handlers both depend on that index mapping.
     */
    private List<String> colors;
    /**
     * Starts as "" so no swatch matches until one is tapped. isValid never checks it, so
     * createAccount receives whatever value it holds, including the initial "".
     */
    private String colorSelected;
    /**
     * These mirror the two checkbox images. privacyPolicyAccepted must be true to pass isValid;
     * commercialCommunicationsAccepted is optional and is only sent as a consent value.
     */
    private boolean privacyPolicyAccepted, commercialCommunicationsAccepted;

    /**
     * Assigned in onCreate, and every other method reads views through it, so none of them may run
     * before onCreate.
     */
    private ActivitySignupBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySignupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Html.fromHtml turns the markup in the string resource into styled text, so tags in
        // basic_info render instead of showing literally.
        binding.basicInfo.setText(Html.fromHtml(getResources().getString(R.string.basic_info)));

        colors = new ArrayList<>();
        colors.add("#f6eb37");
        colors.add("#ffae00");
        colors.add("#ee85c3");
        colors.add("#d44747");
        colors.add("#9e61c5");
        colors.add("#2398db");
        colors.add("#435cdd");
        colors.add("#83eea9");
        colors.add("#2b9851");
        colorSelected = "";
        // mutate() gives this view its own copy of the background state. Without it, the colour
        // filter could also tint other views built from the same drawable resource. SRC_ATOP
        // paints the colour only where the shape is opaque, so the swatch keeps its outline.
        Drawable dColor1 = binding.color1.getBackground().mutate();
        dColor1.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(0)), PorterDuff.Mode.SRC_ATOP));
        binding.color1.setBackground(dColor1);
        Drawable dColor2 = binding.color2.getBackground().mutate();
        dColor2.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(1)), PorterDuff.Mode.SRC_ATOP));
        binding.color2.setBackground(dColor2);
        Drawable dColor3 = binding.color3.getBackground().mutate();
        dColor3.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(2)), PorterDuff.Mode.SRC_ATOP));
        binding.color3.setBackground(dColor3);
        Drawable dColor4 = binding.color4.getBackground().mutate();
        dColor4.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(3)), PorterDuff.Mode.SRC_ATOP));
        binding.color4.setBackground(dColor4);
        Drawable dColor5 = binding.color5.getBackground().mutate();
        dColor5.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(4)), PorterDuff.Mode.SRC_ATOP));
        binding.color5.setBackground(dColor5);
        Drawable dColor6 = binding.color6.getBackground().mutate();
        dColor6.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(5)), PorterDuff.Mode.SRC_ATOP));
        binding.color6.setBackground(dColor6);
        Drawable dColor7 = binding.color7.getBackground().mutate();
        dColor7.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(6)), PorterDuff.Mode.SRC_ATOP));
        binding.color7.setBackground(dColor7);
        Drawable dColor8 = binding.color8.getBackground().mutate();
        dColor8.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(7)), PorterDuff.Mode.SRC_ATOP));
        binding.color8.setBackground(dColor8);
        Drawable dColor9 = binding.color9.getBackground().mutate();
        dColor9.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(8)), PorterDuff.Mode.SRC_ATOP));
        binding.color9.setBackground(dColor9);
        // With colorSelected still "", no palette entry matches, so all nine swatches start dimmed
        // to 0.5.
        refreshColors();

        binding.backButton.setOnClickListener(v -> back());
        binding.color1.setOnClickListener(v -> color1());
        binding.color2.setOnClickListener(v -> color2());
        binding.color3.setOnClickListener(v -> color3());
        binding.color4.setOnClickListener(v -> color4());
        binding.color5.setOnClickListener(v -> color5());
        binding.color6.setOnClickListener(v -> color6());
        binding.color7.setOnClickListener(v -> color7());
        binding.color8.setOnClickListener(v -> color8());
        binding.color9.setOnClickListener(v -> color9());
        binding.checkbox1.setOnClickListener(v -> checkbox1());
        binding.checkbox2.setOnClickListener(v -> checkbox2());
        binding.signupButton.setOnClickListener(v -> signup());

    }

    /**
     * Compares colorSelected by string value against each palette entry: the match is drawn at
     * full opacity and the rest at half. For example, after color3() sets colorSelected to
     * colors.get(2), color3 gets 1.0 and the other eight get 0.5. At most one swatch is
     * highlighted, because the nine entries are distinct.
     */
    private void refreshColors(){
        if (colorSelected.equals(colors.get(0))) {
            binding.color1.setAlpha(1.0f);
        } else {
            binding.color1.setAlpha(0.5f);
        }
        if (colorSelected.equals(colors.get(1))) {
            binding.color2.setAlpha(1.0f);
        } else {
            binding.color2.setAlpha(0.5f);
        }
        if (colorSelected.equals(colors.get(2))) {
            binding.color3.setAlpha(1.0f);
        } else {
            binding.color3.setAlpha(0.5f);
        }
        if (colorSelected.equals(colors.get(3))) {
            binding.color4.setAlpha(1.0f);
        } else {
            binding.color4.setAlpha(0.5f);
        }
        if (colorSelected.equals(colors.get(4))) {
            binding.color5.setAlpha(1.0f);
        } else {
            binding.color5.setAlpha(0.5f);
        }
        if (colorSelected.equals(colors.get(5))) {
            binding.color6.setAlpha(1.0f);
        } else {
            binding.color6.setAlpha(0.5f);
        }
        if (colorSelected.equals(colors.get(6))) {
            binding.color7.setAlpha(1.0f);
        } else {
            binding.color7.setAlpha(0.5f);
        }
        if (colorSelected.equals(colors.get(7))) {
            binding.color8.setAlpha(1.0f);
        } else {
            binding.color8.setAlpha(0.5f);
        }
        if (colorSelected.equals(colors.get(8))) {
            binding.color9.setAlpha(1.0f);
        } else {
            binding.color9.setAlpha(0.5f);
        }
    }

    /**
     * Each colorN handler stores the palette entry at index N-1 and redraws all swatches, so the
     * previous selection is dimmed again.
     */
    public void color1(){
        colorSelected = colors.get(0);
        refreshColors();
    }

    public void color2(){
        colorSelected = colors.get(1);
        refreshColors();
    }

    public void color3(){
        colorSelected = colors.get(2);
        refreshColors();
    }

    public void color4(){
        colorSelected = colors.get(3);
        refreshColors();
    }

    public void color5(){
        colorSelected = colors.get(4);
        refreshColors();
    }

    public void color6(){
        colorSelected = colors.get(5);
        refreshColors();
    }

    public void color7(){
        colorSelected = colors.get(6);
        refreshColors();
    }

    public void color8(){
        colorSelected = colors.get(7);
        refreshColors();
    }

    public void color9(){
        colorSelected = colors.get(8);
        refreshColors();
    }

    /**
     * Closes this screen and returns to whatever started it; no sign-up state is kept.
     */
    public void back() {
        finish();
    }

    /**
     * The flag and the image change only here and always together, so the picture shown matches
     * what isValid will check. The flag starts false as a field default.
     */
    public void checkbox1(){
        privacyPolicyAccepted = !privacyPolicyAccepted;
        if (privacyPolicyAccepted){
            binding.checkbox1.setImageResource(R.drawable.square_tick_done);
        } else {
            binding.checkbox1.setImageResource(R.drawable.square_tick);
        }
    }

    /**
     * Same toggle as checkbox1, but this value is never checked by isValid and is only passed to
     * setUserConsents.
     */
    public void checkbox2(){
        commercialCommunicationsAccepted = !commercialCommunicationsAccepted;
        if (commercialCommunicationsAccepted){
            binding.checkbox2.setImageResource(R.drawable.square_tick_done);
        } else {
            binding.checkbox2.setImageResource(R.drawable.square_tick);
        }
    }

    /**
     * Hides the keyboard first so that alerts are not covered. isValid shows at most one error and
     * stops, and only a fully valid form is logged and sent. Field text is sent exactly as typed,
     * without trimming.
     */
    public void signup(){
        hideKeyboard();
        if(isValid()){
            AmplitudeLogger.getInstance(SignupActivity.this).logUserRegistrationFinish();
            // Shows the spinner in place of the form. Each failure path below restores the form,
            // and success paths leave the spinner up until next() decides.
            binding.scrollView.setVisibility(View.GONE);
            binding.loading.setVisibility(View.VISIBLE);
            UserAPI.createAccount(SignupActivity.this, binding.emailEditText.getText().toString(), binding.passwordEditText.getText().toString(), binding.nameEditText.getText().toString(), binding.lastnameEditText.getText().toString(), colorSelected, new APICallback() {
                @Override
                public void onSuccess() {
                    // Consents are sent only once the account exists. Both outcomes continue to
                    // next(), so a failed consent call never blocks sign-up.
                    UserAPI.setUserConsents(SignupActivity.this, privacyPolicyAccepted, commercialCommunicationsAccepted, new APICallback() {
                        @Override
                        public void onSuccess() {
                            next();
                        }

                        @Override
                        public void onError(String error) {
                            next(); // Don't give a damn
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    // Restores the form so the user can correct the input and press sign-up again.
                    Alert.showErrorMessage(SignupActivity.this, error);
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * A code is used only if it is non-null and non-empty; otherwise sign-up goes straight to
     * CreateDommussActivity. While the code is checked, the spinner stays visible.
     */
    private void next(){
        String pendingInvitationCode = Invitation.pendingInvitationCode(SignupActivity.this);
        if (pendingInvitationCode != null && !pendingInvitationCode.equals("")){
            InvitationAPI.checkInvitationCode(SignupActivity.this, pendingInvitationCode, new APIInvitationCallback() {
                @Override
                public void onSuccess(Invitation invitation) {
                    // Brings the form back before branching, so it is visible again if the user
                    // returns to this screen from the invitation screen.
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                    // If the invitation's email equals the newly created current user's email (a
                    // case-sensitive String.equals), an error is shown instead of opening the
                    // invitation. Otherwise seven invitation fields are passed as extras, and this
                    // activity stays on the back stack.
                    if (invitation.realmGet$email().equals(User.currentUser().realmGet$email())){
                        Alert.showErrorMessage(SignupActivity.this, getResources().getString(R.string.error_already_on_this_dommuss));
                    } else {
                        Intent intent = new Intent(SignupActivity.this, InvitationAfterSignupActivity.class);
                        intent.putExtra("title", invitation.realmGet$title());
                        intent.putExtra("picture_dommuss", invitation.realmGet$picture_dommuss());
                        intent.putExtra("email", invitation.realmGet$email());
                        intent.putExtra("firstname", invitation.realmGet$firstname());
                        intent.putExtra("lastname", invitation.realmGet$lastname());
                        intent.putExtra("picture_profile", invitation.realmGet$picture_profile());
                        intent.putExtra("code", invitation.realmGet$code());
                        SignupActivity.this.startActivity(intent);
                    }
                }

                @Override
                public void onError(String error) {
                    // Any error text containing "PLUS" is shown through Alert.showPlus; every
                    // other text goes through the normal error dialog.
                    if (error.contains("PLUS")) {
                        Alert.showPlus(SignupActivity.this, error);
                    } else {
                        Alert.showErrorMessage(SignupActivity.this, error);
                    }
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.loading.setVisibility(View.GONE);
                }
            });
        } else {
            createDommuss();
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes this screen and anything under it, so Back from
     * CreateDommussActivity cannot return to sign-up. NO_ANIMATION and
     * overridePendingTransition(0, 0) both suppress the transition. after_signup=true tells the
     * next screen how it was reached.
     */
    private void createDommuss(){
        Intent intent = new Intent(this, CreateDommussActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("after_signup", true);
        this.startActivity(intent);
        this.overridePendingTransition(0, 0);
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus there
     * is no token to use, so it does nothing.
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Checks run in a fixed order and return false at the first failure, showing only that
     * message. For example, with a valid email, an empty repeat-email field and an empty password,
     * only error_email_repeat appears and the password is not looked at. The empty checks compare
     * with "" exactly, so a field holding only spaces passes them.
     */
    public boolean isValid(){
        if (binding.emailEditText.getText().toString().equals("")){
            Alert.showErrorMessage(this, getResources().getString(R.string.error_email_empty));
            return false;
        }
        if (!Validation.emailIsValid(binding.emailEditText.getText().toString())){
            Alert.showErrorMessage(this, getResources().getString(R.string.error_email_wrong));
            return false;
        }
        if (binding.repeatEmailEditText.getText().toString().equals("")){
            Alert.showErrorMessage(this, getResources().getString(R.string.error_email_repeat));
            return false;
        }
        // String.equals is case-sensitive, so two addresses that differ only in letter case count
        // as not matching.
        if (!binding.emailEditText.getText().toString().equals(binding.repeatEmailEditText.getText().toString())){
            Alert.showErrorMessage(this, getResources().getString(R.string.error_emails_dont_match));
            return false;
        }
        if (binding.passwordEditText.getText().toString().equals("")){
            Alert.showErrorMessage(this, getResources().getString(R.string.error_password));
            return false;
        }
        if (!Validation.passwordIsValid(binding.passwordEditText.getText().toString())){
            Alert.showErrorMessage(this, getResources().getString(R.string.error_password_strength));
            return false;
        }
        if (binding.repeatPasswordEditText.getText().toString().equals("")){
            Alert.showErrorMessage(this, getResources().getString(R.string.error_password_repeat));
            return false;
        }
        if (!binding.passwordEditText.getText().toString().equals(binding.repeatPasswordEditText.getText().toString())){
            Alert.showErrorMessage(this, getResources().getString(R.string.error_passwords_dont_match));
            return false;
        }
        if (binding.nameEditText.getText().toString().equals("")){
            Alert.showErrorMessage(this, getResources().getString(R.string.error_name));
            return false;
        }
        if (binding.lastnameEditText.getText().toString().equals("")){
            Alert.showErrorMessage(this, getResources().getString(R.string.error_surname));
            return false;
        }
        // Only the first consent is required; the second consent and the colour are not checked.
        if (!privacyPolicyAccepted){
            Alert.showErrorMessage(this, getResources().getString(R.string.error_accept_data_protection));
            return false;
        }
        return true;
    }
}
