/*
 * Runs the screen for creating a new wishlist item or editing an existing one, chosen by the
 * "edit" extra. onCreate loads the module and, when editing, the item from Realm. It fills the
 * form and builds the section spinner from the sections already used in the same wishlist, then
 * locks the form unless the current user's permission is "2". A picture comes from a download, the
 * camera or the gallery and is held in the shared bitmap field, which save sends with the text
 * fields to WishlistAPI. In edit mode cancel deletes the item after confirmation. The Realm opened
 * in onCreate is closed in onDestroy, after which the loaded module and item can no longer be
 * read.
 */
package com.evlario.android.dommuss;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.core.content.FileProvider;

import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.api.WishlistAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityWishlistItemBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.model.WishlistItem;
import com.evlario.android.dommuss.utils.ImageUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Overrides the keyboard callbacks of KeyboardActivity so the bottom buttons are hidden while the
 * soft keyboard is open; attachKeyboardListeners in onCreate starts those callbacks.
 */
public class WishlistItemActivity extends KeyboardActivity
{
    private ActivityWishlistItemBinding binding;

    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int SELECT_FILE = 2;

    private Realm realm;
    private String moduleIdentifier;
    private com.evlario.android.dommuss.model.Module module;
    /**
     * Set from getBooleanExtra with a default of false, so it is never null once onCreate has run.
     */
    private Boolean edit;
    private String itemIdentifier;
    /**
     * Realm object for the edited item; it is only loaded in edit mode and stays null when
     * creating.
     */
    private WishlistItem item;
    private Boolean showPromo;

