/*
 * Connects a start screen's signup and login buttons to the target activity through debouncing
 * click listeners, which call signup() and login(). No view fields are set on the target. unbind()
 * only removes the two listeners, clears the stored views and drops the target, and it throws if
 * run twice.
 */
package com.evlario.android.dommuss;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
  protected T target;

  private View signupButtonClickView;

  private View loginButtonClickView;

  public StartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing signupButton or loginButton id throws during construction, quoting the method name
    // in the error.
    view = Utils.findRequiredView(source, R.id.signupButton, "method 'signup'");
    signupButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signup();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "method 'login'");
    loginButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Even though unbind() nulls no target fields here, target is still used to detect a repeated
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Replacing each listener with null stops the buttons from holding this binding and, through
    // it, the target.
    signupButtonClickView.setOnClickListener(null);
    signupButtonClickView = null;
    loginButtonClickView.setOnClickListener(null);
    loginButtonClickView = null;

    this.target = null;
  }
}
