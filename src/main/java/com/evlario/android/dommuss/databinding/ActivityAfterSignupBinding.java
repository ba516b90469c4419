/*
 * Holds direct references to the views of the activity_after_signup layout. Both inflate overloads
 * inflate that layout and pass the root to bind. bind looks up each expected view by id and hands
 * them to the private constructor. If any lookup fails, bind throws instead of returning a partly
 * filled binding, so every public field of an instance holds a view.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

public final class ActivityAfterSignupBinding implements ViewBinding {
  /**
   * The root returned by getRoot; activityLogin refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind casts the root view itself into this field.
   */
  @NonNull
  public final RelativeLayout activityLogin;

  @NonNull
  public final LinearLayout code;

  @NonNull
  public final Button codeButton;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final Button createButton;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout navigationHeader;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button validateButton;

  private ActivityAfterSignupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLogin, @NonNull LinearLayout code,
      @NonNull Button codeButton, @NonNull EditText codeEditText, @NonNull Button createButton,
      @NonNull ProgressBar loading, @NonNull RelativeLayout navigationHeader,
      @NonNull ScrollView scrollView, @NonNull Button validateButton) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.code = code;
    this.codeButton = codeButton;
    this.codeEditText = codeEditText;
    this.createButton = createButton;
    this.loading = loading;
    this.navigationHeader = navigationHeader;
    this.scrollView = scrollView;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfterSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfterSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater returns the layout's own root even when a
    // parent is given, and bind receives that root rather than the parent; the parent only shapes
    // the layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_after_signup, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfterSignupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view error below.
      RelativeLayout activityLogin = (RelativeLayout) rootView;

      // Each lookup first stores its id, so a break leaves id naming the first view that was
      // absent and skips the remaining lookups.
      id = R.id.code;
      LinearLayout code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeButton;
      Button codeButton = ViewBindings.findChildViewById(rootView, id);
      if (codeButton == null) {
        break missingId;
      }

      id = R.id.codeEditText;
      EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.createButton;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.navigationHeader;
      RelativeLayout navigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeader == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.validateButton;
      Button validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root is passed twice, as rootView and as
      // activityLogin.
      return new ActivityAfterSignupBinding((RelativeLayout) rootView, activityLogin, code,
          codeButton, codeEditText, createButton, loading, navigationHeader, scrollView,
          validateButton);
    }
    // Runs only after a break; if codeButton is absent, id still holds R.id.codeButton, and the
    // message ends with its resource name in the form package:id/codeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
