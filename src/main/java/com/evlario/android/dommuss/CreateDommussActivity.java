/*
 * Lets the user name a new group, pick a type and subtype, enter a zip code and optionally attach
 * a picture, then creates the group through DommussAPI and moves on to the invite screen or the
 * home screen. A picture goes from uploadImage to cameraIntent or galleryIntent, comes back in
 * onActivityResult, is decoded by ImageUtils and is shown by showBitmap, which leaves it in
 * bitmap. The type buttons fill dommussType and dommussSubtype through showSubtypes, and
 * setupDommussType repaints the selection from those fields. createDommuss checks the input,
 * creates the group and only then uploads bitmap under the returned identifier. While it runs,
 * creatingDommuss blocks back navigation, and once it succeeds dommussCreated turns the invite
 * button from creating into navigating.
 */
package com.evlario.android.dommuss;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.evlario.android.dommuss.api.DommussAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.api.callback.APIStringCallback;
import com.evlario.android.dommuss.databinding.ActivityCreateDommussBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.utils.AmplitudeLogger;
import com.evlario.android.dommuss.utils.ImageUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;

public class CreateDommussActivity extends AppCompatActivity {

    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int SELECT_FILE = 2;

    private ActivityCreateDommussBinding binding;
    /**
     * Assigned in cameraIntent and decoded in onCaptureImageResult, because the camera writes its
     * picture to this file instead of returning it in the result Intent.
     */
    // The camera's file. Its path is fixed, so it is known again when the screen is recreated while
    // the camera is open.
    private File imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator + "temp.png");
    /**
     * Decoded picture. It stays null until a picture is loaded, and createDommuss uploads it only
     * when it is non-null.
     */
    private Bitmap bitmap;
    private Target target;
    /**
     * -1 means nothing has been chosen, and createDommuss refuses to continue while either field
     * is -1. Type 0 pairs with subtypes 100 to 106 and type 1 with subtypes 200 to 204;
     * showSubtypes always sets both fields together.
     */
    private int dommussType = -1;
    private int dommussSubtype = -1;
    /**
     * Boolean objects rather than primitives, so they are set in onCreate before anything reads
     * them.
     */
    private Boolean dommussCreated;
    /**
     * True from the start of the create request until its last callback runs; back() and
     * onBackPressed ignore presses during that time.
     */
    private Boolean creatingDommuss;
    /**
     * Identifier returned by the server on creation, passed on to InviteUserActivity.
     */
    private String dommussIdentifier;
    /**
     * Read once from the "after_signup" extra. It chooses the button layout and whether an empty
     * name gets a default or is rejected.
     */
    private Boolean afterSignup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActivityCreateDommussBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The flags are reset before the button setup below reads dommussCreated.
        dommussCreated = false;
        creatingDommuss = false;
        afterSignup = getIntent().getBooleanExtra("after_signup", false);

        // After signup, the done button carries the create action and both back and invite are
        // hidden. Otherwise the invite button is labelled create until a group exists.
        if (afterSignup) {
            binding.doneButton.setText(getResources().getString(R.string.create_dommuss).toUpperCase());
            binding.doneButton.setVisibility(View.VISIBLE);
            binding.separator.setVisibility(View.VISIBLE);
            binding.backButton.setVisibility(View.GONE);
            binding.inviteButton.setVisibility(View.GONE);
        } else {
            binding.doneButton.setVisibility(View.GONE);
            binding.separator.setVisibility(View.GONE);
            binding.backButton.setVisibility(View.VISIBLE);
            if (dommussCreated) {
                binding.inviteButton.setText(getResources().getString(R.string.invite_users).toUpperCase());
            } else {
                binding.inviteButton.setText(getResources().getString(R.string.create_dommuss).toUpperCase());
            }
        }

        // dommussType is still -1 here, so both type buttons are drawn in their unselected state.
        setupDommussType();

        binding.backButton.setOnClickListener(view -> back());
        binding.closeSubtypes.setOnClickListener(view -> closeSubtypes());
        binding.imageButton.setOnClickListener(view -> uploadImage());
        binding.inviteButton.setOnClickListener(view -> invite());
        binding.doneButton.setOnClickListener(view -> done());
        binding.couple.setOnClickListener(view -> couple());
        binding.group.setOnClickListener(view -> group());
    }

    public void closeSubtypes () {
        binding.subtypes.setVisibility(View.GONE);
    }

    public void uploadImage () {

        // The labels also act as keys: the click handler compares items[which] with these same
        // strings to choose between camera and gallery.
        final CharSequence[] items = {
                getResources().getString(R.string.take_a_picture),
                getResources().getString(R.string.select_image)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(CreateDommussActivity.this);

        builder.setTitle("");
        builder.setItems(items, (dialog, which) -> {

            // Below API 23, or when the permission is already granted, the chosen action runs
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Dexter asks for the storage permission, and only a grant runs the chosen action.
                // On denial or a rationale request nothing happens, so the dialog closes without a
                // picture.
                Dexter.withActivity(CreateDommussActivity.this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        if (items[which].equals(getResources().getString(R.string.take_a_picture))) {
                            cameraIntent();
                        } else if (items[which].equals(getResources().getString(R.string.select_image))) {
                            galleryIntent();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    }
                }).check();
            } else {
                if (items[which].equals(getResources().getString(R.string.take_a_picture))) {
                    cameraIntent();
                } else if (items[which].equals(getResources().getString(R.string.select_image))) {
                    galleryIntent();
                }
            }
        });
        builder.show();
    }

    private void cameraIntent() {

        // Rebuilds the same fixed path and wraps it in a content URI from the app's FileProvider,
        // under the authority of the package name plus ".fileprovider", so the camera app can
        // write into it.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator + "temp.png"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // With EXTRA_OUTPUT the camera saves the full-size picture to the given URI, which is why
        // onCaptureImageResult reads the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void galleryIntent() {

        Intent intent = new Intent();

        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the previous bitmap, if any, stays in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA) onCaptureImageResult(data);
        }
    }

    private void onSelectFromGalleryResult(Intent data) {

        // On IOException the error is shown and the picture stays as it was.
        try {
            // The content URI from the picker is decoded by ImageUtils into the bitmap that
            // createDommuss uploads later.
            bitmap = ImageUtils.handleSamplingAndRotationBitmap(this, data.getData());
        } catch (IOException e) {
            e.printStackTrace();
            Alert.showErrorMessage(this, getResources().getString(R.string.error_api));
            return;
        }

        showBitmap();
    }

    private void onCaptureImageResult(Intent data) {

        try {
            // Reads back the file the camera wrote to; the result Intent is not consulted.
            bitmap = ImageUtils.handleSamplingAndRotationBitmap(this, Uri.fromFile(imageFile));
        } catch (IOException e) {
            e.printStackTrace();
            Alert.showErrorMessage(this, getResources().getString(R.string.error_api));
            return;
        }

        showBitmap();
    }

    /**
     * Shows the picture in the image view, hides the placeholder text and sets the button's image
     * to a transparent colour so the picture is visible.
     */
    private void showBitmap () {
        binding.image.setImageBitmap(bitmap);
        binding.imageTextView.setVisibility(View.GONE);
        binding.imageButton.setImageResource(android.R.color.transparent);
    }

    /**
     * Before a group exists this creates one and then opens the invite screen; afterwards it opens
     * the invite screen directly.
     */
    public void invite () {
        if (dommussCreated) showInviteUser();
        else createDommuss(true);
    }

    /**
     * Only right after signup, with no group yet, does done create one. In every other state it
     * goes straight home.
     */
    public void done () {
        if (afterSignup && !dommussCreated) createDommuss(true);
        else showHome();
    }

    public void back () {
        // Ignored during creation so the user cannot leave while the request is still running.
        if (creatingDommuss) return;
        showHome();
    }

    private void showInviteUser () {
        Intent intent = new Intent(CreateDommussActivity.this, InviteUserActivity.class);
        // Always marked as coming from registration. The identifier is added only once creation
        // has returned one.
        intent.putExtra("from_registration", true);
        if (dommussIdentifier != null) intent.putExtra("dommuss_identifier", dommussIdentifier);
        startActivity(intent);
    }

    private void showHome () {
        // Logs the end of onboarding each time home is opened from this screen.
        AmplitudeLogger.getInstance(CreateDommussActivity.this).logOnboardingFinish();
        Intent intent = new Intent(CreateDommussActivity.this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK makes home the only activity in a new task, so back
        // from home does not return here. NO_ANIMATION and overridePendingTransition(0, 0)
        // suppress the transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Used after creation when moving to the invite screen. The name and zip fields stop taking
     * focus, and touch listeners that return true consume every touch on the name field and the
     * image button.
     */
    private void disableInteraction () {
        binding.nameEditText.setFocusable(false);
        binding.zipEditText.setFocusable(false);
        binding.imageButton.setOnTouchListener((view, event) -> true);
        binding.nameEditText.setOnTouchListener((view, event) -> true);
    }

    /**
     * inviteUser picks where a successful creation leads: true opens the invite screen, false goes
     * home.
     */
    private void createDommuss (final Boolean inviteUser) {

        String title = binding.nameEditText.getText().toString();

        // An empty name is an error outside signup. After signup it falls back to "Dommuss" plus a
        // space and the logged-in user's last name, or to plain "Dommuss" when nobody is logged
        // in.
        if (title.equals("")) {
            if (!afterSignup) {
                Alert.showErrorMessage(CreateDommussActivity.this, getResources().getString(R.string.error_dommuss_name));
                return;
            } else {
                if (User.isUserLogged()) title = "Dommuss " + User.currentUser().realmGet$lastname();
                else title = "Dommuss";
            }
        }

        // Checks run in order (name, type, zip code), and the first failure shows its message and
        // returns before any view changes.
        if (dommussType == -1 || dommussSubtype == -1) {
            Alert.showErrorMessage(CreateDommussActivity.this, getResources().getString(R.string.error_type));
            return;
        }

        if (binding.zipEditText.getText().toString().equals("")) {
            Alert.showErrorMessage(CreateDommussActivity.this, getResources().getString(R.string.error_zip_code));
            return;
        }

        // The form is swapped for the loading indicator until a callback restores it or the screen
        // navigates away.
        binding.scrollView.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);

        creatingDommuss = true;

        DommussAPI.createDommuss(CreateDommussActivity.this, title, dommussType, dommussSubtype, binding.zipEditText.getText().toString(), new APIStringCallback() {
            @Override
            public void onSuccess(final String identifier) {

                AmplitudeLogger.getInstance(CreateDommussActivity.this).logDommussRegistrationFinish();

                // The group counts as created and the invite label is set before the picture
                // upload, so a failed upload does not undo the creation.
                dommussCreated = true;
                binding.inviteButton.setText(getResources().getString(R.string.invite_users).toUpperCase());
                dommussIdentifier = identifier;
                Dommuss.setCurrentDommuss(CreateDommussActivity.this, identifier);
                // The picture can be uploaded only once the identifier exists. Success and error
                // of the upload run the same steps, so the upload's outcome never changes where
                // the user goes next.
                if (bitmap != null) {
                    DommussAPI.updatePicture(CreateDommussActivity.this, identifier, bitmap, new APICallback() {
                        @Override
                        public void onSuccess() {
                            creatingDommuss = false;
                            if (inviteUser) {
                                // Restores the form in its locked state and relabels done as
                                // finish before opening the invite screen. Returning here
                                // therefore shows the created state, where invite reopens the
                                // invite screen.
                                disableInteraction();
                                binding.scrollView.setVisibility(View.VISIBLE);
                                binding.loading.setVisibility(View.GONE);
                                binding.doneButton.setText(getResources().getString(R.string.finish).toUpperCase());
                                showInviteUser();
                            } else {
                                showHome();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            creatingDommuss = false;
                            if (inviteUser) {
                                disableInteraction();
                                binding.scrollView.setVisibility(View.VISIBLE);
                                binding.loading.setVisibility(View.GONE);
                                binding.doneButton.setText(getResources().getString(R.string.finish).toUpperCase());
                                showInviteUser();
                            } else {
                                showHome();
                            }
                        }
                    });
                } else {
                    creatingDommuss = false;
                    if (inviteUser) {
                        disableInteraction();
                        binding.scrollView.setVisibility(View.VISIBLE);
                        binding.loading.setVisibility(View.GONE);
                        binding.doneButton.setText(getResources().getString(R.string.finish).toUpperCase());
                        showInviteUser();
                    } else {
                        showHome();
                    }
                }
            }

            @Override
            public void onError(String message) {
                // On failure the form comes back editable and the server's message is shown.
                // dommussCreated stays false, so pressing again sends a new create request.
                creatingDommuss = false;
                binding.scrollView.setVisibility(View.VISIBLE);
                binding.loading.setVisibility(View.GONE);
                Alert.showErrorMessage(CreateDommussActivity.this, message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key is ignored during creation, the same as the on-screen back button.
        if (creatingDommuss) return;
        super.onBackPressed();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // Falls back to a newly created View when nothing has focus, so there is always a view to
        // read a window token from.
        if (view == null) view = new View(CreateDommussActivity.this);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Highlights the couple option and opens its subtype list. dommussType itself changes only
     * when a subtype is tapped.
     */
    public void couple () {
        setupDommussType(0);
        showSubtypes(0);
        hideKeyboard();
    }

    public void group () {
        setupDommussType(1);
        showSubtypes(1);
        hideKeyboard();
    }

    /**
     * Fills the seven shared subtype rows, and each row's listener sets type and subtype together,
     * repaints and closes the panel. Type 0 uses all seven rows with codes 100 to 106. Any other
     * value uses five rows with codes 200 to 204 and hides rows 6 and 7.
     */
    private void showSubtypes (int type) {

        binding.subtypes.setVisibility(View.VISIBLE);

        if (type == 0) {

            binding.subtype1.setVisibility(View.VISIBLE);
            binding.subtype1text.setText("Comenzando vida juntos");
            binding.subtype1.setOnClickListener(view -> {
                dommussType = 0;
                dommussSubtype = 100;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype2.setVisibility(View.VISIBLE);
            binding.subtype2text.setText("Con planes de boda");
            binding.subtype2.setOnClickListener(view -> {
                dommussType = 0;
                dommussSubtype = 101;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype3.setVisibility(View.VISIBLE);
            binding.subtype3text.setText("Embarazados o con bebés 0-3 años");
            binding.subtype3.setOnClickListener(view -> {
                dommussType = 0;
                dommussSubtype = 102;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype4.setVisibility(View.VISIBLE);
            binding.subtype4text.setText("Con hijos medianos (a partir de 4 años)");
            binding.subtype4.setOnClickListener(view -> {
                dommussType = 0;
                dommussSubtype = 103;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype5.setVisibility(View.VISIBLE);
            binding.subtype5text.setText("Con hijos mayores (a partir de 10 años)");
            binding.subtype5.setOnClickListener(view -> {
                dommussType = 0;
                dommussSubtype = 104;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype6.setVisibility(View.VISIBLE);
            binding.subtype6text.setText("Separados/divorciados");
            binding.subtype6.setOnClickListener(view -> {
                dommussType = 0;
                dommussSubtype = 105;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype7.setVisibility(View.VISIBLE);
            binding.subtype7text.setText("¡Por fin solos!");
            binding.subtype7.setOnClickListener(view -> {
                dommussType = 0;
                dommussSubtype = 106;
                setupDommussType();
                closeSubtypes();
            });

        } else {

            binding.subtype1.setVisibility(View.VISIBLE);
            binding.subtype1text.setText("Equipo de trabajo/empresa");
            binding.subtype1.setOnClickListener(view -> {
                dommussType = 1;
                dommussSubtype = 200;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype2.setVisibility(View.VISIBLE);
            binding.subtype2text.setText("Equipo de estudio (cole/uni)");
            binding.subtype2.setOnClickListener(view -> {
                dommussType = 1;
                dommussSubtype = 201;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype3.setVisibility(View.VISIBLE);
            binding.subtype3text.setText("Fundación o similar");
            binding.subtype3.setOnClickListener(view -> {
                dommussType = 1;
                dommussSubtype = 202;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype4.setVisibility(View.VISIBLE);
            binding.subtype4text.setText("Grupo de música");
            binding.subtype4.setOnClickListener(view -> {
                dommussType = 1;
                dommussSubtype = 203;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype5.setVisibility(View.VISIBLE);
            binding.subtype5text.setText("Equipo de deporte");
            binding.subtype5.setOnClickListener(view -> {
                dommussType = 1;
                dommussSubtype = 204;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype6.setVisibility(View.GONE);
            binding.subtype7.setVisibility(View.GONE);

        }
    }

    private void setupDommussType () {
        setupDommussType(dommussType);
    }

    /**
     * The couple and group icons follow the stored dommussType, while the subtype rows follow the
     * type argument: gold for the row whose code matches dommussSubtype and grey for every other
     * row. For example, after tapping the third couple row (subtype 102), subtype3 is gold and the
     * other six are grey. Called from couple() with nothing chosen, both icons are grey and every
     * row compares unequal, so all rows are grey.
     */
    private void setupDommussType (int type) {

        if (dommussType == 0) {
            binding.coupleText.setTextColor(Color.parseColor("#333333"));
            binding.coupleImage.setImageResource(R.drawable.house_on);
        } else {
            binding.coupleText.setTextColor(Color.parseColor("#aaaaaa"));
            binding.coupleImage.setImageResource(R.drawable.house_off);
        }

        if (dommussType == 1) {
            binding.groupText.setTextColor(Color.parseColor("#333333"));
            binding.groupImage.setImageResource(R.drawable.group_on);
        } else {
            binding.groupText.setTextColor(Color.parseColor("#aaaaaa"));
            binding.groupImage.setImageResource(R.drawable.group_off);
        }

        if (type == 0) {

            if (dommussSubtype == 100) binding.subtype1.setBackgroundResource(R.drawable.panel_gold);
            else binding.subtype1.setBackgroundResource(R.drawable.panel_grey);

            if (dommussSubtype == 101) binding.subtype2.setBackgroundResource(R.drawable.panel_gold);
            else binding.subtype2.setBackgroundResource(R.drawable.panel_grey);

            if (dommussSubtype == 102) binding.subtype3.setBackgroundResource(R.drawable.panel_gold);
            else binding.subtype3.setBackgroundResource(R.drawable.panel_grey);

            if (dommussSubtype == 103) binding.subtype4.setBackgroundResource(R.drawable.panel_gold);
            else binding.subtype4.setBackgroundResource(R.drawable.panel_grey);

            if (dommussSubtype == 104) binding.subtype5.setBackgroundResource(R.drawable.panel_gold);
            else binding.subtype5.setBackgroundResource(R.drawable.panel_grey);

            if (dommussSubtype == 105) binding.subtype6.setBackgroundResource(R.drawable.panel_gold);
            else binding.subtype6.setBackgroundResource(R.drawable.panel_grey);

            if (dommussSubtype == 106) binding.subtype7.setBackgroundResource(R.drawable.panel_gold);
            else binding.subtype7.setBackgroundResource(R.drawable.panel_grey);

        } else {

            if (dommussSubtype == 200) binding.subtype1.setBackgroundResource(R.drawable.panel_gold);
            else binding.subtype1.setBackgroundResource(R.drawable.panel_grey);

            if (dommussSubtype == 201) binding.subtype2.setBackgroundResource(R.drawable.panel_gold);
            else binding.subtype2.setBackgroundResource(R.drawable.panel_grey);

            if (dommussSubtype == 202) binding.subtype3.setBackgroundResource(R.drawable.panel_gold);
            else binding.subtype3.setBackgroundResource(R.drawable.panel_grey);

            if (dommussSubtype == 203) binding.subtype4.setBackgroundResource(R.drawable.panel_gold);
            else binding.subtype4.setBackgroundResource(R.drawable.panel_grey);

            if (dommussSubtype == 204) binding.subtype5.setBackgroundResource(R.drawable.panel_gold);
            else binding.subtype5.setBackgroundResource(R.drawable.panel_grey);

            binding.subtype6.setBackgroundResource(R.drawable.panel_grey);
            binding.subtype7.setBackgroundResource(R.drawable.panel_grey);
        }
    }
}
