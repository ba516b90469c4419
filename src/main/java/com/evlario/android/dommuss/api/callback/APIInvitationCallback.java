/*
 * Delivers an Invitation on success, or an error message string.
 */
package com.evlario.android.dommuss.api.callback;

import com.evlario.android.dommuss.model.Invitation;

public interface APIInvitationCallback {
    void onSuccess(Invitation invitation);
    void onError(String error);
}
