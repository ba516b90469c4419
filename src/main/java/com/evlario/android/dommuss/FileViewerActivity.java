/*
 * Shows one image at a time from lists passed in the launching intent, and lets the user move
 * between them, see the position and delete the current one. photos, titles and identifiers are
 * read as parallel lists, all indexed by the shared field index, which starts from the intent or,
 * after recreation, from saved state. previous and next move index within the list bounds and
 * reload the image; a horizontal fling on the photo view calls them through FileViewerCallback.
 * deleteItem removes the current entry on the server under moduleIdentifier and then closes the
 * screen.
 */
package com.evlario.android.dommuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlario.android.dommuss.api.FilesAPI;
import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.databinding.ActivityFileViewerBinding;
import com.github.chrisbanes.photoview.OnSingleFlingListener;

import java.util.ArrayList;

public class FileViewerActivity extends AppCompatActivity {

    /**
     * Parallel lists: entry i of photos, titles and identifiers describes the same item, so titles
     * and identifiers must hold at least as many entries as photos.
     */
    private ArrayList<String> photos;
    private ArrayList<String> titles;
    private ArrayList<String> identifiers;

    private int index;

    private String moduleIdentifier;

    private ActivityFileViewerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.binding = ActivityFileViewerBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        // Get intent data
        Intent intent = getIntent();
        this.moduleIdentifier = intent.getStringExtra("module_id");
        this.photos = intent.getStringArrayListExtra("photos");
        this.titles = intent.getStringArrayListExtra("titles");
        this.identifiers = intent.getStringArrayListExtra("identifiers");

        // Save the index for orientation changed
        if (savedInstanceState != null) {

            // Saved state takes priority over the intent extra, so after rotation the viewer stays
            // on the image it was showing instead of returning to the start index.
            this.index = savedInstanceState.getInt("index");

        } else {

            this.index = intent.getIntExtra("index", 0);
        }

        // The label is one-based: index 2 with five photos gives "3 " followed by the of string
        // and "  5".
        this.binding.position.setText((this.index + 1) + " " + getResources().getString(R.string.of) + "  " + this.photos.size());

        downloadCurrentImage();

        this.binding.photo.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Add touch listener to listen swipes
        SingleFlingListener singleFlingListener = new SingleFlingListener();
        this.binding.photo.setOnSingleFlingListener(singleFlingListener);

        singleFlingListener.setCallback(new FileViewerCallback() {

            @Override
            public void swipeLeft() {

                next();
            }

            @Override
            public void swipeRight() {

                previous();
            }
        });

        // Buttons
        this.binding.backButton.setOnClickListener(v -> goBack());
        this.binding.deleteButton.setOnClickListener(v -> deleteItem());
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        savedInstanceState.putInt("index", this.index);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Pretends to go the previous activity, but actually it finishes the activity.
     */
    public void goBack() {

        finish();
    }

    /**
     * Goes to the previous image.
     */
    public void previous() {

        // Check if there is a previous picture
        if (this.index > 0) {

            this.index--;

            this.binding.position.setText((this.index + 1) + " " + getResources().getString(R.string.of) + "  " + this.photos.size());

            // Clearing the view first keeps the old image from showing under the new title while
            // the download runs.
            this.binding.photo.setImageResource(android.R.color.transparent);

            downloadCurrentImage();
        }
    }

    /**
     * Goes to the next image.
     */
    public void next() {

        // Check if there is a next picture
        if (this.index < this.photos.size() - 1) {

            this.index++;

            this.binding.position.setText((this.index + 1) + " " + getResources().getString(R.string.of) + "  " + this.photos.size());

            this.binding.photo.setImageResource(android.R.color.transparent);

            downloadCurrentImage();
        }
    }

    /**
     * Download current image and show it in the ImageView. Also updates the image title.
     */
    private void downloadCurrentImage() {

        // The title is set straight away, whatever the download's outcome; a failed download shows
        // a generic API error instead of the error it reported.
        ImageDownloadAPI.downloadImage(this, this.photos.get(this.index), this.binding.photo, new APICallback() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String error) {

                Alert.showErrorMessage(FileViewerActivity.this, getResources().getString(R.string.error_api));
            }
        });

        this.binding.title.setText(this.titles.get(this.index));
    }

    /**
     * Deletes the current shown item.
     */
    public void deleteItem() {

        Alert.showConfirmationMessage(this, getResources().getString(R.string.delete), getResources().getString(R.string.photos_delete_question), getResources().getString(R.string.yes_delete), () -> {

            // The identifier is read when the user confirms, so it matches the image shown at that
            // moment; on success the whole viewer closes instead of moving to another image.
            String identifier = identifiers.get(this.index);

            FilesAPI.deleteItem(this, this.moduleIdentifier, identifier, new APICallback() {

                @Override
                public void onSuccess() {

                    finish();
                }

                @Override
                public void onError(String error) {

                    Alert.showErrorMessage(FileViewerActivity.this, error);
                }
            });
        });
    }

    /**
     * Listen to swipe next and previous.
     */
    private class SingleFlingListener implements OnSingleFlingListener {

        /**
         * Minimum horizontal travel and minimum velocity, in the units that MotionEvent and
         * onFling report, for a fling to count as a swipe.
         */
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        private FileViewerCallback fileViewerCallback;

        public void setCallback(FileViewerCallback callback) {

            this.fileViewerCallback = callback;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            try {

                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // Example: a fling from x=300 to x=100 with 20 of vertical travel gives
                // diffX=-200, which is mostly horizontal and past both thresholds, so it counts as
                // a leftward swipe and shows the next image; a finger moving right shows the
                // previous one.
                if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {

                    if (diffX > 0) {

                        this.fileViewerCallback.swipeRight();

                    } else {

                        this.fileViewerCallback.swipeLeft();
                    }
                }

            } catch (Exception e) {

                // Any exception, such as one from a null callback, is logged; the fling counts as
                // handled either way because true is returned.
                e.printStackTrace();
            }

            return true;
        }
    }
}
