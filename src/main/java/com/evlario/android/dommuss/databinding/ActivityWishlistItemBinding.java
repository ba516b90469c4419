/*
 * Turns the wish editor layout into an object of typed view references. Both inflate overloads
 * inflate R.layout.activity_wishlist_item unattached, optionally add it to the parent, and hand
 * the root to bind. bind looks up each child by id in a fixed order and wraps the included header
 * in its own NavigationHeaderBinding. Only then does it call the private constructor. getRoot
 * returns the DrawerLayout that the other views sit under.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * Typed references to the views of R.layout.activity_wishlist_item, the wish editor. bind fills
 * every field or throws, and the root is always a DrawerLayout.
 */
public final class ActivityWishlistItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; its DrawerLayout type comes from the cast in
   * bind, not from anything the id lookups check.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText detailsEditText;

  @NonNull
  public final ImageView editPhoto;

  /**
   * Unlike the other fields this is a nested binding, so the header's own views are reached
   * through its fields rather than as Views here.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView promo;

  @NonNull
  public final EditText promoEditText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final EditText urlEditText;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null as the annotations state.
   */
  private ActivityWishlistItemBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout buttons,
      @NonNull Button cancelButton, @NonNull EditText detailsEditText, @NonNull ImageView editPhoto,
      @NonNull NavigationHeaderBinding header, @NonNull LinearLayout layout,
      @NonNull ProgressBar loading, @NonNull ImageView photo, @NonNull TextView promo,
      @NonNull EditText promoEditText, @NonNull Button saveButton, @NonNull ScrollView scrollview,
      @NonNull Spinner spinner, @NonNull TextView title, @NonNull EditText titleEditText,
      @NonNull EditText urlEditText) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.cancelButton = cancelButton;
    this.detailsEditText = detailsEditText;
    this.editPhoto = editPhoto;
    this.header = header;
    this.layout = layout;
    this.loading = loading;
    this.photo = photo;
    this.promo = promo;
    this.promoEditText = promoEditText;
    this.saveButton = saveButton;
    this.scrollview = scrollview;
    this.spinner = spinner;
    this.title = title;
    this.titleEditText = titleEditText;
    this.urlEditText = urlEditText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWishlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so inflate returns the layout root.
    View root = inflater.inflate(R.layout.activity_wishlist_item, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if it throws for a missing view the root stays attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWishlistItemBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    // findChildViewById searches rootView's descendants; the labelled block sends every failed
    // check to the single throw after it, and only a pass that finds all views reaches the return.
    missingId: {
      // Order matters for the error: if both spinner and title were absent, the break happens at
      // spinner, so the message names spinner even though title is missing too.
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.detailsEditText;
      EditText detailsEditText = ViewBindings.findChildViewById(rootView, id);
      if (detailsEditText == null) {
        break missingId;
      }

      id = R.id.editPhoto;
      ImageView editPhoto = ViewBindings.findChildViewById(rootView, id);
      if (editPhoto == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because it is not stored but passed to
      // NavigationHeaderBinding.bind, which builds the nested binding from it.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is an included layout with a binding of its own.
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.promo;
      TextView promo = ViewBindings.findChildViewById(rootView, id);
      if (promo == null) {
        break missingId;
      }

      id = R.id.promoEditText;
      EditText promoEditText = ViewBindings.findChildViewById(rootView, id);
      if (promoEditText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.urlEditText;
      EditText urlEditText = ViewBindings.findChildViewById(rootView, id);
      if (urlEditText == null) {
        break missingId;
      }

      // The cast happens last, so a root that is not a DrawerLayout fails with ClassCastException
      // only after all children were found.
      return new ActivityWishlistItemBinding((DrawerLayout) rootView, buttons, cancelButton,
          detailsEditText, editPhoto, binding_header, layout, loading, photo, promo, promoEditText,
          saveButton, scrollview, spinner, title, titleEditText, urlEditText);
    }
    // getResourceName gives the package:type/entry form, so a missing spinner is reported as
    // com.evlario.android.dommuss:id/spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
