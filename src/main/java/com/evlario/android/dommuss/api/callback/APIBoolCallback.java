/*
 * Delivers a Boolean result on success, or an error message string.
 */
package com.evlario.android.dommuss.api.callback;

public interface APIBoolCallback {
    void onSuccess(Boolean result);
    void onError(String error);
}
