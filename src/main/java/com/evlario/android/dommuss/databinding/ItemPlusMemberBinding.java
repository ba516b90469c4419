/*
 * Wraps the item_plus_member layout, whose root is a RelativeLayout, and exposes its avatar image,
 * two LinearLayouts and username text as typed fields. inflate builds the view tree and passes it
 * to bind. bind checks the four child IDs in a fixed order and throws as soon as one is absent.
 * The layout field is the root itself rather than a looked-up child.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * A view binding to easily access xml components.
 */
public final class ItemPlusMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout colorBackground;

  /**
   * Same object as rootView: bind assigns the cast root here, not a result of findChildViewById.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout plusBadge;

  @NonNull
  public final TextView username;

  private ItemPlusMemberBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout colorBackground, @NonNull RelativeLayout layout,
      @NonNull LinearLayout plusBadge, @NonNull TextView username) {
    // Plain assignment with no checks; bind supplies only non-null views, which matches the
    // @NonNull contract on every field.
    this.rootView = rootView;
    this.avatar = avatar;
    this.colorBackground = colorBackground;
    this.layout = layout;
    this.plusBadge = plusBadge;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlusMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlusMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false keeps the choice of attaching in the caller's flag;
    // the two-argument form always leaves the view detached.
    View root = inflater.inflate(R.layout.item_plus_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlusMemberBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so the code after the labeled block can
    // name the absent view.
    int id;
    missingId: {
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

      // The root is cast only after avatar and colorBackground are found, so a root of the wrong
      // type with one of those missing reports the missing ID; with both present it fails here
      // with ClassCastException.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.plusBadge;
      LinearLayout plusBadge = ViewBindings.findChildViewById(rootView, id);
      if (plusBadge == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // All four children were found; the root is cast again for rootView, so rootView and layout
      // end up as the same reference.
      return new ItemPlusMemberBinding((RelativeLayout) rootView, avatar, colorBackground, layout,
          plusBadge, username);
    }
    // For example, if plusBadge and username are both absent, the break happens at plusBadge, and
    // only plusBadge is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
