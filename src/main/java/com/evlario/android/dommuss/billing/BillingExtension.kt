/*
 * Extension properties that read the display price and currency code of a subscription product
 * from its first offer's first pricing phase, giving null when any step of that chain is null.
 */
package com.evlario.android.dommuss.billing

import com.android.billingclient.api.ProductDetails

val ProductDetails.price: String?
    get() {
        return this.subscriptionOfferDetails
            ?.get(0)
            ?.pricingPhases
            ?.pricingPhaseList
            ?.get(0)
            ?.formattedPrice
    }

val ProductDetails.currencyCode: String?
    get() {
        return this.subscriptionOfferDetails
            ?.get(0)
            ?.pricingPhases
            ?.pricingPhaseList
            ?.get(0)
            ?.priceCurrencyCode
    }
