/*
 * Signals bare success or an error message; most WishlistAPI methods report through it.
 */
package com.evlario.android.dommuss.api.callback;

public interface APICallback {
    void onSuccess();
    void onError(String error);
}
