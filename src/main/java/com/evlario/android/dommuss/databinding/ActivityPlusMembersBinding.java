/*
 * Holds typed references to the seven views of the activity_plus_members layout, under a
 * RelativeLayout root. The inflate overloads build the view tree and hand it to bind, which finds
 * each required child by id in turn. bind returns a binding only when all seven are present;
 * otherwise it throws a NullPointerException carrying the resource name of the first missing id.
 * This class has no bottom view, so its constructor and lookup sequence differ from the
 * manage-members binding.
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

public final class ActivityPlusMembersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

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
   * Only bind calls this, so every argument has already passed its null check.
   */
  private ActivityPlusMembersBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull ProgressBar loading, @NonNull TextView message,
      @NonNull RelativeLayout navigationHeader, @NonNull Button next,
      @NonNull LinearLayout plusBadge, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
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
  public static ActivityPlusMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which suits an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlusMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to work out layout params; the view is added only by the addView
    // call that follows.
    View root = inflater.inflate(R.layout.activity_plus_members, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so callers that attach must supply a
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlusMembersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      // The cast to RelativeLayout runs last, so a wrong root type is reported as a
      // ClassCastException only after all child ids were found.
      return new ActivityPlusMembersBinding((RelativeLayout) rootView, backButton, loading, message,
          navigationHeader, next, plusBadge, recyclerView);
    }
    // id names the first failed lookup: with loading and title views both absent, loading is
    // reported, since it comes before message and the others.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
