/*
 * Wraps the view tree of the activity_calendar_repeat layout in one object whose final fields hold
 * the looked-up children, so callers use typed references instead of repeated id lookups. Both
 * inflate overloads turn the layout resource into a View and hand it to bind. bind checks each
 * required id in a fixed order before calling the private constructor. The root must be a
 * DrawerLayout, and a missing child stops binding with an exception that names the id. Once built,
 * the object holds only these references and changes nothing in the views.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;
import com.google.android.material.navigation.NavigationView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds one final reference per required child, grouped by name into day, month, week and year
 * sections plus the drawer, two navigation panes and a nested header. Every field is set once in
 * the constructor and never reassigned, so a binding stays tied to the one view tree it was built
 * from.
 */
public final class ActivityCalendarRepeatBinding implements ViewBinding {
  /**
   * The view that bind received, kept as a DrawerLayout. getRoot returns it, and it is the same
   * object as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final SwitchButton dayAll;

  /**
   * dayEnd, monthEnd, weekEnd and yearEnd are all TextViews. Binding only stores them, so whatever
   * text they show is set by the code that uses this object.
   */
  @NonNull
  public final TextView dayEnd;

  /**
   * dayLayout, monthLayout, weekLayout and yearLayout are all ScrollViews. Binding neither shows
   * nor hides any of them.
   */
  @NonNull
  public final ScrollView dayLayout;

  @NonNull
  public final SwitchButton dayWeek;

  /**
   * Refers to the same DrawerLayout object as rootView, because bind casts the root itself rather
   * than searching for a child. Opening or closing the drawer through either field acts on the
   * same view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A nested binding, not a raw view. bind finds the header child and wraps it with
   * NavigationHeaderBinding.bind, so the header's own children are reached through this object.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  /**
   * month1 through month12 are twelve separate SwitchButton fields with no array behind them. Code
   * that wants to loop over them must gather them itself, and they are declared by name, so
   * month10 to month12 come before month2.
   */
  @NonNull
  public final SwitchButton month1;

  @NonNull
  public final SwitchButton month10;

  @NonNull
  public final SwitchButton month11;

  @NonNull
  public final SwitchButton month12;

  @NonNull
  public final SwitchButton month2;

  @NonNull
  public final SwitchButton month3;

  @NonNull
  public final SwitchButton month4;

  @NonNull
  public final SwitchButton month5;

  @NonNull
  public final SwitchButton month6;

  @NonNull
  public final SwitchButton month7;

  @NonNull
  public final SwitchButton month8;

  @NonNull
  public final SwitchButton month9;

  @NonNull
  public final TextView monthEnd;

  @NonNull
  public final ScrollView monthLayout;

  /**
   * monthOtherDay and monthThatDay are independent switches. Nothing here links their checked
   * states, so any rule between them must be kept by the caller.
   */
  @NonNull
  public final SwitchButton monthOtherDay;

  /**
   * Binding only locates the spinner. Its adapter, items and selection are left to the code that
   * uses this binding.
   */
  @NonNull
  public final Spinner monthSpinner1;

  @NonNull
  public final Spinner monthSpinner2;

  @NonNull
  public final SwitchButton monthThatDay;

  /**
   * navLeftView and navRightView are two NavigationView panes found among the root's children.
   * Which drawer edge each sits on is decided by the layout, not here.
   */
  @NonNull
  public final NavigationView navLeftView;

  @NonNull
  public final NavigationView navRightView;

  /**
   * Four save buttons, one per section. Binding attaches no click listeners, so each must be wired
   * by the code that uses this object.
   */
  @NonNull
  public final Button saveDay;

  @NonNull
  public final Button saveMonth;

  @NonNull
  public final Button saveWeek;

  @NonNull
  public final Button saveYear;

  /**
   * week1 through week7 are seven separate SwitchButton fields, again with no array tying them
   * together.
   */
  @NonNull
  public final SwitchButton week1;

  @NonNull
  public final SwitchButton week2;

  @NonNull
  public final SwitchButton week3;

  @NonNull
  public final SwitchButton week4;

  @NonNull
  public final SwitchButton week5;

