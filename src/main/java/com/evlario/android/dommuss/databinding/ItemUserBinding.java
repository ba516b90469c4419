/*
 * Wraps the item_user layout, whose root is a LinearLayout, and exposes the circle container, tick
 * image and username text. inflate turns the layout resource into views and passes the root to
 * bind. bind resolves circle, tick and username in that order and throws on the first one it
 * cannot find, so a successful binding always holds all three.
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
public final class ItemUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout circle;

  @NonNull
  public final ImageView tick;

  @NonNull
  public final TextView username;

  private ItemUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout circle,
      @NonNull ImageView tick, @NonNull TextView username) {
    // Takes the already-validated views from bind, its only caller, and stores them unchanged.
    this.rootView = rootView;
    this.circle = circle;
    this.tick = tick;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent layout params; add getRoot() to a container before
    // it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params here; it is added to the parent in the next
    // step only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // The labeled block lets every failed lookup jump to a single error path, with id recording
    // which lookup failed.
    int id;
    missingId: {
      id = R.id.circle;
      LinearLayout circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.tick;
      ImageView tick = ViewBindings.findChildViewById(rootView, id);
      if (tick == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all three lookups pass, so a root of
      // another type fails with ClassCastException only when every child exists.
      return new ItemUserBinding((LinearLayout) rootView, circle, tick, username);
    }
    // The message uses the resource name, not the number; for example, a missing tick view gives a
    // message ending in id/tick.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
