/*
 * Gives typed access to the file list layout, whose root is a DrawerLayout. inflate always ends in
 * bind, and bind looks up ten ids in alphabetical order, converting the header view into a
 * NavigationHeaderBinding before going on. Any null result breaks to a NullPointerException that
 * names the id, and otherwise the private constructor stores the views. Both gridRecyclerView and
 * recyclerView are bound together, so both must exist in the layout even if only one is shown at a
 * time. The binding sets no adapter, checked state or visibility.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;
import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Binding for R.layout.activity_files. header is the nested binding of the included
 * navigation_header.
 */
public final class ActivityFilesBinding implements ViewBinding {
  /**
   * Private and returned by getRoot already typed as a DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final RelativeLayout empty;

  /**
   * A second RecyclerView beside recyclerView. Each has its own field and lookup, and nothing here
   * sets either one's adapter or layout manager.
   */
  @NonNull
  public final RecyclerView gridRecyclerView;

  /**
   * A nested binding built in bind from the view at id header, so its own children are reached
   * through it.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  /**
   * Only one RadioButton is bound by id. Other buttons inside segmented, if any, can only be
   * reached through segmented itself.
   */
  @NonNull
  public final RadioButton list;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * SegmentedGroup comes from the segmented library. The view at this id must be that class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SegmentedGroup segmented;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only once every lookup is non-null. The argument order in bind must
   * match, since two parameters are RecyclerView and two are ImageView.
   */
  private ActivityFilesBinding(@NonNull DrawerLayout rootView, @NonNull ImageView add,
      @NonNull RelativeLayout empty, @NonNull RecyclerView gridRecyclerView,
      @NonNull NavigationHeaderBinding header, @NonNull RadioButton list,
      @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView,
      @NonNull SegmentedGroup segmented, @NonNull ImageView settings, @NonNull TextView title) {
    this.rootView = rootView;
    this.add = add;
    this.empty = empty;
    this.gridRecyclerView = gridRecyclerView;
    this.header = header;
    this.list = list;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.segmented = segmented;
    this.settings = settings;
    this.title = title;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, parent.addView throws NullPointerException after
   * inflation has already run.
   */
  @NonNull
  public static ActivityFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order add, empty, gridRecyclerView, header, list, loading, recyclerView,
   * segmented, settings, title. That order decides which id is reported when several are missing.
   */
  @NonNull
  public static ActivityFilesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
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

      id = R.id.gridRecyclerView;
      RecyclerView gridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gridRecyclerView == null) {
        break missingId;
      }

      // Fetched as a plain View and wrapped by NavigationHeaderBinding.bind. Anything that call
      // throws propagates from here without the missing-id message.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

      id = R.id.list;
      RadioButton list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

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

      id = R.id.segmented;
      SegmentedGroup segmented = ViewBindings.findChildViewById(rootView, id);
      if (segmented == null) {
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

      // The DrawerLayout cast comes last, so a root of another type passes all the lookups and
      // then fails here with ClassCastException.
      return new ActivityFilesBinding((DrawerLayout) rootView, add, empty, gridRecyclerView,
          binding_header, list, loading, recyclerView, segmented, settings, title);
    }
    // id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with only settings absent, the first seven lookups succeed, the break happens at
    // settings, and the message ends in id/settings.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
