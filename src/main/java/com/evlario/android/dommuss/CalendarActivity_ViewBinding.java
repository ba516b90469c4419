/*
 * Binds the calendar screen of CalendarActivity: its name and title labels, the segmented selector
 * with its month radio button, separate month and week CompactCalendarView instances, a
 * RecyclerView and a scroll view. Six taps are forwarded to addEvent, settings, export, goBack,
 * previous and next. Each lookup goes through Butter Knife's Utils, which throws an
 * IllegalStateException naming the field or method when a view is absent or of the wrong type, so
 * the layout must contain every listed id. The clickable views are held in private fields until
 * unbind removes their listeners and clears them along with the target's fields.
 */
package com.evlario.android.dommuss;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class CalendarActivity_ViewBinding<T extends CalendarActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  protected T target;

  /**
   * These six private fields keep the add, settings, export, back, prev and next views, in that
   * declaration order. They exist only so unbind can set each listener back to null.
   */
  private View view2131296290;

  private View view2131296755;

  private View view2131296463;

  private View view2131296313;

  private View view2131296695;

  private View view2131296642;

  public CalendarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dommussName = Utils.findRequiredViewAsType(source, R.id.dommussName, "field 'dommussName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'addEvent'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    view2131296290 = view;
    // The listener is a DebouncingOnClickListener, so a further tap that arrives before the main
    // thread finishes handling the first one does not call addEvent again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addEvent();
      }
    });
    // The field settings and the method settings share a name, but they are separate members: one
    // receives the ImageView, the other is the click handler.
    view = Utils.findRequiredView(source, R.id.settings, "field 'settings' and method 'settings'");
    target.settings = Utils.castView(view, R.id.settings, "field 'settings'", ImageView.class);
    view2131296755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
    target.segmented = Utils.findRequiredViewAsType(source, R.id.segmented, "field 'segmented'", SegmentedGroup.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", RadioButton.class);
    target.calendarMonth = Utils.findRequiredViewAsType(source, R.id.calendarMonth, "field 'calendarMonth'", CompactCalendarView.class);
    target.calendarWeek = Utils.findRequiredViewAsType(source, R.id.calendarWeek, "field 'calendarWeek'", CompactCalendarView.class);
    target.calendarTitle = Utils.findRequiredViewAsType(source, R.id.calendarTitle, "field 'calendarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The export view is stored as the activity's export ImageView and also kept privately, so
    // unbind can clear the field and remove the listener from the same instance.
    view = Utils.findRequiredView(source, R.id.export, "field 'export' and method 'export'");
    target.export = Utils.castView(view, R.id.export, "field 'export'", ImageView.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.export();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The back, prev and next views get listeners but no activity field. The private fields are
    // the binding's only references to them.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'goBack'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.prev, "method 'previous'");
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the private view fields would already be null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dommussName = null;
    target.title = null;
    target.add = null;
    target.settings = null;
    target.segmented = null;
    target.month = null;
    target.calendarMonth = null;
    target.calendarWeek = null;
    target.calendarTitle = null;
    target.recyclerView = null;
    target.export = null;
    target.scrollView = null;

    // Each anonymous listener captures target, so detaching it releases the view's hold on the
    // activity even if the view outlives this screen.
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;

    // Cleared last, once every other reference is gone, so the guard above trips on any later
    // call.
    this.target = null;
  }
}
