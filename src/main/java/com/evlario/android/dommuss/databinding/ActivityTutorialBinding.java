/*
 * Wraps the tutorial screen's layout so callers get its root LinearLayout, eight dot views, the
 * ViewPager and the skip Button as typed fields. Both inflate overloads inflate the layout, add
 * the root to the parent only when asked, and then hand it to bind. bind looks up each child by id
 * in a fixed order and builds the binding only when all ten are found. Otherwise it reports the
 * first id that is missing.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evlario.android.dommuss.R;

/**
 * Binds R.layout.activity_tutorial for TutorialActivity: the root and the views it uses. Instances
 * exist only through bind(), which throws if one of them is missing.
 */
public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final View dot4;

  @NonNull
  public final View dot5;

  @NonNull
  public final View dot6;

  @NonNull
  public final View dot7;

  @NonNull
  public final View dot8;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Button skipButton;

  /**
   * Private, and it only stores references: every non-null check has already happened in bind, so
   * no other code path can build a partly filled binding.
   */
  private ActivityTutorialBinding(@NonNull LinearLayout rootView, @NonNull View dot1,
      @NonNull View dot2, @NonNull View dot3, @NonNull View dot4, @NonNull View dot5,
      @NonNull View dot6, @NonNull View dot7, @NonNull View dot8, @NonNull ViewPager pager,
      @NonNull Button skipButton) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.dot6 = dot6;
    this.dot7 = dot7;
    this.dot8 = dot8;
    this.pager = pager;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the
    // layout_ attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get matching layout parameters, while false keeps inflate
    // returning the layout root itself rather than the parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so with several views missing the error names the earliest: if
      // dot3 and pager are both absent, dot3 is reported.
      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      View dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dot5;
      View dot5 = ViewBindings.findChildViewById(rootView, id);
      if (dot5 == null) {
        break missingId;
      }

      id = R.id.dot6;
      View dot6 = ViewBindings.findChildViewById(rootView, id);
      if (dot6 == null) {
        break missingId;
      }

      id = R.id.dot7;
      View dot7 = ViewBindings.findChildViewById(rootView, id);
      if (dot7 == null) {
        break missingId;
      }

      id = R.id.dot8;
      View dot8 = ViewBindings.findChildViewById(rootView, id);
      if (dot8 == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found, so a root of
      // another type throws ClassCastException here rather than the missing-view error.
      return new ActivityTutorialBinding((LinearLayout) rootView, dot1, dot2, dot3, dot4, dot5,
          dot6, dot7, dot8, pager, skipButton);
    }
    // id holds the view that was not found, and it is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the name getResourceName returns, in package:type/entry form, which is
    // easier to trace than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
