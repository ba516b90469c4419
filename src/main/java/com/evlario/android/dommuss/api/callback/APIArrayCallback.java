/*
 * Receives a JSON array on success, or an error message string.
 */
package com.evlario.android.dommuss.api.callback;

import org.json.JSONArray;

public interface APIArrayCallback {
    void onSuccess(JSONArray array);
    void onError(String error);
}
