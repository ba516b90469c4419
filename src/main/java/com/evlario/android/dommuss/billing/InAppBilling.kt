/*
 * Wraps the Play Billing client as one shared instance that connects when created, caches
 * subscription product details, launches purchase flows and reports their outcome. Construction
 * starts the connection, and only a successful setup fetches details for Subscription.ALL_SKUS
 * into skuMap, so purchaseSku and getProductDetials find nothing until that asynchronous query has
 * returned. Results of a purchase flow arrive in onPurchasesUpdated, which checks each signature
 * through Security, then acknowledges or consumes the purchase and reports to the PurchaseCallback
 * last passed to purchaseSku. getPurchasedSubscription and checkIfPurchased query owned
 * subscriptions on their own, without using that stored callback.
 */
package com.evlario.android.dommuss.billing

import android.app.Activity
import android.content.Context
import android.util.Base64
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.evlario.android.dommuss.model.Subscription
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

class InAppBilling private constructor(context: Context) : PurchasesUpdatedListener {
    private val billingClient: BillingClient
    /**
     * Becomes true on a successful setup result; onBillingServiceDisconnected only logs and leaves
     * it unchanged.
     */
    private var isClientConnected: Boolean = false
    /**
     * Maps product id to details, filled by cacheSkuListDetails; it stays empty until the query
     * returns, and a repeated id overwrites the earlier entry.
     */
    private val skuMap: MutableMap<String, ProductDetails>
    /**
     * Receiver for the outcome of the current purchase flow, replaced on every purchaseSku call,
     * including by null.
     */
    private var callback: PurchaseCallback? = null

