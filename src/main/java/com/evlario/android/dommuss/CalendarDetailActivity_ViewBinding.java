/*
 * Connects the event form of CalendarDetailActivity to its fields. The form has event, place and
 * notes inputs; start and end date and hour labels with their hour layouts; an all-day
 * SwitchButton; alarm and repeat rows with their labels; a progress bar; and a scroll view. Six
 * views also get click handlers, which call save, cancel, showMap, alarm, repeat and goBack. Views
 * with a method binding are kept in private fields so that unbind can detach their listeners after
 * it clears all 21 target fields. Calling unbind twice throws.
 */
package com.evlario.android.dommuss;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

public class CalendarDetailActivity_ViewBinding<T extends CalendarDetailActivity> implements Unbinder {
  /**
   * The bound activity. It stays non-null until unbind, where null afterwards marks the binding as
   * spent.
   */
  protected T target;

  /**
   * These private fields hold, in declaration order, the save, cancel, showMap, alarm, repeat and
   * back views. They are kept only so unbind can remove their listeners.
   */
  private View view2131296720;

  private View view2131296337;

  private View view2131296760;

  private View view2131296299;

  private View view2131296710;

  private View view2131296313;

  public CalendarDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dommussName = Utils.findRequiredViewAsType(source, R.id.dommussName, "field 'dommussName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Found as a plain View first, so that the same instance serves as the saveButton field after
    // the checked cast to Button and as the click source for save.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'save'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    // cancelButton follows the same pattern: one lookup feeds the Button field, the listener and
    // the private reference.
    view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'cancel'");
    target.cancelButton = Utils.castView(view, R.id.cancelButton, "field 'cancelButton'", Button.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.eventEditText = Utils.findRequiredViewAsType(source, R.id.eventEditText, "field 'eventEditText'", EditText.class);
    target.placeEditText = Utils.findRequiredViewAsType(source, R.id.placeEditText, "field 'placeEditText'", EditText.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // findRequiredViewAsType checks the class, so the layout's allDay element must be a
    // SwitchButton from the switchbutton library, not a platform switch.
    target.allDay = Utils.findRequiredViewAsType(source, R.id.allDay, "field 'allDay'", SwitchButton.class);
    target.startTextView = Utils.findRequiredViewAsType(source, R.id.startTextView, "field 'startTextView'", TextView.class);
    target.endTextView = Utils.findRequiredViewAsType(source, R.id.endTextView, "field 'endTextView'", TextView.class);
    target.startHourTextView = Utils.findRequiredViewAsType(source, R.id.startHourTextView, "field 'startHourTextView'", TextView.class);
    target.endHourTextView = Utils.findRequiredViewAsType(source, R.id.endHourTextView, "field 'endHourTextView'", TextView.class);
    // The start and end hour layouts are bound as LinearLayouts separate from their hour labels,
    // so the activity can act on the whole row and on the text independently.
    target.startHourLayout = Utils.findRequiredViewAsType(source, R.id.startHourLayout, "field 'startHourLayout'", LinearLayout.class);
    target.endHourLayout = Utils.findRequiredViewAsType(source, R.id.endHourLayout, "field 'endHourLayout'", LinearLayout.class);
    target.alarmText = Utils.findRequiredViewAsType(source, R.id.alarmText, "field 'alarmText'", TextView.class);
    target.repeatText = Utils.findRequiredViewAsType(source, R.id.repeatText, "field 'repeatText'", TextView.class);
    // showMap is an ImageButton that is both a field and a click source, found once and cast after
    // the click lookup.
    view = Utils.findRequiredView(source, R.id.showMap, "field 'showMap' and method 'showMap'");
    target.showMap = Utils.castView(view, R.id.showMap, "field 'showMap'", ImageButton.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMap();
      }
    });
    target.notesEditText = Utils.findRequiredViewAsType(source, R.id.notesEditText, "field 'notesEditText'", EditText.class);
    // The alarm and repeat rows are LinearLayouts made clickable as a whole. Their labels are
    // bound separately as alarmText and repeatText.
    view = Utils.findRequiredView(source, R.id.alarm, "field 'alarm' and method 'alarm'");
    target.alarm = Utils.castView(view, R.id.alarm, "field 'alarm'", LinearLayout.class);
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alarm();
      }
    });
    view = Utils.findRequiredView(source, R.id.repeat, "field 'repeat' and method 'repeat'");
    target.repeat = Utils.castView(view, R.id.repeat, "field 'repeat'", LinearLayout.class);
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repeat();
      }
    });
    // backButton gets only a listener and no field, so the activity never holds this view
    // directly.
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
    // Stops a second unbind before it reaches the private view fields, which the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dommussName = null;
    target.title = null;
    target.saveButton = null;
    target.cancelButton = null;
    target.eventEditText = null;
    target.placeEditText = null;
    target.loading = null;
    target.scrollView = null;
    target.allDay = null;
    target.startTextView = null;
    target.endTextView = null;
    target.startHourTextView = null;
    target.endHourTextView = null;
    target.startHourLayout = null;
    target.endHourLayout = null;
    target.alarmText = null;
    target.repeatText = null;
    target.showMap = null;
    target.notesEditText = null;
    target.alarm = null;
    target.repeat = null;

    // Removing each listener drops the captured target reference held through the view. The field
    // is then nulled so the binding keeps no view alive.
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;

    // Last step, which arms the guard at the top of unbind.
    this.target = null;
  }
}
