/*
 * Gives the user settings screen typed access to its views: inflate builds the layout and passes
 * the root to bind, which looks up ten required children one by one and then builds the binding.
 * The screen shows getRoot and works with the back and save buttons, the three password fields and
 * the change-password button, the notifications switch, the spinner, the scroll view and the
 * loading indicator through the fields. Lookups run in a fixed order and stop at the first miss,
 * and nothing in the binding changes after construction.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binds R.layout.activity_user_settings for UserSettingsActivity: the root and the views it
 * uses. Instances exist only through bind(), which throws if one of them is missing.
 */
public final class ActivityUserSettingsBinding implements ViewBinding {
  /**
   * Private, and getRoot exposes it typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button changePasswordButton;

  @NonNull
  public final EditText currentPassword;

  @NonNull
  public final ProgressBar loading;

  /**
   * Typed as the imported SwitchButton rather than a platform switch, so the layout must hold that
   * class under this id.
   */
  @NonNull
  public final SwitchButton notifications;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText repeatPassword;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spinner;

  /**
   * Private and reached only from bind, so the constructor sees only views that were found.
   */
  private ActivityUserSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull Button changePasswordButton,
      @NonNull EditText currentPassword, @NonNull ProgressBar loading,
      @NonNull SwitchButton notifications, @NonNull EditText password,
      @NonNull EditText repeatPassword, @NonNull Button saveButton, @NonNull ScrollView scrollView,
      @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.changePasswordButton = changePasswordButton;
    this.currentPassword = currentPassword;
    this.loading = loading;
    this.notifications = notifications;
    this.password = password;
    this.repeatPassword = repeatPassword;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, which gets them only
    // when added to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the layout root is returned. It is added to the parent by hand
    // below, and a null parent with attach set to true throws at addView.
    View root = inflater.inflate(R.layout.activity_user_settings, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Each lookup searches all descendants of rootView but not the root itself, so an id placed on
    // the root element would count as missing.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.changePasswordButton;
      Button changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.currentPassword;
      EditText currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.notifications;
      // findChildViewById returns an unchecked generic type, so if this id belongs to another
      // widget class, this assignment throws ClassCastException instead of yielding null.
      SwitchButton notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      // currentPassword, password and repeatPassword are three separate EditText views with their
      // own ids, so a layout that drops any one of them fails here rather than sharing a field.
      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.repeatPassword;
      EditText repeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (repeatPassword == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Checked last, so with both loading and spinner absent, the message names loading because
      // it comes earlier.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Every field is non-null here. The cast throws ClassCastException if the view given to bind
      // is not a RelativeLayout.
      return new ActivityUserSettingsBinding((RelativeLayout) rootView, backButton,
          changePasswordButton, currentPassword, loading, notifications, password, repeatPassword,
          saveButton, scrollView, spinner);
    }
    // id holds the view that was not found, and it is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown after the first missing view, so at most one id appears in the message even when
    // several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
