/*
 * Wraps the menu_left layout, whose root is a LinearLayout, and exposes fifteen child views:
 * images, text, a progress bar, a button and several LinearLayouts. inflate builds the view tree
 * and passes it to bind. bind looks up all fifteen IDs in a fixed order and builds the binding
 * only if every one is found; otherwise it throws an exception naming the first ID that was
 * missing. No field refers to the root apart from rootView, which getRoot() returns.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * A view binding to easily access xml components.
 */
public final class MenuLeftBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; unlike some bindings, this one has no public
   * field that aliases it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout colorBackground;

  /**
   * Declared as a LinearLayout, as are helpButton, legalButton, logoutButton, notificationsButton
   * and settingsButton; plusButton is the only field typed as Button.
   */
  @NonNull
  public final LinearLayout contactButton;

  @NonNull
  public final ImageView editAvatarButton;

  @NonNull
  public final LinearLayout helpButton;

  @NonNull
  public final LinearLayout legalButton;

  /**
   * The only ProgressBar in the binding, so progress and visibility calls for this layout go
   * through this field.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout logoutButton;

  /**
   * A TextView, unlike plusBadge, which is a LinearLayout, so only menuBadge can take text
   * directly.
   */
  @NonNull
  public final TextView menuBadge;

  @NonNull
  public final LinearLayout notificationsButton;

  @NonNull
  public final LinearLayout plusBadge;

  @NonNull
  public final Button plusButton;

  @NonNull
  public final LinearLayout settingsButton;

  @NonNull
  public final TextView username;

  /**
   * A TextView resolved last in bind, so a layout missing only this view fails after fourteen
   * successful lookups.
   */
  @NonNull
  public final TextView version;

  private MenuLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout colorBackground, @NonNull LinearLayout contactButton,
      @NonNull ImageView editAvatarButton, @NonNull LinearLayout helpButton,
      @NonNull LinearLayout legalButton, @NonNull ProgressBar loading,
      @NonNull LinearLayout logoutButton, @NonNull TextView menuBadge,
      @NonNull LinearLayout notificationsButton, @NonNull LinearLayout plusBadge,
      @NonNull Button plusButton, @NonNull LinearLayout settingsButton, @NonNull TextView username,
      @NonNull TextView version) {
    // Stores all fifteen references without checking them; bind is the only caller and passes only
    // views it has already checked.
    this.rootView = rootView;
    this.avatar = avatar;
    this.colorBackground = colorBackground;
    this.contactButton = contactButton;
    this.editAvatarButton = editAvatarButton;
    this.helpButton = helpButton;
    this.legalButton = legalButton;
    this.loading = loading;
    this.logoutButton = logoutButton;
    this.menuBadge = menuBadge;
    this.notificationsButton = notificationsButton;
    this.plusBadge = plusBadge;
    this.plusButton = plusButton;
    this.settingsButton = settingsButton;
    this.username = username;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the menu comes back detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false lets the inflater build layout params from parent; the view
    // is added only by the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLeftBinding bind(@NonNull View rootView) {
    // id is written before each lookup so that, when a lookup returns null and breaks out, it
    // still names that view for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, which decides which ID is reported when
      // several are missing.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.colorBackground;
      LinearLayout colorBackground = ViewBindings.findChildViewById(rootView, id);
      if (colorBackground == null) {
        break missingId;
      }

      id = R.id.contactButton;
      LinearLayout contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.editAvatarButton;
      ImageView editAvatarButton = ViewBindings.findChildViewById(rootView, id);
      if (editAvatarButton == null) {
        break missingId;
      }

      id = R.id.helpButton;
      LinearLayout helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.legalButton;
      LinearLayout legalButton = ViewBindings.findChildViewById(rootView, id);
      if (legalButton == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      LinearLayout logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.menuBadge;
      TextView menuBadge = ViewBindings.findChildViewById(rootView, id);
      if (menuBadge == null) {
        break missingId;
      }

      id = R.id.notificationsButton;
      LinearLayout notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.plusBadge;
      LinearLayout plusBadge = ViewBindings.findChildViewById(rootView, id);
      if (plusBadge == null) {
        break missingId;
      }

      id = R.id.plusButton;
      Button plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      LinearLayout settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups succeed, so a root that is not a
      // LinearLayout causes a ClassCastException only when every child is present.
      return new MenuLeftBinding((LinearLayout) rootView, avatar, colorBackground, contactButton,
          editAvatarButton, helpButton, legalButton, loading, logoutButton, menuBadge,
          notificationsButton, plusBadge, plusButton, settingsButton, username, version);
    }
    // For example, if helpButton and version are both absent, the break happens at helpButton, the
    // sixth lookup, and the message names helpButton as a package:id/helpButton string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
