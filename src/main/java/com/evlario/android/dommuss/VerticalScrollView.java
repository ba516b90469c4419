/*
 * ScrollView that intercepts touches only when its normal rule agrees and the detector sees a
 * mostly vertical scroll, leaving horizontal drags to child views.
 */
package com.evlario.android.dommuss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
    private GestureDetector mGestureDetector;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Vertical wins only on strict inequality: distanceY -12 and distanceX 5 give 12 > 5,
            // true; an exact diagonal is not vertical.
            return(Math.abs(distanceY) > Math.abs(distanceX));
        }
    }
}
