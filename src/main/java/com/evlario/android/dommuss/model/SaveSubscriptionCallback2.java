/*
 * After a successful save request, records the purchase token from purchaseInfo, marks it not yet
 * used, and sets the given key to true. It then grants access to the members stored in
 * preferences. Success and error both reset Subscription's waitingNetworkResponse flag, so later
 * save or cancel requests can start.
 */
package com.evlario.android.dommuss.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.evlario.android.dommuss.api.callback.APICallback;

class SaveSubscriptionCallback2 implements APICallback {
    final SharedPreferences sharedPreferences;
    final PurchaseInfo purchaseInfo;
    final String key;
    final Context context;

    SaveSubscriptionCallback2(SharedPreferences sharedPreferences,
                              PurchaseInfo purchaseInfo,
                              String key,
                              Context context) {
        this.sharedPreferences = sharedPreferences;
        this.purchaseInfo = purchaseInfo;
        this.key = key;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        Subscription.waitingNetworkResponse = false;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // purchaseInfo and its purchaseData must be non-null, or this throws after the flag is
        // reset but before anything is written.
        editor.putString("purchaseToken", purchaseInfo.purchaseData.purchaseToken);
        editor.putBoolean("purchaseTokenAlreadyUsed", false);
        editor.putBoolean(key, true);
        editor.apply();

        Subscription.updateMembersWithSubscription(context);
    }

    @Override
    public void onError(String apiErrorMessage) {
        Subscription.waitingNetworkResponse = false;
    }
}
