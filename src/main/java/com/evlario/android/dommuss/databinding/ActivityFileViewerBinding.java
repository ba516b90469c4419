/*
 * Gives typed access to the views of the single-file viewer layout. inflate builds the tree and
 * always passes it to bind, which looks up the five children by id, stops at the first one
 * missing, and otherwise builds the binding around a RelativeLayout root. The binding holds
 * references only: it loads no image and sets no text on title or position.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Binding for R.layout.activity_file_viewer: the zoomable photo, its title and position, and the
 * back and delete buttons.
 */
public final class ActivityFileViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton deleteButton;

  /**
   * Declared as the PhotoView class from the photoview library, so the view at this id must be
   * that class. Any other class fails at the assignment in bind with ClassCastException.
   */
  @NonNull
  public final PhotoView photo;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, after all five lookups are non-null.
   */
  private ActivityFileViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton deleteButton, @NonNull PhotoView photo,
      @NonNull TextView position, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.photo = photo;
    this.position = position;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityFileViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run backButton, deleteButton, photo, position, title. If photo and title are both
   * absent, photo is reported because it comes first.
   */
  @NonNull
  public static ActivityFileViewerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.photo;
      PhotoView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all five lookups succeed. A root of another type
      // fails here, not in the lookups.
      return new ActivityFileViewerBinding((RelativeLayout) rootView, backButton, deleteButton,
          photo, position, title);
    }
    // id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
