/*
 * Holds typed references to the views of the menu detail screen, whose root is a DrawerLayout.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up each required
 * child by id, wraps the nested header in its own NavigationHeaderBinding, and only then calls the
 * private constructor, so every public field is non-null once an instance exists. If a view is
 * missing, bind stops with a NullPointerException that names that view's resource.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMenuDetailBinding implements ViewBinding {
  /**
   * Same object as the public drawerLayout field; it is kept private and returned through getRoot
   * as the ViewBinding interface requires.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout bar;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText contentEditText1;

  @NonNull
  public final EditText contentEditText2;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Binding for the included navigation header, built from the child view with id header, so the
   * header's inner views are reached through this object rather than by id from the root.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final NavigationView navLeftView;

  @NonNull
  public final NavigationView navRightView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText titleEditText;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Parameter order
   * must match the argument order in bind: three EditTexts, two Buttons and two NavigationViews
   * share types here, so a swap would still compile but point fields at the wrong views.
   */
  private ActivityMenuDetailBinding(@NonNull DrawerLayout rootView, @NonNull RelativeLayout bar,
      @NonNull LinearLayout buttons, @NonNull Button cancelButton,
      @NonNull EditText contentEditText1, @NonNull EditText contentEditText2,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationHeaderBinding header,
      @NonNull LinearLayout layout, @NonNull ProgressBar loading,
      @NonNull NavigationView navLeftView, @NonNull NavigationView navRightView,
      @NonNull Button saveButton, @NonNull TextView title, @NonNull EditText titleEditText) {
    this.rootView = rootView;
    this.bar = bar;
    this.buttons = buttons;
    this.cancelButton = cancelButton;
    this.contentEditText1 = contentEditText1;
    this.contentEditText2 = contentEditText2;
    this.drawerLayout = drawerLayout;
    this.header = header;
    this.layout = layout;
    this.loading = loading;
    this.navLeftView = navLeftView;
    this.navRightView = navRightView;
    this.saveButton = saveButton;
    this.title = title;
    this.titleEditText = titleEditText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent: the root is inflated detached and gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params; the explicit addView below does the attaching. Passing attachToParent true with a
    // null parent therefore fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_menu_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below while id still holds the id
    // just searched, and success returns from inside the block, so the throw is reached only on a
    // miss.
    missingId: {
      id = R.id.bar;
      RelativeLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentEditText1;
      EditText contentEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText1 == null) {
        break missingId;
      }

      id = R.id.contentEditText2;
      EditText contentEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText2 == null) {
        break missingId;
      }

      // The root is the drawer itself, so no lookup is needed. The cast throws ClassCastException
      // if the root is not a DrawerLayout, but only after bar through contentEditText2 have been
      // found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is checked for null first, so a missing header is reported here by its id
      // before any lookup inside NavigationHeaderBinding runs.
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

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

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, so rootView and
      // drawerLayout end up as the same instance.
      return new ActivityMenuDetailBinding((DrawerLayout) rootView, bar, buttons, cancelButton,
          contentEditText1, contentEditText2, drawerLayout, binding_header, layout, loading,
          navLeftView, navRightView, saveButton, title, titleEditText);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example ending in id/titleEditText when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