  @NonNull
  public final SwitchButton week6;

  @NonNull
  public final SwitchButton week7;

  @NonNull
  public final TextView weekEnd;

  @NonNull
  public final ScrollView weekLayout;

  @NonNull
  public final Spinner weekSpinner;

  @NonNull
  public final TextView weekText1;

  /**
   * weekText2 is typed as a LinearLayout, as is yearText2. Code that treats either as a TextView
   * will not compile against these fields.
   */
  @NonNull
  public final LinearLayout weekText2;

  @NonNull
  public final TextView weekText3;

  /**
   * year1 through year12 mirror the month switches: twelve separate fields, declared by name, so
   * year10 to year12 precede year2.
   */
  @NonNull
  public final SwitchButton year1;

  @NonNull
  public final SwitchButton year10;

  @NonNull
  public final SwitchButton year11;

  @NonNull
  public final SwitchButton year12;

  @NonNull
  public final SwitchButton year2;

  @NonNull
  public final SwitchButton year3;

  @NonNull
  public final SwitchButton year4;

  @NonNull
  public final SwitchButton year5;

  @NonNull
  public final SwitchButton year6;

  @NonNull
  public final SwitchButton year7;

  @NonNull
  public final SwitchButton year8;

  @NonNull
  public final SwitchButton year9;

  @NonNull
  public final TextView yearEnd;

  @NonNull
  public final ScrollView yearLayout;

  @NonNull
  public final SwitchButton yearOtherDay;

  @NonNull
  public final Spinner yearSpinner1;

  @NonNull
  public final Spinner yearSpinner2;

  /**
   * A third spinner in the year section, alongside yearSpinner1 and yearSpinner2. It too is only
   * located here, not filled.
   */
  @NonNull
  public final Spinner yearSpinnerNumber;

  @NonNull
  public final TextView yearText1;

  @NonNull
  public final LinearLayout yearText2;

  @NonNull
  public final TextView yearText3;

  @NonNull
  public final SwitchButton yearThatDay;

