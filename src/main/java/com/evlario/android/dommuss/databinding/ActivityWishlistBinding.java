/*
 * Connects the wishlist list layout to typed fields: inflate produces the DrawerLayout tree and
 * passes it to bind, which finds each required child, wraps the included header in a
 * NavigationHeaderBinding and builds the binding. The screen then shows getRoot and works with the
 * add and settings icons, the title, the list, and the loading and empty views through the fields.
 * The header's own views are reached through the nested binding rather than directly, and no field
 * changes after construction.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * Typed references to the views of R.layout.activity_wishlist that the wishlist list screen uses.
 * bind fills every field or throws, and the root is always a DrawerLayout.
 */
public final class ActivityWishlistBinding implements ViewBinding {
  /**
   * Private, and getRoot returns it typed as DrawerLayout so callers can use drawer methods
   * without casting.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final RelativeLayout empty;

  /**
   * A nested binding rather than a View, so header children are read through its fields.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final TextView title;

  /**
   * Private and called only from bind, so each field refers to a view that was found.
   */
  private ActivityWishlistBinding(@NonNull DrawerLayout rootView, @NonNull ImageView add,
      @NonNull RelativeLayout empty, @NonNull NavigationHeaderBinding header,
      @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView, @NonNull ImageView settings,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.add = add;
    this.empty = empty;
    this.header = header;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.settings = settings;
    this.title = title;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishlistBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so inflate returns the layout root.
    View root = inflater.inflate(R.layout.activity_wishlist, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWishlistBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    // Checks stop at the first miss, so with both empty and settings absent, the message names
    // empty because it is checked earlier.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because only the nested binding made from it is kept.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is an included layout with a binding of its own.
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

      // The header is bound before this lookup, so anything thrown by NavigationHeaderBinding.bind
      // surfaces ahead of a missing loading, recyclerView, settings or title.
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

      // Reached only when all lookups succeed. The cast throws ClassCastException if the view
      // passed to bind is not a DrawerLayout.
      return new ActivityWishlistBinding((DrawerLayout) rootView, add, empty, binding_header,
          loading, recyclerView, settings, title);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
