/*
 * Gives the plan editor screen typed access to its views: inflate builds the DrawerLayout tree and
 * passes it to bind, which looks up ten required children in a fixed order, wraps the included
 * header in a NavigationHeaderBinding and constructs the binding. The editor then shows getRoot
 * and uses the title field, the two content fields, the save and cancel buttons, the loading
 * indicator and the two layout containers through the fields. Lookups search the whole tree under
 * the root, so a button nested inside the buttons container is still found directly from rootView.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * Typed references to the views of R.layout.activity_planner_detail, the plan editor. bind fills
 * every field or throws, and the root is always a DrawerLayout.
 */
public final class ActivityPlannerDetailBinding implements ViewBinding {
  /**
   * Private, and getRoot returns it as DrawerLayout for drawer calls without a cast.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText contentEditText1;

  @NonNull
  public final EditText contentEditText2;

  /**
   * A nested binding, so the header's views are read through its fields rather than through this
   * class.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText titleEditText;

  /**
   * Private and reached only from bind, so the eleven fields are set only after every lookup and
   * the header binding succeed.
   */
  private ActivityPlannerDetailBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout buttons, @NonNull Button cancelButton,
      @NonNull EditText contentEditText1, @NonNull EditText contentEditText2,
      @NonNull NavigationHeaderBinding header, @NonNull LinearLayout layout,
      @NonNull ProgressBar loading, @NonNull Button saveButton, @NonNull TextView title,
      @NonNull EditText titleEditText) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.cancelButton = cancelButton;
    this.contentEditText1 = contentEditText1;
    this.contentEditText2 = contentEditText2;
    this.header = header;
    this.layout = layout;
    this.loading = loading;
    this.saveButton = saveButton;
    this.title = title;
    this.titleEditText = titleEditText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlannerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlannerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so inflate returns the layout root.
    View root = inflater.inflate(R.layout.activity_planner_detail, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlannerDetailBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    // Order matters for the error: if only titleEditText is missing, all nine earlier lookups and
    // the header binding run before the break, and the message names titleEditText.
    missingId: {
      id = R.id.buttons;
      // findChildViewById searches every descendant of the root, so cancelButton and saveButton
      // are found whether or not they sit inside this container.
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentEditText1;
      EditText contentEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText1 == null) {
        break missingId;
      }

      id = R.id.contentEditText2;
      EditText contentEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText2 == null) {
        break missingId;
      }

      id = R.id.header;
      // Found as a plain View because only the binding built from it is stored.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is an included layout with a binding of its own.
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

      // Any exception from NavigationHeaderBinding.bind above is raised before this and the later
      // lookups run.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // title is a TextView and titleEditText an EditText with its own id, so each must be present
      // and each is checked separately.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a DrawerLayout.
      return new ActivityPlannerDetailBinding((DrawerLayout) rootView, buttons, cancelButton,
          contentEditText1, contentEditText2, binding_header, layout, loading, saveButton, title,
          titleEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the missing view's resource name rather than its int id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
