/*
 * An APICallback whose success and error handlers do nothing, so any API result is dropped.
 */
package com.evlario.android.dommuss.model;

import com.evlario.android.dommuss.api.callback.APICallback;

class EmptySubscriptionCallback implements APICallback {
    EmptySubscriptionCallback() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String apiErrorMessage) {

    }

}
