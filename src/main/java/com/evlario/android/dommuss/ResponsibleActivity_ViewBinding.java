/*
 * Connects a screen's name label, title, scroll view and progress bar to the target activity. It
 * adds one debouncing click listener on backButton that calls goBack(). unbind() clears the four
 * target fields, detaches that listener and drops the target. Calling unbind() a second time
 * throws an IllegalStateException.
 */
package com.evlario.android.dommuss;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResponsibleActivity_ViewBinding<T extends ResponsibleActivity> implements Unbinder {
  protected T target;

  private View backButtonClickView;

  public ResponsibleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view class throws here, using the quoted description in the message.
    target.dommussName = Utils.findRequiredViewAsType(source, R.id.dommussName, "field 'dommussName'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // backButton gets no field on the target; it is kept only in backButtonClickView for later
    // listener removal.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'goBack'");
    backButtonClickView = view;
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
    // The null target left by a previous unbind() is the signal that bindings were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dommussName = null;
    target.scrollView = null;
    target.loading = null;
    target.title = null;

    backButtonClickView.setOnClickListener(null);
    backButtonClickView = null;

    this.target = null;
  }
}
