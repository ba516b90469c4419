/*
 * Gives typed access to the views of the profile editor layout. inflate creates the tree and
 * always ends in bind, and bind can also be called on a tree built elsewhere. bind runs 21 id
 * lookups in alphabetical order of id name, stops at the first one that comes back null, and
 * otherwise passes all of them with the RelativeLayout root to the private constructor. Instances
 * store the views and nothing else: no adapter, listener, text or colour is set here, so the
 * spinner and the colour rows stay as the layout left them.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * Binds R.layout.activity_edit_profile for EditProfileActivity: the root and the views it
 * uses. Instances exist only through bind(), which throws if one of them is missing.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, already typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout avatarBackground;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView birthdateTextView;

  /**
   * Only the Spinner view is held. Nothing here gives it an adapter or a selection.
   */
  @NonNull
  public final Spinner citiesSpinner;

  /**
   * color1 through color9 are nine separate LinearLayout fields with no array grouping them. Code
   * that treats them alike has to name all nine, and adding a tenth needs a new field, constructor
   * parameter, lookup and constructor argument.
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
  public final ImageButton editAvatarButton;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText lastnameEditText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Twenty-two positional parameters, nine of them LinearLayout colour rows and three EditText
   * fields. A mix-up in order at the call in bind still compiles and silently binds the wrong view
   * to a field.
   */
  private ActivityEditProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout avatarBackground, @NonNull ImageButton backButton,
      @NonNull TextView birthdateTextView, @NonNull Spinner citiesSpinner,
      @NonNull LinearLayout color1, @NonNull LinearLayout color2, @NonNull LinearLayout color3,
      @NonNull LinearLayout color4, @NonNull LinearLayout color5, @NonNull LinearLayout color6,
      @NonNull LinearLayout color7, @NonNull LinearLayout color8, @NonNull LinearLayout color9,
      @NonNull ImageButton editAvatarButton, @NonNull EditText emailEditText,
      @NonNull EditText lastnameEditText, @NonNull ProgressBar loading,
      @NonNull EditText nameEditText, @NonNull Button saveButton, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBackground = avatarBackground;
    this.backButton = backButton;
    this.birthdateTextView = birthdateTextView;
    this.citiesSpinner = citiesSpinner;
    this.color1 = color1;
    this.color2 = color2;
    this.color3 = color3;
    this.color4 = color4;
    this.color5 = color5;
    this.color6 = color6;
    this.color7 = color7;
    this.color8 = color8;
    this.color9 = color9;
    this.editAvatarButton = editAvatarButton;
    this.emailEditText = emailEditText;
    this.lastnameEditText = lastnameEditText;
    this.loading = loading;
    this.nameEditText = nameEditText;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
  }

  /**
   * Returns the RelativeLayout stored by bind, the same object that was passed in as rootView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root comes back detached and without layout params from a parent.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent passed here is still used by LayoutInflater to build the root's layout params, even
   * though attaching is left to the addView call below.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the layout root is returned. It is added to the parent by hand
    // below, and a null parent with attach set to true throws at addView.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup only searches for its id in the tree below rootView. If a view with the right id
   * has the wrong class, the assignment throws ClassCastException instead of taking the missing-id
   * path.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // A labeled block whose break skips the return at its end. Reaching the code after the block
    // always means some lookup returned null.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarBackground;
      LinearLayout avatarBackground = ViewBindings.findChildViewById(rootView, id);
      if (avatarBackground == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.birthdateTextView;
      TextView birthdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthdateTextView == null) {
        break missingId;
      }

      id = R.id.citiesSpinner;
      Spinner citiesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (citiesSpinner == null) {
        break missingId;
      }

      // Each colour row is checked on its own. If only color5 is absent, color1 to color4 are
      // found first and the message names color5.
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

      id = R.id.editAvatarButton;
      ImageButton editAvatarButton = ViewBindings.findChildViewById(rootView, id);
      if (editAvatarButton == null) {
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

      // The root is cast only here, after every child has been found. A root that is not a
      // RelativeLayout fails at this line with ClassCastException, not with the missing-id error.
      return new ActivityEditProfileBinding((RelativeLayout) rootView, avatar, avatarBackground,
          backButton, birthdateTextView, citiesSpinner, color1, color2, color3, color4, color5,
          color6, color7, color8, color9, editAvatarButton, emailEditText, lastnameEditText,
          loading, nameEditText, saveButton, scrollView);
    }
    // id holds the view that was not found, and it is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than letting a null field reach the constructor. The
    // text is built from the resource name, which ends in id/ followed by the entry, for example
    // id/scrollView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