  /**
   * Private, so an instance can only be obtained through bind, which has already checked every
   * argument for null. Many neighbouring parameters share a type. The call in bind must therefore
   * match this list position by position, because swapping two SwitchButton arguments would still
   * compile and silently attach fields to the wrong widgets.
   */
  private ActivityCalendarRepeatBinding(@NonNull DrawerLayout rootView,
      @NonNull SwitchButton dayAll, @NonNull TextView dayEnd, @NonNull ScrollView dayLayout,
      @NonNull SwitchButton dayWeek, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationHeaderBinding header, @NonNull SwitchButton month1,
      @NonNull SwitchButton month10, @NonNull SwitchButton month11, @NonNull SwitchButton month12,
      @NonNull SwitchButton month2, @NonNull SwitchButton month3, @NonNull SwitchButton month4,
      @NonNull SwitchButton month5, @NonNull SwitchButton month6, @NonNull SwitchButton month7,
      @NonNull SwitchButton month8, @NonNull SwitchButton month9, @NonNull TextView monthEnd,
      @NonNull ScrollView monthLayout, @NonNull SwitchButton monthOtherDay,
      @NonNull Spinner monthSpinner1, @NonNull Spinner monthSpinner2,
      @NonNull SwitchButton monthThatDay, @NonNull NavigationView navLeftView,
      @NonNull NavigationView navRightView, @NonNull Button saveDay, @NonNull Button saveMonth,
      @NonNull Button saveWeek, @NonNull Button saveYear, @NonNull SwitchButton week1,
      @NonNull SwitchButton week2, @NonNull SwitchButton week3, @NonNull SwitchButton week4,
      @NonNull SwitchButton week5, @NonNull SwitchButton week6, @NonNull SwitchButton week7,
      @NonNull TextView weekEnd, @NonNull ScrollView weekLayout, @NonNull Spinner weekSpinner,
      @NonNull TextView weekText1, @NonNull LinearLayout weekText2, @NonNull TextView weekText3,
      @NonNull SwitchButton year1, @NonNull SwitchButton year10, @NonNull SwitchButton year11,
      @NonNull SwitchButton year12, @NonNull SwitchButton year2, @NonNull SwitchButton year3,
      @NonNull SwitchButton year4, @NonNull SwitchButton year5, @NonNull SwitchButton year6,
      @NonNull SwitchButton year7, @NonNull SwitchButton year8, @NonNull SwitchButton year9,
      @NonNull TextView yearEnd, @NonNull ScrollView yearLayout, @NonNull SwitchButton yearOtherDay,
      @NonNull Spinner yearSpinner1, @NonNull Spinner yearSpinner2,
      @NonNull Spinner yearSpinnerNumber, @NonNull TextView yearText1,
      @NonNull LinearLayout yearText2, @NonNull TextView yearText3,
      @NonNull SwitchButton yearThatDay) {
    // Each assignment stores the reference exactly as passed. No view is modified and no listener
    // is attached during construction.
    this.rootView = rootView;
    this.dayAll = dayAll;
    this.dayEnd = dayEnd;
    this.dayLayout = dayLayout;
    this.dayWeek = dayWeek;
    this.drawerLayout = drawerLayout;
    this.header = header;
    this.month1 = month1;
    this.month10 = month10;
    this.month11 = month11;
    this.month12 = month12;
    this.month2 = month2;
    this.month3 = month3;
    this.month4 = month4;
    this.month5 = month5;
    this.month6 = month6;
    this.month7 = month7;
    this.month8 = month8;
    this.month9 = month9;
    this.monthEnd = monthEnd;
    this.monthLayout = monthLayout;
    this.monthOtherDay = monthOtherDay;
    this.monthSpinner1 = monthSpinner1;
    this.monthSpinner2 = monthSpinner2;
    this.monthThatDay = monthThatDay;
    this.navLeftView = navLeftView;
    this.navRightView = navRightView;
    this.saveDay = saveDay;
    this.saveMonth = saveMonth;
    this.saveWeek = saveWeek;
    this.saveYear = saveYear;
    this.week1 = week1;
    this.week2 = week2;
    this.week3 = week3;
    this.week4 = week4;
    this.week5 = week5;
    this.week6 = week6;
    this.week7 = week7;
    this.weekEnd = weekEnd;
    this.weekLayout = weekLayout;
    this.weekSpinner = weekSpinner;
    this.weekText1 = weekText1;
    this.weekText2 = weekText2;
    this.weekText3 = weekText3;
    this.year1 = year1;
    this.year10 = year10;
    this.year11 = year11;
    this.year12 = year12;
    this.year2 = year2;
    this.year3 = year3;
    this.year4 = year4;
    this.year5 = year5;
    this.year6 = year6;
    this.year7 = year7;
    this.year8 = year8;
    this.year9 = year9;
    this.yearEnd = yearEnd;
    this.yearLayout = yearLayout;
    this.yearOtherDay = yearOtherDay;
    this.yearSpinner1 = yearSpinner1;
    this.yearSpinner2 = yearSpinner2;
    this.yearSpinnerNumber = yearSpinnerNumber;
    this.yearText1 = yearText1;
    this.yearText2 = yearText2;
    this.yearText3 = yearText3;
    this.yearThatDay = yearThatDay;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, suited to a caller that will attach the root
    // itself, for example through setContentView. With a null parent, the inflater does not
    // resolve layout parameters on the layout's root element against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so the inflater can build layout parameters that fit it. Attach is always
    // false so that the call returns the layout's own root rather than the parent; attaching is
    // done separately below. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_calendar_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment. A missing child still throws even though the root may already
    // have been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarRepeatBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. Each step assigns it before searching, so when a
    // lookup fails and control leaves the block, id still names the view that was absent.
    int id;
    // A labeled block used instead of nested ifs. Every failed lookup breaks out to the single
    // error path after the block, while success returns from inside it, so the code after the
    // block runs only on failure.
    missingId: {
      id = R.id.day_all;
      // findChildViewById searches the children of rootView and returns null when no view has that
      // id. The assignment to a SwitchButton variable is an unchecked generic cast, so a view with
      // this id but another type fails with ClassCastException, not with the missing-view error.
      SwitchButton dayAll = ViewBindings.findChildViewById(rootView, id);
      if (dayAll == null) {
        break missingId;
      }

      id = R.id.day_end;
      TextView dayEnd = ViewBindings.findChildViewById(rootView, id);
      if (dayEnd == null) {
        break missingId;
      }

      id = R.id.day_layout;
      ScrollView dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.day_week;
      SwitchButton dayWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayWeek == null) {
        break missingId;
      }

      // The drawer is the root itself, cast rather than searched for. It sits after the four day
      // lookups, so a missing day view is reported before a wrong root type would be.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.header;
      // Looked up as a plain View, because only the nested binding needs its concrete type.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Delegates to the header's own binding class. Whatever that call requires of the header
      // subtree is decided there, and a failure it raises does not pass through the missingId path
      // of this method.
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

      // Lookups run in name order, not numeric order: month_1, month_10, month_11, month_12, then
      // month_2 to month_9. If month_3 and month_10 were both absent, the error would name
      // month_10, because it is checked first.
      id = R.id.month_1;
      SwitchButton month1 = ViewBindings.findChildViewById(rootView, id);
      if (month1 == null) {
        break missingId;
      }

      id = R.id.month_10;
      SwitchButton month10 = ViewBindings.findChildViewById(rootView, id);
      if (month10 == null) {
        break missingId;
      }

      id = R.id.month_11;
      SwitchButton month11 = ViewBindings.findChildViewById(rootView, id);
      if (month11 == null) {
        break missingId;
      }

      id = R.id.month_12;
      SwitchButton month12 = ViewBindings.findChildViewById(rootView, id);
      if (month12 == null) {
        break missingId;
      }

      id = R.id.month_2;
      SwitchButton month2 = ViewBindings.findChildViewById(rootView, id);
      if (month2 == null) {
        break missingId;
      }

      id = R.id.month_3;
      SwitchButton month3 = ViewBindings.findChildViewById(rootView, id);
      if (month3 == null) {
        break missingId;
      }

      id = R.id.month_4;
      SwitchButton month4 = ViewBindings.findChildViewById(rootView, id);
      if (month4 == null) {
        break missingId;
      }

      id = R.id.month_5;
      SwitchButton month5 = ViewBindings.findChildViewById(rootView, id);
      if (month5 == null) {
        break missingId;
      }

      id = R.id.month_6;
      SwitchButton month6 = ViewBindings.findChildViewById(rootView, id);
      if (month6 == null) {
        break missingId;
      }

      id = R.id.month_7;
      SwitchButton month7 = ViewBindings.findChildViewById(rootView, id);
      if (month7 == null) {
        break missingId;
      }

      id = R.id.month_8;
      SwitchButton month8 = ViewBindings.findChildViewById(rootView, id);
      if (month8 == null) {
        break missingId;
      }

      id = R.id.month_9;
      SwitchButton month9 = ViewBindings.findChildViewById(rootView, id);
      if (month9 == null) {
        break missingId;
      }

      id = R.id.month_end;
      TextView monthEnd = ViewBindings.findChildViewById(rootView, id);
      if (monthEnd == null) {
        break missingId;
      }

      id = R.id.month_layout;
      ScrollView monthLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthLayout == null) {
        break missingId;
      }

