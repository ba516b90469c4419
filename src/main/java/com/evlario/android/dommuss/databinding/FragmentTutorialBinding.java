/*
 * Wraps one tutorial page layout: a root LinearLayout holding icon, image and logo ImageViews, an
 * inner LinearLayout, and module and text TextViews. inflate builds the views, attaches them to a
 * parent only on request, and passes the root to bind. bind finds the six children by id in field
 * order and throws naming the first one missing.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * Binds R.layout.fragment_tutorial for TutorialFragment: the root and the views it uses. Instances
 * exist only through bind(), which throws if one of them is missing.
 */
public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  /**
   * A child view found by its own id, distinct from rootView, which getRoot returns.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView module;

  @NonNull
  public final TextView text;

  private FragmentTutorialBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView image, @NonNull LinearLayout layout, @NonNull ImageView logo,
      @NonNull TextView module, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.layout = layout;
    this.logo = logo;
    this.module = module;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the page's own root, while parent still supplies its
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups go icon, image, layout, logo, module, text, so if both logo and text are absent,
      // logo is reported.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.module;
      TextView module = ViewBindings.findChildViewById(rootView, id);
      if (module == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast runs only after all six children are found, so a non-LinearLayout root fails with
      // ClassCastException, not the missing-view error.
      return new FragmentTutorialBinding((LinearLayout) rootView, icon, image, layout, logo, module,
          text);
    }
    // id holds the view that was not found, and it is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind or inflate are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
