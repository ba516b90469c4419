/*
 * Binds the views of the settings layout, whose root is a DrawerLayout, to typed final fields so
 * callers can reach each widget without their own lookups. The inflate overloads build the view
 * tree from the layout resource and hand it to bind. bind looks up each required child by id,
 * wraps the header child in its own NavigationHeaderBinding, and only then calls the private
 * constructor. Because the constructor is reached only through bind, an instance exists just when
 * every listed view was found; otherwise bind throws, naming the first id it could not find.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Each field points into the view tree passed to bind, so holding a binding keeps those views
 * reachable for as long as the binding itself is held.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to DrawerLayout; it is private and reachable only through
   * getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout bar;

  @NonNull
  public final ImageButton closeSubtypes;

  @NonNull
  public final LinearLayout couple;

  @NonNull
  public final ImageView coupleImage;

  @NonNull
  public final TextView coupleText;

  @NonNull
  public final Button deleteButton;

  /**
   * The same object as rootView: bind takes it by casting the root, not by an id lookup, so it can
   * never be the view reported missing.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final TextView groupText;

  /**
   * This is not a raw view: bind finds the child with id header and stores the
   * NavigationHeaderBinding built over it, so the header's widgets are reached through this nested
   * binding.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final TextView imageTextView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final NavigationView navLeftView;

  @NonNull
  public final NavigationView navRightView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * subtype1 through subtype7 each have a TextView named subtypeNtext; all fourteen are looked up
   * separately, so either member of a pair can be the one reported missing.
   */
  @NonNull
  public final LinearLayout subtype1;

  @NonNull
  public final TextView subtype1text;

  @NonNull
  public final LinearLayout subtype2;

  @NonNull
  public final TextView subtype2text;

  @NonNull
  public final LinearLayout subtype3;

  @NonNull
  public final TextView subtype3text;

  @NonNull
  public final LinearLayout subtype4;

  @NonNull
  public final TextView subtype4text;

  @NonNull
  public final LinearLayout subtype5;

  @NonNull
  public final TextView subtype5text;

  @NonNull
  public final LinearLayout subtype6;

  @NonNull
  public final TextView subtype6text;

  @NonNull
  public final LinearLayout subtype7;

  @NonNull
  public final TextView subtype7text;

  @NonNull
  public final LinearLayout subtypes;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText zipEditText;

  /**
   * Only stores the references and checks nothing; the non-null promise on every field rests on
   * bind having tested each lookup before calling here.
   */
  private ActivitySettingsBinding(@NonNull DrawerLayout rootView, @NonNull RelativeLayout bar,
      @NonNull ImageButton closeSubtypes, @NonNull LinearLayout couple,
      @NonNull ImageView coupleImage, @NonNull TextView coupleText, @NonNull Button deleteButton,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout group,
      @NonNull ImageView groupImage, @NonNull TextView groupText,
      @NonNull NavigationHeaderBinding header, @NonNull ImageView image,
      @NonNull ImageButton imageButton, @NonNull TextView imageTextView,
      @NonNull ProgressBar loading, @NonNull EditText nameEditText,
      @NonNull NavigationView navLeftView, @NonNull NavigationView navRightView,
      @NonNull Button saveButton, @NonNull ScrollView scrollView, @NonNull LinearLayout subtype1,
      @NonNull TextView subtype1text, @NonNull LinearLayout subtype2, @NonNull TextView subtype2text,
      @NonNull LinearLayout subtype3, @NonNull TextView subtype3text,
      @NonNull LinearLayout subtype4, @NonNull TextView subtype4text,
      @NonNull LinearLayout subtype5, @NonNull TextView subtype5text,
      @NonNull LinearLayout subtype6, @NonNull TextView subtype6text,
      @NonNull LinearLayout subtype7, @NonNull TextView subtype7text,
      @NonNull LinearLayout subtypes, @NonNull TextView title, @NonNull EditText zipEditText) {
    this.rootView = rootView;
    this.bar = bar;
    this.closeSubtypes = closeSubtypes;
    this.couple = couple;
    this.coupleImage = coupleImage;
    this.coupleText = coupleText;
    this.deleteButton = deleteButton;
    this.drawerLayout = drawerLayout;
    this.group = group;
    this.groupImage = groupImage;
    this.groupText = groupText;
    this.header = header;
    this.image = image;
    this.imageButton = imageButton;
    this.imageTextView = imageTextView;
    this.loading = loading;
    this.nameEditText = nameEditText;
    this.navLeftView = navLeftView;
    this.navRightView = navRightView;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.subtype1 = subtype1;
    this.subtype1text = subtype1text;
    this.subtype2 = subtype2;
    this.subtype2text = subtype2text;
    this.subtype3 = subtype3;
    this.subtype3text = subtype3text;
    this.subtype4 = subtype4;
    this.subtype4text = subtype4text;
    this.subtype5 = subtype5;
    this.subtype5text = subtype5text;
    this.subtype6 = subtype6;
    this.subtype6text = subtype6text;
    this.subtype7 = subtype7;
    this.subtype7text = subtype7text;
    this.subtypes = subtypes;
    this.title = title;
    this.zipEditText = zipEditText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes are not resolved
   * against any container; use the three-argument form when they matter.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to LayoutInflater.inflate only so the root's layout parameters are resolved
   * against it, and inflates detached in every case; any attachment is done afterwards with
   * addView.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * rootView must be a DrawerLayout that holds every listed id below it. The first cast comes only
   * after six lookups, so a root of another type throws ClassCastException there if those six
   * views are found, and otherwise the missing-view error comes first.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // id is set before each search, so after a break it holds exactly the id that failed. The
    // lookup order decides which id is reported: with both subtype3 and title absent, the message
    // names subtype3.
    missingId: {
      id = R.id.bar;
      RelativeLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.closeSubtypes;
      ImageButton closeSubtypes = ViewBindings.findChildViewById(rootView, id);
      if (closeSubtypes == null) {
        break missingId;
      }

      id = R.id.couple;
      LinearLayout couple = ViewBindings.findChildViewById(rootView, id);
      if (couple == null) {
        break missingId;
      }

      id = R.id.coupleImage;
      ImageView coupleImage = ViewBindings.findChildViewById(rootView, id);
      if (coupleImage == null) {
        break missingId;
      }

      id = R.id.coupleText;
      TextView coupleText = ViewBindings.findChildViewById(rootView, id);
      if (coupleText == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a DrawerLayout; this value becomes the
      // drawerLayout field.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.group;
      LinearLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.groupImage;
      ImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.groupText;
      TextView groupText = ViewBindings.findChildViewById(rootView, id);
      if (groupText == null) {
        break missingId;
      }

      id = R.id.header;
      // Found as a plain View and checked here only for presence; the views inside it are resolved
      // by NavigationHeaderBinding.bind on the next step, not by this method.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // If the nested bind throws, the exception passes straight out of this method instead of
      // going through the missingId path below.
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageTextView;
      TextView imageTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageTextView == null) {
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

      // The resource id is nav_left_view while the field is navLeftView; the error reports the
      // resource name, so a failure here reads nav_left_view.
      id = R.id.nav_left_view;
      NavigationView navLeftView = ViewBindings.findChildViewById(rootView, id);
      if (navLeftView == null) {
        break missingId;
      }

      id = R.id.nav_right_view;
      NavigationView navRightView = ViewBindings.findChildViewById(rootView, id);
      if (navRightView == null) {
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

      id = R.id.subtype1;
      LinearLayout subtype1 = ViewBindings.findChildViewById(rootView, id);
      if (subtype1 == null) {
        break missingId;
      }

      id = R.id.subtype1text;
      TextView subtype1text = ViewBindings.findChildViewById(rootView, id);
      if (subtype1text == null) {
        break missingId;
      }

      id = R.id.subtype2;
      LinearLayout subtype2 = ViewBindings.findChildViewById(rootView, id);
      if (subtype2 == null) {
        break missingId;
      }

      id = R.id.subtype2text;
      TextView subtype2text = ViewBindings.findChildViewById(rootView, id);
      if (subtype2text == null) {
        break missingId;
      }

      id = R.id.subtype3;
      LinearLayout subtype3 = ViewBindings.findChildViewById(rootView, id);
      if (subtype3 == null) {
        break missingId;
      }

      id = R.id.subtype3text;
      TextView subtype3text = ViewBindings.findChildViewById(rootView, id);
      if (subtype3text == null) {
        break missingId;
      }

      id = R.id.subtype4;
      LinearLayout subtype4 = ViewBindings.findChildViewById(rootView, id);
      if (subtype4 == null) {
        break missingId;
      }

      id = R.id.subtype4text;
      TextView subtype4text = ViewBindings.findChildViewById(rootView, id);
      if (subtype4text == null) {
        break missingId;
      }

      id = R.id.subtype5;
      LinearLayout subtype5 = ViewBindings.findChildViewById(rootView, id);
      if (subtype5 == null) {
        break missingId;
      }

      id = R.id.subtype5text;
      TextView subtype5text = ViewBindings.findChildViewById(rootView, id);
      if (subtype5text == null) {
        break missingId;
      }

      id = R.id.subtype6;
      LinearLayout subtype6 = ViewBindings.findChildViewById(rootView, id);
      if (subtype6 == null) {
        break missingId;
      }

      id = R.id.subtype6text;
      TextView subtype6text = ViewBindings.findChildViewById(rootView, id);
      if (subtype6text == null) {
        break missingId;
      }

      id = R.id.subtype7;
      LinearLayout subtype7 = ViewBindings.findChildViewById(rootView, id);
      if (subtype7 == null) {
        break missingId;
      }

      id = R.id.subtype7text;
      TextView subtype7text = ViewBindings.findChildViewById(rootView, id);
      if (subtype7text == null) {
        break missingId;
      }

      id = R.id.subtypes;
      LinearLayout subtypes = ViewBindings.findChildViewById(rootView, id);
      if (subtypes == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.zipEditText;
      EditText zipEditText = ViewBindings.findChildViewById(rootView, id);
      if (zipEditText == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again for the rootView
      // parameter, so rootView and drawerLayout end up as the same object.
      return new ActivitySettingsBinding((DrawerLayout) rootView, bar, closeSubtypes, couple,
          coupleImage, coupleText, deleteButton, drawerLayout, group, groupImage, groupText,
          binding_header, image, imageButton, imageTextView, loading, nameEditText, navLeftView,
          navRightView, saveButton, scrollView, subtype1, subtype1text, subtype2, subtype2text,
          subtype3, subtype3text, subtype4, subtype4text, subtype5, subtype5text, subtype6,
          subtype6text, subtype7, subtype7text, subtypes, title, zipEditText);
    }
    // Runs only after a break. getResourceName gives the full package:type/entry form, such as
    // com.evlario.android.dommuss:id/zipEditText if the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the message carries the full resource name so the failing id
    // can be read straight from it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