      id = R.id.month_other_day;
      SwitchButton monthOtherDay = ViewBindings.findChildViewById(rootView, id);
      if (monthOtherDay == null) {
        break missingId;
      }

      id = R.id.month_spinner1;
      Spinner monthSpinner1 = ViewBindings.findChildViewById(rootView, id);
      if (monthSpinner1 == null) {
        break missingId;
      }

      id = R.id.month_spinner2;
      Spinner monthSpinner2 = ViewBindings.findChildViewById(rootView, id);
      if (monthSpinner2 == null) {
        break missingId;
      }

      id = R.id.month_that_day;
      SwitchButton monthThatDay = ViewBindings.findChildViewById(rootView, id);
      if (monthThatDay == null) {
        break missingId;
      }

      // Both navigation panes are required. If either is absent, binding fails even though the two
      // are independent of each other.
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

      id = R.id.saveDay;
      Button saveDay = ViewBindings.findChildViewById(rootView, id);
      if (saveDay == null) {
        break missingId;
      }

      id = R.id.saveMonth;
      Button saveMonth = ViewBindings.findChildViewById(rootView, id);
      if (saveMonth == null) {
        break missingId;
      }

      id = R.id.saveWeek;
      Button saveWeek = ViewBindings.findChildViewById(rootView, id);
      if (saveWeek == null) {
        break missingId;
      }

