// Stand-in for com.github.chrisbanes.photoview.OnSingleFlingListener: a small working replacement
// written for this project from its callers (no registry serves PhotoView in this package).
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

/**
 * Told about a fling made with one finger on a PhotoView.
 */
public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
