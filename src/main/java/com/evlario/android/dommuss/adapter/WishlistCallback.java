/*
 * Reports taps on a wishlist row or its promo icon, with the item and its position.
 */
package com.evlario.android.dommuss.adapter;

import com.evlario.android.dommuss.model.WishlistItem;

public interface WishlistCallback {
    void wishlistSelected(final WishlistItem wishlistItem, final int itemPosition);
    void promoSelected(final WishlistItem wishlistItem, final int itemPosition);
}
