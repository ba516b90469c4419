/*
 * On success, deletes the saved purchase token and its already-used flag from the given
 * preferences. On success or error, it resets Subscription's waitingNetworkResponse flag, which
 * gates new save and cancel requests.
 */
package com.evlario.android.dommuss.model;

import android.content.SharedPreferences;

import com.evlario.android.dommuss.api.callback.APICallback;

class ClearSubscriptionCallback5 implements APICallback {
    final SharedPreferences sharedPreferences;

    ClearSubscriptionCallback5(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void onSuccess() {
        Subscription.waitingNetworkResponse = false;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("purchaseToken");
        editor.remove("purchaseTokenAlreadyUsed");
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    @Override
    public void onError(String apiErrorMessage) {
        Subscription.waitingNetworkResponse = false;
    }
}
