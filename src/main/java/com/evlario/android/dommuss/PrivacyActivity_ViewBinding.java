/*
 * Connects a privacy screen's views to its activity. The constructor looks up each required view
 * under source and stores checkbox1 and basicInfo on the target. It also attaches debouncing click
 * listeners that forward taps to the target's checkbox1() and accept() methods. The two clicked
 * views are kept in fields so that unbind() can later detach their listeners, null the target's
 * view fields and release the target.
 */
package com.evlario.android.dommuss;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can remove the click listener. It stays non-null between construction
   * and unbind().
   */
  private View checkbox1ClickView;

  private View acceptButtonClickView;

  public PrivacyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the checkbox1 field and its click handler. A missing id throws, and
    // the quoted description appears in the error message.
    view = Utils.findRequiredView(source, R.id.checkbox1, "field 'checkbox1' and method 'checkbox1'");
    target.checkbox1 = Utils.castView(view, R.id.checkbox1, "field 'checkbox1'", ImageView.class);
    checkbox1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkbox1();
      }
    });
    target.basicInfo = Utils.findRequiredViewAsType(source, R.id.basicInfo, "field 'basicInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acceptButton, "method 'accept'");
    acceptButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading the field into a local first lets this check reject a second unbind() call before
    // any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkbox1 = null;
    target.basicInfo = null;

    checkbox1ClickView.setOnClickListener(null);
    checkbox1ClickView = null;
    acceptButtonClickView.setOnClickListener(null);
    acceptButtonClickView = null;

    this.target = null;
  }
}
