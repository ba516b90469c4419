/*
 * Wraps the notifications screen layout in a binding object: inflate builds the view tree and
 * passes it to bind, which looks up each required child by id, casts the root to LinearLayout and
 * stores the views in public final fields. The caller then shows getRoot and reaches the back
 * button, the loading and empty views, the two lists and the segmented switch through those
 * fields. Nothing changes after construction, and a missing child makes bind throw instead of
 * returning a partly filled object.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;
import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Binding for R.layout.activity_notifications: the pending and read lists and the control that
 * switches between them.
 */
public final class ActivityNotificationsBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout, so getRoot hands back the concrete class without a
   * cast at the call site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RadioButton pending;

  @NonNull
  public final RecyclerView recyclerPending;

  @NonNull
  public final RecyclerView recyclerRead;

  @NonNull
  public final SegmentedGroup segmented;

  /**
   * Private, and within this class called only from bind, so an instance exists only after all
   * seven lookups have succeeded.
   */
  private ActivityNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull RelativeLayout empty, @NonNull ProgressBar loading,
      @NonNull RadioButton pending, @NonNull RecyclerView recyclerPending,
      @NonNull RecyclerView recyclerRead, @NonNull SegmentedGroup segmented) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.empty = empty;
    this.loading = loading;
    this.pending = pending;
    this.recyclerPending = recyclerPending;
    this.recyclerRead = recyclerRead;
    this.segmented = segmented;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // own layout_ attributes take effect only once the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater make LayoutParams for the root
    // from that parent while still returning the layout root. A true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so if both empty and loading are
    // absent, the error names empty and not loading.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches the views below rootView, so an id set on the root itself is
      // not matched here.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pending;
      RadioButton pending = ViewBindings.findChildViewById(rootView, id);
      if (pending == null) {
        break missingId;
      }

      id = R.id.recyclerPending;
      RecyclerView recyclerPending = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPending == null) {
        break missingId;
      }

      id = R.id.recyclerRead;
      RecyclerView recyclerRead = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRead == null) {
        break missingId;
      }

      id = R.id.segmented;
      SegmentedGroup segmented = ViewBindings.findChildViewById(rootView, id);
      if (segmented == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast throws ClassCastException if
      // the view passed to bind is not a LinearLayout.
      return new ActivityNotificationsBinding((LinearLayout) rootView, backButton, empty, loading,
          pending, recyclerPending, recyclerRead, segmented);
    }
    // id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into a readable package:type/name string, so the message
    // shows a name ending in id/recyclerRead rather than a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
