/*
 * Lets the user edit the current dommuss (name, zip code, type and subtype, picture) or delete it.
 * onCreate fills the form from Dommuss.currentDommuss and wires the buttons. A new picture comes
 * from the camera or gallery through onActivityResult and is kept in the bitmap field until save.
 * The type is picked in two steps: couple or group opens a subtype panel, and tapping a subtype
 * sets dommussType and dommussSubtype together. save and delete hide the form behind a loading
 * view, call DommussAPI, and on success restart HomeActivity on a fresh task; on failure they
 * restore the form and show the error.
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

import androidx.core.content.FileProvider;

import com.evlario.android.dommuss.api.DommussAPI;
import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivitySettingsBinding;
import com.evlario.android.dommuss.model.Dommuss;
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

public class SettingsActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a camera
     * result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 1, SELECT_FILE = 2;
    /**
     * This holds the camera output file between cameraIntent and onCaptureImageResult.
     */
    // The camera's file. Its path is fixed, so it is known again when the screen is recreated while
    // the camera is open.
    private File imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator + "temp.png");
    /**
     * The newly chosen picture, still unsent; null until the camera or gallery returns one, and
     * save uploads it only when it is non-null.
     */
    private Bitmap bitmap;
    private Target target;
    private ActivitySettingsBinding binding;
    /**
     * The selected type and subtype, with -1 meaning none chosen; save refuses to continue while
     * either is -1, and only a subtype tap sets both.
     */
    private int dommussType = -1, dommussSubtype = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupBaseActivity();

        // The fields are copied before setupDommussType runs, so the couple and group icons open
        // showing the stored type.
        binding.header.dommussName.setText(Dommuss.currentDommuss(this).title);
        dommussType = Dommuss.currentDommuss(this).type;
        dommussSubtype = Dommuss.currentDommuss(this).subtype;
        setupDommuss(Dommuss.currentDommuss(this));
        setupDommussType();

        binding.header.backButton.setOnClickListener(v -> goBack());
        binding.closeSubtypes.setOnClickListener(v -> closeSubtypes());
        binding.imageButton.setOnClickListener(v -> uploadImage());
        binding.saveButton.setOnClickListener(v -> save());
        binding.deleteButton.setOnClickListener(v -> delete());
        binding.couple.setOnClickListener(v -> couple());
        binding.group.setOnClickListener(v -> group());
    }

    /**
     * Shows the server picture when the dommuss has a non-empty picture_dommuss, otherwise the
     * built-in default, then prefills the name and zip fields.
     */
    private void setupDommuss(Dommuss dommuss) {
        if (dommuss.picture_dommuss != null && !dommuss.picture_dommuss.equals("")) {
            ImageDownloadAPI.downloadImage(this, dommuss.picture_dommuss, binding.image);
        } else {
            binding.image.setImageResource(R.drawable.dommuss_default);
        }
        binding.nameEditText.setText(dommuss.title);
        binding.zipEditText.setText(dommuss.zip);
    }

    /**
     * Hides the subtype panel only; dommussType and dommussSubtype keep whatever a subtype tap
     * last set.
     */
    public void closeSubtypes() {
        binding.subtypes.setVisibility(View.GONE);
    }

    /**
     * Offers camera or gallery in a dialog; the tapped index picks an item, whose label is
     * compared with the same string resources to choose cameraIntent or galleryIntent, e.g. which
     * = 0 is "take a picture", so the camera opens.
     */
    public void uploadImage() {

        final CharSequence[] items = {getResources().getString(R.string.take_a_picture), getResources().getString(R.string.select_image)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setItems(items, (dialog, which) -> {
            // On Android 6.0 and later the storage permission is a runtime permission, so while it
            // is denied Dexter asks for it and the picker starts only from onPermissionGranted; on
            // older versions it is granted at install and the picker starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                Dexter.withActivity(this)
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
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

    /**
     * Asks a camera app to write its photo into imageFile, passing the file as a content URI from
     * FileProvider; the authority, package name plus ".fileprovider", must match the app's
     * FileProvider declaration or getUriForFile throws.
     */
    private void cameraIntent()
    {
        Uri path = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator + "temp.png"));

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Opens a chooser for any app that returns an image of any format; the picked image comes back
     * as the data URI in onActivityResult.
     */
    private void galleryIntent()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)),SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result is ignored, so the bitmap and the shown picture stay as
        // they were.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    /**
     * Decodes the picked image from the URI in the result intent through ImageUtils, stores it in
     * bitmap, and shows it.
     */
    private void onSelectFromGalleryResult(Intent data)
    {

        try {
            // If this throws, the error is shown and the picture stays as it was.
            bitmap = ImageUtils.handleSamplingAndRotationBitmap(this, data.getData());
        } catch (IOException e) {
            e.printStackTrace();
            Alert.showErrorMessage(this, getResources().getString(R.string.error_api));
            return;
        }
        showBitmap();
    }

    /**
     * The camera wrote its photo to imageFile, so the picture is read from that file and the
     * result intent is not used.
     */
    private void onCaptureImageResult(Intent data)
    {
        try {
            // If decoding throws, the error is shown, bitmap keeps its earlier value and the image
            // view is left unchanged.
            bitmap = ImageUtils.handleSamplingAndRotationBitmap(this, Uri.fromFile(imageFile));
        } catch (IOException e) {
            e.printStackTrace();
            Alert.showErrorMessage(this, getResources().getString(R.string.error_api));
            return;
        }
        showBitmap();
    }

    /**
     * Shows the new bitmap and clears the button's icon and hint text that overlay the image area.
     */
    private void showBitmap() {
        binding.image.setImageBitmap(bitmap);
        binding.imageTextView.setVisibility(View.GONE);
        binding.imageButton.setImageResource(android.R.color.transparent);
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to dismiss the
     * keyboard from.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void goBack() {
        finish();
    }

    /**
     * Checks name, then zip, then type and subtype, stopping at the first failure with its own
     * message; only an exactly empty string fails, so a field of spaces passes.
     */
    public void save() {

        hideKeyboard();

        if (binding.nameEditText.getText().toString().equals("")) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_dommuss_name));
            return;
        }

        if (binding.zipEditText.getText().toString().equals("")) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_zip_code));
            return;
        }

        if (dommussType == -1 || dommussSubtype == -1) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_type));
            return;
        }

        // Logs an analytics event for the save button before any request is sent, so it is logged
        // even when the update later fails.
        Bundle bundle = new Bundle();
        bundle.putString("category", "button");
        bundle.putString("action", "button_press");
        bundle.putString("label", "Guardar nombre");
        ((DommussApplication) getApplication()).getDefaultTracker().logEvent("event", bundle);

        // The form is hidden behind the loading view while requests run, so the buttons cannot
        // start a second save meanwhile.
        binding.scrollView.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);

        // Sends the text currently in the fields together with the chosen type and subtype; the
        // picture goes only after this call succeeds.
        DommussAPI.updateDommuss(this, Dommuss.currentDommuss(this).id_dommuss, binding.nameEditText.getText().toString(), dommussType, dommussSubtype, binding.zipEditText.getText().toString(), new APICallback() {
            @Override
            public void onSuccess() {
                // The picture is uploaded only when a new one was picked; otherwise HomeActivity
                // starts at once.
                if (bitmap != null) {
                    DommussAPI.updatePicture(SettingsActivity.this, Dommuss.currentDommuss(SettingsActivity.this).id_dommuss, bitmap, new APICallback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(SettingsActivity.this, HomeActivity.class);
                            // NEW_TASK with CLEAR_TASK removes this screen and the rest of the
                            // back stack, so Back from Home cannot return here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            overridePendingTransition(0,0);
                        }

                        @Override
                        public void onError(String error_message) {
                            // By this point updateDommuss has succeeded, so only the picture
                            // failed; the form comes back with the fields and bitmap still set for
                            // another try.
                            Alert.showErrorMessage(SettingsActivity.this, error_message);
                            binding.scrollView.setVisibility(View.VISIBLE);
                            binding.loading.setVisibility(View.GONE);
                        }
                    });

                } else {
                    Intent intent = new Intent(SettingsActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0,0);
                }
            }

            @Override
            public void onError(String error_message) {
                // Brings the form back from the loading view so the user can correct the fields
                // and save again.
                Alert.showErrorMessage(SettingsActivity.this, error_message);
                binding.scrollView.setVisibility(View.VISIBLE);
                binding.loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Nothing is sent until the user confirms in the dialog; the confirm action then hides the
     * form, deletes the current dommuss and restarts HomeActivity on a fresh task.
     */
    public void delete() {

        hideKeyboard();

        Alert.showConfirmationMessage(this, getResources().getString(R.string.delete), getResources().getString(R.string.delete_dommuss_question), getResources().getString(R.string.yes_delete), () -> {
                binding.scrollView.setVisibility(View.GONE);
                binding.loading.setVisibility(View.VISIBLE);
                DommussAPI.deleteDommuss(SettingsActivity.this, Dommuss.currentDommuss(SettingsActivity.this).id_dommuss, new APICallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(SettingsActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        overridePendingTransition(0,0);
                    }

                    @Override
                    public void onError(String error_message) {
                        // On failure the form comes back and the dommuss is still the current one.
                        Alert.showErrorMessage(SettingsActivity.this, error_message);
                        binding.scrollView.setVisibility(View.VISIBLE);
                        binding.loading.setVisibility(View.GONE);
                    }
                });
        });
    }

    /**
     * Highlights the subtype panels for type 0 and opens its list; dommussType itself changes only
     * when a subtype is tapped.
     */
    public void couple() {
        setupDommussType(0);
        showSubtypes(0);
    }

    /**
     * Same as couple for type 1; the group list fills five of the seven panels.
     */
    public void group() {
        setupDommussType(1);
        showSubtypes(1);
    }

    /**
     * Any type other than 0 gets the group list. Each call sets every visible panel's listener
     * again, replacing the ones set for the other type.
     */
    private void showSubtypes(int type) {
        binding.subtypes.setVisibility(View.VISIBLE);
        if (type == 0) {
            binding.subtype1.setVisibility(View.VISIBLE);
            binding.subtype1text.setText("Comenzando vida juntos");
            // Every tap sets type and subtype as a pair, so choosing a subtype also switches the
            // type; type 0 subtypes run from 100 to 106 across panels 1 to 7.
            binding.subtype1.setOnClickListener(v -> {
                dommussType = 0;
                dommussSubtype = 100;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype2.setVisibility(View.VISIBLE);
            binding.subtype2text.setText("Con planes de boda");
            binding.subtype2.setOnClickListener(v -> {
                dommussType = 0;
                dommussSubtype = 101;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype3.setVisibility(View.VISIBLE);
            binding.subtype3text.setText("Embarazados o con beb\u00e9s 0-3 a\u00f1os");
            binding.subtype3.setOnClickListener(v -> {
                dommussType = 0;
                dommussSubtype = 102;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype4.setVisibility(View.VISIBLE);
            binding.subtype4text.setText("Con hijos medianos (a partir de 4 a\u00f1os)");
            binding.subtype4.setOnClickListener(v -> {
                dommussType = 0;
                dommussSubtype = 103;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype5.setVisibility(View.VISIBLE);
            binding.subtype5text.setText("Con hijos mayores (a partir de 10 a\u00f1os)");
            binding.subtype5.setOnClickListener(v -> {
                dommussType = 0;
                dommussSubtype = 104;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype6.setVisibility(View.VISIBLE);
            binding.subtype6text.setText("Separados/divorciados");
            binding.subtype6.setOnClickListener(v -> {
                dommussType = 0;
                dommussSubtype = 105;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype7.setVisibility(View.VISIBLE);
            binding.subtype7text.setText("\u00a1Por fin solos!");
            binding.subtype7.setOnClickListener(v -> {
                dommussType = 0;
                dommussSubtype = 106;
                setupDommussType();
                closeSubtypes();
            });
        } else {
            // Type 1 subtypes run from 200 to 204 across panels 1 to 5.
            binding.subtype1.setVisibility(View.VISIBLE);
            binding.subtype1text.setText("Equipo de trabajo/empresa");
            binding.subtype1.setOnClickListener(v -> {
                dommussType = 1;
                dommussSubtype = 200;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype2.setVisibility(View.VISIBLE);
            binding.subtype2text.setText("Equipo de estudio (cole/uni)");
            binding.subtype2.setOnClickListener(v -> {
                dommussType = 1;
                dommussSubtype = 201;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype3.setVisibility(View.VISIBLE);
            binding.subtype3text.setText("Fundaci\u00f3n o similar");
            binding.subtype3.setOnClickListener(v -> {
                dommussType = 1;
                dommussSubtype = 202;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype4.setVisibility(View.VISIBLE);
            binding.subtype4text.setText("Grupo de m\u00fasica");
            binding.subtype4.setOnClickListener(v -> {
                dommussType = 1;
                dommussSubtype = 203;
                setupDommussType();
                closeSubtypes();
            });

            binding.subtype5.setVisibility(View.VISIBLE);
            binding.subtype5text.setText("Equipo de deporte");
            binding.subtype5.setOnClickListener(v -> {
                dommussType = 1;
                dommussSubtype = 204;
                setupDommussType();
                closeSubtypes();
            });

            // The group list has only five entries, so the last two panels are hidden; they may
            // still be visible from an earlier couple list.
            binding.subtype6.setVisibility(View.GONE);
            binding.subtype7.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes using the stored type, so the subtype panels are coloured for the subtype actually
     * chosen.
     */
    private void setupDommussType() {
        setupDommussType(dommussType);
    }

    /**
     * The couple and group icons follow the stored dommussType, while the panel colours follow the
     * type argument. Example: with dommussType 0 and dommussSubtype 102, a call with type 0 gives
     * house_on, group_off and only subtype3 gold; a call with type 1 leaves every panel grey,
     * since no 2xx code matches.
     */
    private void setupDommussType(int type) {

        // Dark text and the "on" drawable mark the selected type; any other value, including -1,
        // gets light text and the "off" drawable.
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

        // At most one panel is gold, the one whose code equals dommussSubtype; all others are
        // reset to grey so an earlier highlight is cleared.
        if (type == 0) {
            if (dommussSubtype == 100) {
                binding.subtype1.setBackgroundResource(R.drawable.panel_gold);
            } else {
                binding.subtype1.setBackgroundResource(R.drawable.panel_grey);
            }
            if (dommussSubtype == 101) {
                binding.subtype2.setBackgroundResource(R.drawable.panel_gold);
            } else {
                binding.subtype2.setBackgroundResource(R.drawable.panel_grey);
            }
            if (dommussSubtype == 102) {
                binding.subtype3.setBackgroundResource(R.drawable.panel_gold);
            } else {
                binding.subtype3.setBackgroundResource(R.drawable.panel_grey);
            }
            if (dommussSubtype == 103) {
                binding.subtype4.setBackgroundResource(R.drawable.panel_gold);
            } else {
                binding.subtype4.setBackgroundResource(R.drawable.panel_grey);
            }
            if (dommussSubtype == 104) {
                binding.subtype5.setBackgroundResource(R.drawable.panel_gold);
            } else {
                binding.subtype5.setBackgroundResource(R.drawable.panel_grey);
            }
            if (dommussSubtype == 105) {
                binding.subtype6.setBackgroundResource(R.drawable.panel_gold);
            } else {
                binding.subtype6.setBackgroundResource(R.drawable.panel_grey);
            }
            if (dommussSubtype == 106) {
                binding.subtype7.setBackgroundResource(R.drawable.panel_gold);
            } else {
                binding.subtype7.setBackgroundResource(R.drawable.panel_grey);
            }
        } else {
            if (dommussSubtype == 200) {
                binding.subtype1.setBackgroundResource(R.drawable.panel_gold);
            } else {
                binding.subtype1.setBackgroundResource(R.drawable.panel_grey);
            }
            if (dommussSubtype == 201) {
                binding.subtype2.setBackgroundResource(R.drawable.panel_gold);
            } else {
                binding.subtype2.setBackgroundResource(R.drawable.panel_grey);
            }
            if (dommussSubtype == 202) {
                binding.subtype3.setBackgroundResource(R.drawable.panel_gold);
            } else {
                binding.subtype3.setBackgroundResource(R.drawable.panel_grey);
            }
            if (dommussSubtype == 203) {
                binding.subtype4.setBackgroundResource(R.drawable.panel_gold);
            } else {
                binding.subtype4.setBackgroundResource(R.drawable.panel_grey);
            }
            if (dommussSubtype == 204) {
                binding.subtype5.setBackgroundResource(R.drawable.panel_gold);
            } else {
                binding.subtype5.setBackgroundResource(R.drawable.panel_grey);
            }
            // The two panels the group list hides are reset to grey so they carry no stale gold if
            // a couple list shows them later.
            binding.subtype6.setBackgroundResource(R.drawable.panel_grey);
            binding.subtype7.setBackgroundResource(R.drawable.panel_grey);
        }
    }
}
