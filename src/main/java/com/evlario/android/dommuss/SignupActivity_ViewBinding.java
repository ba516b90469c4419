/*
 * Connects a signup screen's views to the target activity. The constructor stores 20 view fields
 * on the target: six edit fields, the scroll view and progress bar, nine color tiles, two
 * checkboxes and the basicInfo text. It installs 13 debouncing click listeners, one per color tile
 * and checkbox, plus back and signupButton. Each listener calls the like-named method on the
 * target, except backButton, which calls back(). The 13 clicked views are kept so that unbind()
 * can remove their listeners. unbind() also nulls the 20 fields and the target, and a second call
 * throws.
 */
package com.evlario.android.dommuss;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignupActivity_ViewBinding<T extends SignupActivity> implements Unbinder {
  protected T target;

  /**
   * color1 through color9, checkbox1, checkbox2, backButton and signupButton each have one
   * ClickView field, 13 in all. Each is set once in the constructor and cleared once in unbind().
   */
  private View color1ClickView;

  private View color2ClickView;

  private View color3ClickView;

  private View color4ClickView;

  private View color5ClickView;

  private View color6ClickView;

  private View color7ClickView;

  private View color8ClickView;

  private View color9ClickView;

  private View checkbox1ClickView;

  private View checkbox2ClickView;

  private View backButtonClickView;

  private View signupButtonClickView;

  public SignupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These typed lookups throw if any id is missing under source or points to a view of another
    // class. The screen's layout must contain all of them.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.repeatEmailEditText = Utils.findRequiredViewAsType(source, R.id.repeatEmailEditText, "field 'repeatEmailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.repeatPasswordEditText = Utils.findRequiredViewAsType(source, R.id.repeatPasswordEditText, "field 'repeatPasswordEditText'", EditText.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    target.lastnameEditText = Utils.findRequiredViewAsType(source, R.id.lastnameEditText, "field 'lastnameEditText'", EditText.class);
    // The scroll view and progress bar are stored like the edit fields. The binding itself never
    // reads them after assignment.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    // Each color tile is found once, cast to LinearLayout for its field, and given a listener on
    // the same view. All nine tiles follow this pattern, color1 through color9. A tap on colorN
    // calls colorN() on the target, so a tap on color4 runs target.color4().
    view = Utils.findRequiredView(source, R.id.color1, "field 'color1' and method 'color1'");
    target.color1 = Utils.castView(view, R.id.color1, "field 'color1'", LinearLayout.class);
    color1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.color1();
      }
    });
    view = Utils.findRequiredView(source, R.id.color2, "field 'color2' and method 'color2'");
    target.color2 = Utils.castView(view, R.id.color2, "field 'color2'", LinearLayout.class);
    color2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.color2();
      }
    });
    view = Utils.findRequiredView(source, R.id.color3, "field 'color3' and method 'color3'");
    target.color3 = Utils.castView(view, R.id.color3, "field 'color3'", LinearLayout.class);
    color3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.color3();
      }
    });
    view = Utils.findRequiredView(source, R.id.color4, "field 'color4' and method 'color4'");
    target.color4 = Utils.castView(view, R.id.color4, "field 'color4'", LinearLayout.class);
    color4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.color4();
      }
    });
    view = Utils.findRequiredView(source, R.id.color5, "field 'color5' and method 'color5'");
    target.color5 = Utils.castView(view, R.id.color5, "field 'color5'", LinearLayout.class);
    color5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.color5();
      }
    });
    view = Utils.findRequiredView(source, R.id.color6, "field 'color6' and method 'color6'");
    target.color6 = Utils.castView(view, R.id.color6, "field 'color6'", LinearLayout.class);
    color6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.color6();
      }
    });
    view = Utils.findRequiredView(source, R.id.color7, "field 'color7' and method 'color7'");
    target.color7 = Utils.castView(view, R.id.color7, "field 'color7'", LinearLayout.class);
    color7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.color7();
      }
    });
    view = Utils.findRequiredView(source, R.id.color8, "field 'color8' and method 'color8'");
    target.color8 = Utils.castView(view, R.id.color8, "field 'color8'", LinearLayout.class);
    color8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.color8();
      }
    });
    view = Utils.findRequiredView(source, R.id.color9, "field 'color9' and method 'color9'");
    target.color9 = Utils.castView(view, R.id.color9, "field 'color9'", LinearLayout.class);
    color9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.color9();
      }
    });
    // The two checkboxes are ImageView fields that also take clicks. A tap calls checkbox1() or
    // checkbox2() on the target.
    view = Utils.findRequiredView(source, R.id.checkbox1, "field 'checkbox1' and method 'checkbox1'");
    target.checkbox1 = Utils.castView(view, R.id.checkbox1, "field 'checkbox1'", ImageView.class);
    checkbox1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkbox1();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox2, "field 'checkbox2' and method 'checkbox2'");
    target.checkbox2 = Utils.castView(view, R.id.checkbox2, "field 'checkbox2'", ImageView.class);
    checkbox2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkbox2();
      }
    });
    // basicInfo is bound as a field only and gets no click listener.
    target.basicInfo = Utils.findRequiredViewAsType(source, R.id.basicInfo, "field 'basicInfo'", TextView.class);
    // The listener calls back(), not goBack() as in the other bindings, so the target must declare
    // a back() method.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'back'");
    backButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // signupButton has no target field. Its click reaches the target only through signup().
    view = Utils.findRequiredView(source, R.id.signupButton, "method 'signup'");
    signupButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signup();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check relies on target being cleared at the end of a successful unbind(), so a
    // repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 20 fields set by the constructor are nulled here in the same order as in the
    // constructor.
    target.emailEditText = null;
    target.repeatEmailEditText = null;
    target.passwordEditText = null;
    target.repeatPasswordEditText = null;
    target.nameEditText = null;
    target.lastnameEditText = null;
    target.scrollView = null;
    target.loading = null;
    target.color1 = null;
    target.color2 = null;
    target.color3 = null;
    target.color4 = null;
    target.color5 = null;
    target.color6 = null;
    target.color7 = null;
    target.color8 = null;
    target.color9 = null;
    target.checkbox1 = null;
    target.checkbox2 = null;
    target.basicInfo = null;

    // Each listener is removed before its view field is cleared. Reversing the two steps would
    // leave a null reference to call setOnClickListener on.
    color1ClickView.setOnClickListener(null);
    color1ClickView = null;
    color2ClickView.setOnClickListener(null);
    color2ClickView = null;
    color3ClickView.setOnClickListener(null);
    color3ClickView = null;
    color4ClickView.setOnClickListener(null);
    color4ClickView = null;
    color5ClickView.setOnClickListener(null);
    color5ClickView = null;
    color6ClickView.setOnClickListener(null);
    color6ClickView = null;
    color7ClickView.setOnClickListener(null);
    color7ClickView = null;
    color8ClickView.setOnClickListener(null);
    color8ClickView = null;
    color9ClickView.setOnClickListener(null);
    color9ClickView = null;
    checkbox1ClickView.setOnClickListener(null);
    checkbox1ClickView = null;
    checkbox2ClickView.setOnClickListener(null);
    checkbox2ClickView = null;
    backButtonClickView.setOnClickListener(null);
    backButtonClickView = null;
    signupButtonClickView.setOnClickListener(null);
    signupButtonClickView = null;

    // Cleared last, after every view and listener, so that the target check above fails only on a
    // repeated call.
    this.target = null;
  }
}
