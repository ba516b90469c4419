/*
 * Binds CalendarActivity's sibling recurrence editor, CalendarRepeatActivity. It has four sections
 * (day, week and month and year), each with its own ScrollView layout, SwitchButton toggles, and a
 * TextView that the fields name as an end label. The week section has seven numbered toggles, and
 * the month and year sections have twelve each. All of them are assigned one by one in the
 * constructor and nulled in the same order in unbind. Five taps are routed: saveDay, saveWeek,
 * saveMonth and saveYear, one per section, plus goBack. Only those five clicked views are kept in
 * private fields, because they have no activity field yet still need their listeners removed in
 * unbind.
 */
package com.evlario.android.dommuss;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

public class CalendarRepeatActivity_ViewBinding<T extends CalendarRepeatActivity> implements Unbinder {
  /**
   * The bound activity, held from construction until unbind sets it to null. That null is what the
   * unbind guard checks.
   */
  protected T target;

  /**
   * These five fields hold, in declaration order, the saveDay, saveWeek, saveMonth, saveYear and
   * back views. Nothing but unbind reads them.
   */
  private View view2131296721;

  private View view2131296724;

  private View view2131296722;

  private View view2131296725;

  private View view2131296313;

  /**
   * Every lookup is required, so the layout must contain all 52 field ids plus the five button
   * ids. The first id that is missing or of the wrong type throws an IllegalStateException, and
   * the fields assigned before it stay set on the target.
   */
  public CalendarRepeatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dommussName = Utils.findRequiredViewAsType(source, R.id.dommussName, "field 'dommussName'", TextView.class);
    // The day section has its layout, two toggles (day_all and day_week) and the day_end label.
    target.day_layout = Utils.findRequiredViewAsType(source, R.id.day_layout, "field 'day_layout'", ScrollView.class);
    target.day_all = Utils.findRequiredViewAsType(source, R.id.day_all, "field 'day_all'", SwitchButton.class);
    target.day_week = Utils.findRequiredViewAsType(source, R.id.day_week, "field 'day_week'", SwitchButton.class);
    target.day_end = Utils.findRequiredViewAsType(source, R.id.day_end, "field 'day_end'", TextView.class);
    // The week section holds one spinner and seven toggles, week_1 through week_7. Each toggle is
    // looked up on its own line, so adding a toggle needs a new field, a lookup here and a
    // matching clear in unbind.
    target.week_layout = Utils.findRequiredViewAsType(source, R.id.week_layout, "field 'week_layout'", ScrollView.class);
    target.week_spinner = Utils.findRequiredViewAsType(source, R.id.week_spinner, "field 'week_spinner'", Spinner.class);
    target.week_1 = Utils.findRequiredViewAsType(source, R.id.week_1, "field 'week_1'", SwitchButton.class);
    target.week_2 = Utils.findRequiredViewAsType(source, R.id.week_2, "field 'week_2'", SwitchButton.class);
    target.week_3 = Utils.findRequiredViewAsType(source, R.id.week_3, "field 'week_3'", SwitchButton.class);
    target.week_4 = Utils.findRequiredViewAsType(source, R.id.week_4, "field 'week_4'", SwitchButton.class);
    target.week_5 = Utils.findRequiredViewAsType(source, R.id.week_5, "field 'week_5'", SwitchButton.class);
    target.week_6 = Utils.findRequiredViewAsType(source, R.id.week_6, "field 'week_6'", SwitchButton.class);
    target.week_7 = Utils.findRequiredViewAsType(source, R.id.week_7, "field 'week_7'", SwitchButton.class);
    target.week_end = Utils.findRequiredViewAsType(source, R.id.week_end, "field 'week_end'", TextView.class);
    // The month section pairs the month_that_day and month_other_day toggles with two spinners and
    // twelve toggles, month_1 to month_12.
    target.month_layout = Utils.findRequiredViewAsType(source, R.id.month_layout, "field 'month_layout'", ScrollView.class);
    target.month_that_day = Utils.findRequiredViewAsType(source, R.id.month_that_day, "field 'month_that_day'", SwitchButton.class);
    target.month_other_day = Utils.findRequiredViewAsType(source, R.id.month_other_day, "field 'month_other_day'", SwitchButton.class);
    target.month_spinner1 = Utils.findRequiredViewAsType(source, R.id.month_spinner1, "field 'month_spinner1'", Spinner.class);
    target.month_spinner2 = Utils.findRequiredViewAsType(source, R.id.month_spinner2, "field 'month_spinner2'", Spinner.class);
    target.month_1 = Utils.findRequiredViewAsType(source, R.id.month_1, "field 'month_1'", SwitchButton.class);
    target.month_2 = Utils.findRequiredViewAsType(source, R.id.month_2, "field 'month_2'", SwitchButton.class);
    target.month_3 = Utils.findRequiredViewAsType(source, R.id.month_3, "field 'month_3'", SwitchButton.class);
    target.month_4 = Utils.findRequiredViewAsType(source, R.id.month_4, "field 'month_4'", SwitchButton.class);
    target.month_5 = Utils.findRequiredViewAsType(source, R.id.month_5, "field 'month_5'", SwitchButton.class);
    target.month_6 = Utils.findRequiredViewAsType(source, R.id.month_6, "field 'month_6'", SwitchButton.class);
    target.month_7 = Utils.findRequiredViewAsType(source, R.id.month_7, "field 'month_7'", SwitchButton.class);
    target.month_8 = Utils.findRequiredViewAsType(source, R.id.month_8, "field 'month_8'", SwitchButton.class);
    target.month_9 = Utils.findRequiredViewAsType(source, R.id.month_9, "field 'month_9'", SwitchButton.class);
    target.month_10 = Utils.findRequiredViewAsType(source, R.id.month_10, "field 'month_10'", SwitchButton.class);
    target.month_11 = Utils.findRequiredViewAsType(source, R.id.month_11, "field 'month_11'", SwitchButton.class);
    target.month_12 = Utils.findRequiredViewAsType(source, R.id.month_12, "field 'month_12'", SwitchButton.class);
    target.month_end = Utils.findRequiredViewAsType(source, R.id.month_end, "field 'month_end'", TextView.class);
    // The year section mirrors the month section's set of views and adds year_spinner_number ahead
    // of its day toggles.
    target.year_layout = Utils.findRequiredViewAsType(source, R.id.year_layout, "field 'year_layout'", ScrollView.class);
    target.year_spinner_number = Utils.findRequiredViewAsType(source, R.id.year_spinner_number, "field 'year_spinner_number'", Spinner.class);
    target.year_that_day = Utils.findRequiredViewAsType(source, R.id.year_that_day, "field 'year_that_day'", SwitchButton.class);
    target.year_other_day = Utils.findRequiredViewAsType(source, R.id.year_other_day, "field 'year_other_day'", SwitchButton.class);
    target.year_spinner1 = Utils.findRequiredViewAsType(source, R.id.year_spinner1, "field 'year_spinner1'", Spinner.class);
    target.year_spinner2 = Utils.findRequiredViewAsType(source, R.id.year_spinner2, "field 'year_spinner2'", Spinner.class);
    target.year_1 = Utils.findRequiredViewAsType(source, R.id.year_1, "field 'year_1'", SwitchButton.class);
    target.year_2 = Utils.findRequiredViewAsType(source, R.id.year_2, "field 'year_2'", SwitchButton.class);
    target.year_3 = Utils.findRequiredViewAsType(source, R.id.year_3, "field 'year_3'", SwitchButton.class);
    target.year_4 = Utils.findRequiredViewAsType(source, R.id.year_4, "field 'year_4'", SwitchButton.class);
    target.year_5 = Utils.findRequiredViewAsType(source, R.id.year_5, "field 'year_5'", SwitchButton.class);
    target.year_6 = Utils.findRequiredViewAsType(source, R.id.year_6, "field 'year_6'", SwitchButton.class);
    target.year_7 = Utils.findRequiredViewAsType(source, R.id.year_7, "field 'year_7'", SwitchButton.class);
    target.year_8 = Utils.findRequiredViewAsType(source, R.id.year_8, "field 'year_8'", SwitchButton.class);
    target.year_9 = Utils.findRequiredViewAsType(source, R.id.year_9, "field 'year_9'", SwitchButton.class);
    target.year_10 = Utils.findRequiredViewAsType(source, R.id.year_10, "field 'year_10'", SwitchButton.class);
    target.year_11 = Utils.findRequiredViewAsType(source, R.id.year_11, "field 'year_11'", SwitchButton.class);
    target.year_12 = Utils.findRequiredViewAsType(source, R.id.year_12, "field 'year_12'", SwitchButton.class);
    // year_end is the last field lookup. Everything after this line binds only click handlers.
    target.year_end = Utils.findRequiredViewAsType(source, R.id.year_end, "field 'year_end'", TextView.class);
    // The save buttons carry only a method binding, so each is reachable solely through its
    // private field here. The four save handlers stay independent, one per section layout.
    view = Utils.findRequiredView(source, R.id.saveDay, "method 'saveDay'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveWeek, "method 'saveWeek'");
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveMonth, "method 'saveMonth'");
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveYear, "method 'saveYear'");
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveYear();
      }
    });
    // goBack uses the backButton id, as CalendarActivity and CalendarDetailActivity do. Each
    // binding instance keeps its own reference to its screen's view.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'goBack'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing below on the private view fields, which the
    // first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all 52 fields removes the activity's references to these views. Activity code that
    // reads any of them after unbind sees null.
    target.dommussName = null;
    target.day_layout = null;
    target.day_all = null;
    target.day_week = null;
    target.day_end = null;
    target.week_layout = null;
    target.week_spinner = null;
    target.week_1 = null;
    target.week_2 = null;
    target.week_3 = null;
    target.week_4 = null;
    target.week_5 = null;
    target.week_6 = null;
    target.week_7 = null;
    target.week_end = null;
    target.month_layout = null;
    target.month_that_day = null;
    target.month_other_day = null;
    target.month_spinner1 = null;
    target.month_spinner2 = null;
    target.month_1 = null;
    target.month_2 = null;
    target.month_3 = null;
    target.month_4 = null;
    target.month_5 = null;
    target.month_6 = null;
    target.month_7 = null;
    target.month_8 = null;
    target.month_9 = null;
    target.month_10 = null;
    target.month_11 = null;
    target.month_12 = null;
    target.month_end = null;
    target.year_layout = null;
    target.year_spinner_number = null;
    target.year_that_day = null;
    target.year_other_day = null;
    target.year_spinner1 = null;
    target.year_spinner2 = null;
    target.year_1 = null;
    target.year_2 = null;
    target.year_3 = null;
    target.year_4 = null;
    target.year_5 = null;
    target.year_6 = null;
    target.year_7 = null;
    target.year_8 = null;
    target.year_9 = null;
    target.year_10 = null;
    target.year_11 = null;
    target.year_12 = null;
    target.year_end = null;

    // Detaching the listeners releases the target each of them captured. Nulling the fields then
    // frees the views from this binding.
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;

    // Cleared last, which marks the binding as spent for the guard at the top.
    this.target = null;
  }
}
