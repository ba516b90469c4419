/*
 * Answers whether the current user has an active subscription, and starts new purchases.
 * isSubscribed returns a result cached for 30 seconds; once that expires, checkIfSubscribed asks
 * the store through InAppBilling, trying the yearly SKU, then the numbered com.dommuss.plus plans,
 * then the older SKUs. handleSubscription records a newly seen purchase on the server. When the
 * store reports nothing owned, or the billing client is disconnected, the user's
 * subscription_expiration_date decides. Store lookups block the calling thread on latches until
 * billing callbacks fire, and the static waitingNetworkResponse flag skips a new save or cancel
 * request while one is pending.
 */
package com.evlario.android.dommuss.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.evlario.android.dommuss.HomeActivity;
import com.evlario.android.dommuss.api.SubscriptionAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.billing.InAppBilling;
import com.evlario.android.dommuss.model.base.DateUtils;
import com.evlario.android.dommuss.utils.AmplitudeLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class Subscription {

    /**
     * Store product IDs tried by checkIfSubscribed; each branch there pairs one with the term
     * added to its purchase time.
     */
    private static final String MONTHLY_SUBSCRIPTION = "plus_subscription_monthly";
    private static final String YEARLY_SUBSCRIPTION = "plus_subscription_yearly";
    private static final String YEARLY_SUBSCRIPTION_TEST = "plus_subscription_yearly_test";
    private static final String NEW_MONTHLY_SUBSCRIPTION = "mensual_2022";
    private static final String NEW_HALF_YEAR_SUBSCRIPTION = "semestral_2022";
    private static final String ANUAL = "suscripcion_anual_abril2022";
    private static final String MENSUAL = "suscripcion_mensual_abril2022";

    /**
     * Created lazily by isSubscribed, while purchaseSubscription uses it without a null check, so
     * isSubscribed must have run first.
     */
    private static InAppBilling inAppBilling;

    /**
     * Set true when a save or cancel request starts and reset by that request's callback,
     * including the callback classes in this package; while it is true, new save or cancel
     * requests are skipped.
     */
    static Boolean waitingNetworkResponse = false;
    /**
     * Holds the result and its expiry in epoch milliseconds; the initial expiry of 0 makes the
     * first isSubscribed call do a full check.
     */
    private static Pair<Boolean, Long> subscriptionCache = new Pair<>(false, 0L);

    /**
     * Lists only the fixed SKUs above; the numbered com.dommuss.plus IDs built by subscribe are
     * not in it.
     */
    public static final List<String> ALL_SKUS = Arrays.asList(
            MONTHLY_SUBSCRIPTION,
            YEARLY_SUBSCRIPTION,
            YEARLY_SUBSCRIPTION_TEST,
            NEW_MONTHLY_SUBSCRIPTION,
            NEW_HALF_YEAR_SUBSCRIPTION,
            ANUAL,
            MENSUAL
    );

    /**
     * Returns the cached answer while its expiry lies in the future, otherwise runs the full,
     * blocking check; e.g. a result cached at time t is reused until t + 30 s.
     */
    public static Boolean isSubscribed(Activity context) {
        if (inAppBilling == null) {
            inAppBilling = InAppBilling.Companion.getInstance(context);
        }

        Long cacheEndTimestamp = subscriptionCache.second;

        // The comparison is strict, so at exactly the expiry millisecond the cache counts as
        // stale.
        if (cacheEndTimestamp > new Date().getTime()) {
            return subscriptionCache.first;
        } else {
            return checkIfSubscribed(context);
        }
    }

    /**
     * The first SKU the store reports as owned wins, so branch order sets priority. A non-null
     * result from handleSubscription is cached and returned; otherwise a saved token is cancelled
     * on the server and the answer falls back to isSubscribedOnServer.
     */
    private static boolean checkIfSubscribed(Activity context) {

        if (inAppBilling.isClientConnected()) {
            try {
                // Computed before the ANUAL check, so its up-to-30 blocking store queries run even
                // when ANUAL is owned.
                String productIdentifierOfCurrentSub = productIdentifierOfCurrentSubscription();

                // Stays null only when no branch matched, i.e. the store reported none of these
                // SKUs as owned.
                Boolean isSubscribedActually = null;
                if (isSubscribedOnStore(ANUAL)) {
                    // The last two arguments are years and months added to the purchase time to
                    // get the expiry sent to the server: yearly SKUs add 1 year, monthly ones 1
                    // month, the half-year SKU 6 months.
                    isSubscribedActually = handleSubscription(context, ANUAL, 1, 0);
                } else if (!productIdentifierOfCurrentSub.equals("")) {
                    isSubscribedActually = handleSubscription(context, productIdentifierOfCurrentSub, 1, 0);
                } else if (isSubscribedOnStore(YEARLY_SUBSCRIPTION)) {
                    isSubscribedActually = handleSubscription(context, YEARLY_SUBSCRIPTION, 1, 0);
                } else if (isSubscribedOnStore(YEARLY_SUBSCRIPTION_TEST)) {
                    isSubscribedActually = handleSubscription(context, YEARLY_SUBSCRIPTION_TEST, 1, 0);
                } else if (isSubscribedOnStore(MONTHLY_SUBSCRIPTION)) {
                    isSubscribedActually = handleSubscription(context, MONTHLY_SUBSCRIPTION, 0, 1);
                } else if (isSubscribedOnStore(NEW_MONTHLY_SUBSCRIPTION)) {
                    isSubscribedActually = handleSubscription(context, NEW_MONTHLY_SUBSCRIPTION, 0, 1);
                } else if (isSubscribedOnStore(NEW_HALF_YEAR_SUBSCRIPTION)) {
                    isSubscribedActually = handleSubscription(context, NEW_HALF_YEAR_SUBSCRIPTION, 0, 6);
                } else if (isSubscribedOnStore(MENSUAL)) {
                    isSubscribedActually = handleSubscription(context, MENSUAL, 0, 1);
                }

                if (isSubscribedActually != null) {
                    cacheSubscriptionResult(isSubscribedActually);
                    return isSubscribedActually;
                }

                // No owned SKU was found: if a purchase token is still saved, tell the server the
                // subscription ended.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

                String purchaseToken = sharedPref.getString("purchaseToken", "");

                if (!purchaseToken.equals("")) {
                    cancelUserSubscription(context, purchaseToken);
                }
            } catch (Exception e) {
                // Store errors are only logged, and the server-date check below still decides the
                // answer.
                e.printStackTrace();
            }
        }

        // Reached when the store found nothing, an exception was thrown, or the billing client is
        // not connected.
        Boolean isSubscribedOnServer = isSubscribedOnServer(context);

        // The fallback answer is cached only when the store was reachable, so with a disconnected
        // client every call repeats the check.
        if (inAppBilling.isClientConnected()) {
            cacheSubscriptionResult(isSubscribedOnServer);
        }

        return isSubscribedOnServer;
    }

    /**
     * Looks up the store purchase for sku and blocks until the lookup callback counts down the
     * latch. A missing or inactive purchase yields false and cancels any saved token; a token
     * already saved and marked subscribed is answered from preferences or the server date; a new
     * token is sent to the server with an expiry and counts as subscribed at once, before the
     * server replies.
     */
    private static Boolean handleSubscription(Activity context,
                                              String sku,
                                              int yearsToAdd,
                                              int monthsToAdd) throws Exception {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        boolean isPurchaseTokenAlreadyUsed = sharedPref.getBoolean("purchaseTokenAlreadyUsed", false);
        String purchaseTokenSaved = sharedPref.getString("purchaseToken", "");

        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<Boolean> isSubscribed = new AtomicReference<>();

        inAppBilling.getPurchasedSubscription(sku, purchase -> {
            // Any purchase state other than 1 counts as no active purchase.
            if (purchase == null || purchase.getPurchaseState() != 1) {
                if (!purchaseTokenSaved.equals("")) {
                    // No more subscription but we have the purchaseToken, mark subscription cancelled
                    cancelUserSubscription(context, purchaseTokenSaved);
                }
                // Users whose all_access equals 1 keep their current Dommuss; for any other
                // current user it is removed.
                if (User.currentUser() != null && (User.currentUser().realmGet$all_access() == null
                        || User.currentUser().realmGet$all_access() != 1)) {
                    Dommuss.removeCurrentDommuss(context);
                }
                isSubscribed.set(false);
            } else {
                // Per-token flag, e.g. token "abc" gives key "subscribed_abc"; it is set true once
                // the server has saved that token.
                String key = "subscribed_" + purchase.getPurchaseToken();
                boolean wasSubscribedBefore = sharedPref.getBoolean(key, false);

                if (purchaseTokenSaved.equals(purchase.getPurchaseToken()) && wasSubscribedBefore) {
                    // Already handled
                    if (!isPurchaseTokenAlreadyUsed) {
                        isSubscribed.set(true);
                    } else {
                        // Once the token is marked used, the local record is not enough, and the
                        // user's expiration date decides.
                        Boolean isSubscribedOnServer = isSubscribedOnServer(context);
                        isSubscribed.set(isSubscribedOnServer);
                    }
                    // Early exit: skips the save request and the unconditional true further down.
                    countDownLatch.countDown();
                    return null;
                }
                // While another save or cancel is pending, no request is sent, but the purchase
                // still counts as subscribed below.
                if (!waitingNetworkResponse) {
                    waitingNetworkResponse = true;

                    // Years are added before months, and Calendar clamps the day, so a purchase on
                    // the 31st plus one month lands on the last day of a shorter following month.
                    Calendar expirationDate = Calendar.getInstance();
                    expirationDate.setTime(new Date(purchase.getPurchaseTime()));
                    expirationDate.add(Calendar.YEAR, yearsToAdd);
                    expirationDate.add(Calendar.MONTH, monthsToAdd);

                    // The API call is posted to the UI thread; the latch is counted down without
                    // waiting for the server's reply.
                    context.runOnUiThread(() -> SubscriptionAPI.saveUserSubscription(context, purchase.getPurchaseToken(),
                            sku, expirationDate.getTime(), new APICallback() {
                                @Override
                                public void onSuccess() {
                                    // On success, saves the token, marks it unused and sets its
                                    // subscribed_ key, then grants access to stored members; on
                                    // error it only clears the flag, so the next check retries.
                                    waitingNetworkResponse = false;
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("purchaseToken", purchase.getPurchaseToken());
                                    editor.putBoolean("purchaseTokenAlreadyUsed", false);
                                    editor.putBoolean(key, true);
                                    editor.apply();

                                    updateMembersWithSubscription(context);
                                }

                                @Override
                                public void onError(String apiErrorMessage) {
                                    waitingNetworkResponse = false;
                                }
                            }));

                }

                // Set before the server answers, so a failed save still reports subscribed for
                // this check.
                isSubscribed.set(true);
            }

            countDownLatch.countDown();
            return null;
        });

        // Blocks the calling thread with no timeout until the billing callback runs.
        countDownLatch.await();

        return isSubscribed.get();
    }

    /**
     * Expiry is now plus 30 seconds; e.g. now = 1,000,000 ms stores 1,030,000 ms.
     */
    private static void cacheSubscriptionResult(boolean isSubscribed) {
        Calendar oneMinute = Calendar.getInstance();
        oneMinute.add(Calendar.SECOND, 30);
        subscriptionCache = new Pair<>(isSubscribed, oneMinute.getTimeInMillis());
    }

    /**
     * Runs only for a non-empty token and when no other request is pending. On success, it deletes
     * the token, its used flag and its subscribed_ key, then re-syncs the user on the UI thread;
     * on error, it only clears the flag, so the token stays saved and a later check cancels again.
     */
    private static void cancelUserSubscription(Activity context, String purchaseToken) {
        if (!purchaseToken.equals("") && !waitingNetworkResponse) {
            waitingNetworkResponse = true;
            context.runOnUiThread(() -> SubscriptionAPI.cancelUserSubscription(context, new APICallback() {
                @Override
                public void onSuccess() {
                    waitingNetworkResponse = false;

                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.remove("purchaseToken");
                    editor.remove("purchaseTokenAlreadyUsed");
                    editor.remove("subscribed_" + purchaseToken);
                    editor.apply();

                    context.runOnUiThread(() -> User.sync(context));
                }

                @Override
                public void onError(String apiErrorMessage) {
                    waitingNetworkResponse = false;
                }
            }));
        }
    }

    /**
     * Builds 30 IDs, from com.dommuss.plus.15 and com.dommuss.plus.trial.15 down to .1 and
     * .trial.1, and returns the first one the store reports as owned, or an empty string. Each
     * check is a blocking store query, so all 30 run when nothing is owned.
     */
    private static String productIdentifierOfCurrentSubscription() {
        ArrayList<String> productIdentifiers = new ArrayList<>();

        // Descending order means the higher plan number wins when several are owned; e.g. owning
        // .3 and .12 returns com.dommuss.plus.12.
        for (int i = 15; i >= 1; i--) {
            productIdentifiers.add("com.dommuss.plus." + i);
            productIdentifiers.add("com.dommuss.plus.trial." + i);
        }

        for (String sku : productIdentifiers) {
            if (isSubscribedOnStore(sku)) {
                return sku;
            }
        }
        return "";
    }

    /**
     * Turns the callback-based checkIfPurchased into a blocking boolean; any exception, including
     * an interrupt while waiting, is logged and gives false.
     */
    private static Boolean isSubscribedOnStore(String item) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<Boolean> isPurchased = new AtomicReference<>();

        try {
            inAppBilling.checkIfPurchased(item, new InAppBilling.CheckPurchaseCallback() {
                @Override
                public void onPurchased() {
                    isPurchased.set(true);
                    countDownLatch.countDown();
                }

                @Override
                public void onNotPurchased() {
                    isPurchased.set(false);
                    countDownLatch.countDown();
                }
            });

            countDownLatch.await();

            return isPurchased.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True only when a current user exists and its expiration date is after now. Otherwise, for a
     * current user whose all_access is not 1, the current Dommuss is removed as a side effect
     * before false is returned.
     */
    public static Boolean isSubscribedOnServer(Context context) {
        if (User.currentUser() != null && User.currentUser().realmGet$subscription_expiration_date() != null &&
                DateUtils.convertToDate(User.currentUser().realmGet$subscription_expiration_date()).compareTo(new Date()) > 0) {
            return true;
        } else {
            if (User.currentUser() != null &&
                    (User.currentUser().realmGet$all_access() == null || User.currentUser().realmGet$all_access() != 1)) {
                Dommuss.removeCurrentDommuss(context);
            }
            return false;
        }
    }


    /**
     * Not assigned in this class; SubscriptionBillingHandler reads it when purchase history is
     * restored.
     */
    static BillingProcessor billingProcessor;

    /**
     * Builds the numbered ID, e.g. plan 3 with trial gives com.dommuss.plus.trial.3, and without
     * trial gives com.dommuss.plus.3.
     */
    public static void subscribe(Activity context, int plan, boolean trial) {
        String sku = "com.dommuss.plus." + (trial ? "trial." : "") + plan;

        Log.d("Subscription", "Subscribe with product identifier: " + sku);

        purchaseSubscription(context, sku);
    }

    public static void subscribeMonthly(Activity context) {
        Log.d("Subscription", "Subscribe with product identifier: " + MENSUAL);

        purchaseSubscription(context, MENSUAL);
    }

    public static void subscribeYear(Activity context) {
        Log.d("Subscription", "Subscribe with product identifier: " + ANUAL);
        purchaseSubscription(context, ANUAL);
    }

    /**
     * On success, caches a subscribed result for 30 seconds, logs the payment event and restarts
     * at HomeActivity; a failed purchase does nothing.
     */
    private static void purchaseSubscription(Activity context, String sku) {
        inAppBilling.purchaseSku(context, sku, new InAppBilling.PurchaseCallback() {
            @Override
            public void onPurchaseSuccess() {
                cacheSubscriptionResult(true);
                AmplitudeLogger.getInstance(context).logPaymentSubscribe();
                showHome(context);
            }

            @Override
            public void onPurchaseFail() {

            }
        });
    }

    /**
     * Sends an addGrantedUser request for each stored member ID except the current user's,
     * ignoring the results. Nothing happens when no membersWithSubscription set is stored; a
     * non-empty set requires a current user, since User.currentUser() is dereferenced for each
     * member.
     */
    public static void updateMembersWithSubscription(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Set<String> members = sharedPref.getStringSet("membersWithSubscription", null);

        if (members != null)
            for (String id_user : members) {
                if (!id_user.equals(User.currentUser().realmGet$id_user()))
                    SubscriptionAPI.addGrantedUser(context, id_user, new APICallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(String apiErrorMessage) {

                        }
                    });
            }
    }

    private static void showHome(Activity context) {
        Intent activity = new Intent(context, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK drops the existing back stack, so HomeActivity starts
        // alone in a fresh task.
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(activity);
    }
}
