/*
 * Binds the sign-up layout, whose root is a RelativeLayout, to typed final fields covering its
 * text inputs, buttons, image views, the nine LinearLayouts color1 to color9 and a progress bar.
 * inflate builds the view tree from the layout resource and passes it to bind. bind casts the
 * root, looks up each remaining child by id in a fixed order, and calls the private constructor
 * only when none is missing. A missing view ends bind with an exception naming that view's
 * resource id, so callers get either a complete binding or none.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind gets it by casting the root rather than by an id lookup, so
   * it cannot be the view reported missing.
   */
  @NonNull
  public final RelativeLayout activityLogin;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView basicInfo;

  @NonNull
  public final ImageView checkbox1;

  @NonNull
  public final ImageView checkbox2;

  /**
   * color1 through color9 are nine separate lookups checked in numeric order; if both color4 and
   * color7 are absent, the error names color4.
   */
  @NonNull
  public final LinearLayout color1;

  @NonNull
  public final LinearLayout color2;

  @NonNull
  public final LinearLayout color3;

  @NonNull
  public final LinearLayout color4;

  @NonNull
  public final LinearLayout color5;

  @NonNull
  public final LinearLayout color6;

  @NonNull
  public final LinearLayout color7;

  @NonNull
  public final LinearLayout color8;

  @NonNull
  public final LinearLayout color9;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText lastnameEditText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final EditText nameEditText;

  /**
   * A plain RelativeLayout found by id; unlike a nested binding, its children get no fields of
   * their own here.
   */
  @NonNull
  public final RelativeLayout navigationHeader;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final EditText repeatEmailEditText;

  @NonNull
  public final EditText repeatPasswordEditText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button signupButton;

  private ActivitySignupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLogin, @NonNull ImageButton backButton,
      @NonNull TextView basicInfo, @NonNull ImageView checkbox1, @NonNull ImageView checkbox2,
      @NonNull LinearLayout color1, @NonNull LinearLayout color2, @NonNull LinearLayout color3,
      @NonNull LinearLayout color4, @NonNull LinearLayout color5, @NonNull LinearLayout color6,
      @NonNull LinearLayout color7, @NonNull LinearLayout color8, @NonNull LinearLayout color9,
      @NonNull EditText emailEditText, @NonNull EditText lastnameEditText,
      @NonNull ProgressBar loading, @NonNull EditText nameEditText,
      @NonNull RelativeLayout navigationHeader, @NonNull EditText passwordEditText,
      @NonNull EditText repeatEmailEditText, @NonNull EditText repeatPasswordEditText,
      @NonNull ScrollView scrollView, @NonNull Button signupButton) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.backButton = backButton;
    this.basicInfo = basicInfo;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.color1 = color1;
    this.color2 = color2;
    this.color3 = color3;
    this.color4 = color4;
    this.color5 = color5;
    this.color6 = color6;
    this.color7 = color7;
    this.color8 = color8;
    this.color9 = color9;
    this.emailEditText = emailEditText;
    this.lastnameEditText = lastnameEditText;
    this.loading = loading;
    this.nameEditText = nameEditText;
    this.navigationHeader = navigationHeader;
    this.passwordEditText = passwordEditText;
    this.repeatEmailEditText = repeatEmailEditText;
    this.repeatPasswordEditText = repeatPasswordEditText;
    this.scrollView = scrollView;
    this.signupButton = signupButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root's layout attributes are
   * not resolved against a container.
   */
  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached even when attachToParent is true, then adds the root itself. In that case
   * parent must be non-null, or addView throws.
   */
  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. The cast is the very first step, so a root of another type
   * throws ClassCastException before any id is checked.
   */
  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // id is set before every lookup, so after a break it names the one lookup that returned null.
    missingId: {
      // This cast is why the root's own type is checked before any child; activityLogin and
      // rootView both come from it.
      RelativeLayout activityLogin = (RelativeLayout) rootView;

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.basicInfo;
      TextView basicInfo = ViewBindings.findChildViewById(rootView, id);
      if (basicInfo == null) {
        break missingId;
      }

      id = R.id.checkbox1;
      ImageView checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      ImageView checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.color1;
      LinearLayout color1 = ViewBindings.findChildViewById(rootView, id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color2;
      LinearLayout color2 = ViewBindings.findChildViewById(rootView, id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color3;
      LinearLayout color3 = ViewBindings.findChildViewById(rootView, id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.color4;
      LinearLayout color4 = ViewBindings.findChildViewById(rootView, id);
      if (color4 == null) {
        break missingId;
      }

      id = R.id.color5;
      LinearLayout color5 = ViewBindings.findChildViewById(rootView, id);
      if (color5 == null) {
        break missingId;
      }

      id = R.id.color6;
      LinearLayout color6 = ViewBindings.findChildViewById(rootView, id);
      if (color6 == null) {
        break missingId;
      }

      id = R.id.color7;
      LinearLayout color7 = ViewBindings.findChildViewById(rootView, id);
      if (color7 == null) {
        break missingId;
      }

      id = R.id.color8;
      LinearLayout color8 = ViewBindings.findChildViewById(rootView, id);
      if (color8 == null) {
        break missingId;
      }

      id = R.id.color9;
      LinearLayout color9 = ViewBindings.findChildViewById(rootView, id);
      if (color9 == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.lastnameEditText;
      EditText lastnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastnameEditText == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.navigationHeader;
      RelativeLayout navigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeader == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.repeatEmailEditText;
      EditText repeatEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (repeatEmailEditText == null) {
        break missingId;
      }

      id = R.id.repeatPasswordEditText;
      EditText repeatPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordEditText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.signupButton;
      Button signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      // Reached only after all twenty-three id lookups succeed; the root is passed both as
      // rootView and as activityLogin.
      return new ActivitySignupBinding((RelativeLayout) rootView, activityLogin, backButton,
          basicInfo, checkbox1, checkbox2, color1, color2, color3, color4, color5, color6, color7,
          color8, color9, emailEditText, lastnameEditText, loading, nameEditText, navigationHeader,
          passwordEditText, repeatEmailEditText, repeatPasswordEditText, scrollView, signupButton);
    }
    // Resolves the failing id to its full resource name, for instance
    // com.evlario.android.dommuss:id/signupButton when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is the only result on failure; no partly filled binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
