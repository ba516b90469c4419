/*
 * Logs BillingProcessor events under the "Subscription" tag: purchases, billing errors,
 * initialization and restored purchase history.
 */
package com.evlario.android.dommuss.model;

import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

class SubscriptionBillingHandler implements BillingProcessor.IBillingHandler {

    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        Log.d("Subscription", "Product purchased: " + productId);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.d("Subscription", "On purchase history restored");

        // Reads the static Subscription.billingProcessor, so that field must be set before history
        // is restored, or this throws a NullPointerException.
        for(String sku : Subscription.billingProcessor.listOwnedSubscriptions()) {
            Log.d("Subscription", "Owned Subscription: " + sku);
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.d("Subscription", "Error: " + errorCode);
    }

    @Override
    public void onBillingInitialized() {
        Log.d("Subscription", "On billing initialized");
    }
}