    /**
     * Stays null until a picture is downloaded, taken or picked, and is passed as it stands to the
     * create or update call in save.
     */
    private Bitmap bitmap;
    // The camera's file. Its path is fixed, so it is known again when the screen is recreated while
    // the camera is open.
    private File imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator + "temp.png");

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = ActivityWishlistItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        this.moduleIdentifier = intent.getStringExtra("module_identifier");
        this.edit = intent.getBooleanExtra("edit", false);
        this.showPromo = intent.getBooleanExtra("showPromo", false);


        this.realm = Realm.getDefaultInstance();
        // The module is looked up first because userPermission reads its permission list later in
        // onCreate.
        this.module = realm.where(com.evlario.android.dommuss.model.Module.class).equalTo("id_module", this.moduleIdentifier).findFirst();

        if (this.edit)
        {
            this.itemIdentifier = intent.getStringExtra("item_identifier");
            this.item = realm.where(WishlistItem.class).equalTo("id_whishitem", this.itemIdentifier).findFirst();
            binding.title.setText(getResources().getString(R.string.wishlist_item));
            binding.saveButton.setText(getResources().getString(R.string.save_changes).toUpperCase());
            binding.cancelButton.setText(getResources().getString(R.string.delete).toUpperCase());
            binding.cancelButton.setBackgroundResource(R.drawable.button_black);

            // Must run after item is loaded, because it copies the item's fields into the form and
            // starts the picture download.
            setupWishlist();

            if (this.showPromo)
            {
                // Posting waits until the layout pass has run, so promo's bottom position is
                // measured before the scroll uses it.
                binding.scrollview.post(() -> binding.scrollview.scrollTo(0, binding.promo.getBottom()));
            }
        }
        else
        {
            binding.title.setText(getResources().getString(R.string.new_wishlist_item));
            binding.saveButton.setText(getResources().getString(R.string.save_wishlist_item).toUpperCase());
            binding.cancelButton.setText(getResources().getString(R.string.cancel).toUpperCase());
            binding.cancelButton.setBackgroundResource(R.drawable.button_grey);
        }

        setupBaseActivity();
        binding.header.dommussName.setText(Dommuss.currentDommuss(this).realmGet$title());

        binding.urlEditText.setMovementMethod(LinkMovementMethod.getInstance());

        // Collects every item of the same wishlist, sorted by section, so the spinner lists the
        // sections in ascending order.
        RealmResults<WishlistItem> wishlist = realm.where(WishlistItem.class).equalTo("id_whishlist", this.moduleIdentifier).findAll().sort("section", Sort.ASCENDING);
        ArrayList<String> spinnerArray = new ArrayList<>();
        // Index 0 is a placeholder meaning no section; save rejects that position.
        spinnerArray.add(getString(R.string.wishlist_section_placeholder));

        for (WishlistItem sectionItem : wishlist)
        {
            // Skips sections already listed, so for the sections Books, Books, Toys the list
            // becomes placeholder, Books, Toys, then the add entry.
            if (!spinnerArray.contains(sectionItem.realmGet$section()))
            {
                spinnerArray.add(sectionItem.realmGet$section());
            }
        }

        // The add entry is always kept last; the listener detects it by comparing the position
        // with size minus one.
        spinnerArray.add(getString(R.string.wishlist_section_add));

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(spinnerAdapter);
        // Half opacity marks the placeholder; full opacity marks a real section.
        binding.spinner.setAlpha(0.5f);

        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // The last entry lets the user add a new section
                if (position == spinnerArray.size()-1)
                {
                    // Goes back to the placeholder at once, so the add entry never stays selected
                    // even if the dialog gives no section.
                    binding.spinner.setSelection(0);
                    binding.spinner.setAlpha(0.5f);

                    Alert.showWishlistEditText(WishlistItemActivity.this,
                            section ->
                            {
                                    // Inserts before the add entry so it stays last. For example,
                                    // placeholder, Books, add (size 3) becomes placeholder, Books,
                                    // New, add, and position 2 selects New.
                                    spinnerArray.add(spinnerArray.size() - 1, section);
                                    spinnerAdapter.notifyDataSetChanged();
                                    binding.spinner.setSelection(spinnerArray.size() -2);
                                    binding.spinner.setAlpha(1f);
                            });
                }
                else
                {
                    if (position == 0)
                    {
                        binding.spinner.setAlpha(0.5f);
                    }
                    else
                    {
                        binding.spinner.setAlpha(1f);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                binding.spinner.setSelection(0);
                binding.spinner.setAlpha(0.5f);
            }
        });

        // Select the section of the item being edited
        if (this.edit)
        {
            // Shows the edited item's section by its index in the list built above.
            binding.spinner.setSelection(spinnerArray.indexOf(this.item.realmGet$section()));
        }

        // Only permission "2" allows changes; any other value, including the empty string returned
        // when the user has no entry, makes the fields read-only and hides both buttons.
        if (!userPermission().equals(String.valueOf(2)))
        {
            binding.titleEditText.setFocusable(false);
            binding.detailsEditText.setFocusable(false);
            binding.promoEditText.setFocusable(false);
            binding.urlEditText.setFocusable(false);

            binding.saveButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.GONE);
        }

        attachKeyboardListeners();

        // While a finger is on the details field, the parent is told not to intercept touches, so
        // the field can scroll its own text; on ACTION_UP the parent gets them back.
        binding.detailsEditText.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.detailsEditText)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK)
                {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            // Returning false lets the text field still handle the touch as usual.
            return false;
        });

        binding.header.backButton.setOnClickListener(view -> goBack());
        binding.cancelButton.setOnClickListener(view -> cancel());
        binding.saveButton.setOnClickListener(view -> save());
        binding.editPhoto.setOnClickListener(view -> uploadImage());
    }

    /*
     * Hide the buttons when the keyboard is shown
     */
    @Override
    protected void onShowKeyboard(int keyboardHeight)
    {
        binding.buttons.setVisibility(View.GONE);
    }

    /*
     * Show the buttons when the keyboard is hidden
     */
    @Override
    protected void onHideKeyboard()
    {
        // The buttons reappear 100 milliseconds after the keyboard hides instead of at once.
        new Handler().postDelayed(() -> binding.buttons.setVisibility(View.VISIBLE), 100);
    }

    /**
     * Get the current user permission
     *
     * @return String Permission
     */
    private String userPermission()
    {
        RealmList<ModulePermission> permissions = this.module.realmGet$permissions();

        // Returns the permission of the first entry whose user id matches the current user.
        for (ModulePermission permission : permissions)
        {
            if (permission.realmGet$id_user().equals(User.currentUser().realmGet$id_user()))
            {
                return permission.realmGet$permission();
            }
        }

        return "";
    }

    /**
     * Setup the wishlist when editing an item
     */
    private void setupWishlist()
    {
        binding.titleEditText.setText(this.item.realmGet$title());
        binding.detailsEditText.setText(this.item.realmGet$text());
        binding.promoEditText.setText(this.item.realmGet$promo());
        binding.urlEditText.setText(this.item.realmGet$url());

        // Downloads the picture named by the item's name into the photo view.
        ImageDownloadAPI.downloadImage(this, this.item.realmGet$name(), binding.photo, new APICallback()
        {
            @Override
            public void onSuccess()
            {
                // Keeps the downloaded picture in bitmap, so an update without a new picture sends
                // the one already shown; on error bitmap stays null.
                bitmap = ((BitmapDrawable) binding.photo.getDrawable()).getBitmap();
                // Clears the edit icon once a picture is shown, as showBitmap also does.
                binding.editPhoto.setImageResource(android.R.color.transparent);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Hide the keyboard
     */
    public void hideKeyboard()
    {
        View view = this.getCurrentFocus();

        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * When the Activity is destroyed close the realm
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closed after super.onDestroy; any later use of module or item would read a closed Realm.
        this.realm.close();
    }

    /**
     * Go back func
     */
    public void goBack()
    {
        finish();
    }

    /**
     * Delete the item after confirmation when editing, otherwise close the screen
     */
    public void cancel()
    {
        if (this.edit)
        {
            hideKeyboard();

            // Remove the item
            Alert.showConfirmationMessage(this, getResources().getString(R.string.delete), getResources().getString(R.string.delete_wishlist_question),
                    getResources().getString(R.string.yes_delete), () ->
            {
                // Hides the form behind the loading view while the request runs; onError restores
                // both views.
                binding.layout.setVisibility(View.GONE);
                binding.loading.setVisibility(View.VISIBLE);
                WishlistAPI.deleteItem(WishlistItemActivity.this, itemIdentifier, moduleIdentifier, new APICallback()
                {
                    @Override
                    public void onSuccess()
                    {
                        // The screen closes only after the server confirms the deletion.
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage)
                    {
                        binding.layout.setVisibility(View.VISIBLE);
                        binding.loading.setVisibility(View.GONE);
                        Alert.showErrorMessage(WishlistItemActivity.this, errorMessage);
                    }
                });
            });
        }
        else
        {
            finish();
        }
    }

    public void save()
    {
        hideKeyboard();

        // Validate fields
        if (binding.titleEditText.getText().toString().equals(""))
        {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_wishlist_title));
            return;
        }
        else if (binding.spinner.getSelectedItemPosition() == 0)
        {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_wishlist_section));
            return;
        }

        // The form stays hidden until the request ends; onSuccess closes the screen and onError
        // shows the form again with the error.
        binding.layout.setVisibility(View.GONE);
        binding.loading.setVisibility(View.VISIBLE);

        APICallback callback = new APICallback()
        {
            @Override
            public void onSuccess()
            {
                finish();
            }

            @Override
            public void onError(String errorMessage)
            {
                binding.layout.setVisibility(View.VISIBLE);
                binding.loading.setVisibility(View.GONE);
                Alert.showErrorMessage(WishlistItemActivity.this, errorMessage);
            }
        };

        if (this.edit)
        {
            // The section sent is the selected spinner text, which may be a section just added
            // through the dialog.
            WishlistAPI.updateItem(this, this.itemIdentifier, this.moduleIdentifier, binding.titleEditText.getText().toString(), this.bitmap, binding.detailsEditText.getText().toString(),
                    binding.promoEditText.getText().toString(), binding.urlEditText.getText().toString(), (String) binding.spinner.getSelectedItem(), callback);
        }
        else
        {
            WishlistAPI.createItemForWishlist(this, this.moduleIdentifier, binding.titleEditText.getText().toString(), this.bitmap, binding.detailsEditText.getText().toString(),
                    binding.promoEditText.getText().toString(), binding.urlEditText.getText().toString(), (String) binding.spinner.getSelectedItem(), callback);
        }
    }

    /**
     * Let the user take a picture or select an image
     */
    public void uploadImage()
    {
        // The handler compares the chosen entry with these strings to decide between the camera
        // and the gallery.
        final CharSequence[] items = {getResources().getString(R.string.take_a_picture), getResources().getString(R.string.select_image)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setItems(items, (dialog, which) ->
        {
            // Request external storage permission if it is missing
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
            {
                // Once permission is granted, the same choice is carried out. A denial or
                // rationale does nothing, so no picker opens and the picture is unchanged.
                Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener()
                {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response)
                    {
                        if (items[which].equals(getResources().getString(R.string.take_a_picture)))
                        {
                            cameraIntent();
                        }
                        else if (items[which].equals(getResources().getString(R.string.select_image)))
                        {
                            galleryIntent();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response)
                    {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token)
                    {
                    }
                }).check();

            }
            else
            {
                if (items[which].equals(getResources().getString(R.string.take_a_picture)))
                {
                    cameraIntent();
                }
                else if (items[which].equals(getResources().getString(R.string.select_image)))
                {
                    galleryIntent();
                }
            }
        });
        builder.show();
    }

    private void cameraIntent()
    {
        // Points imageFile at the same fixed path every time, so onCaptureImageResult reads
        // whatever the camera wrote there.
        imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator + "temp.png");
        // FileProvider turns the file into a content URI under the authority package name plus
        // ".fileprovider", which the camera app is given in EXTRA_OUTPUT.
        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void galleryIntent()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lists every app that can return an image, with the select_image string as
        // its title.
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)), SELECT_FILE);
    }

    /**
     * Load the picked or captured image into the bitmap
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result is ignored, so bitmap and the photo view keep their
        // previous picture.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == SELECT_FILE)
            {
                onSelectFromGalleryResult(data);
            }
            else if (requestCode == REQUEST_CAMERA)
            {
                onCaptureImageResult(data);
            }
        }
    }

    private void onSelectFromGalleryResult(Intent data)
    {
        // If decoding fails, the error is shown and the picture stays as it was.
        try
        {
            // ImageUtils decodes the picked content URI, handling sampling and rotation, and may
            // throw IOException.
            bitmap = ImageUtils.handleSamplingAndRotationBitmap(this, data.getData());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Alert.showErrorMessage(this, getResources().getString(R.string.error_api));
            return;
        }

        showBitmap();
    }

    private void onCaptureImageResult(Intent data)
    {
        try
        {
            // With EXTRA_OUTPUT the camera writes the picture to imageFile, so the file is read
            // and the result intent is not used.
            bitmap = ImageUtils.handleSamplingAndRotationBitmap(this, Uri.fromFile(imageFile));
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Alert.showErrorMessage(this, getResources().getString(R.string.error_api));
            return;
        }

        showBitmap();
    }

    private void showBitmap()
    {
        // Shows the new picture and clears the edit icon; bitmap now holds the picture that save
        // will send.
        binding.photo.setImageBitmap(bitmap);
        binding.editPhoto.setImageResource(android.R.color.transparent);
    }
}
