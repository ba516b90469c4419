/*
 * Wires AfterSignupActivity's scroll view, progress bar, code input, code button and code layout
 * to its fields, and routes taps to its showCode, create and validate methods. The constructor
 * finds each view under the given source view and stores it on the target. It also keeps every
 * clicked view in a private field so that unbind can later detach that view's listener. After
 * unbind nulls all of these references, a second call throws.
 */
package com.evlario.android.dommuss;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AfterSignupActivity_ViewBinding<T extends AfterSignupActivity> implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared at the end of unbind, and
   * that null is how a repeated unbind is detected.
   */
  protected T target;

  private View view2131296355;

  private View view2131296378;

  private View view2131296867;

  public AfterSignupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.codeEditText, "field 'codeEditText'", EditText.class);
    // codeButton is both a field and a click source, so it is found once as a plain View. It is
    // then cast to Button for the field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.codeButton, "field 'codeButton' and method 'showCode'");
    target.codeButton = Utils.castView(view, R.id.codeButton, "field 'codeButton'", Button.class);
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCode();
      }
    });
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.createButton, "method 'create'");
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.create();
      }
    });
    view = Utils.findRequiredView(source, R.id.validateButton, "method 'validate'");
    view2131296867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validate();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind rather than calling setOnClickListener on the private view fields,
    // which the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.loading = null;
    target.codeEditText = null;
    target.codeButton = null;
    target.code = null;

    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296867.setOnClickListener(null);
    view2131296867 = null;

    this.target = null;
  }
}