    init {
        this.billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        this.skuMap = HashMap()

        // The connection is asynchronous, so a caller right after getInstance sees
        // isClientConnected() return false and an empty skuMap.
        this.billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                val responseCode = result.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    isClientConnected = true
                    // Details are fetched only after an OK setup; any other setup result leaves
                    // skuMap empty, and nothing here retries.
                    cacheSkuListDetails()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d(javaClass.simpleName, "Billing client disconnected")
            }
        })
    }

    fun isClientConnected(): Boolean {
        return this.isClientConnected
    }

    /**
     * Asks for all subscription ids in one request; on OK with a non-empty list each result is
     * stored under its productId, otherwise only an error is logged and the map keeps its previous
     * contents.
     */
    private fun cacheSkuListDetails() {
        val productList = Subscription.ALL_SKUS.map { s ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(s)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }

        val skuDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        val billing = this

        this.billingClient.queryProductDetailsAsync(skuDetailsParams)
        { billingResult, productDetailsList ->
            val responseCode = billingResult.responseCode

            if (responseCode == BillingClient.BillingResponseCode.OK
                && productDetailsList.isNotEmpty()
            ) {
                for (skuDetails in productDetailsList) {
                    Log.e(billing.javaClass.simpleName, "Got product: ${skuDetails.productId}")
                    billing.skuMap[skuDetails.productId] = skuDetails
                }
            } else {
                Log.e(billing.javaClass.simpleName, "Skus not retrieved")
            }
        }
    }

    /**
     * Returns null until the details query has stored this id, or when the query did not return
     * it.
     */
    fun getProductDetials(sku: String): ProductDetails? {
        return skuMap[sku]
    }

    /**
     * Opens the purchase screen for the first offer of a cached subscription. It returns without
     * any callback when purchaseCallback is null, the details are not cached, or that offer's
     * token is null or blank; otherwise the result comes later through onPurchasesUpdated.
     */
    fun purchaseSku(activity: Activity, sku: String, purchaseCallback: PurchaseCallback?) {
        val details = skuMap[sku]

        val offerToken = details?.getSubscriptionOfferDetails()?.get(0)?.getOfferToken()

        // Stored before the checks below, so even a call that aborts replaces the previous
        // callback.
        this.callback = purchaseCallback

        if (purchaseCallback == null || details == null) {
            return
        }

        if (offerToken.isNullOrBlank()) {
            return
        }

        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .setOfferToken(offerToken)
                    .build()
            )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    // Checks purchase signatures against the app's license public key.
    object Security {
        private val TAG = "IABUtil/Security"
        private val KEY_FACTORY_ALGORITHM = "RSA"
        private val SIGNATURE_ALGORITHM = "SHA1withRSA"

        /**
         * Returns true only when signedData, licenseKey and signature are all non-blank and the
         * signature verifies over the UTF-8 bytes of signedData. Blank input gives false, but a
         * licenseKey that cannot be decoded or parsed makes generatePublicKey throw instead of
         * returning false.
         */
        fun verifyPurchase(signedData: String, signature: String?): Boolean {

            if (signedData.isBlank() || licenseKey.isBlank()) {
                Log.e(TAG, "Purchase verification failed: missing data.")
                return false
            }

            if (signature.isNullOrBlank()) {
                Log.e(TAG, "Purchase verification failed: missing data.")
                return false
            }

            val key = this.generatePublicKey(licenseKey)
            return this.verify(key, signedData, signature)
        }

        /**
         * Decodes the Base64 key text as X.509 encoded bytes and builds an RSA public key; a
         * missing algorithm is rethrown as RuntimeException and a bad key spec as
         * IllegalArgumentException.
         */
        private fun generatePublicKey(encodedPublicKey: String): PublicKey {
            try {
                val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
                val keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
                return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                Log.e(TAG, "Invalid key specification.")
                throw IllegalArgumentException(e)
            }

        }

        private fun verify(
            publicKey: PublicKey,
            signedData: String,
            signature: String
        ): Boolean {
            val signatureBytes: ByteArray
            try {
                // A malformed Base64 signature is reported as a failed verification rather than
                // thrown.
                signatureBytes = Base64.decode(signature, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "Base64 decoding failed.")
                return false
            }

            // Any algorithm, key or signature error from here on is logged and falls through to
            // the final false.
            try {
                val signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM)
                signatureAlgorithm.initVerify(publicKey)
                signatureAlgorithm.update(signedData.toByteArray())
                if (!signatureAlgorithm.verify(signatureBytes)) {
                    Log.e(TAG, "Signature verification failed.")
                    return false
                }
                return true
            } catch (e: NoSuchAlgorithmException) {
                Log.e(TAG, "NoSuchAlgorithmException.")
            } catch (e: InvalidKeyException) {
                Log.e(TAG, "Invalid key specification.")
            } catch (e: SignatureException) {
                Log.e(TAG, "Signature exception.")
            }

            return false
        }
    }

    /**
     * Consumes the purchase and reports to the current callback: success on OK, otherwise the code
     * and debug message are logged and failure is signalled.
     */
    private fun consumePurchaseAsync(purchase: Purchase) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        val billing = this

        this.billingClient.consumeAsync(consumeParams)
        { result, purchaseToken ->
            val responseCode = result.responseCode

            if (responseCode == BillingClient.BillingResponseCode.OK) {
                billing.callback?.onPurchaseSuccess()
            } else {
                Log.e(billing.javaClass.simpleName, "ERROR CODE ${result.responseCode}")
                Log.e(billing.javaClass.simpleName, "ERROR MESSAGE ${result.debugMessage}")
                billing.callback?.onPurchaseFail()
            }
        }
    }

    /**
     * Reports the same way as consumePurchaseAsync, but acknowledges instead of consuming, so the
     * subscription stays owned.
     */
    private fun acknowledgePurchaseAsync(purchase: Purchase) {
        val purchaseToken = purchase.purchaseToken
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        val billing = this

        this.billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        { result ->
            val responseCode = result.responseCode

            if (responseCode == BillingClient.BillingResponseCode.OK) {
                billing.callback?.onPurchaseSuccess()
            } else {
                Log.e(billing.javaClass.simpleName, "ERROR CODE ${result.responseCode}")
                Log.e(billing.javaClass.simpleName, "ERROR MESSAGE ${result.debugMessage}")
                billing.callback?.onPurchaseFail()
            }
        }
    }

    /**
     * Calls callback once per query result: with the first owned subscription that verifies, lists
     * sku and is already acknowledged, or with null on a non-OK result or when nothing matches.
     */
    fun getPurchasedSubscription(sku: String, callback: (Purchase?) -> Unit) {
        val params = QueryPurchasesParams.newBuilder().
            setProductType(BillingClient.ProductType.SUBS).build()

        this.billingClient.queryPurchasesAsync(params)
        { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // A purchase whose acknowledgement from onPurchasesUpdated has not yet completed
                // fails the isAcknowledged test and counts as not owned here.
                val pur = purchases.firstOrNull { pur ->
                    Security.verifyPurchase(pur.originalJson, pur.signature) &&
                    pur.products.contains(sku) &&
                    pur.isAcknowledged
                }

                if (pur != null) {
                    callback(pur)
                    // Skips the null call below once a match has been delivered.
                    return@queryPurchasesAsync
                }
            }

            callback(null)
        }
    }

    interface CheckPurchaseCallback {
        fun onPurchased()
        fun onNotPurchased()
    }

    /**
     * Turns getPurchasedSubscription's nullable result into the two-method callback.
     */
    fun checkIfPurchased(sku: String, checkCallback: CheckPurchaseCallback) {
        getPurchasedSubscription(sku)
        { purchase ->
            if (purchase != null) {
                checkCallback.onPurchased()
            } else {
                checkCallback.onNotPurchased()
            }
        }
    }

    /**
     * Receives every purchase result from the client. On OK each purchase is handled separately,
     * so a batch can produce several success or failure calls; USER_CANCELED and every other code
     * produce a single failure call.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val responseCode = result.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                val purchaseInfo = purchase.originalJson
                val signature = purchase.signature

                if (Security.verifyPurchase(purchaseInfo, signature)) {

                    // Only the first product id is looked up; a product missing from skuMap yields
                    // null details, so that purchase is consumed rather than acknowledged.
                    val details = skuMap[purchase.products.first()]

                    if (details?.productType == BillingClient.ProductType.SUBS) {
                        acknowledgePurchaseAsync(purchase)
                    } else {
                        consumePurchaseAsync(purchase)
                    }

                } else {
                    Log.d(javaClass.simpleName, "Purchase not verified")
                    callback?.onPurchaseFail()
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(javaClass.simpleName, "Purchase cancelled")
            callback?.onPurchaseFail()
        } else {
            // Also reached when the code is OK but the purchase list is null.
            Log.e(javaClass.simpleName, "Purchase error: $responseCode")
            callback?.onPurchaseFail()
        }
    }

    interface PurchaseCallback {
        fun onPurchaseSuccess()
        fun onPurchaseFail()
    }

    companion object {
        /**
         * Read by Security.verifyPurchase; a blank value makes every verification return false.
         */
        private const val licenseKey = "YOUR_LICENSE_PUBLIC_KEY"

        private const val merchantId = "YOUR_MERCHANT_ID"
        /**
         * Created by the first getInstance call; later calls return it and ignore the context they
         * pass.
         */
        private var instance: InAppBilling? = null

        fun getInstance(context: Context): InAppBilling {
            if (instance == null)
                instance = InAppBilling(context)
            return instance!!
        }
    }
}