      id = R.id.saveYear;
      Button saveYear = ViewBindings.findChildViewById(rootView, id);
      if (saveYear == null) {
        break missingId;
      }

      // The seven week switches are checked from week_1 up to week_7. Single-digit suffixes keep
      // name order and numeric order the same here.
      id = R.id.week_1;
      SwitchButton week1 = ViewBindings.findChildViewById(rootView, id);
      if (week1 == null) {
        break missingId;
      }

      id = R.id.week_2;
      SwitchButton week2 = ViewBindings.findChildViewById(rootView, id);
      if (week2 == null) {
        break missingId;
      }

      id = R.id.week_3;
      SwitchButton week3 = ViewBindings.findChildViewById(rootView, id);
      if (week3 == null) {
        break missingId;
      }

      id = R.id.week_4;
      SwitchButton week4 = ViewBindings.findChildViewById(rootView, id);
      if (week4 == null) {
        break missingId;
      }

      id = R.id.week_5;
      SwitchButton week5 = ViewBindings.findChildViewById(rootView, id);
      if (week5 == null) {
        break missingId;
      }

      id = R.id.week_6;
      SwitchButton week6 = ViewBindings.findChildViewById(rootView, id);
      if (week6 == null) {
        break missingId;
      }

      id = R.id.week_7;
      SwitchButton week7 = ViewBindings.findChildViewById(rootView, id);
      if (week7 == null) {
        break missingId;
      }

      id = R.id.week_end;
      TextView weekEnd = ViewBindings.findChildViewById(rootView, id);
      if (weekEnd == null) {
        break missingId;
      }

