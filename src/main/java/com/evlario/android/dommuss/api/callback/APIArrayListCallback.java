/*
 * Receives an untyped ArrayList on success, or an error message.
 */
package com.evlario.android.dommuss.api.callback;

import java.util.ArrayList;

public interface APIArrayListCallback {
    void onSuccess(ArrayList list);
    void onError(String error);
}
