/*
 * Binds the activity_recover_password layout to typed fields for its back button, email field,
 * progress bar, header, scroll view and send button. Inflation always goes through bind, which
 * checks each required child in order and throws, naming the first missing id. The root view is
 * stored twice, once as rootView for getRoot and once as the public activityLogin field, so both
 * refer to the same RelativeLayout.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

public final class ActivityRecoverPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child lookup: bind fills this with the root itself, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout activityLogin;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout navigationHeader;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button sendButton;

  /**
   * Called only from bind with views already checked for null; rootView and activityLogin receive
   * the same object.
   */
  private ActivityRecoverPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLogin, @NonNull ImageButton backButton,
      @NonNull EditText emailEditText, @NonNull ProgressBar loading,
      @NonNull RelativeLayout navigationHeader, @NonNull ScrollView scrollView,
      @NonNull Button sendButton) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.backButton = backButton;
    this.emailEditText = emailEditText;
    this.loading = loading;
    this.navigationHeader = navigationHeader;
    this.scrollView = scrollView;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoverPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoverPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds the layout params only, because attachToParent is applied separately below.
    View root = inflater.inflate(R.layout.activity_recover_password, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent has to be non-null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoverPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    RelativeLayout activityLogin = (RelativeLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a RelativeLayout fails with a
    // ClassCastException before any child id is checked.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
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

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Both rootView and activityLogin come from the same root view, so changes through either
      // field affect the same view.
      return new ActivityRecoverPasswordBinding((RelativeLayout) rootView, activityLogin, backButton,
          emailEditText, loading, navigationHeader, scrollView, sendButton);
    }
    // The message gives the resource name of id, the first view whose lookup returned null; with
    // both emailEditText and sendButton absent, emailEditText is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
