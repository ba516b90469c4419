/*
 * Collects the views of the list screen, whose root is a DrawerLayout, so its code can reach the
 * delete and reorder controls, the RecyclerView, the loading bar and the title. Both inflate
 * overloads hand the inflated root to bind. bind resolves the required ids in a fixed order, stops
 * at the first absent one and throws with its resource name. The included header is wrapped in its
 * own binding as soon as it is found. Every later lookup still searches from the outer root.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * Binding for R.layout.activity_list. header is the nested binding of the included
 * navigation_header.
 */
public final class ActivityListBinding implements ViewBinding {
  /**
   * Typed as DrawerLayout so getRoot can return it without a cast. The cast in bind is what
   * guarantees that type.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout ad;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final Button deleteAll;

  @NonNull
  public final Button deleteSelected;

  @NonNull
  public final LinearLayout deleteView;

  /**
   * Holds the nested binding rather than the header view, so the header's own views are reached
   * through it.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView reorder;

  @NonNull
  public final LinearLayout reorderView;

  @NonNull
  public final Button saveOrder;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after testing every argument, so no null check is repeated
   * here.
   */
  private ActivityListBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout ad,
      @NonNull ImageView delete, @NonNull Button deleteAll, @NonNull Button deleteSelected,
      @NonNull LinearLayout deleteView, @NonNull NavigationHeaderBinding header,
      @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView, @NonNull ImageView reorder,
      @NonNull LinearLayout reorderView, @NonNull Button saveOrder, @NonNull ImageView settings,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ad = ad;
    this.delete = delete;
    this.deleteAll = deleteAll;
    this.deleteSelected = deleteSelected;
    this.deleteView = deleteView;
    this.header = header;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.reorder = reorder;
    this.reorderView = reorderView;
    this.saveOrder = saveOrder;
    this.settings = settings;
    this.title = title;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the same root instance on every call, the one bind received.
    return rootView;
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no layout params for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build the root's layout params for
    // that parent type while still returning the layout root itself.
    View root = inflater.inflate(R.layout.activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checked in this order. If deleteAll and title are both missing, the message names
      // deleteAll, and title is never searched for.
      id = R.id.ad;
      LinearLayout ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteAll;
      Button deleteAll = ViewBindings.findChildViewById(rootView, id);
      if (deleteAll == null) {
        break missingId;
      }

      id = R.id.deleteSelected;
      Button deleteSelected = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelected == null) {
        break missingId;
      }

      id = R.id.deleteView;
      LinearLayout deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Nothing here catches an exception from this call. Whatever it throws escapes bind with its
      // own message rather than the missing-view message below, and the lookups after it do not
      // run.
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reorder;
      ImageView reorder = ViewBindings.findChildViewById(rootView, id);
      if (reorder == null) {
        break missingId;
      }

      id = R.id.reorderView;
      LinearLayout reorderView = ViewBindings.findChildViewById(rootView, id);
      if (reorderView == null) {
        break missingId;
      }

      id = R.id.saveOrder;
      Button saveOrder = ViewBindings.findChildViewById(rootView, id);
      if (saveOrder == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. A root that is not a DrawerLayout fails here with
      // ClassCastException instead of the missing-view error.
      return new ActivityListBinding((DrawerLayout) rootView, ad, delete, deleteAll, deleteSelected,
          deleteView, binding_header, loading, recyclerView, reorder, reorderView, saveOrder,
          settings, title);
    }
    // id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with a name in package:type/entry form, for example one ending in id/title
    // when only title is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
