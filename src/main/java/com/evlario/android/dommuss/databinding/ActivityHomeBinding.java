/*
 * Gives typed access to thirteen child views of the home layout, whose root is a DrawerLayout.
 * inflate creates the tree and hands it to bind. bind checks the ids in alphabetical order,
 * breaking out at the first null result to throw a NullPointerException with that id's resource
 * name, and otherwise passes everything to the private constructor. Unlike the contacts and files
 * bindings, this one holds no nested header binding. Instances only store views; no state,
 * visibility, adapter or listener is set here.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

/**
 * Binding for R.layout.activity_home. The drawer views and the top bar buttons are found by
 * BaseActivity, so only the views HomeActivity reads are held here.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a DrawerLayout, so drawer calls need no cast.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout buttonsView;

  @NonNull
  public final RelativeLayout createModule;

  @NonNull
  public final RelativeLayout empty;

  /**
   * empty, emptySeparator and emptyText are three separate lookups, and each must be present even
   * though nothing here changes their visibility.
   */
  @NonNull
  public final LinearLayout emptySeparator;

  @NonNull
  public final TextView emptyText;

  /**
   * One of two RecyclerView fields, with recyclerView further down. Each has its own id, and this
   * binding configures neither of them.
   */
  @NonNull
  public final RecyclerView highlightedRecyclerView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar loading;

  /**
   * membersButton and settingsButton are both ImageButton and sit next to each other in the
   * constructor call, so a swap in order there would compile unnoticed.
   */
  @NonNull
  public final ImageButton membersButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton settingsButton;

  /**
   * Private: only bind builds instances, after all thirteen lookups have returned non-null.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout buttonsView, @NonNull RelativeLayout createModule,
      @NonNull RelativeLayout empty, @NonNull LinearLayout emptySeparator,
      @NonNull TextView emptyText, @NonNull RecyclerView highlightedRecyclerView,
      @NonNull ImageView image, @NonNull ProgressBar loading, @NonNull ImageButton membersButton,
      @NonNull TextView nameTextView, @NonNull RecyclerView recyclerView,
      @NonNull ImageButton settingsButton) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.buttonsView = buttonsView;
    this.createModule = createModule;
    this.empty = empty;
    this.emptySeparator = emptySeparator;
    this.emptyText = emptyText;
    this.highlightedRecyclerView = highlightedRecyclerView;
    this.image = image;
    this.loading = loading;
    this.membersButton = membersButton;
    this.nameTextView = nameTextView;
    this.recyclerView = recyclerView;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any tree holding these ids and a DrawerLayout root can be bound. A view found under the right
   * id but of another class throws ClassCastException at its assignment, not through the
   * missing-id path.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // The break skips the return at the end of the block, so the code after it runs only when a
    // lookup returned null.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.buttonsView;
      LinearLayout buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.createModule;
      RelativeLayout createModule = ViewBindings.findChildViewById(rootView, id);
      if (createModule == null) {
        break missingId;
      }

      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.emptySeparator;
      LinearLayout emptySeparator = ViewBindings.findChildViewById(rootView, id);
      if (emptySeparator == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.highlightedRecyclerView;
      RecyclerView highlightedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (highlightedRecyclerView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.membersButton;
      ImageButton membersButton = ViewBindings.findChildViewById(rootView, id);
      if (membersButton == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // Thirteen children plus the root are passed in constructor order. The DrawerLayout cast is
      // the last check, so a root of another type fails here.
      return new ActivityHomeBinding((DrawerLayout) rootView, arrow, buttonsView, createModule,
          empty, emptySeparator, emptyText, highlightedRecyclerView, image, loading, membersButton,
          nameTextView, recyclerView, settingsButton);
    }
    // id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with image and loading both missing, image is checked first and the message ends in
    // id/image, so loading is not mentioned until image exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
