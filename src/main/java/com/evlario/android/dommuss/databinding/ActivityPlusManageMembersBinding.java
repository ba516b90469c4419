/*
 * Holds typed references to the views of the activity_plus_manage_members layout, whose root is a
 * RelativeLayout. Both inflate methods end in bind, and callers that already hold an inflated root
 * can call bind directly. bind looks up eight child views by id in a fixed order and builds a
 * binding only if every lookup succeeds; otherwise it throws, naming the first id that was absent.
 * All fields are final and set once, so a binding always matches the tree it was bound to.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

public final class ActivityPlusManageMembersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout navigationHeader;

  @NonNull
  public final Button next;

  @NonNull
  public final LinearLayout plusBadge;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private so that instances come only from bind, after each view has been checked for null.
   */
  private ActivityPlusManageMembersBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout bottom, @NonNull ProgressBar loading,
      @NonNull TextView message, @NonNull RelativeLayout navigationHeader, @NonNull Button next,
      @NonNull LinearLayout plusBadge, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottom = bottom;
    this.loading = loading;
    this.message = message;
    this.navigationHeader = navigationHeader;
    this.next = next;
    this.plusBadge = plusBadge;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlusManageMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlusManageMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always using false lets the inflater build layout params from the parent
    // without adding the view, so attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_plus_manage_members, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlusManageMembersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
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

      id = R.id.navigationHeader;
      RelativeLayout navigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeader == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.plusBadge;
      LinearLayout plusBadge = ViewBindings.findChildViewById(rootView, id);
      if (plusBadge == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a RelativeLayout
      // fails with a ClassCastException rather than the missing-view error.
      return new ActivityPlusManageMembersBinding((RelativeLayout) rootView, backButton, bottom,
          loading, message, navigationHeader, next, plusBadge, recyclerView);
    }
    // This is reached only by a break, and id then holds the first absent view: if bottom and next
    // are both missing, the message names bottom because bottom is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