      id = R.id.week_layout;
      ScrollView weekLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout == null) {
        break missingId;
      }

      id = R.id.week_spinner;
      Spinner weekSpinner = ViewBindings.findChildViewById(rootView, id);
      if (weekSpinner == null) {
        break missingId;
      }

      id = R.id.weekText1;
      TextView weekText1 = ViewBindings.findChildViewById(rootView, id);
      if (weekText1 == null) {
        break missingId;
      }

      id = R.id.weekText2;
      // Found as a LinearLayout. The type here must match the element in the layout, or the
      // assignment fails with ClassCastException before any null check is reached.
      LinearLayout weekText2 = ViewBindings.findChildViewById(rootView, id);
      if (weekText2 == null) {
        break missingId;
      }

      id = R.id.weekText3;
      TextView weekText3 = ViewBindings.findChildViewById(rootView, id);
      if (weekText3 == null) {
        break missingId;
      }

      // Same name ordering as the month switches: year_1, year_10, year_11, year_12, then year_2
      // to year_9. The first absent one in that sequence is the one reported.
      id = R.id.year_1;
      SwitchButton year1 = ViewBindings.findChildViewById(rootView, id);
      if (year1 == null) {
        break missingId;
      }

      id = R.id.year_10;
      SwitchButton year10 = ViewBindings.findChildViewById(rootView, id);
      if (year10 == null) {
        break missingId;
      }

      id = R.id.year_11;
      SwitchButton year11 = ViewBindings.findChildViewById(rootView, id);
      if (year11 == null) {
        break missingId;
      }

      id = R.id.year_12;
      SwitchButton year12 = ViewBindings.findChildViewById(rootView, id);
      if (year12 == null) {
        break missingId;
      }

      id = R.id.year_2;
      SwitchButton year2 = ViewBindings.findChildViewById(rootView, id);
      if (year2 == null) {
        break missingId;
      }

      id = R.id.year_3;
      SwitchButton year3 = ViewBindings.findChildViewById(rootView, id);
      if (year3 == null) {
        break missingId;
      }

      id = R.id.year_4;
      SwitchButton year4 = ViewBindings.findChildViewById(rootView, id);
      if (year4 == null) {
        break missingId;
      }

      id = R.id.year_5;
      SwitchButton year5 = ViewBindings.findChildViewById(rootView, id);
      if (year5 == null) {
        break missingId;
      }

      id = R.id.year_6;
      SwitchButton year6 = ViewBindings.findChildViewById(rootView, id);
      if (year6 == null) {
        break missingId;
      }

      id = R.id.year_7;
      SwitchButton year7 = ViewBindings.findChildViewById(rootView, id);
      if (year7 == null) {
        break missingId;
      }

      id = R.id.year_8;
      SwitchButton year8 = ViewBindings.findChildViewById(rootView, id);
      if (year8 == null) {
        break missingId;
      }

      id = R.id.year_9;
      SwitchButton year9 = ViewBindings.findChildViewById(rootView, id);
      if (year9 == null) {
        break missingId;
      }

      id = R.id.year_end;
      TextView yearEnd = ViewBindings.findChildViewById(rootView, id);
      if (yearEnd == null) {
        break missingId;
      }

      id = R.id.year_layout;
      ScrollView yearLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearLayout == null) {
        break missingId;
      }

      id = R.id.year_other_day;
      SwitchButton yearOtherDay = ViewBindings.findChildViewById(rootView, id);
      if (yearOtherDay == null) {
        break missingId;
      }

      id = R.id.year_spinner1;
      Spinner yearSpinner1 = ViewBindings.findChildViewById(rootView, id);
      if (yearSpinner1 == null) {
        break missingId;
      }

      id = R.id.year_spinner2;
      Spinner yearSpinner2 = ViewBindings.findChildViewById(rootView, id);
      if (yearSpinner2 == null) {
        break missingId;
      }

      id = R.id.year_spinner_number;
      Spinner yearSpinnerNumber = ViewBindings.findChildViewById(rootView, id);
      if (yearSpinnerNumber == null) {
        break missingId;
      }

      id = R.id.yearText1;
      TextView yearText1 = ViewBindings.findChildViewById(rootView, id);
      if (yearText1 == null) {
        break missingId;
      }

      id = R.id.yearText2;
      // Like weekText2, yearText2 is bound as a LinearLayout, not as a TextView.
      LinearLayout yearText2 = ViewBindings.findChildViewById(rootView, id);
      if (yearText2 == null) {
        break missingId;
      }

      id = R.id.yearText3;
      TextView yearText3 = ViewBindings.findChildViewById(rootView, id);
      if (yearText3 == null) {
        break missingId;
      }

      id = R.id.year_that_day;
      SwitchButton yearThatDay = ViewBindings.findChildViewById(rootView, id);
      if (yearThatDay == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView argument
      // while the earlier drawerLayout local is passed separately, so both fields end up pointing
      // at the same object. The argument order must follow the constructor's parameter list
      // exactly.
      return new ActivityCalendarRepeatBinding((DrawerLayout) rootView, dayAll, dayEnd, dayLayout,
          dayWeek, drawerLayout, binding_header, month1, month10, month11, month12, month2, month3,
          month4, month5, month6, month7, month8, month9, monthEnd, monthLayout, monthOtherDay,
          monthSpinner1, monthSpinner2, monthThatDay, navLeftView, navRightView, saveDay, saveMonth,
          saveWeek, saveYear, week1, week2, week3, week4, week5, week6, week7, weekEnd, weekLayout,
          weekSpinner, weekText1, weekText2, weekText3, year1, year10, year11, year12, year2, year3,
          year4, year5, year6, year7, year8, year9, yearEnd, yearLayout, yearOtherDay, yearSpinner1,
          yearSpinner2, yearSpinnerNumber, yearText1, yearText2, yearText3, yearThatDay);
    }
    // getResourceName turns the numeric id into a package:type/entry string, for example one
    // ending in id/month_10, so the message reads as a name rather than a number. It throws
    // Resources.NotFoundException if the id is not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or none at
    // all. When called from inflate with attachToParent true, the root has already been added to
    // the parent by the time this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
