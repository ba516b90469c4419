/*
 * Wraps the item_wishlist layout, whose root is a LinearLayout, and exposes three TextViews, three
 * ImageViews and two LinearLayouts. inflate builds the view tree and passes it to bind. bind
 * checks seven child IDs one after another; the layout field is filled from the root itself rather
 * than from a lookup. Either every field is set and non-null, or bind throws and no binding is
 * created.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * A view binding to easily access xml components.
 */
public final class ItemWishlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView details;

  /**
   * Holds the root view, the same reference getRoot() returns, not a nested child.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageView promo;

  @NonNull
  public final LinearLayout section;

  @NonNull
  public final TextView sectionText;

  @NonNull
  public final ImageView url;

  private ItemWishlistBinding(@NonNull LinearLayout rootView, @NonNull TextView details,
      @NonNull LinearLayout layout, @NonNull TextView name, @NonNull ImageView photo,
      @NonNull ImageView promo, @NonNull LinearLayout section, @NonNull TextView sectionText,
      @NonNull ImageView url) {
    // Stores the nine references without checks; bind is the only caller and passes only non-null
    // views.
    this.rootView = rootView;
    this.details = details;
    this.layout = layout;
    this.name = name;
    this.photo = photo;
    this.promo = promo;
    this.section = section;
    this.sectionText = sectionText;
    this.url = url;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWishlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the flag check below, so attachToParent true with a null parent
    // cannot be honoured.
    View root = inflater.inflate(R.layout.item_wishlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWishlistBinding bind(@NonNull View rootView) {
    // Before a break, id is set to the ID that was just looked up, so the error path after the
    // block can name the missing view.
    int id;
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // The root cast comes after details is found, so a missing details view is reported before a
      // root of the wrong type can cause a ClassCastException.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.promo;
      ImageView promo = ViewBindings.findChildViewById(rootView, id);
      if (promo == null) {
        break missingId;
      }

      id = R.id.section;
      LinearLayout section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = R.id.sectionText;
      TextView sectionText = ViewBindings.findChildViewById(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      id = R.id.url;
      ImageView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // Reached only when details, name, photo, promo, section, sectionText and url were all
      // found.
      return new ItemWishlistBinding((LinearLayout) rootView, details, layout, name, photo, promo,
          section, sectionText, url);
    }
    // Lookups run in the order details, name, photo, promo, section, sectionText, url; if photo
    // and url are both missing, the break at photo means only photo is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
