/*
 * Binds the views of the R.layout.activity_create_dommuss layout to typed, final fields, so
 * callers reach each widget without their own findViewById calls. Control enters through either
 * inflate overload, or straight through bind when a view tree already exists. bind looks up every
 * required child by ID, stops at the first one it cannot find, and reports that ID by name.
 * Because the constructor is private and is reached only after every lookup succeeds, a binding
 * object never holds a null view. getRoot then hands back the top-level RelativeLayout for use
 * with setContentView or a parent container.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;
import com.google.android.material.divider.MaterialDivider;

public final class ActivityCreateDommussBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot; it points at the same object as
   * activityCreateDommuss.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by ID. bind casts the root itself into this field, so it is the same
   * RelativeLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout activityCreateDommuss;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeSubtypes;

  @NonNull
  public final LinearLayout couple;

  @NonNull
  public final ImageView coupleImage;

  @NonNull
  public final TextView coupleText;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final TextView groupText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final TextView imageTextView;

  @NonNull
  public final Button inviteButton;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final RelativeLayout navigationHeader;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialDivider separator;

  @NonNull
  public final LinearLayout subtype1;

  @NonNull
  public final TextView subtype1text;

  @NonNull
  public final LinearLayout subtype2;

  @NonNull
  public final TextView subtype2text;

  @NonNull
  public final LinearLayout subtype3;

  @NonNull
  public final TextView subtype3text;

  @NonNull
  public final LinearLayout subtype4;

  @NonNull
  public final TextView subtype4text;

  @NonNull
  public final LinearLayout subtype5;

  @NonNull
  public final TextView subtype5text;

  @NonNull
  public final LinearLayout subtype6;

  @NonNull
  public final TextView subtype6text;

  @NonNull
  public final LinearLayout subtype7;

  @NonNull
  public final TextView subtype7text;

  @NonNull
  public final LinearLayout subtypes;

  @NonNull
  public final EditText zipEditText;

  private ActivityCreateDommussBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityCreateDommuss, @NonNull ImageButton backButton,
      @NonNull ImageButton closeSubtypes, @NonNull LinearLayout couple,
      @NonNull ImageView coupleImage, @NonNull TextView coupleText, @NonNull Button doneButton,
      @NonNull LinearLayout group, @NonNull ImageView groupImage, @NonNull TextView groupText,
      @NonNull ImageView image, @NonNull ImageButton imageButton, @NonNull TextView imageTextView,
      @NonNull Button inviteButton, @NonNull ProgressBar loading, @NonNull EditText nameEditText,
      @NonNull RelativeLayout navigationHeader, @NonNull ScrollView scrollView,
      @NonNull MaterialDivider separator, @NonNull LinearLayout subtype1,
      @NonNull TextView subtype1text, @NonNull LinearLayout subtype2,
      @NonNull TextView subtype2text, @NonNull LinearLayout subtype3,
      @NonNull TextView subtype3text, @NonNull LinearLayout subtype4,
      @NonNull TextView subtype4text, @NonNull LinearLayout subtype5,
      @NonNull TextView subtype5text, @NonNull LinearLayout subtype6,
      @NonNull TextView subtype6text, @NonNull LinearLayout subtype7,
      @NonNull TextView subtype7text, @NonNull LinearLayout subtypes,
      @NonNull EditText zipEditText) {
    // Plain field assignments, with no copying or checking; all validation has already happened in
    // bind.
    this.rootView = rootView;
    this.activityCreateDommuss = activityCreateDommuss;
    this.backButton = backButton;
    this.closeSubtypes = closeSubtypes;
    this.couple = couple;
    this.coupleImage = coupleImage;
    this.coupleText = coupleText;
    this.doneButton = doneButton;
    this.group = group;
    this.groupImage = groupImage;
    this.groupText = groupText;
    this.image = image;
    this.imageButton = imageButton;
    this.imageTextView = imageTextView;
    this.inviteButton = inviteButton;
    this.loading = loading;
    this.nameEditText = nameEditText;
    this.navigationHeader = navigationHeader;
    this.scrollView = scrollView;
    this.separator = separator;
    this.subtype1 = subtype1;
    this.subtype1text = subtype1text;
    this.subtype2 = subtype2;
    this.subtype2text = subtype2text;
    this.subtype3 = subtype3;
    this.subtype3text = subtype3text;
    this.subtype4 = subtype4;
    this.subtype4text = subtype4text;
    this.subtype5 = subtype5;
    this.subtype5text = subtype5text;
    this.subtype6 = subtype6;
    this.subtype6text = subtype6text;
    this.subtype7 = subtype7;
    this.subtype7text = subtype7text;
    this.subtypes = subtypes;
    this.zipEditText = zipEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view the binding was built from, which is either the freshly inflated tree or
    // the view passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityCreateDommussBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams from a
    // container; the caller attaches it later, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateDommussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToParent is forced to false. The inflater can then build
    // LayoutParams that suit the parent from the layout's attributes, and attaching stays a
    // separate step under the caller's flag.
    View root = inflater.inflate(R.layout.activity_create_dommuss, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout gets the same missing-view checks as a
    // view passed in directly.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateDommussBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a lookup fails the code after the labeled
    // block knows which view was missing.
    int id;
    // Every lookup failure breaks out of this block, which skips the remaining lookups and the
    // return and falls through to the throw below.
    missingId: {
      // rootView must be a RelativeLayout. Any other view type throws ClassCastException here,
      // before any lookup runs.
      RelativeLayout activityCreateDommuss = (RelativeLayout) rootView;

      // Each step sets id first and then searches the root's descendants for it. The order of
      // these steps decides which ID the exception names when several are absent.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        // Stops at the first missing view. Later views are never searched for, so only one missing
        // ID is ever reported per call.
        break missingId;
      }

      id = R.id.closeSubtypes;
      ImageButton closeSubtypes = ViewBindings.findChildViewById(rootView, id);
      if (closeSubtypes == null) {
        break missingId;
      }

      id = R.id.couple;
      LinearLayout couple = ViewBindings.findChildViewById(rootView, id);
      if (couple == null) {
        break missingId;
      }

      id = R.id.coupleImage;
      ImageView coupleImage = ViewBindings.findChildViewById(rootView, id);
      if (coupleImage == null) {
        break missingId;
      }

      id = R.id.coupleText;
      TextView coupleText = ViewBindings.findChildViewById(rootView, id);
      if (coupleText == null) {
        break missingId;
      }

      // A view whose class differs from the declared field type is not checked here. The typed
      // lookup is unchecked generic code, and the ClassCastException appears where the result is
      // assigned.
      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.group;
      LinearLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.groupImage;
      ImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.groupText;
      TextView groupText = ViewBindings.findChildViewById(rootView, id);
      if (groupText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageTextView;
      TextView imageTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageTextView == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      Button inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.navigationHeader;
      RelativeLayout navigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeader == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator;
      MaterialDivider separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The subtype containers and their text views are checked in pairs, each container first and
      // then its text view, from 1 to 7. If subtype3 is missing, the error names subtype3 and
      // subtype3text is never looked up.
      id = R.id.subtype1;
      LinearLayout subtype1 = ViewBindings.findChildViewById(rootView, id);
      if (subtype1 == null) {
        break missingId;
      }

      id = R.id.subtype1text;
      TextView subtype1text = ViewBindings.findChildViewById(rootView, id);
      if (subtype1text == null) {
        break missingId;
      }

      id = R.id.subtype2;
      LinearLayout subtype2 = ViewBindings.findChildViewById(rootView, id);
      if (subtype2 == null) {
        break missingId;
      }

      id = R.id.subtype2text;
      TextView subtype2text = ViewBindings.findChildViewById(rootView, id);
      if (subtype2text == null) {
        break missingId;
      }

      id = R.id.subtype3;
      LinearLayout subtype3 = ViewBindings.findChildViewById(rootView, id);
      if (subtype3 == null) {
        break missingId;
      }

      id = R.id.subtype3text;
      TextView subtype3text = ViewBindings.findChildViewById(rootView, id);
      if (subtype3text == null) {
        break missingId;
      }

      id = R.id.subtype4;
      LinearLayout subtype4 = ViewBindings.findChildViewById(rootView, id);
      if (subtype4 == null) {
        break missingId;
      }

      id = R.id.subtype4text;
      TextView subtype4text = ViewBindings.findChildViewById(rootView, id);
      if (subtype4text == null) {
        break missingId;
      }

      id = R.id.subtype5;
      LinearLayout subtype5 = ViewBindings.findChildViewById(rootView, id);
      if (subtype5 == null) {
        break missingId;
      }

      id = R.id.subtype5text;
      TextView subtype5text = ViewBindings.findChildViewById(rootView, id);
      if (subtype5text == null) {
        break missingId;
      }

      id = R.id.subtype6;
      LinearLayout subtype6 = ViewBindings.findChildViewById(rootView, id);
      if (subtype6 == null) {
        break missingId;
      }

      id = R.id.subtype6text;
      TextView subtype6text = ViewBindings.findChildViewById(rootView, id);
      if (subtype6text == null) {
        break missingId;
      }

      id = R.id.subtype7;
      LinearLayout subtype7 = ViewBindings.findChildViewById(rootView, id);
      if (subtype7 == null) {
        break missingId;
      }

      id = R.id.subtype7text;
      TextView subtype7text = ViewBindings.findChildViewById(rootView, id);
      if (subtype7text == null) {
        break missingId;
      }

      // The subtypes container is checked after all seven numbered entries, so a layout with none
      // of them reports subtype1 first, not subtypes.
      id = R.id.subtypes;
      LinearLayout subtypes = ViewBindings.findChildViewById(rootView, id);
      if (subtypes == null) {
        break missingId;
      }

      id = R.id.zipEditText;
      EditText zipEditText = ViewBindings.findChildViewById(rootView, id);
      if (zipEditText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast a second time for the private
      // root field, which is the same object already passed as activityCreateDommuss.
      return new ActivityCreateDommussBinding((RelativeLayout) rootView, activityCreateDommuss,
          backButton, closeSubtypes, couple, coupleImage, coupleText, doneButton, group, groupImage,
          groupText, image, imageButton, imageTextView, inviteButton, loading, nameEditText,
          navigationHeader, scrollView, separator, subtype1, subtype1text, subtype2, subtype2text,
          subtype3, subtype3text, subtype4, subtype4text, subtype5, subtype5text, subtype6,
          subtype6text, subtype7, subtype7text, subtypes, zipEditText);
    }
    // id still holds the ID of the lookup that failed. getResourceName turns it into a
    // "package:type/entry" string, for example a missing zip field yields a name ending in
    // "id/zipEditText".
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once, instead of returning a binding with a null field, so a layout that does not
    // match this class is caught when binding, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
