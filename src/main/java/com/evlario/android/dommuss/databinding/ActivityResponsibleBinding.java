/*
 * Binds the activity_responsible layout, a DrawerLayout holding a top bar, title, progress bar,
 * scroll view, two NavigationViews, a header and twenty user rows. Plain views are kept as typed
 * fields; the header and each user row are found as a View and then wrapped by their own binding's
 * bind, so callers reach their inner views through nested bindings. bind checks every id in a
 * fixed order and throws, naming the first that is absent, so a binding exists only when all
 * twenty-nine parts were found. The inflate methods always end in bind.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityResponsibleBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout bar;

  /**
   * Set from the root itself, not from a child lookup, so it is the same object as rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A nested binding built from the view with id header rather than a raw view, so its children
   * are reached through this object.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  /**
   * Found by id like the other plain views; fields of this class never hold null once a binding
   * exists.
   */
  @NonNull
  public final ProgressBar loading;

  /**
   * The left and right drawers are separate NavigationView fields, each found by its own id.
   */
  @NonNull
  public final NavigationView navLeftView;

  @NonNull
  public final NavigationView navRightView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * Each user field is a nested ItemUserBinding for one row; the fields follow the string order of
   * the names, so user1 is followed by user10 to user19 before user2.
   */
  @NonNull
  public final ItemUserBinding user1;

  @NonNull
  public final ItemUserBinding user10;

  @NonNull
  public final ItemUserBinding user11;

  @NonNull
  public final ItemUserBinding user12;

  @NonNull
  public final ItemUserBinding user13;

  @NonNull
  public final ItemUserBinding user14;

  @NonNull
  public final ItemUserBinding user15;

  @NonNull
  public final ItemUserBinding user16;

  @NonNull
  public final ItemUserBinding user17;

  @NonNull
  public final ItemUserBinding user18;

  @NonNull
  public final ItemUserBinding user19;

  @NonNull
  public final ItemUserBinding user2;

  @NonNull
  public final ItemUserBinding user20;

  @NonNull
  public final ItemUserBinding user3;

  @NonNull
  public final ItemUserBinding user4;

  @NonNull
  public final ItemUserBinding user5;

  @NonNull
  public final ItemUserBinding user6;

  @NonNull
  public final ItemUserBinding user7;

  @NonNull
  public final ItemUserBinding user8;

  @NonNull
  public final ItemUserBinding user9;

  /**
   * Private and called only from bind. The user parameters follow the same string order as the
   * fields (1, 10 to 19, 2, 20, 3 to 9), so callers must match that order and not the numeric one.
   */
  private ActivityResponsibleBinding(@NonNull DrawerLayout rootView, @NonNull RelativeLayout bar,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationHeaderBinding header,
      @NonNull ProgressBar loading, @NonNull NavigationView navLeftView,
      @NonNull NavigationView navRightView, @NonNull ScrollView scrollView,
      @NonNull TextView title, @NonNull ItemUserBinding user1, @NonNull ItemUserBinding user10,
      @NonNull ItemUserBinding user11, @NonNull ItemUserBinding user12,
      @NonNull ItemUserBinding user13, @NonNull ItemUserBinding user14,
      @NonNull ItemUserBinding user15, @NonNull ItemUserBinding user16,
      @NonNull ItemUserBinding user17, @NonNull ItemUserBinding user18,
      @NonNull ItemUserBinding user19, @NonNull ItemUserBinding user2,
      @NonNull ItemUserBinding user20, @NonNull ItemUserBinding user3,
      @NonNull ItemUserBinding user4, @NonNull ItemUserBinding user5,
      @NonNull ItemUserBinding user6, @NonNull ItemUserBinding user7,
      @NonNull ItemUserBinding user8, @NonNull ItemUserBinding user9) {
    // The root is assigned to both rootView and drawerLayout, which the caller passes as the same
    // object.
    this.rootView = rootView;
    this.bar = bar;
    this.drawerLayout = drawerLayout;
    this.header = header;
    this.loading = loading;
    this.navLeftView = navLeftView;
    this.navRightView = navRightView;
    this.scrollView = scrollView;
    this.title = title;
    this.user1 = user1;
    this.user10 = user10;
    this.user11 = user11;
    this.user12 = user12;
    this.user13 = user13;
    this.user14 = user14;
    this.user15 = user15;
    this.user16 = user16;
    this.user17 = user17;
    this.user18 = user18;
    this.user19 = user19;
    this.user2 = user2;
    this.user20 = user20;
    this.user3 = user3;
    this.user4 = user4;
    this.user5 = user5;
    this.user6 = user6;
    this.user7 = user7;
    this.user8 = user8;
    this.user9 = user9;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResponsibleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which is the form used for an activity's content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResponsibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attaching is handled by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_responsible, parent, false);
    if (attachToParent) {
      // Callers that set attachToParent must also pass a non-null parent, because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResponsibleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // bar is checked before the root is cast, so a missing bar is reported as a missing view
      // even if the root is the wrong type.
      id = R.id.bar;
      RelativeLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      // The root is cast here, after the bar lookup; a root that is not a DrawerLayout stops bind
      // with a ClassCastException at this point.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.header;
      // Looked up as a plain View because only NavigationHeaderBinding knows its inner structure;
      // the null check must come before wrapping.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs right away, so any failure inside it surfaces here, before the
      // remaining lookups.
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.nav_left_view;
      // The Java field name navLeftView maps to the resource id nav_left_view; renaming the id in
      // the layout changes both.
      NavigationView navLeftView = ViewBindings.findChildViewById(rootView, id);
      if (navLeftView == null) {
        break missingId;
      }

      id = R.id.nav_right_view;
      NavigationView navRightView = ViewBindings.findChildViewById(rootView, id);
      if (navRightView == null) {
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

      // User rows follow one pattern: find the row, stop at the first null, then wrap it in
      // ItemUserBinding. Each row is bound before the next lookup, so the order of work matches
      // the order of the ids.
      id = R.id.user1;
      View user1 = ViewBindings.findChildViewById(rootView, id);
      if (user1 == null) {
        break missingId;
      }
      ItemUserBinding binding_user1 = ItemUserBinding.bind(user1);

      // The lookup order is string order, so if user2 and user15 are both missing, user15 is
      // reported, because the user1x ids come before user2.
      id = R.id.user10;
      View user10 = ViewBindings.findChildViewById(rootView, id);
      if (user10 == null) {
        break missingId;
      }
      ItemUserBinding binding_user10 = ItemUserBinding.bind(user10);

      id = R.id.user11;
      View user11 = ViewBindings.findChildViewById(rootView, id);
      if (user11 == null) {
        break missingId;
      }
      ItemUserBinding binding_user11 = ItemUserBinding.bind(user11);

      id = R.id.user12;
      View user12 = ViewBindings.findChildViewById(rootView, id);
      if (user12 == null) {
        break missingId;
      }
      ItemUserBinding binding_user12 = ItemUserBinding.bind(user12);

      id = R.id.user13;
      View user13 = ViewBindings.findChildViewById(rootView, id);
      if (user13 == null) {
        break missingId;
      }
      ItemUserBinding binding_user13 = ItemUserBinding.bind(user13);

      id = R.id.user14;
      View user14 = ViewBindings.findChildViewById(rootView, id);
      if (user14 == null) {
        break missingId;
      }
      ItemUserBinding binding_user14 = ItemUserBinding.bind(user14);

      id = R.id.user15;
      View user15 = ViewBindings.findChildViewById(rootView, id);
      if (user15 == null) {
        break missingId;
      }
      ItemUserBinding binding_user15 = ItemUserBinding.bind(user15);

      id = R.id.user16;
      View user16 = ViewBindings.findChildViewById(rootView, id);
      if (user16 == null) {
        break missingId;
      }
      ItemUserBinding binding_user16 = ItemUserBinding.bind(user16);

      id = R.id.user17;
      View user17 = ViewBindings.findChildViewById(rootView, id);
      if (user17 == null) {
        break missingId;
      }
      ItemUserBinding binding_user17 = ItemUserBinding.bind(user17);

      id = R.id.user18;
      View user18 = ViewBindings.findChildViewById(rootView, id);
      if (user18 == null) {
        break missingId;
      }
      ItemUserBinding binding_user18 = ItemUserBinding.bind(user18);

      id = R.id.user19;
      View user19 = ViewBindings.findChildViewById(rootView, id);
      if (user19 == null) {
        break missingId;
      }
      ItemUserBinding binding_user19 = ItemUserBinding.bind(user19);

      // user2 is checked only after all of user10 to user19 have been found and bound.
      id = R.id.user2;
      View user2 = ViewBindings.findChildViewById(rootView, id);
      if (user2 == null) {
        break missingId;
      }
      ItemUserBinding binding_user2 = ItemUserBinding.bind(user2);

      // user20 falls between user2 and user3 in this order.
      id = R.id.user20;
      View user20 = ViewBindings.findChildViewById(rootView, id);
      if (user20 == null) {
        break missingId;
      }
      ItemUserBinding binding_user20 = ItemUserBinding.bind(user20);

      id = R.id.user3;
      View user3 = ViewBindings.findChildViewById(rootView, id);
      if (user3 == null) {
        break missingId;
      }
      ItemUserBinding binding_user3 = ItemUserBinding.bind(user3);

      id = R.id.user4;
      View user4 = ViewBindings.findChildViewById(rootView, id);
      if (user4 == null) {
        break missingId;
      }
      ItemUserBinding binding_user4 = ItemUserBinding.bind(user4);

      id = R.id.user5;
      View user5 = ViewBindings.findChildViewById(rootView, id);
      if (user5 == null) {
        break missingId;
      }
      ItemUserBinding binding_user5 = ItemUserBinding.bind(user5);

      id = R.id.user6;
      View user6 = ViewBindings.findChildViewById(rootView, id);
      if (user6 == null) {
        break missingId;
      }
      ItemUserBinding binding_user6 = ItemUserBinding.bind(user6);

      id = R.id.user7;
      View user7 = ViewBindings.findChildViewById(rootView, id);
      if (user7 == null) {
        break missingId;
      }
      ItemUserBinding binding_user7 = ItemUserBinding.bind(user7);

      id = R.id.user8;
      View user8 = ViewBindings.findChildViewById(rootView, id);
      if (user8 == null) {
        break missingId;
      }
      ItemUserBinding binding_user8 = ItemUserBinding.bind(user8);

      // user9 is the last lookup; once it succeeds, every required part has been found.
      id = R.id.user9;
      View user9 = ViewBindings.findChildViewById(rootView, id);
      if (user9 == null) {
        break missingId;
      }
      ItemUserBinding binding_user9 = ItemUserBinding.bind(user9);

      // The root is passed twice, once as rootView and once as drawerLayout, so both fields point
      // to the same DrawerLayout.
      return new ActivityResponsibleBinding((DrawerLayout) rootView, bar, drawerLayout,
          binding_header, loading, navLeftView, navRightView, scrollView, title, binding_user1,
          binding_user10, binding_user11, binding_user12, binding_user13, binding_user14,
          binding_user15, binding_user16, binding_user17, binding_user18, binding_user19,
          binding_user2, binding_user20, binding_user3, binding_user4, binding_user5, binding_user6,
          binding_user7, binding_user8, binding_user9);
    }
    // This is reached only through a break, with id still set to the failed lookup; the resource
    // name gives a readable message, such as one naming the user7 id when only that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
