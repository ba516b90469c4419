/*
 * Reports horizontal swipe directions from the image viewer's fling detection.
 */
package com.evlario.android.dommuss;

public interface FileViewerCallback {

    void swipeLeft();

    void swipeRight();
}
