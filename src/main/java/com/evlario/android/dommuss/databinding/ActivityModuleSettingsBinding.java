/*
 * Holds typed references to the module settings screen: a name field, delete and save buttons, a
 * scroll view, the drawer with its two navigation views and header, and twenty permission rows.
 * Each permission row and the header is an included layout wrapped in its own binding. bind
 * resolves every required view in a fixed order and builds the instance only when all are present;
 * otherwise it throws a NullPointerException naming the first missing id. Both inflate overloads
 * end in bind, so all three entry points enforce the same requirements.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivityModuleSettingsBinding implements ViewBinding {
  /**
   * Same object as the public drawerLayout field; returned by getRoot for the ViewBinding
   * interface.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout bar;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Binding for the included navigation header; its inner views are reached through it rather than
   * by id from the root.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final NavigationView navLeftView;

  @NonNull
  public final NavigationView navRightView;

  /**
   * The twenty permission fields, permission1 to permission20, are each an ItemPermissionBinding
   * over one included row, so a row's inner views are reached as permissionN followed by the row
   * binding's own fields. The number in the name is the only thing that ties a field to a row in
   * the layout.
   */
  @NonNull
  public final ItemPermissionBinding permission1;

  @NonNull
  public final ItemPermissionBinding permission10;

  @NonNull
  public final ItemPermissionBinding permission11;

  @NonNull
  public final ItemPermissionBinding permission12;

  @NonNull
  public final ItemPermissionBinding permission13;

  @NonNull
  public final ItemPermissionBinding permission14;

  @NonNull
  public final ItemPermissionBinding permission15;

  @NonNull
  public final ItemPermissionBinding permission16;

  @NonNull
  public final ItemPermissionBinding permission17;

  @NonNull
  public final ItemPermissionBinding permission18;

  @NonNull
  public final ItemPermissionBinding permission19;

  @NonNull
  public final ItemPermissionBinding permission2;

  @NonNull
  public final ItemPermissionBinding permission20;

  @NonNull
  public final ItemPermissionBinding permission3;

  @NonNull
  public final ItemPermissionBinding permission4;

  @NonNull
  public final ItemPermissionBinding permission5;

  @NonNull
  public final ItemPermissionBinding permission6;

  @NonNull
  public final ItemPermissionBinding permission7;

  @NonNull
  public final ItemPermissionBinding permission8;

  @NonNull
  public final ItemPermissionBinding permission9;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind. The twenty permission parameters all share one type
   * and follow string order (1, 10 to 19, 2, 20, 3 to 9), not numeric order. Reordering either
   * this list or the argument list in bind would still compile but bind each field to another row,
   * so both lists must change together.
   */
  private ActivityModuleSettingsBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout bar, @NonNull Button deleteButton,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationHeaderBinding header,
      @NonNull ProgressBar loading, @NonNull EditText nameEditText,
      @NonNull NavigationView navLeftView, @NonNull NavigationView navRightView,
      @NonNull ItemPermissionBinding permission1, @NonNull ItemPermissionBinding permission10,
      @NonNull ItemPermissionBinding permission11, @NonNull ItemPermissionBinding permission12,
      @NonNull ItemPermissionBinding permission13, @NonNull ItemPermissionBinding permission14,
      @NonNull ItemPermissionBinding permission15, @NonNull ItemPermissionBinding permission16,
      @NonNull ItemPermissionBinding permission17, @NonNull ItemPermissionBinding permission18,
      @NonNull ItemPermissionBinding permission19, @NonNull ItemPermissionBinding permission2,
      @NonNull ItemPermissionBinding permission20, @NonNull ItemPermissionBinding permission3,
      @NonNull ItemPermissionBinding permission4, @NonNull ItemPermissionBinding permission5,
      @NonNull ItemPermissionBinding permission6, @NonNull ItemPermissionBinding permission7,
      @NonNull ItemPermissionBinding permission8, @NonNull ItemPermissionBinding permission9,
      @NonNull Button saveButton, @NonNull ScrollView scrollView, @NonNull TextView title) {
    this.rootView = rootView;
    this.bar = bar;
    this.deleteButton = deleteButton;
    this.drawerLayout = drawerLayout;
    this.header = header;
    this.loading = loading;
    this.nameEditText = nameEditText;
    this.navLeftView = navLeftView;
    this.navRightView = navRightView;
    this.permission1 = permission1;
    this.permission10 = permission10;
    this.permission11 = permission11;
    this.permission12 = permission12;
    this.permission13 = permission13;
    this.permission14 = permission14;
    this.permission15 = permission15;
    this.permission16 = permission16;
    this.permission17 = permission17;
    this.permission18 = permission18;
    this.permission19 = permission19;
    this.permission2 = permission2;
    this.permission20 = permission20;
    this.permission3 = permission3;
    this.permission4 = permission4;
    this.permission5 = permission5;
    this.permission6 = permission6;
    this.permission7 = permission7;
    this.permission8 = permission8;
    this.permission9 = permission9;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModuleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent: the root is inflated detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModuleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent only supplies layout params; addView below
    // attaches it, which means attachToParent true with a null parent fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_module_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModuleSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Labeled block: any failed lookup breaks to the throw below with id still set to the id that
    // missed; the only normal exit is the return at the end of the block.
    missingId: {
      id = R.id.bar;
      RelativeLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The root itself is the drawer. If it is not a DrawerLayout, the cast throws
      // ClassCastException, but only after bar and deleteButton have been found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view was checked for null just above, so a missing header is reported by its
      // own id before NavigationHeaderBinding.bind looks inside it.
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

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

      // The permission rows are looked up in string order of their names. For example, if both
      // permission2 and permission10 are missing, the loop reaches permission10 first, so the
      // exception names permission10.
      id = R.id.permission1;
      View permission1 = ViewBindings.findChildViewById(rootView, id);
      if (permission1 == null) {
        break missingId;
      }
      // Each row view is wrapped right after its null check; any problem inside a row surfaces
      // from ItemPermissionBinding.bind rather than from the missingId path here.
      ItemPermissionBinding binding_permission1 = ItemPermissionBinding.bind(permission1);

      id = R.id.permission10;
      View permission10 = ViewBindings.findChildViewById(rootView, id);
      if (permission10 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission10 = ItemPermissionBinding.bind(permission10);

      id = R.id.permission11;
      View permission11 = ViewBindings.findChildViewById(rootView, id);
      if (permission11 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission11 = ItemPermissionBinding.bind(permission11);

      id = R.id.permission12;
      View permission12 = ViewBindings.findChildViewById(rootView, id);
      if (permission12 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission12 = ItemPermissionBinding.bind(permission12);

      id = R.id.permission13;
      View permission13 = ViewBindings.findChildViewById(rootView, id);
      if (permission13 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission13 = ItemPermissionBinding.bind(permission13);

      id = R.id.permission14;
      View permission14 = ViewBindings.findChildViewById(rootView, id);
      if (permission14 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission14 = ItemPermissionBinding.bind(permission14);

      id = R.id.permission15;
      View permission15 = ViewBindings.findChildViewById(rootView, id);
      if (permission15 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission15 = ItemPermissionBinding.bind(permission15);

      id = R.id.permission16;
      View permission16 = ViewBindings.findChildViewById(rootView, id);
      if (permission16 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission16 = ItemPermissionBinding.bind(permission16);

      id = R.id.permission17;
      View permission17 = ViewBindings.findChildViewById(rootView, id);
      if (permission17 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission17 = ItemPermissionBinding.bind(permission17);

      id = R.id.permission18;
      View permission18 = ViewBindings.findChildViewById(rootView, id);
      if (permission18 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission18 = ItemPermissionBinding.bind(permission18);

      id = R.id.permission19;
      View permission19 = ViewBindings.findChildViewById(rootView, id);
      if (permission19 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission19 = ItemPermissionBinding.bind(permission19);

      // permission2 comes only after permission19 here because the names are sorted as strings;
      // the same order is used in the constructor call.
      id = R.id.permission2;
      View permission2 = ViewBindings.findChildViewById(rootView, id);
      if (permission2 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission2 = ItemPermissionBinding.bind(permission2);

      // permission20 sits between permission2 and permission3 for the same string-order reason.
      id = R.id.permission20;
      View permission20 = ViewBindings.findChildViewById(rootView, id);
      if (permission20 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission20 = ItemPermissionBinding.bind(permission20);

      id = R.id.permission3;
      View permission3 = ViewBindings.findChildViewById(rootView, id);
      if (permission3 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission3 = ItemPermissionBinding.bind(permission3);

      id = R.id.permission4;
      View permission4 = ViewBindings.findChildViewById(rootView, id);
      if (permission4 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission4 = ItemPermissionBinding.bind(permission4);

      id = R.id.permission5;
      View permission5 = ViewBindings.findChildViewById(rootView, id);
      if (permission5 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission5 = ItemPermissionBinding.bind(permission5);

      id = R.id.permission6;
      View permission6 = ViewBindings.findChildViewById(rootView, id);
      if (permission6 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission6 = ItemPermissionBinding.bind(permission6);

      id = R.id.permission7;
      View permission7 = ViewBindings.findChildViewById(rootView, id);
      if (permission7 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission7 = ItemPermissionBinding.bind(permission7);

      id = R.id.permission8;
      View permission8 = ViewBindings.findChildViewById(rootView, id);
      if (permission8 == null) {
        break missingId;
      }
      ItemPermissionBinding binding_permission8 = ItemPermissionBinding.bind(permission8);

      id = R.id.permission9;
      View permission9 = ViewBindings.findChildViewById(rootView, id);
      if (permission9 == null) {
        break missingId;
      }
      // Last of the twenty rows; from here the remaining lookups (saveButton, scrollView, title)
      // continue in plain alphabetical order.
      ItemPermissionBinding binding_permission9 = ItemPermissionBinding.bind(permission9);

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly: the root is cast again for
      // rootView, and drawerLayout refers to the same instance.
      return new ActivityModuleSettingsBinding((DrawerLayout) rootView, bar, deleteButton,
          drawerLayout, binding_header, loading, nameEditText, navLeftView, navRightView,
          binding_permission1, binding_permission10, binding_permission11, binding_permission12,
          binding_permission13, binding_permission14, binding_permission15, binding_permission16,
          binding_permission17, binding_permission18, binding_permission19, binding_permission2,
          binding_permission20, binding_permission3, binding_permission4, binding_permission5,
          binding_permission6, binding_permission7, binding_permission8, binding_permission9,
          saveButton, scrollView, title);
    }
    // getResourceName converts the numeric id kept in id into a package:id/entry name, for example
    // ending in id/permission7 when that row is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
