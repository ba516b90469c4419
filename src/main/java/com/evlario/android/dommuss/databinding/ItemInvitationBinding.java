package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlario.android.dommuss.R;

/**
 * Binding for R.layout.item_invitation, one attendee slot of the event editor. The layout is a
 * single CheckBox, so only the root is held: its text is the member name, checked means invited.
 */
public final class ItemInvitationBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  private ItemInvitationBinding(@NonNull CheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvitationBinding bind(@NonNull View rootView) {
    // There are no child views to look up, so only the root is checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemInvitationBinding((CheckBox) rootView);
  }
}
