/*
 * Wraps the view tree of the navigation_header layout, holding typed references to its three image
 * buttons, two text views and the root layout. The inflate overloads inflate the layout
 * unattached, optionally add it to the parent, and then call bind. bind looks up each child and
 * throws NullPointerException naming the first id it cannot find.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * All fields are final and are set only through bind, so a binding always reflects one complete
 * header view tree.
 */
public final class NavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView dommussName;

  @NonNull
  public final ImageButton leftButton;

  /**
   * This field is the root itself rather than a separate child, so it and getRoot() return the
   * same object.
   */
  @NonNull
  public final RelativeLayout navigationHeader;

  @NonNull
  public final ImageButton rightButton;

  private NavigationHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView badge, @NonNull TextView dommussName,
      @NonNull ImageButton leftButton, @NonNull RelativeLayout navigationHeader,
      @NonNull ImageButton rightButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.badge = badge;
    this.dommussName = dommussName;
    this.leftButton = leftButton;
    this.navigationHeader = navigationHeader;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the attach is done below, and attachToParent true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id holding the failing id, which the code after the block
    // reports. A complete lookup returns inside the block.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.dommussName;
      TextView dommussName = ViewBindings.findChildViewById(rootView, id);
      if (dommussName == null) {
        break missingId;
      }

      id = R.id.leftButton;
      ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      // Not looked up: the root is cast instead, and id is not updated. A root that is not a
      // RelativeLayout therefore throws ClassCastException here rather than the missing-view
      // exception.
      RelativeLayout navigationHeader = (RelativeLayout) rootView;

      id = R.id.rightButton;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      return new NavigationHeaderBinding((RelativeLayout) rootView, backButton, badge, dommussName,
          leftButton, navigationHeader, rightButton);
    }
    // id is the last id attempted, so the message names the first child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
