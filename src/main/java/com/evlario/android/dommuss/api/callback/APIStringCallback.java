/*
 * Delivers one String on success, as createWishlist does with its id.
 */
package com.evlario.android.dommuss.api.callback;

public interface APIStringCallback {
    void onSuccess(String result);
    void onError(String error);
}
