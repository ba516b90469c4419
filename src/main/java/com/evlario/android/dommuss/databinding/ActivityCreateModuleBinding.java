/*
 * Holds typed references to the views of the create-module activity layout so callers can reach
 * them without repeated ID lookups. inflate builds the view tree from
 * R.layout.activity_create_module and hands it to bind. bind finds each required child by ID,
 * wraps the header and the twenty permission rows in their own nested bindings, and passes
 * everything to the private constructor. The root must be a DrawerLayout, and if any looked-up
 * view is absent, bind throws instead of returning a partly filled binding.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Instances can only come from bind, directly or through inflate, so every field is non-null and
 * fixed for the life of the binding; a new tree needs a new binding.
 */
public final class ActivityCreateModuleBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast, so it is the same object that drawerLayout
   * holds.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout bar;

  @NonNull
  public final Button createButton;

  /**
   * Same instance as rootView, because bind casts the one root view and passes it into both
   * constructor slots; it is not a separate child looked up by ID.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A nested binding created by NavigationHeaderBinding.bind on the view with ID header, so the
   * header's own children are reached through this object rather than looked up here.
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
   * Each permission field is a nested ItemPermissionBinding over one row found by its own ID. The
   * fields, parameters and lookups follow string order of the names (1, 10 to 19, 2, 20, 3 to 9),
   * not numeric order, so code that walks the rows by number must map each name explicitly.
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
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * The type* LinearLayouts and the typeName TextView are plain view lookups; nothing in this
   * class connects them to one another or to the permission rows.
   */
  @NonNull
  public final LinearLayout typeCalendar;

  @NonNull
  public final LinearLayout typeContacts;

  @NonNull
  public final LinearLayout typeList;

  @NonNull
  public final LinearLayout typeMenu;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final LinearLayout typeNotes;

  @NonNull
  public final LinearLayout typePhotos;

  @NonNull
  public final LinearLayout typePlanner;

  @NonNull
  public final LinearLayout typeShopping;

  @NonNull
  public final LinearLayout typeWishlist;

  /**
   * Parameters are matched by position to the call in bind, and twenty of them share the type
   * ItemPermissionBinding, so swapping two in either place still compiles but silently attaches a
   * field to the wrong row.
   */
  private ActivityCreateModuleBinding(@NonNull DrawerLayout rootView, @NonNull RelativeLayout bar,
      @NonNull Button createButton, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationHeaderBinding header, @NonNull ProgressBar loading,
      @NonNull EditText nameEditText, @NonNull NavigationView navLeftView,
      @NonNull NavigationView navRightView, @NonNull ItemPermissionBinding permission1,
      @NonNull ItemPermissionBinding permission10, @NonNull ItemPermissionBinding permission11,
      @NonNull ItemPermissionBinding permission12, @NonNull ItemPermissionBinding permission13,
      @NonNull ItemPermissionBinding permission14, @NonNull ItemPermissionBinding permission15,
      @NonNull ItemPermissionBinding permission16, @NonNull ItemPermissionBinding permission17,
      @NonNull ItemPermissionBinding permission18, @NonNull ItemPermissionBinding permission19,
      @NonNull ItemPermissionBinding permission2, @NonNull ItemPermissionBinding permission20,
      @NonNull ItemPermissionBinding permission3, @NonNull ItemPermissionBinding permission4,
      @NonNull ItemPermissionBinding permission5, @NonNull ItemPermissionBinding permission6,
      @NonNull ItemPermissionBinding permission7, @NonNull ItemPermissionBinding permission8,
      @NonNull ItemPermissionBinding permission9, @NonNull ScrollView scrollView,
      @NonNull TextView title, @NonNull LinearLayout typeCalendar,
      @NonNull LinearLayout typeContacts, @NonNull LinearLayout typeList,
      @NonNull LinearLayout typeMenu, @NonNull TextView typeName,
      @NonNull LinearLayout typeNotes, @NonNull LinearLayout typePhotos,
      @NonNull LinearLayout typePlanner, @NonNull LinearLayout typeShopping,
      @NonNull LinearLayout typeWishlist) {
    this.rootView = rootView;
    this.bar = bar;
    this.createButton = createButton;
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
    this.scrollView = scrollView;
    this.title = title;
    this.typeCalendar = typeCalendar;
    this.typeContacts = typeContacts;
    this.typeList = typeList;
    this.typeMenu = typeMenu;
    this.typeName = typeName;
    this.typeNotes = typeNotes;
    this.typePhotos = typePhotos;
    this.typePlanner = typePlanner;
    this.typeShopping = typeShopping;
    this.typeWishlist = typeWishlist;
  }

  /**
   * Narrows the ViewBinding return type to DrawerLayout, so callers get the drawer root without a
   * cast, for example to pass to setContentView.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching; with a null parent the inflater has no container to
   * build layout params for the root, so its layout_ attributes from the XML are not applied.
   */
  @NonNull
  public static ActivityCreateModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and then, only if asked, adds the root to the parent itself,
   * so the returned binding always wraps the inflated root and never the parent. Passing
   * attachToParent true with a null parent reaches parent.addView and throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityCreateModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while attachToRoot is false still lets the inflater create layout params
    // suited to that parent, which addView later uses.
    View root = inflater.inflate(R.layout.activity_create_module, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if bind throws on a missing ID the partly usable
      // tree stays in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout: a DrawerLayout whose descendants carry every ID below. Each
   * lookup goes through ViewBindings.findChildViewById, which searches below rootView, and the
   * first ID not found stops the whole bind.
   */
  @NonNull
  public static ActivityCreateModuleBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the ID that failed and the
    // error path can name it.
    int id;
    // Any break jumps out of this labeled block to the error path below. The block ends in a
    // return, so reaching the code after it means some lookup came back null.
    missingId: {
      id = R.id.bar;
      RelativeLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.createButton;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      // Plain cast with no ID lookup and no null check; a root of another type fails here with a
      // ClassCastException rather than the missing-view message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the header view and may throw in the same way
      // if one of the header's children is absent.
      NavigationHeaderBinding bindingHeader = NavigationHeaderBinding.bind(header);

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

      // The permission rows are checked in the order written here. For example, if permission10
      // alone is absent, permission1 succeeds, id is then set to R.id.permission10, the lookup
      // returns null, and the error names permission10.
      id = R.id.permission1;
      View permission1 = ViewBindings.findChildViewById(rootView, id);
      if (permission1 == null) {
        break missingId;
      }
      // The same ItemPermissionBinding type is bound twenty times, once per row ID, so each row
      // keeps its own set of child references and changing one row's views does not touch
      // another's.
      ItemPermissionBinding bindingPermission1 = ItemPermissionBinding.bind(permission1);

      id = R.id.permission10;
      View permission10 = ViewBindings.findChildViewById(rootView, id);
      if (permission10 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission10 = ItemPermissionBinding.bind(permission10);

      id = R.id.permission11;
      View permission11 = ViewBindings.findChildViewById(rootView, id);
      if (permission11 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission11 = ItemPermissionBinding.bind(permission11);

      id = R.id.permission12;
      View permission12 = ViewBindings.findChildViewById(rootView, id);
      if (permission12 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission12 = ItemPermissionBinding.bind(permission12);

      id = R.id.permission13;
      View permission13 = ViewBindings.findChildViewById(rootView, id);
      if (permission13 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission13 = ItemPermissionBinding.bind(permission13);

      id = R.id.permission14;
      View permission14 = ViewBindings.findChildViewById(rootView, id);
      if (permission14 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission14 = ItemPermissionBinding.bind(permission14);

      id = R.id.permission15;
      View permission15 = ViewBindings.findChildViewById(rootView, id);
      if (permission15 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission15 = ItemPermissionBinding.bind(permission15);

      id = R.id.permission16;
      View permission16 = ViewBindings.findChildViewById(rootView, id);
      if (permission16 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission16 = ItemPermissionBinding.bind(permission16);

      id = R.id.permission17;
      View permission17 = ViewBindings.findChildViewById(rootView, id);
      if (permission17 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission17 = ItemPermissionBinding.bind(permission17);

      id = R.id.permission18;
      View permission18 = ViewBindings.findChildViewById(rootView, id);
      if (permission18 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission18 = ItemPermissionBinding.bind(permission18);

      id = R.id.permission19;
      View permission19 = ViewBindings.findChildViewById(rootView, id);
      if (permission19 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission19 = ItemPermissionBinding.bind(permission19);

      id = R.id.permission2;
      View permission2 = ViewBindings.findChildViewById(rootView, id);
      if (permission2 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission2 = ItemPermissionBinding.bind(permission2);

      id = R.id.permission20;
      View permission20 = ViewBindings.findChildViewById(rootView, id);
      if (permission20 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission20 = ItemPermissionBinding.bind(permission20);

      id = R.id.permission3;
      View permission3 = ViewBindings.findChildViewById(rootView, id);
      if (permission3 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission3 = ItemPermissionBinding.bind(permission3);

      id = R.id.permission4;
      View permission4 = ViewBindings.findChildViewById(rootView, id);
      if (permission4 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission4 = ItemPermissionBinding.bind(permission4);

      id = R.id.permission5;
      View permission5 = ViewBindings.findChildViewById(rootView, id);
      if (permission5 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission5 = ItemPermissionBinding.bind(permission5);

      id = R.id.permission6;
      View permission6 = ViewBindings.findChildViewById(rootView, id);
      if (permission6 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission6 = ItemPermissionBinding.bind(permission6);

      id = R.id.permission7;
      View permission7 = ViewBindings.findChildViewById(rootView, id);
      if (permission7 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission7 = ItemPermissionBinding.bind(permission7);

      id = R.id.permission8;
      View permission8 = ViewBindings.findChildViewById(rootView, id);
      if (permission8 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission8 = ItemPermissionBinding.bind(permission8);

      id = R.id.permission9;
      View permission9 = ViewBindings.findChildViewById(rootView, id);
      if (permission9 == null) {
        break missingId;
      }
      ItemPermissionBinding bindingPermission9 = ItemPermissionBinding.bind(permission9);

      // From here on the lookups are plain views with no nested binding, each following the same
      // find, check and break pattern as above.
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

      id = R.id.typeCalendar;
      LinearLayout typeCalendar = ViewBindings.findChildViewById(rootView, id);
      if (typeCalendar == null) {
        break missingId;
      }

      id = R.id.typeContacts;
      LinearLayout typeContacts = ViewBindings.findChildViewById(rootView, id);
      if (typeContacts == null) {
        break missingId;
      }

      id = R.id.typeList;
      LinearLayout typeList = ViewBindings.findChildViewById(rootView, id);
      if (typeList == null) {
        break missingId;
      }

      id = R.id.typeMenu;
      LinearLayout typeMenu = ViewBindings.findChildViewById(rootView, id);
      if (typeMenu == null) {
        break missingId;
      }

      id = R.id.typeName;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.typeNotes;
      LinearLayout typeNotes = ViewBindings.findChildViewById(rootView, id);
      if (typeNotes == null) {
        break missingId;
      }

      id = R.id.typePhotos;
      LinearLayout typePhotos = ViewBindings.findChildViewById(rootView, id);
      if (typePhotos == null) {
        break missingId;
      }

      id = R.id.typePlanner;
      LinearLayout typePlanner = ViewBindings.findChildViewById(rootView, id);
      if (typePlanner == null) {
        break missingId;
      }

      id = R.id.typeShopping;
      LinearLayout typeShopping = ViewBindings.findChildViewById(rootView, id);
      if (typeShopping == null) {
        break missingId;
      }

      id = R.id.typeWishlist;
      LinearLayout typeWishlist = ViewBindings.findChildViewById(rootView, id);
      if (typeWishlist == null) {
        break missingId;
      }

      // Only reached when all lookups succeeded. The root is cast again for the first argument,
      // and drawerLayout, the earlier cast of the same object, fills the fourth.
      return new ActivityCreateModuleBinding((DrawerLayout) rootView, bar, createButton,
          drawerLayout, bindingHeader, loading, nameEditText, navLeftView, navRightView,
          bindingPermission1, bindingPermission10, bindingPermission11, bindingPermission12,
          bindingPermission13, bindingPermission14, bindingPermission15, bindingPermission16,
          bindingPermission17, bindingPermission18, bindingPermission19, bindingPermission2,
          bindingPermission20, bindingPermission3, bindingPermission4, bindingPermission5,
          bindingPermission6, bindingPermission7, bindingPermission8, bindingPermission9, scrollView,
          title, typeCalendar, typeContacts, typeList, typeMenu, typeName, typeNotes, typePhotos,
          typePlanner, typeShopping, typeWishlist);
    }
    // Turns the failed ID into its full resource name, of the form package:id/entry, for example
    // ending in ":id/typeWishlist" when that view is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers declare nothing; an activity
    // inflating a layout that lacks a required ID fails at runtime when it calls inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
