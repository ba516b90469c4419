/*
 * Shows the files of one module, read from the local Realm database, as a list or as a
 * three-column grid, and lets users with the right permission add photos from the camera or the
 * gallery. onCreate finds the module from the intent extra and builds one sorted live query that
 * both adapters share; a change listener on that query toggles the loading and empty views and
 * redraws both adapters. Each onResume asks FilesAPI for the module's items again. Adding runs
 * from addPhoto through a choice dialog, a storage permission check, a camera or gallery activity
 * and onActivityResult, then decodes the image and hands it to FilesAPI after a text prompt. The
 * Realm opened in onCreate is closed in onDestroy.
 */
package com.evlario.android.dommuss;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlario.android.dommuss.adapter.FilesAdapter;
import com.evlario.android.dommuss.adapter.FilesGridAdapter;
import com.evlario.android.dommuss.api.FilesAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityFilesBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.FileItem;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.model.User;
import com.evlario.android.dommuss.utils.ImageUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Target;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FilesActivity extends BaseActivity {
    private ActivityFilesBinding binding;

    private Realm realm;
    private RealmResults<FileItem> results;
    private String moduleIdentifier;
    private com.evlario.android.dommuss.model.Module module;
    /**
     * Shared by both adapters' refresh path; it is registered on results and removed in onDestroy.
     */
    private RealmChangeListener realmListener;

    private FilesAdapter adapter;
    private FilesGridAdapter gridAdapter;

    private Target target;
    private static final int REQUEST_CAMERA = 1;
    private static final int SELECT_FILE = 2;
    // The camera's file. Its path is fixed, so it is known again when the screen is recreated while
    // the camera is open.
    private File imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator + "temp.png");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFilesBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        moduleIdentifier = getIntent().getStringExtra("module_identifier");

        // Initialize Realm and get the module
        realm = Realm.getDefaultInstance();
        // The module is looked up by the module_identifier extra; the title, the permission check
        // and the upload all rely on it being found.
        module = realm.where(com.evlario.android.dommuss.model.Module.class).equalTo("id_module", moduleIdentifier).findFirst();
        binding.title.setText(module.realmGet$title());

        setupBaseActivity();

        binding.loading.setVisibility(View.VISIBLE);
        Dommuss currentDommuss = Dommuss.currentDommuss(this);
        binding.header.dommussName.setText(currentDommuss.realmGet$title());

        // Only the visibility of the two RecyclerViews changes; both stay bound to the same
        // results, so switching views needs no reload.
        binding.segmented.setOnCheckedChangeListener((group, checkedId) -> {
            if (binding.list.isChecked()) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.gridRecyclerView.setVisibility(View.GONE);
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.gridRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        // The listener uses adapter and gridAdapter, which are assigned further down. Realm
        // delivers change notifications asynchronously on this thread's looper, so they arrive
        // after onCreate has finished.
        realmListener = element -> {
            // Any result hides the spinner. With zero results the spinner stays up until refresh
            // reports back, so the empty view is not shown while the first server load may still
            // fill the list.
            if (results.size() > 0) {
                binding.loading.setVisibility(View.GONE);
            }
            if (binding.loading.getVisibility() == View.GONE) {
                if (results.size() == 0) {
                    binding.empty.setVisibility(View.VISIBLE);
                } else {
                    binding.empty.setVisibility(View.GONE);
                }
            }
            adapter.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged();
        };

        // Sorting by id_file ascending fixes the order that both adapters and showPhoto see, so a
        // position means the same file everywhere.
        results = realm
                .where(FileItem.class)
                .equalTo("id_shared_file", moduleIdentifier)
                .findAll()
                .sort("id_file", Sort.ASCENDING);

        results.addChangeListener(realmListener);

        // Data cached from an earlier visit is shown at once, without waiting for the server.
        if (results.size() > 0) {
            binding.loading.setVisibility(View.GONE);
        }

        adapter = new FilesAdapter(results, this, this::showPhoto);
        binding.recyclerView.setAdapter(adapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.gridRecyclerView.setLayoutManager(gridLayoutManager);

        gridAdapter = new FilesGridAdapter(results, this, this::showPhoto);
        binding.gridRecyclerView.setAdapter(gridAdapter);

        // The add and settings buttons stay visible only when the current user's permission string
        // equals "2"; a user with no entry gets "" and loses both.
        if (!userPermission().equals(String.valueOf(2))) {
            binding.add.setVisibility(View.GONE);
            binding.settings.setVisibility(View.GONE);
        }

        binding.header.backButton.setOnClickListener(view -> goBack());
        binding.add.setOnClickListener(view -> addPhoto());
        binding.settings.setOnClickListener(view -> settings());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, including from the viewer and settings screens, so
        // the list is reloaded each time.
        refresh();
    }

    private void refresh() {
        FilesAPI.getItemsForIdentifier(this, moduleIdentifier, new APICallback() {
            @Override
            public void onSuccess() {
                // Both outcomes hide the spinner; only success decides between the empty view and
                // the list, and a failure leaves the empty view as it was.
                binding.loading.setVisibility(View.GONE);
                if (results.size() == 0) {
                    binding.empty.setVisibility(View.VISIBLE);
                } else {
                    binding.empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                binding.loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        results.removeAllChangeListeners();
    }

    /**
     * Returns the permission of the first entry whose user id matches the current user, or "" when
     * none matches.
     */
    private String userPermission() {
        for (ModulePermission permission : module.realmGet$permissions()) {
            if (permission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())) {
                return permission.realmGet$permission();
            }
        }

        return "";
    }

    /**
     * Builds three parallel lists in results order, so element i of photos, titles and identifiers
     * all describe the same file, and the index picks the starting file in the viewer.
     */
    private void showPhoto(FileItem selectedPhoto, int currentIndex) {
        ArrayList<String> photos = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> identifiers = new ArrayList<>();

        for (FileItem photo : results) {
            photos.add(photo.realmGet$name());
            titles.add(photo.realmGet$title());
            identifiers.add(String.valueOf(photo.realmGet$id_file()));
        }

        Intent intent = new Intent(FilesActivity.this, FileViewerActivity.class);
        intent.putExtra("module_id", moduleIdentifier);
        intent.putStringArrayListExtra("photos", photos);
        intent.putStringArrayListExtra("titles", titles);
        intent.putStringArrayListExtra("identifiers", identifiers);
        intent.putExtra("index", currentIndex);

        startActivity(intent);
    }

    public void goBack() {
        finish();
    }

    public void addPhoto() {
        // Without a subscription the upload is blocked once the module holds ten files: with 10
        // results the upgrade alert is shown and the method returns, with 9 the dialog opens.
        if (!Subscription.isSubscribed(this)) {
            if (results.size() >= 10) {
                Alert.showPlus(this, getResources().getString(R.string.become_plus_upload_more_than_ten_photos));
                return;
            }
        }

        // 1. Setup AlertDialog builder
        final CharSequence[] items = {
                getResources().getString(R.string.take_a_picture),
                getResources().getString(R.string.select_image)};
        AlertDialog.Builder builder = new AlertDialog.Builder(FilesActivity.this);
        builder.setTitle("");
        // The storage permission is asked only on Android 6.0 and later and only while it is
        // denied; otherwise the chosen action starts at once.
        builder.setItems(items, (dialog, which) -> {
            // Request write permissions first
            if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
                Dexter.withActivity(FilesActivity.this)
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                // The choice is matched by comparing the tapped item's text with
                                // the same string resources, so items and these checks must use
                                // the same resources.
                                if (items[which].equals(getResources().getString(R.string.take_a_picture))) {
                                    cameraIntent();
                                } else if (items[which].equals(getResources().getString(R.string.select_image))) {
                                    galleryIntent();
                                }
                            }

                            // A denied permission, or a required rationale, ends the flow
                            // silently: neither the camera nor the gallery is opened.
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
        File photosDir = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera");
        imageFile = new File(photosDir + File.separator + "temp.png");
        // The camera app writes through a FileProvider URI whose authority is the package name
        // plus ".fileprovider", so that provider must be declared for this path.
        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the full-size image goes into imageFile, which is why the capture
        // result reads that file instead of the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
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
        // Cancelled or failed results are ignored, so backing out of the camera or chooser does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        try {
            // The selected content URI is decoded through ImageUtils, which takes care of sampling
            // and rotation; an IOException leaves bm null, and the upload step then reports the
            // error.
            bm = ImageUtils.handleSamplingAndRotationBitmap(this, data.getData());
        } catch (IOException e) {
            e.printStackTrace();
        }
        uploadBitmap(bm);
    }

    private void onCaptureImageResult(Intent data) {
        Bitmap bm = null;
        try {
            // The data intent is not read; the photo comes from imageFile, which the camera
            // filled.
            bm = ImageUtils.handleSamplingAndRotationBitmap(this, Uri.fromFile(imageFile));
        } catch (IOException e) {
            e.printStackTrace();
        }
        uploadBitmap(bm);
    }

    private void uploadBitmap(Bitmap bitmap) {
        // A null bitmap means decoding failed, so a general API error is shown and nothing is
        // sent.
        if (bitmap == null) {
            Alert.showErrorMessage(this, getResources().getString(R.string.error_api));
        } else {

            // The user first enters a text value, which is sent with the bitmap and the module id
            // to FilesAPI.
            Alert.showEditText(FilesActivity.this, value -> {
                FilesAPI.createItemForFiles(FilesActivity.this, moduleIdentifier, value, bitmap, new APICallback() {
                    // Nothing is done here on success; only failures are reported, with the
                    // server's message.
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String message) {
                        Alert.showErrorMessage(FilesActivity.this, message);
                    }
                });
            });
        }
    }

    public void settings(){
        // The settings screen gets the module id under the module_id key.
        Intent intent = new Intent(this, ModuleSettingsActivity.class);
        intent.putExtra("module_id", moduleIdentifier);
        startActivity(intent);
    }
}
