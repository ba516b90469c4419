/*
 * Binds the start layout's RelativeLayout root and its two buttons to final fields. bind casts the
 * root, then looks up loginButton followed by signupButton, and throws with the resource name of
 * the first one that is absent. inflate builds the tree from the layout resource and delegates to
 * bind.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, taken by cast, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout activityStart;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button signupButton;

  private ActivityStartBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityStart, @NonNull Button loginButton,
      @NonNull Button signupButton) {
    this.rootView = rootView;
    this.activityStart = activityStart;
    this.loginButton = loginButton;
    this.signupButton = signupButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent afterwards when asked; parent must then be
   * non-null.
   */
  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // If both buttons are absent, only loginButton is reported, because it is checked first; a
    // root that is not a RelativeLayout throws ClassCastException before either check.
    missingId: {
      RelativeLayout activityStart = (RelativeLayout) rootView;

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.signupButton;
      Button signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      return new ActivityStartBinding((RelativeLayout) rootView, activityStart, loginButton,
          signupButton);
    }
    // For example, the name is com.evlario.android.dommuss:id/signupButton when only that button
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
