/*
 * Gives PlusActivity typed references to the subscription screen: back button, family-plan text,
 * manage button, the subscribe-buttons container and the year button. bind looks each id up below
 * the given root. When all five are present, it passes them with the root to the private
 * constructor. inflate only builds the view tree from R.layout.activity_plus and hands it to bind.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * Binds R.layout.activity_plus for PlusActivity: the root and the views it uses. Instances
 * exist only through bind(), which throws if one of them is missing.
 */
public final class ActivityPlusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView familyPlan;

  @NonNull
  public final Button manageButton;

  /**
   * A LinearLayout container rather than a Button; only the views declared as fields here are
   * bound individually.
   */
  @NonNull
  public final LinearLayout subscribeButtons;

  @NonNull
  public final Button year;

  private ActivityPlusBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextView familyPlan, @NonNull Button manageButton,
      @NonNull LinearLayout subscribeButtons, @NonNull Button year) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.familyPlan = familyPlan;
    this.manageButton = manageButton;
    this.subscribeButtons = subscribeButtons;
    this.year = year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the binding, not the view; getRoot() gives the inflated RelativeLayout, which is
   * already inside parent when attachToParent is true.
   */
  @NonNull
  public static ActivityPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlusBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Lookups follow field order: backButton, familyPlan, manageButton, subscribeButtons, year. So
    // a layout missing both familyPlan and year reports familyPlan.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.familyPlan;
      TextView familyPlan = ViewBindings.findChildViewById(rootView, id);
      if (familyPlan == null) {
        break missingId;
      }

      id = R.id.manageButton;
      Button manageButton = ViewBindings.findChildViewById(rootView, id);
      if (manageButton == null) {
        break missingId;
      }

      id = R.id.subscribeButtons;
      LinearLayout subscribeButtons = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButtons == null) {
        break missingId;
      }

      id = R.id.year;
      Button year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Every argument has passed its null check by this point, and the root must be a
      // RelativeLayout for the cast to succeed.
      return new ActivityPlusBinding((RelativeLayout) rootView, backButton, familyPlan,
          manageButton, subscribeButtons, year);
    }
    // id holds the view that was not found, and it is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name, for example one ending in :id/year when the
    // last lookup fails, so the missing id can be matched to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
