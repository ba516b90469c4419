package com.evlario.android.dommuss;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A BaseActivity told when the soft keyboard opens or closes. The keyboard counts as open when the
 * visible part of the window is shorter than the window by more than 100 dp.
 */
public abstract class KeyboardActivity extends BaseActivity {

    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private boolean keyboardShown;

    /**
     * Call after setContentView. Each layout pass compares the window with its visible part and
     * reports a change of keyboard state once.
     */
    protected void attachKeyboardListeners() {
        rootView = getWindow().getDecorView();
        float threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        keyboardLayoutListener = () -> {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int keyboardHeight = rootView.getHeight() - visible.bottom;
            if (keyboardHeight > threshold) {
                if (!keyboardShown) {
                    keyboardShown = true;
                    onShowKeyboard(keyboardHeight);
                }
            } else if (keyboardShown) {
                keyboardShown = false;
                onHideKeyboard();
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    protected void onShowKeyboard(int keyboardHeight) {
    }

    protected void onHideKeyboard() {
    }

    @Override
    protected void onDestroy() {
        if (keyboardLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        super.onDestroy();
    }
}
