/*
 * Binds the post-signup invitation layout to an InvitationAfterSignupActivity. It matches the
 * InvitationActivity binding but has no alert, alertMessage or plus fields. Five views become
 * activity fields, and the back, accept and cancel buttons get debounced listeners that call
 * goBack, accept and cancel. unbind nulls the five fields, clears the three listeners and throws
 * if run twice.
 */
package com.evlario.android.dommuss;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InvitationAfterSignupActivity_ViewBinding<T extends InvitationAfterSignupActivity> implements Unbinder {
  protected T target;

  private View view2131624111;

  private View view2131624132;

  private View view2131624133;

  public InvitationAfterSignupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dommussImageView = Utils.findRequiredViewAsType(source, R.id.dommussImageView, "field 'dommussImageView'", ImageView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    // These three buttons are bound for their handlers only; the activity gets no fields for them.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'goBack'");
    view2131624111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    // Debouncing keeps a rapid double tap from calling accept twice.
    view = Utils.findRequiredView(source, R.id.acceptButton, "method 'accept'");
    view2131624132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancel'");
    view2131624133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dommussImageView = null;
    target.avatarImageView = null;
    target.message = null;
    target.scrollView = null;
    target.loading = null;

    // Clearing the listeners releases their captured reference to target before the binding drops
    // it.
    view2131624111.setOnClickListener(null);
    view2131624111 = null;
    view2131624132.setOnClickListener(null);
    view2131624132 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;

    this.target = null;
  }
}
