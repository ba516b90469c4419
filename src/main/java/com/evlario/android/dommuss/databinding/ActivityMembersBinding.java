/*
 * Wraps the members screen, whose root is a DrawerLayout, exposing an edit image, a progress bar,
 * the RecyclerView and the navigation header. The header is not a plain view field but a second
 * binding built from the header view, so its own children are reached through that object. inflate
 * and bind share one path: inflate builds the tree, and bind finds each id and assembles the
 * result.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * Binds R.layout.activity_members for MembersActivity: the root and the views it uses. Instances
 * exist only through bind(), which throws if one of them is missing.
 */
public final class ActivityMembersBinding implements ViewBinding {
  /**
   * Returned by getRoot as a DrawerLayout, so callers get the drawer type without a cast.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView edit;

  /**
   * Typed as NavigationHeaderBinding, not View: it carries the header's own lookups.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMembersBinding(@NonNull DrawerLayout rootView, @NonNull ImageView edit,
      @NonNull NavigationHeaderBinding header, @NonNull ProgressBar loading,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.edit = edit;
    this.header = header;
    this.loading = loading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent; attachToParent is false, so addView is never called on the null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMembersBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built before loading and recyclerView are checked, so if either of those is missing this
      // header binding is simply dropped when bind throws.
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

      // The root is cast to DrawerLayout, so this binding only fits layouts whose root is one.
      return new ActivityMembersBinding((DrawerLayout) rootView, edit, binding_header, loading,
          recyclerView);
    }
    // id holds the view that was not found, and it is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
