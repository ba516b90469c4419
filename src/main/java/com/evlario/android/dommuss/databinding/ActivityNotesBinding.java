/*
 * Holds typed references to the notes screen views: a RecyclerView, add and settings images, a
 * circle layout, an empty-state layout, a loading bar, a title and the drawer with its two
 * navigation views and header. Both inflate overloads build the tree and pass it to bind. bind
 * checks each required view by id in alphabetical order, wraps the included header in a
 * NavigationHeaderBinding, and builds the instance only when every view is present. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.material.navigation.NavigationView;

public final class ActivityNotesBinding implements ViewBinding {
  /**
   * Same object as the public drawerLayout field; returned by getRoot for the ViewBinding
   * interface.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final RelativeLayout bar;

  @NonNull
  public final LinearLayout circle;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final NavigationHeaderBinding header;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final NavigationView navLeftView;

  @NonNull
  public final NavigationView navRightView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind. add and settings are both ImageViews, and bar and
   * empty are both RelativeLayouts, so swapping either pair of arguments would compile but attach
   * fields to the wrong views.
   */
  private ActivityNotesBinding(@NonNull DrawerLayout rootView, @NonNull ImageView add,
      @NonNull RelativeLayout bar, @NonNull LinearLayout circle, @NonNull DrawerLayout drawerLayout,
      @NonNull RelativeLayout empty, @NonNull NavigationHeaderBinding header,
      @NonNull ProgressBar loading, @NonNull NavigationView navLeftView,
      @NonNull NavigationView navRightView, @NonNull RecyclerView recyclerView,
      @NonNull ImageView settings, @NonNull TextView title) {
    this.rootView = rootView;
    this.add = add;
    this.bar = bar;
    this.circle = circle;
    this.drawerLayout = drawerLayout;
    this.empty = empty;
    this.header = header;
    this.loading = loading;
    this.navLeftView = navLeftView;
    this.navRightView = navRightView;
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
  public static ActivityNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent: the root is inflated detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; addView attaches
    // afterwards, so attachToParent true needs a non-null parent or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks to the throw below with id holding the id that missed;
    // the return at the end of the block is the only normal exit.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.bar;
      RelativeLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.circle;
      LinearLayout circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      // The root is the drawer, so no lookup is needed. If the root is not a DrawerLayout, the
      // cast throws ClassCastException after add, bar and circle have been found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is checked for null before this call, so a missing header is reported by its
      // own id rather than by a view inside it.
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.nav_left_view;
      NavigationView navLeftView = ViewBindings.findChildViewById(rootView, id);
      if (navLeftView == null) {
        break missingId;
      }

      id = R.id.nav_right_view;
      NavigationView navRightView = ViewBindings.findChildViewById(rootView, id);
      if (navRightView == null) {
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

      return new ActivityNotesBinding((DrawerLayout) rootView, add, bar, circle, drawerLayout,
          empty, binding_header, loading, navLeftView, navRightView, recyclerView, settings, title);
    }
    // getResourceName turns the numeric id into a package:id/entry name, for example ending in
    // id/recyclerView when the list is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
