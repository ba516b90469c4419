/*
 * Gives typed access to the views of the contact editor layout. inflate builds the view tree and
 * passes it to bind, and a caller that already has the tree can call bind directly. bind looks up
 * each child by id, wraps the included header in its own binding, and then hands all of them to
 * the private constructor. The binding only stores references: it sets no text, listeners or state
 * on any view, and it never looks them up again after bind returns.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * Typed references to the views of R.layout.activity_contacts_detail, the contact editor. bind
 * fills every field or throws, and the root is always a DrawerLayout.
 */
public final class ActivityContactsDetailBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as a DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final EditText addressEditText;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText emailEditText;

  /**
   * A nested binding rather than a View, so the header's inner views are reached as
   * header.<field>, not by a separate lookup here.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText webEditText;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no public field of
   * a built instance is ever null.
   */
  private ActivityContactsDetailBinding(@NonNull DrawerLayout rootView,
      @NonNull EditText addressEditText, @NonNull Button cancelButton,
      @NonNull EditText emailEditText, @NonNull NavigationHeaderBinding header,
      @NonNull ProgressBar loading, @NonNull EditText nameEditText, @NonNull EditText phoneEditText,
      @NonNull Button saveButton, @NonNull ScrollView scrollView, @NonNull TextView title,
      @NonNull EditText webEditText) {
    this.rootView = rootView;
    this.addressEditText = addressEditText;
    this.cancelButton = cancelButton;
    this.emailEditText = emailEditText;
    this.header = header;
    this.loading = loading;
    this.nameEditText = nameEditText;
    this.phoneEditText = phoneEditText;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.title = title;
    this.webEditText = webEditText;
  }

  /**
   * Narrows the ViewBinding return type from View to DrawerLayout, so callers can use drawer
   * methods without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is returned detached and no parent is used to
   * build its layout params.
   */
  @NonNull
  public static ActivityContactsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is still passed to LayoutInflater.inflate even when attachToParent is false, so the
   * root gets layout params that fit that parent.
   */
  @NonNull
  public static ActivityContactsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so inflate returns the layout root.
    View root = inflater.inflate(R.layout.activity_contacts_detail, parent, false);
    // With attachToParent true and a null parent, this call throws NullPointerException; callers
    // that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree that holds these ids. The cast of the root to DrawerLayout comes only at
   * the end, so a root of another type that has every child passes all lookups and then fails with
   * ClassCastException.
   */
  @NonNull
  public static ActivityContactsDetailBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    // A break jumps straight to the error code after the block. If all lookups succeed, the block
    // ends in return, so that code never runs.
    missingId: {
      id = R.id.addressEditText;
      EditText addressEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressEditText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      // The header is fetched as a plain View and passed to NavigationHeaderBinding.bind. Anything
      // that call throws leaves this method directly, without the missing-id message below.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is an included layout with a binding of its own.
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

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

      id = R.id.phoneEditText;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webEditText;
      EditText webEditText = ViewBindings.findChildViewById(rootView, id);
      if (webEditText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several are EditText, so
      // swapping two of them would still compile and bind the wrong fields.
      return new ActivityContactsDetailBinding((DrawerLayout) rootView, addressEditText,
          cancelButton, emailEditText, binding_header, loading, nameEditText, phoneEditText,
          saveButton, scrollView, title, webEditText);
    }
    // The lookup order decides what is reported. If title and webEditText are both missing, the
    // break comes at title, because it is checked first, and the message ends in the id/title
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
