/*
 * Connects the edit-profile layout to an EditProfileActivity. The constructor looks up each
 * required child of source and stores it in the activity's fields. It also attaches click
 * listeners that call the activity's handler methods. The views that get listeners are also kept
 * in this object's own View fields, so unbind can detach those listeners later. The activity and
 * this binding share state through the activity's fields, which stay set from construction until
 * unbind nulls them. The constructor needs a view hierarchy that already holds every listed id,
 * and unbind may run only once after it.
 */
package com.evlario.android.dommuss;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The type bound lets this binding serve EditProfileActivity or any subclass of it, and every
 * handler call on target resolves through that type.
 */
public class EditProfileActivity_ViewBinding<T extends EditProfileActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind sets it to null at the end, and its null
   * check on entry relies on that.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the color1 view; the other View fields
   * below play the same role for their own clickable views.
   */
  private View view2131624122;

  private View view2131624123;

  private View view2131624124;

  private View view2131624125;

  private View view2131624126;

  private View view2131624127;

  private View view2131624128;

  private View view2131624129;

  private View view2131624130;

  private View view2131624139;

  private View view2131624136;

  private View view2131624141;

  private View view2131624118;

  /**
   * Throws IllegalStateException through Utils if an id is missing from source or its view is not
   * of the requested class; the quoted description names the field or method in that message.
   * target is final because the anonymous listeners capture it.
   */
  public EditProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the cast into the field and the listener, so the field and the
    // clickable view are the same object.
    view = Utils.findRequiredView(source, R.id.color1, "field 'color1' and method 'color1'");
    target.color1 = Utils.castView(view, R.id.color1, "field 'color1'", LinearLayout.class);
    view2131624122 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, so a rapid double tap calls color1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.color1();
      }
    });
    view = Utils.findRequiredView(source, R.id.color2, "field 'color2' and method 'color2'");
    target.color2 = Utils.castView(view, R.id.color2, "field 'color2'", LinearLayout.class);
    view2131624123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.color2();
      }
    });
    view = Utils.findRequiredView(source, R.id.color3, "field 'color3' and method 'color3'");
    target.color3 = Utils.castView(view, R.id.color3, "field 'color3'", LinearLayout.class);
    view2131624124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.color3();
      }
    });
    view = Utils.findRequiredView(source, R.id.color4, "field 'color4' and method 'color4'");
    target.color4 = Utils.castView(view, R.id.color4, "field 'color4'", LinearLayout.class);
    view2131624125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.color4();
      }
    });
    view = Utils.findRequiredView(source, R.id.color5, "field 'color5' and method 'color5'");
    target.color5 = Utils.castView(view, R.id.color5, "field 'color5'", LinearLayout.class);
    view2131624126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.color5();
      }
    });
    view = Utils.findRequiredView(source, R.id.color6, "field 'color6' and method 'color6'");
    target.color6 = Utils.castView(view, R.id.color6, "field 'color6'", LinearLayout.class);
    view2131624127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.color6();
      }
    });
    view = Utils.findRequiredView(source, R.id.color7, "field 'color7' and method 'color7'");
    target.color7 = Utils.castView(view, R.id.color7, "field 'color7'", LinearLayout.class);
    view2131624128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.color7();
      }
    });
    view = Utils.findRequiredView(source, R.id.color8, "field 'color8' and method 'color8'");
    target.color8 = Utils.castView(view, R.id.color8, "field 'color8'", LinearLayout.class);
    view2131624129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.color8();
      }
    });
    view = Utils.findRequiredView(source, R.id.color9, "field 'color9' and method 'color9'");
    target.color9 = Utils.castView(view, R.id.color9, "field 'color9'", LinearLayout.class);
    view2131624130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.color9();
      }
    });
    // avatarBackground and avatar are bound as fields only, with no listener, so no View field is
    // kept for them here.
    target.avatarBackground = Utils.findRequiredViewAsType(source, R.id.avatarBackground, "field 'avatarBackground'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    // The field and the handler have different names: a tap on editAvatarButton runs uploadImage.
    view = Utils.findRequiredView(source, R.id.editAvatarButton, "field 'editAvatarButton' and method 'uploadImage'");
    target.editAvatarButton = Utils.castView(view, R.id.editAvatarButton, "field 'editAvatarButton'", ImageButton.class);
    view2131624139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadImage();
      }
    });
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    target.lastnameEditText = Utils.findRequiredViewAsType(source, R.id.lastnameEditText, "field 'lastnameEditText'", EditText.class);
    // birthdateTextView is a plain TextView, but the listener makes it clickable, and a tap calls
    // birthdate.
    view = Utils.findRequiredView(source, R.id.birthdateTextView, "field 'birthdateTextView' and method 'birthdate'");
    target.birthdateTextView = Utils.castView(view, R.id.birthdateTextView, "field 'birthdateTextView'", TextView.class);
    view2131624136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.birthdate();
      }
    });
    target.citiesSpinner = Utils.findRequiredViewAsType(source, R.id.citiesSpinner, "field 'citiesSpinner'", Spinner.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    // backButton and saveButton are bound for their click handlers only, so the activity gets no
    // field for them and unbind has no field of theirs to null.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'goBack'");
    view2131624141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'saveChanges'");
    view2131624118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveChanges();
      }
    });
  }

  /**
   * Reverses the constructor's work in three steps: it nulls the activity's view fields, then
   * detaches every listener it attached, and then drops target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds this.target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any activity code that reads these fields sees null, not a stale view.
    target.color1 = null;
    target.color2 = null;
    target.color3 = null;
    target.color4 = null;
    target.color5 = null;
    target.color6 = null;
    target.color7 = null;
    target.color8 = null;
    target.color9 = null;
    target.avatarBackground = null;
    target.avatar = null;
    target.editAvatarButton = null;
    target.emailEditText = null;
    target.nameEditText = null;
    target.lastnameEditText = null;
    target.birthdateTextView = null;
    target.citiesSpinner = null;
    target.scrollView = null;
    target.loading = null;

    // Clearing each listener drops the anonymous class that captured target, so the view hierarchy
    // no longer keeps the activity reachable through it.
    view2131624122.setOnClickListener(null);
    view2131624122 = null;
    view2131624123.setOnClickListener(null);
    view2131624123 = null;
    view2131624124.setOnClickListener(null);
    view2131624124 = null;
    view2131624125.setOnClickListener(null);
    view2131624125 = null;
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624127.setOnClickListener(null);
    view2131624127 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;
    view2131624129.setOnClickListener(null);
    view2131624129 = null;
    view2131624130.setOnClickListener(null);
    view2131624130 = null;
    view2131624139.setOnClickListener(null);
    view2131624139 = null;
    view2131624136.setOnClickListener(null);
    view2131624136 = null;
    view2131624141.setOnClickListener(null);
    view2131624141 = null;
    view2131624118.setOnClickListener(null);
    view2131624118 = null;

    // This marks the binding as cleared; the null check at the top of unbind depends on it.
    this.target = null;
  }
}
