/*
 * Connects a password-recovery screen's views to its activity. The email field, scroll view and
 * progress bar are stored on the target. The back and send buttons get only debouncing click
 * listeners, which call goBack() and send() on the target. The constructor must run before
 * unbind(). unbind() reverses every assignment and listener, and it can succeed only once per
 * binding.
 */
package com.evlario.android.dommuss;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecoverPasswordActivity_ViewBinding<T extends RecoverPasswordActivity> implements Unbinder {
  protected T target;

  private View backButtonClickView;

  private View sendButtonClickView;

  public RecoverPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if the id is absent under source or the view is not of the stated
    // class. A layout mismatch therefore fails here, when the screen is built, instead of later as
    // a null or a cast error.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'goBack'");
    backButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    // The same local view variable is reused for each clickable view. The stored click-view field,
    // not the local, is what unbind() later relies on.
    view = Utils.findRequiredView(source, R.id.sendButton, "method 'send'");
    sendButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of dereferencing the click-view
    // fields it cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields keeps the activity from holding views after unbinding. The listeners
    // below are removed so the views no longer reach the target.
    target.emailEditText = null;
    target.scrollView = null;
    target.loading = null;

    backButtonClickView.setOnClickListener(null);
    backButtonClickView = null;
    sendButtonClickView.setOnClickListener(null);
    sendButtonClickView = null;

    this.target = null;
  }
}
