/*
 * Gives typed access to the views of the invitation screen shown after signup, under a
 * RelativeLayout root. inflate builds the tree and always passes it to bind. bind checks eight ids
 * in alphabetical order and throws at the first one missing, otherwise it builds the binding
 * through the private constructor. The binding sets no text or image; message, avatarImageView and
 * dommussImageView are handed back exactly as the layout made them.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * Binds R.layout.activity_invitation_after_signup for InvitationAfterSignupActivity: the root and
 * the views it uses. Instances exist only through bind(), which throws if one of them is missing.
 */
public final class ActivityInvitationAfterSignupBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * acceptButton and cancelButton are both Button, and backButton is a separate ImageButton. Each
   * is looked up by its own id.
   */
  @NonNull
  public final Button acceptButton;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView dommussImageView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The constructor is private, so bind is the only path to an instance. Its parameters are
   * positional, and acceptButton and cancelButton share a type, so a swap in order would compile
   * and misassign them.
   */
  private ActivityInvitationAfterSignupBinding(@NonNull RelativeLayout rootView,
      @NonNull Button acceptButton, @NonNull ImageView avatarImageView,
      @NonNull ImageButton backButton, @NonNull Button cancelButton,
      @NonNull ImageView dommussImageView, @NonNull ProgressBar loading, @NonNull TextView message,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.avatarImageView = avatarImageView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.dommussImageView = dommussImageView;
    this.loading = loading;
    this.message = message;
    this.scrollView = scrollView;
  }

  /**
   * Returns the exact view passed to bind, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitationAfterSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, shapes the root's layout params even though attaching is done by the
   * addView call below.
   */
  @NonNull
  public static ActivityInvitationAfterSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the layout root is returned. It is added to the parent by hand
    // below, and a null parent with attach set to true throws at addView.
    View root = inflater.inflate(R.layout.activity_invitation_after_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run acceptButton, avatarImageView, backButton, cancelButton, dommussImageView,
   * loading, message, scrollView. A view of the wrong class at one of these ids throws
   * ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityInvitationAfterSignupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Every path out of this block is either the return at its end or a break to the error code
    // after it.
    missingId: {
      id = R.id.acceptButton;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dommussImageView;
      ImageView dommussImageView = ViewBindings.findChildViewById(rootView, id);
      if (dommussImageView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last step, so a root of another type that holds all eight
      // children fails here.
      return new ActivityInvitationAfterSignupBinding((RelativeLayout) rootView, acceptButton,
          avatarImageView, backButton, cancelButton, dommussImageView, loading, message,
          scrollView);
    }
    // id holds the view that was not found, and it is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if message and scrollView are both absent, the break happens at message, and the
    // thrown text ends in id/message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
