/*
 * Holds direct references to the views of the activity_calendar layout, whose root is a
 * DrawerLayout. Both inflate overloads inflate that layout and hand the root to bind. bind looks
 * up twenty views by id, wraps the header view in its own NavigationHeaderBinding, and passes
 * everything to the private constructor. If a lookup fails, bind throws rather than building an
 * instance, so every field of a constructed binding is set.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.VerticalScrollView;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.navigation.NavigationView;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class ActivityCalendarBinding implements ViewBinding {
  /**
   * The DrawerLayout returned by getRoot; drawerLayout refers to the same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final RelativeLayout bar;

  @NonNull
  public final RelativeLayout buttons;

  @NonNull
  public final RelativeLayout calendarLayout;

  /**
   * calendarMonth and calendarWeek are two distinct CompactCalendarView instances, found under the
   * ids calendarMonth and calendarWeek.
   */
  @NonNull
  public final CompactCalendarView calendarMonth;

  @NonNull
  public final TextView calendarTitle;

  @NonNull
  public final CompactCalendarView calendarWeek;

  /**
   * Not looked up by id: bind casts the root itself into this field.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView export;

  /**
   * Typed as a nested binding rather than a View. bind finds the view with id header and passes it
   * to NavigationHeaderBinding.bind, so its children are reached through this object.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  @NonNull
  public final RadioButton month;

  /**
   * navLeftView and navRightView are found under the ids nav_left_view and nav_right_view, so
   * searching the layout for the field names will not find them.
   */
  @NonNull
  public final NavigationView navLeftView;

  @NonNull
  public final NavigationView navRightView;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton prev;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final VerticalScrollView scrollView;

  @NonNull
  public final SegmentedGroup segmented;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final TextView title;

  @NonNull
  public final RadioButton week;

  private ActivityCalendarBinding(@NonNull DrawerLayout rootView, @NonNull ImageView add,
      @NonNull RelativeLayout bar, @NonNull RelativeLayout buttons,
      @NonNull RelativeLayout calendarLayout, @NonNull CompactCalendarView calendarMonth,
      @NonNull TextView calendarTitle, @NonNull CompactCalendarView calendarWeek,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView export,
      @NonNull NavigationHeaderBinding header, @NonNull RadioButton month,
      @NonNull NavigationView navLeftView, @NonNull NavigationView navRightView,
      @NonNull ImageButton next, @NonNull ImageButton prev, @NonNull RecyclerView recyclerView,
      @NonNull VerticalScrollView scrollView, @NonNull SegmentedGroup segmented,
      @NonNull ImageView settings, @NonNull TextView title, @NonNull RadioButton week) {
    this.rootView = rootView;
    this.add = add;
    this.bar = bar;
    this.buttons = buttons;
    this.calendarLayout = calendarLayout;
    this.calendarMonth = calendarMonth;
    this.calendarTitle = calendarTitle;
    this.calendarWeek = calendarWeek;
    this.drawerLayout = drawerLayout;
    this.export = export;
    this.header = header;
    this.month = month;
    this.navLeftView = navLeftView;
    this.navRightView = navRightView;
    this.next = next;
    this.prev = prev;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.segmented = segmented;
    this.settings = settings;
    this.title = title;
    this.week = week;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-derived layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the DrawerLayout root even when a parent is
    // given; attaching, if asked for, is done by addView below.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is overwritten before every lookup, so a break leaves it holding the id of the first
      // view not found, and later lookups are skipped.
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.bar;
      RelativeLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.buttons;
      RelativeLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.calendarLayout;
      RelativeLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarMonth;
      CompactCalendarView calendarMonth = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonth == null) {
        break missingId;
      }

      id = R.id.calendarTitle;
      TextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.calendarWeek;
      CompactCalendarView calendarWeek = ViewBindings.findChildViewById(rootView, id);
      if (calendarWeek == null) {
        break missingId;
      }

      // This cast sits between lookups: if one of the first seven views is missing, that is
      // reported first. Otherwise, a root that is not a DrawerLayout throws ClassCastException
      // here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.export;
      ImageView export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View, so only its presence is checked here before it is bound below.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Anything NavigationHeaderBinding.bind throws propagates out of this method unchanged.
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

      id = R.id.month;
      RadioButton month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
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

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageButton prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // findChildViewById is generic, so the type check happens on assignment: a view under this
      // id that is not a VerticalScrollView throws ClassCastException rather than the missing-view
      // error.
      VerticalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.segmented;
      SegmentedGroup segmented = ViewBindings.findChildViewById(rootView, id);
      if (segmented == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.week;
      RadioButton week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the root goes in both as rootView and as
      // drawerLayout, and the header goes in as its binding.
      return new ActivityCalendarBinding((DrawerLayout) rootView, add, bar, buttons, calendarLayout,
          calendarMonth, calendarTitle, calendarWeek, drawerLayout, export, binding_header, month,
          navLeftView, navRightView, next, prev, recyclerView, scrollView, segmented, settings,
          title, week);
    }
    // If the week radio button is absent, id still holds R.id.week, and the message ends with its
    // resource name in the form package:id/week.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
