/*
 * Asks Google Play to show its in-app review prompt and reports back when that flow ends. The
 * callback runs only if the review request succeeds and the launched flow then completes. A failed
 * request never calls it.
 */
package com.evlario.android.dommuss;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class Review {

    public static void askForGooglePlayReview(Activity activity, ReviewCallback callback) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(completeTask -> {
                    callback.onCompletion();
                });
            }
        });
    }
}
