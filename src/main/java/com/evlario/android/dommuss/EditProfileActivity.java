/*
 * Loads the current user into an edit form, lets the user change email, names, birthdate, city, a
 * profile tint and the avatar picture, then sends the changes and returns to HomeActivity.
 * onCreate fills the form from User.currentUser(). The tint buttons, the date picker and the image
 * pickers each update one piece of activity state: colorSelected, the static selectedDate and
 * bitmap. saveChanges validates the text fields, turns that state into strings and calls
 * UserAPI.updateAccount, and only after that succeeds does it upload bitmap, if one was picked.
 * The nested DatePickerFragment reads selectedDate to seed its dialog and reports each pick back
 * through DatePickerCallback.
 */
package com.evlario.android.dommuss;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityEditProfileBinding;
import com.evlario.android.dommuss.model.User;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lets you edit the avatar, background, names, birthdate, city of a user.
 */
public class EditProfileActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Request code for the camera capture; onActivityResult matches it to route the result to
     * onCaptureImageResult.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Request code for the gallery chooser; it must differ from REQUEST_CAMERA so onActivityResult
     * can tell the two results apart.
     */
    private static final int SELECT_FILE = 2;

    private ActivityEditProfileBinding binding;

    /**
     * The file the camera is told to write to; it is read back when the camera result arrives.
     */
    // The camera's file. Its path is fixed, so it is known again when the screen is recreated while
    // the camera is open.
    private File imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator + "temp.png");
    /**
     * Picture picked from the camera or the gallery, decoded and kept in memory; it stays null
     * until one is picked, and saveChanges uploads it only when it is non-null.
     */
    private Bitmap bitmap;

    /**
     * Hex string of the chosen tint, or the empty string when none is set; refreshColors compares
     * it by exact string equality with the entries of colors.
     */
    private String colorSelected;

    /**
     * The nine tint choices, where entry i belongs to button color(i+1); onCreate, refreshColors
     * and color1 to color9 all rely on that index order.
     */
    private List<String> colors;

    private Target target;

    /**
     * Static so the nested DatePickerFragment can read it to seed its dialog; being static it
     * outlives the activity instance, which is why onCreate clears it.
     */
    private static Date selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // View binding gives typed access to the layout's views; it must be set before any binding
        // field below is used.
        binding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Set tints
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

        // Each tint button's background is mutated before filtering, so the color filter changes
        // only that view's drawable and not state shared with other views built from the same
        // drawable; SRC_ATOP paints the color only over the shape's opaque pixels. Button n takes
        // colors.get(n - 1).
        Drawable unwrappedDrawable = binding.color1.getBackground();
        Drawable wrappedDrawable = unwrappedDrawable.mutate();

        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(0)), PorterDuff.Mode.SRC_ATOP));
        binding.color1.setBackground(wrappedDrawable);

        unwrappedDrawable = binding.color2.getBackground();
        wrappedDrawable = unwrappedDrawable.mutate();

        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(1)), PorterDuff.Mode.SRC_ATOP));
        binding.color2.setBackground(wrappedDrawable);

        unwrappedDrawable = binding.color3.getBackground();
        wrappedDrawable = unwrappedDrawable.mutate();

        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(2)), PorterDuff.Mode.SRC_ATOP));
        binding.color3.setBackground(wrappedDrawable);

        unwrappedDrawable = binding.color4.getBackground();
        wrappedDrawable = unwrappedDrawable.mutate();

        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(3)), PorterDuff.Mode.SRC_ATOP));
        binding.color4.setBackground(wrappedDrawable);

        unwrappedDrawable = binding.color5.getBackground();
        wrappedDrawable = unwrappedDrawable.mutate();

        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(4)), PorterDuff.Mode.SRC_ATOP));
        binding.color5.setBackground(wrappedDrawable);

        unwrappedDrawable = binding.color6.getBackground();
        wrappedDrawable = unwrappedDrawable.mutate();

        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(5)), PorterDuff.Mode.SRC_ATOP));
        binding.color6.setBackground(wrappedDrawable);

        unwrappedDrawable = binding.color7.getBackground();
        wrappedDrawable = unwrappedDrawable.mutate();

        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(6)), PorterDuff.Mode.SRC_ATOP));
        binding.color7.setBackground(wrappedDrawable);

        unwrappedDrawable = binding.color8.getBackground();
        wrappedDrawable = unwrappedDrawable.mutate();

        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(7)), PorterDuff.Mode.SRC_ATOP));
        binding.color8.setBackground(wrappedDrawable);

        unwrappedDrawable = binding.color9.getBackground();
        wrappedDrawable = unwrappedDrawable.mutate();

        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(8)), PorterDuff.Mode.SRC_ATOP));
        binding.color9.setBackground(wrappedDrawable);

        User dommussUser = User.currentUser();

        // A null or empty stored picture falls back to the bundled default avatar; otherwise the
        // picture is downloaded into the avatar view in rounded form.
        if (dommussUser.realmGet$picture_profile() != null && !dommussUser.realmGet$picture_profile().equals("")) {

            ImageDownloadAPI.downloadRoundedImage(this, dommussUser.realmGet$picture_profile(), binding.avatar, 42);

        } else {

            binding.avatar.setImageResource(R.drawable.default_avatar);
        }

        binding.emailEditText.setText(dommussUser.realmGet$email());
        binding.nameEditText.setText(dommussUser.realmGet$firstname());
        binding.lastnameEditText.setText(dommussUser.realmGet$lastname());
        // Reset because the static field may still hold a date picked on an earlier visit to this
        // screen; without the reset, that date would seed the picker and be saved for a user whose
        // stored birthdate is empty.
        selectedDate = null;

        if (dommussUser.realmGet$birthdate() != null && !dommussUser.realmGet$birthdate().equals("")) {

            // Stored birthdates use yyyy-MM-dd and are shown in the locale's long date style; for
            // example, 1990-03-15 becomes March 15, 1990 under a US English locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            try {

                selectedDate = sdf.parse(dommussUser.realmGet$birthdate());

                DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, getCurrentLocale(this));
                String newString = df.format(selectedDate);

                binding.birthdateTextView.setText(newString);

            } catch (ParseException e) {

                // A malformed stored date leaves the label empty and no birthdate chosen.
                e.printStackTrace();
            }
        }

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.cities_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.citiesSpinner.setAdapter(adapter);

        if (dommussUser.realmGet$city() != null && !dommussUser.realmGet$city().equals("")) {

            // A stored city selects the spinner entry whose text equals it; with a null or empty
            // stored city, the spinner stays on its default first entry.
            int position = adapter.getPosition(dommussUser.realmGet$city());
            binding.citiesSpinner.setSelection(position);
        }

        // A null color becomes the empty string, so refreshColors and saveChanges can call equals
        // on it without a null check; empty means no tint, with all nine buttons dimmed.
        if (dommussUser.realmGet$color() != null) {

            colorSelected = dommussUser.realmGet$color();

        } else {

            colorSelected = "";
        }

        // Runs after colorSelected is set, so the matching button is drawn fully opaque and the
        // avatar background takes the stored tint.
        refreshColors();

        // Buttons
        binding.backButton.setOnClickListener(v -> goBack());
        binding.color1.setOnClickListener(v -> color1());
        binding.color2.setOnClickListener(v -> color2());
        binding.color3.setOnClickListener(v -> color3());
        binding.color4.setOnClickListener(v -> color4());
        binding.color5.setOnClickListener(v -> color5());
        binding.color6.setOnClickListener(v -> color6());
        binding.color7.setOnClickListener(v -> color7());
        binding.color8.setOnClickListener(v -> color8());
        binding.color9.setOnClickListener(v -> color9());
        binding.birthdateTextView.setOnClickListener(v -> birthdate());
        binding.saveButton.setOnClickListener(v -> saveChanges());
        binding.editAvatarButton.setOnClickListener(v -> uploadImage());
    }

    /**
     * Shows the current choice: the button whose hex equals colorSelected gets alpha 1.0 and every
     * other one gets 0.5, so at most one is bright because the nine entries differ. The comparison
     * is exact, so a stored "#F6EB37" matches none of the lowercase entries; all nine stay dimmed,
     * while the avatar background still takes that color.
     */
    private void refreshColors() {

        if (colorSelected.equals(this.colors.get(0))) binding.color1.setAlpha(1.0f);
        else binding.color1.setAlpha(0.5f);

        if (colorSelected.equals(this.colors.get(1))) binding.color2.setAlpha(1.0f);
        else binding.color2.setAlpha(0.5f);

        if (colorSelected.equals(this.colors.get(2))) binding.color3.setAlpha(1.0f);
        else binding.color3.setAlpha(0.5f);

        if (colorSelected.equals(this.colors.get(3))) binding.color4.setAlpha(1.0f);
        else binding.color4.setAlpha(0.5f);

        if (colorSelected.equals(this.colors.get(4))) binding.color5.setAlpha(1.0f);
        else binding.color5.setAlpha(0.5f);

        if (colorSelected.equals(this.colors.get(5))) binding.color6.setAlpha(1.0f);
        else binding.color6.setAlpha(0.5f);

        if (colorSelected.equals(this.colors.get(6))) binding.color7.setAlpha(1.0f);
        else binding.color7.setAlpha(0.5f);

        if (colorSelected.equals(this.colors.get(7))) binding.color8.setAlpha(1.0f);
        else binding.color8.setAlpha(0.5f);

        if (colorSelected.equals(this.colors.get(8))) binding.color9.setAlpha(1.0f);
        else binding.color9.setAlpha(0.5f);

        // With no tint chosen, the avatar background keeps its current look; any non-empty value
        // goes through Color.parseColor, so it must be in a form that method accepts, such as the
        // #rrggbb entries of colors.
        if (!colorSelected.equals("")) {

            Drawable unwrappedDrawable = binding.avatarBackground.getBackground();
            Drawable wrappedDrawable = unwrappedDrawable.mutate();

            wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colorSelected), PorterDuff.Mode.SRC_ATOP));
            binding.avatarBackground.setBackground(wrappedDrawable);
        }
    }

    /**
     * Each colorN handler stores one entry of colors and redraws; they differ only in the index,
     * from 0 in color1 to 8 in color9.
     */
    public void color1() {

        colorSelected = colors.get(0);
        refreshColors();
    }

    public void color2() {

        colorSelected = colors.get(1);
        refreshColors();
    }

    public void color3() {

        colorSelected = colors.get(2);
        refreshColors();
    }

    public void color4() {

        colorSelected = colors.get(3);
        refreshColors();
    }

    public void color5() {

        colorSelected = colors.get(4);
        refreshColors();
    }

    public void color6() {

        colorSelected = colors.get(5);
        refreshColors();
    }

    public void color7() {

        colorSelected = colors.get(6);
        refreshColors();
    }

    public void color8() {

        colorSelected = colors.get(7);
        refreshColors();
    }

    public void color9() {

        colorSelected = colors.get(8);
        refreshColors();
    }

    /**
     * Pretends to go the previous activity, but actually it finishes the activity.
     */
    public void goBack() {

        finish();
    }

    /**
     * Opens a DatePickerDialog to pick a birthdate.
     */
    public void birthdate() {

        // The callback is attached right after show, before the user can pick a date. It writes
        // the pick into the static selectedDate, which saveChanges later formats, and relabels the
        // date text in the long locale style.
        DatePickerFragment pickerFragment = new DatePickerFragment();
        pickerFragment.show(getFragmentManager(), "datePicker");
        pickerFragment.setCallback(selectedDate -> {

            EditProfileActivity.selectedDate = selectedDate;

            DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, getCurrentLocale(this));
            String newString = df.format(EditProfileActivity.selectedDate);

            binding.birthdateTextView.setText(newString);
        });
    }

    /**
     * On API 24 and above, the first entry of the configuration's locale list is the user's top
     * preferred locale; older releases expose only the single locale field.
     */
    Locale getCurrentLocale(Context context){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else{
            return context.getResources().getConfiguration().locale;
        }
    }

    /**
     * Save all the changes made to the user.
     */
    public void saveChanges() {

        // Checks run in this order and stop at the first failure, each with its own message: empty
        // email, email rejected by Validation.emailIsValid, empty first name, empty last name.
        // Nothing is sent until all of them pass.
        if (binding.emailEditText.getText().toString().equals("")) {

            Alert.showErrorMessage(this, getResources().getString(R.string.error_email_empty));
            return;
        }

        if (!Validation.emailIsValid(binding.emailEditText.getText().toString())) {

            Alert.showErrorMessage(this, getResources().getString(R.string.error_email_wrong));
            return;
        }

        if (binding.nameEditText.getText().toString().equals("")) {

            Alert.showErrorMessage(this, getResources().getString(R.string.error_name));
            return;
        }

        if (binding.lastnameEditText.getText().toString().equals("")) {

            Alert.showErrorMessage(this, getResources().getString(R.string.error_surname));
            return;
        }

        // The form is hidden behind the loading view while the request runs; both error callbacks
        // restore it so the user can retry.
        binding.scrollView.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);

        // The spinner's selected entry is sent as the city; a null selection, such as with an
        // empty adapter, becomes the empty string.
        String city = (String) binding.citiesSpinner.getSelectedItem();

        if (city == null) city = "";

        // The birthdate goes back in the same yyyy-MM-dd form it was read in; for example, a pick
        // of 15 March 1990 becomes 1990-03-15. With no date chosen, an empty string is sent.
        String birthdate = "";

        if (selectedDate != null) {

            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            try {

                birthdate = output.format(selectedDate);

            } catch (Exception e) {

            }
        }

        // The account fields are sent first, and the picture upload starts only inside this
        // success callback; if the upload then fails, the account changes are already saved and
        // only the error is shown.
        UserAPI.updateAccount(this, binding.emailEditText.getText().toString(), binding.nameEditText.getText().toString(), binding.lastnameEditText.getText().toString(), city, colorSelected, birthdate, new APICallback() {

            @Override
            public void onSuccess() {

                if (bitmap != null) {

                    UserAPI.updatePicture(EditProfileActivity.this, bitmap, new APICallback() {

                        @Override
                        public void onSuccess() {

                            Intent intent = new Intent(EditProfileActivity.this, HomeActivity.class);
                            // NEW_TASK with CLEAR_TASK removes this activity and everything under
                            // it, leaving HomeActivity as the only screen in a new task;
                            // NO_ANIMATION together with overridePendingTransition(0, 0) makes the
                            // switch instant.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        }

                        @Override
                        public void onError(String error) {

                            binding.scrollView.setVisibility(View.VISIBLE);
                            binding.loading.setVisibility(View.GONE);
                            Alert.showErrorMessage(EditProfileActivity.this, error);
                        }
                    });

                } else {

                    // Without a new picture, the flow goes straight to HomeActivity in the same
                    // way.
                    Intent intent = new Intent(EditProfileActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onError(String error) {

                binding.scrollView.setVisibility(View.VISIBLE);
                binding.loading.setVisibility(View.GONE);
                Alert.showErrorMessage(EditProfileActivity.this, error);
            }
        });
    }

    /**
     * Show all the possible choices to upload a picture of the avatar.
     */
    public void uploadImage() {

        // These two labels are later compared with the tapped item's text to choose between camera
        // and gallery.
        final CharSequence[] items = {getResources().getString(R.string.take_a_picture), getResources().getString(R.string.select_image)};

        AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
        builder.setTitle("");
        builder.setItems(items, (dialog, which) -> {

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Permissions was implemented in this Android's version

                // WRITE_EXTERNAL_STORAGE is a runtime permission from API 23; if it is denied,
                // Dexter asks for it, and the chosen action runs only from onPermissionGranted.
                if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                    Dexter.withActivity(this)
                            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new PermissionListener() {

                                @Override public void onPermissionGranted(PermissionGrantedResponse response) {

                                    if (items[which].equals(getResources().getString(R.string.take_a_picture))) {

                                        cameraIntent();

                                    } else if (items[which].equals(getResources().getString(R.string.select_image))) {

                                        galleryIntent();
                                    }
                                }

                                // A denial, or a request for a rationale, leaves the chosen action
                                // unperformed; the user has to tap the avatar button again.
                                @Override public void onPermissionDenied(PermissionDeniedResponse response) { }

                                @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) { }

                            }).check();

                    // Returns so the camera or the gallery is not opened before the permission
                    // answer arrives.
                    return;
                }
            }

            // Reached below API 23 or when the permission is already held; which is the index of
            // the tapped entry in items.
            if (items[which].equals(getResources().getString(R.string.take_a_picture))) {

                cameraIntent();

            } else if (items[which].equals(getResources().getString(R.string.select_image))) {

                galleryIntent();
            }
        });

        builder.show();
    }

    /**
     * Start an activity to take a picture
     */
    private void cameraIntent() {

        // Same fixed path as the field's initial value, so the file read in onCaptureImageResult
        // is the one the camera was told to write.
        String path = Environment.getExternalStorageDirectory() +
                File.separator + "DCIM" + File.separator + "Camera" +
                File.separator + "temp.png";

        imageFile = new File(path);

        // The camera app writes through a content URI from FileProvider; the authority packageName
        // + ".fileprovider" must match a provider declared for this app, and getUriForFile throws
        // IllegalArgumentException for a file outside the paths that provider shares.
        Uri tempUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Start an activity to select a picture from the gallery of the device
     */
    private void galleryIntent() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)), SELECT_FILE);
    }

    /**
     * Handles the activity result
     *
     * @param requestCode Code of the request. Is SELECT_FILE if we select a picture, or REQUEST_CAMERA if we take a picture.
     * @param resultCode  Code of the result. Is -1 if all ok.
     * @param data        Intent data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled camera or chooser, leave bitmap and
        // the avatar unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == SELECT_FILE) {

                onSelectFromGalleryResult(data);

            } else if (requestCode == REQUEST_CAMERA) {

                onCaptureImageResult(data);
            }
        }
    }

    /**
     * Handles the image resulting from selecting a picture from the gallery.
     * Keeps the image and shows it in the ImageView.
     *
     * @param data Intent data.
     */
    private void onSelectFromGalleryResult(Intent data) {

        try {

            // data.getData() is the content URI of the picked image; the decoded bitmap replaces
            // any earlier pick and is uploaded only when the user saves.
            bitmap = ImageUtils.handleSamplingAndRotationBitmap(this, data.getData());

        } catch (IOException e) {

            // On IOException, the error is shown and the picture stays as it was.
            e.printStackTrace();
            Alert.showErrorMessage(this, getResources().getString(R.string.error_api));
            return;
        }

        showBitmap();
    }

    /**
     * Handles the image resulting from taking a picture from the camera.
     * Keeps the image and shows it in the ImageView.
     *
     * @param data Intent data.
     */
    private void onCaptureImageResult(Intent data) {

        try {

            // The camera's result intent is not read; the picture is decoded from imageFile, the
            // file the camera was told to write in cameraIntent.
            bitmap = ImageUtils.handleSamplingAndRotationBitmap(this, Uri.fromFile(imageFile));

        } catch (IOException e) {

            e.printStackTrace();
            Alert.showErrorMessage(this, getResources().getString(R.string.error_api));
            return;
        }

        showBitmap();
    }

    /**
     * Sets the image to the ImageView.
     */
    private void showBitmap() {

        // Only the preview is made circular; the bitmap field itself is left as decoded, and that
        // is what saveChanges uploads.
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        roundedBitmapDrawable.setCircular(true);
        binding.avatar.setImageDrawable(roundedBitmapDrawable);
    }

    /**
     * Hides the Android's keyboard.
     */
    private void hideKeyboard() {

        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // The window token comes from the focused view, so when no view has focus there is nothing
        // to hide.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * DatePickerFragment.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Receives each picked date; it is null on a fragment that the system recreated itself,
         * and then onDateSet drops the pick.
         */
        private DatePickerCallback datePickerCallback;

        /**
         * Seeds the dialog with the static selectedDate when one exists, otherwise with today;
         * Calendar.MONTH is zero-based, as DatePickerDialog expects, so March is passed as 2.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();

            // Set current date
            if (EditProfileActivity.selectedDate != null) {

                c.setTime(EditProfileActivity.selectedDate);
            }

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), R.style.DialogTheme, this, year, month, day);
        }

        /**
         * Sets the callback to call when a date is selected.
         *
         * @param callback Callback.
         */
        public void setCallback(DatePickerCallback callback) {

            this.datePickerCallback = callback;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Do something with the date chosen by the user
            Calendar c = Calendar.getInstance();
            // set(year, month, day) changes only the date fields, so the resulting Date keeps the
            // current time of day; saveChanges formats just the date part, so that time never
            // reaches the server.
            c.set(year, month, day);

            Date date = c.getTime();

            if (this.datePickerCallback != null) {

                this.datePickerCallback.selectedDateChanged(date);
            }
        }
    }

    /**
     * Interface to be called when date picker is selected.
     */
    public interface DatePickerCallback {

        /**
         * Receives the Date built in onDateSet from the dialog's year, zero-based month and day.
         */
        void selectedDateChanged(Date date);
    }

}
