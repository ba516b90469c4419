/*
 * Gives InviteUserActivity typed access to the invite screen's back button, code field, and done
 * and invite buttons. inflate builds the layout from R.layout.activity_invite_user and delegates
 * to bind, so both routes run the same lookups. bind walks the four ids one by one and returns an
 * instance only when all are found.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * Binds R.layout.activity_invite_user for InviteUserActivity: the root and the views it
 * uses. Instances exist only through bind(), which throws if one of them is missing.
 */
public final class ActivityInviteUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final Button inviteButton;

  /**
   * Stores exactly what bind passes; no view is looked up or checked here.
   */
  private ActivityInviteUserBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull EditText codeEditText, @NonNull Button doneButton,
      @NonNull Button inviteButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.codeEditText = codeEditText;
    this.doneButton = doneButton;
    this.inviteButton = inviteButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invite_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteUserBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Checks run backButton, codeEditText, doneButton, inviteButton; when more than one is
    // missing, only the first in that order is named in the exception.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.codeEditText;
      EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      Button inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      return new ActivityInviteUserBinding((RelativeLayout) rootView, backButton, codeEditText,
          doneButton, inviteButton);
    }
    // id holds the view that was not found, and it is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with inviteButton absent from the layout the three earlier lookups pass and id
    // ends as R.id.inviteButton. The message then reads "Missing required view with ID: " followed
    // by a name of the form package:id/inviteButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
