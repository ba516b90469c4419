/*
 * Binds the activity_privacy layout, whose root is a LinearLayout, to three typed fields. The
 * inflate methods create the tree and pass it to bind, which checks acceptButton, basicInfo and
 * checkbox1 in that order. Any missing child ends the lookup and raises a NullPointerException
 * naming that id.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final TextView basicInfo;

  @NonNull
  public final ImageView checkbox1;

  /**
   * Private; bind is the only path that creates a binding, and it supplies non-null views.
   */
  private ActivityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton,
      @NonNull TextView basicInfo, @NonNull ImageView checkbox1) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.basicInfo = basicInfo;
    this.checkbox1 = checkbox1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, then binds the new root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; adding it to the parent is a separate
    // step.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.acceptButton;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.basicInfo;
      TextView basicInfo = ViewBindings.findChildViewById(rootView, id);
      if (basicInfo == null) {
        break missingId;
      }

      id = R.id.checkbox1;
      ImageView checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast even when all three
      // children exist.
      return new ActivityPrivacyBinding((LinearLayout) rootView, acceptButton, basicInfo,
          checkbox1);
    }
    // If both basicInfo and checkbox1 are missing, basicInfo is named, because lookups stop at the
    // first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
