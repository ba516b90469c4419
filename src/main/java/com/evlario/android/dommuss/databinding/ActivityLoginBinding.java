/*
 * Collects the login screen's views into one object of final fields: back button, email and
 * password fields, enter and forgot-password buttons, progress bar and scroll view. Creation
 * always ends in bind, whether a caller passes an existing root view or asks inflate to build one
 * from R.layout.activity_login. bind checks seven ids in turn; a single absent id stops it, and
 * nothing is constructed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * Binds R.layout.activity_login for LoginActivity: the root and the views it uses. Instances
 * exist only through bind(), which throws if one of them is missing.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout's root view, returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final Button enterButton;

  @NonNull
  public final Button forgotPasswordButton;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The parameter order matches the order of the lookups in bind, which is alphabetical by id
   * name.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton,
      @NonNull EditText emailEditText, @NonNull Button enterButton,
      @NonNull Button forgotPasswordButton, @NonNull ProgressBar loading,
      @NonNull EditText passwordEditText, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emailEditText = emailEditText;
    this.enterButton = enterButton;
    this.forgotPasswordButton = forgotPasswordButton;
    this.loading = loading;
    this.passwordEditText = passwordEditText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, LayoutInflater returns the inflated root itself rather than
    // parent, and bind needs that root as its starting point.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of an inflated activity_login tree, or any view whose children carry
   * all seven ids; bind inflates nothing itself.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // findChildViewById searches beneath rootView, so an id carried only by the root itself would
    // not be found.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.enterButton;
      Button enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so every @NonNull field holds a
      // real view.
      return new ActivityLoginBinding((RelativeLayout) rootView, backButton, emailEditText,
          enterButton, forgotPasswordButton, loading, passwordEditText, scrollView);
    }
    // id holds the view that was not found, and it is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // If both emailEditText and scrollView are missing, emailEditText is looked up first, so only
    // its name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
