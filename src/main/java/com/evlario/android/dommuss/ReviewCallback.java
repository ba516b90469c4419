/*
 * Notified by Review.askForGooglePlayReview once the review flow completes.
 */
package com.evlario.android.dommuss;

public interface ReviewCallback {
    void onCompletion();
}
