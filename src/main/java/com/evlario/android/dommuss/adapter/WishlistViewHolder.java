/*
 * Binds one wishlist row from a WishlistItem: title, optional details, promo icon, photo, link
 * icon and an optional section heading. Each optional part is shown, dimmed or hidden depending on
 * whether its field is null or empty, and each branch sets the view state so a recycled row keeps
 * nothing from its previous item. Row and promo taps go to the WishlistCallback with the bound
 * position, and the link icon opens the url directly.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.api.ImageDownloadAPI;
import com.evlario.android.dommuss.model.WishlistItem;

public class WishlistViewHolder extends RecyclerView.ViewHolder {
    private final TextView itemName;
    private final TextView itemDetails;
    private final ImageView itemPhoto;
    private final ImageView itemPromo;
    private final LinearLayout itemLayout;
    private final ImageView itemURL;
    private final LinearLayout itemSection;
    private final TextView itemSectionText;

    public WishlistViewHolder(View itemView, TextView itemName, ImageView itemPhoto, TextView itemDetails, ImageView itemPromo, LinearLayout itemLayout, ImageView itemURL, LinearLayout itemSection, TextView itemSectionText) {
        super(itemView);
        this.itemName = itemName;
        this.itemPhoto = itemPhoto;
        this.itemDetails = itemDetails;
        this.itemPromo = itemPromo;
        this.itemLayout = itemLayout;
        this.itemURL = itemURL;
        this.itemSection = itemSection;
        this.itemSectionText = itemSectionText;
    }

    /**
     * Looks up the eight child views by id once, so configure only sets content.
     */
    public static WishlistViewHolder newInstance(View itemView) {
        TextView itemName = itemView.findViewById(R.id.name);
        ImageView itemPhoto = itemView.findViewById(R.id.photo);
        LinearLayout itemLayout = itemView.findViewById(R.id.layout);
        TextView itemDetails = itemView.findViewById(R.id.details);
        ImageView itemPromo = itemView.findViewById(R.id.promo);
        ImageView itemURL = itemView.findViewById(R.id.url);
        LinearLayout itemSection = itemView.findViewById(R.id.section);
        TextView itemSectionText = itemView.findViewById(R.id.sectionText);
        return new WishlistViewHolder(itemView, itemName, itemPhoto, itemDetails, itemPromo, itemLayout, itemURL, itemSection, itemSectionText);
    }

    public void configure(final WishlistItem wishlistItem, final Context context, final int position, boolean displaySection, final WishlistCallback callback) {
        itemName.setText(wishlistItem.realmGet$title());

        if(wishlistItem.realmGet$text() != null && !wishlistItem.realmGet$text().equals("")) {
            itemDetails.setVisibility(View.VISIBLE);
            itemDetails.setText(wishlistItem.realmGet$text());
        }
        else {
            itemDetails.setVisibility(View.GONE);
        }

        // promo
        if(wishlistItem.realmGet$promo() != null && !wishlistItem.realmGet$promo().equals("")) {
            itemPromo.setAlpha(1.0f);
        }
        else {
            itemPromo.setAlpha(0.2f);
        }
        // The promo listener is set whether or not promo has a value, so a dimmed icon still
        // reports taps.
        itemPromo.setOnClickListener(view -> callback.promoSelected(wishlistItem, position));

        // photo
        if(wishlistItem.realmGet$name() != null && !wishlistItem.realmGet$name().equals("")) {
            // The photo is set to transparent before the download starts, so a recycled row does
            // not keep showing the previous picture. The name field is what gets passed as the
            // image to download.
            itemPhoto.setImageResource(android.R.color.transparent);
            ImageDownloadAPI.downloadImage(context, wishlistItem.realmGet$name(), itemPhoto);
        }
        else {
            itemPhoto.setImageResource(android.R.color.transparent);
        }

        itemLayout.setOnClickListener(view -> callback.wishlistSelected(wishlistItem, position));

        // URL
        if(wishlistItem.realmGet$url() != null && !wishlistItem.realmGet$url().equals("")) {
            itemURL.setAlpha(1.0f);
            // Opens the url with an ACTION_VIEW intent. If no app can handle it, startActivity
            // throws ActivityNotFoundException, which is caught and printed.
            itemURL.setOnClickListener(view -> {
                try {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wishlistItem.realmGet$url()));
                    context.startActivity(myIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        else {
            itemURL.setAlpha(0.2f);
            // Removing the listener stops a recycled row from opening the previous item's link.
            itemURL.setOnClickListener(null);
        }

        // The heading text is set only when the section is shown; a hidden section keeps its old
        // text unseen.
        if(displaySection) {
            itemSection.setVisibility(View.VISIBLE);
            itemSectionText.setText(wishlistItem.realmGet$section());
        }
        else {
            itemSection.setVisibility(View.GONE);
        }
    }

}
