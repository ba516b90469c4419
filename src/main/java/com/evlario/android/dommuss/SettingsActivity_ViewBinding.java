/*
 * Connects a settings screen's views to the target activity. The constructor assigns 27 view
 * fields on the target: the name label, the image and its button, edit fields, the scroll view and
 * progress bar, couple and group indicators, a subtypes container, and seven subtype rows with
 * their texts. It then attaches seven debouncing click listeners that forward taps to uploadImage,
 * closeSubtypes, goBack, save, delete, couple and group on the target. Each clicked view is kept
 * in its own field, and unbind() uses those fields to detach the listeners. unbind() also nulls
 * all 27 target fields and releases the target, and it succeeds once.
 */
package com.evlario.android.dommuss;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the seven ClickView fields holds the view whose listener this binding installed. These
   * fields are only for removing those listeners in unbind().
   */
  private View imageButtonClickView;

  private View closeSubtypesClickView;

  private View backButtonClickView;

  private View saveButtonClickView;

  private View deleteButtonClickView;

  private View coupleClickView;

  private View groupClickView;

  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dommussName = Utils.findRequiredViewAsType(source, R.id.dommussName, "field 'dommussName'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // imageButton is the one view here bound both as a field and as a click source. It is found
    // once, cast to ImageButton for the field, and given the listener on the same instance.
    view = Utils.findRequiredView(source, R.id.imageButton, "field 'imageButton' and method 'uploadImage'");
    target.imageButton = Utils.castView(view, R.id.imageButton, "field 'imageButton'", ImageButton.class);
    imageButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadImage();
      }
    });
    // From here down, each lookup throws if its id is missing under source or its view is not the
    // stated class. A layout without any one of these views cannot be bound.
    target.imageTextView = Utils.findRequiredViewAsType(source, R.id.imageTextView, "field 'imageTextView'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.coupleImage = Utils.findRequiredViewAsType(source, R.id.coupleImage, "field 'coupleImage'", ImageView.class);
    target.coupleText = Utils.findRequiredViewAsType(source, R.id.coupleText, "field 'coupleText'", TextView.class);
    target.groupImage = Utils.findRequiredViewAsType(source, R.id.groupImage, "field 'groupImage'", ImageView.class);
    target.groupText = Utils.findRequiredViewAsType(source, R.id.groupText, "field 'groupText'", TextView.class);
    target.zipEditText = Utils.findRequiredViewAsType(source, R.id.zipEditText, "field 'zipEditText'", EditText.class);
    // The subtypes container and the seven numbered rows each use their own id. Adding an eighth
    // row would need a new field, lookup and unbind line in matching places.
    target.subtypes = Utils.findRequiredViewAsType(source, R.id.subtypes, "field 'subtypes'", LinearLayout.class);
    target.subtype1 = Utils.findRequiredViewAsType(source, R.id.subtype1, "field 'subtype1'", LinearLayout.class);
    target.subtype1text = Utils.findRequiredViewAsType(source, R.id.subtype1text, "field 'subtype1text'", TextView.class);
    target.subtype2 = Utils.findRequiredViewAsType(source, R.id.subtype2, "field 'subtype2'", LinearLayout.class);
    target.subtype2text = Utils.findRequiredViewAsType(source, R.id.subtype2text, "field 'subtype2text'", TextView.class);
    target.subtype3 = Utils.findRequiredViewAsType(source, R.id.subtype3, "field 'subtype3'", LinearLayout.class);
    target.subtype3text = Utils.findRequiredViewAsType(source, R.id.subtype3text, "field 'subtype3text'", TextView.class);
    target.subtype4 = Utils.findRequiredViewAsType(source, R.id.subtype4, "field 'subtype4'", LinearLayout.class);
    target.subtype4text = Utils.findRequiredViewAsType(source, R.id.subtype4text, "field 'subtype4text'", TextView.class);
    target.subtype5 = Utils.findRequiredViewAsType(source, R.id.subtype5, "field 'subtype5'", LinearLayout.class);
    target.subtype5text = Utils.findRequiredViewAsType(source, R.id.subtype5text, "field 'subtype5text'", TextView.class);
    target.subtype6 = Utils.findRequiredViewAsType(source, R.id.subtype6, "field 'subtype6'", LinearLayout.class);
    target.subtype6text = Utils.findRequiredViewAsType(source, R.id.subtype6text, "field 'subtype6text'", TextView.class);
    target.subtype7 = Utils.findRequiredViewAsType(source, R.id.subtype7, "field 'subtype7'", LinearLayout.class);
    target.subtype7text = Utils.findRequiredViewAsType(source, R.id.subtype7text, "field 'subtype7text'", TextView.class);
    // closeSubtypes, backButton, saveButton, deleteButton, couple and group get no target field.
    // The target sees them only through the methods their listeners call.
    view = Utils.findRequiredView(source, R.id.closeSubtypes, "method 'closeSubtypes'");
    closeSubtypesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSubtypes();
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'goBack'");
    backButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'save'");
    saveButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteButton, "method 'delete'");
    deleteButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    // The couple and group views are click sources only. The coupleImage, coupleText, groupImage
    // and groupText fields are separate ids looked up above.
    view = Utils.findRequiredView(source, R.id.couple, "method 'couple'");
    coupleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.couple();
      }
    });
    view = Utils.findRequiredView(source, R.id.group, "method 'group'");
    groupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.group();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran. Throwing here avoids calling setOnClickListener on
    // click-view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here; keep the two lists in step when
    // adding or removing a view.
    target.dommussName = null;
    target.image = null;
    target.imageButton = null;
    target.imageTextView = null;
    target.nameEditText = null;
    target.scrollView = null;
    target.loading = null;
    target.coupleImage = null;
    target.coupleText = null;
    target.groupImage = null;
    target.groupText = null;
    target.zipEditText = null;
    target.subtypes = null;
    target.subtype1 = null;
    target.subtype1text = null;
    target.subtype2 = null;
    target.subtype2text = null;
    target.subtype3 = null;
    target.subtype3text = null;
    target.subtype4 = null;
    target.subtype4text = null;
    target.subtype5 = null;
    target.subtype5text = null;
    target.subtype6 = null;
    target.subtype6text = null;
    target.subtype7 = null;
    target.subtype7text = null;

    // Each clicked view has its listener replaced with null before its field is cleared. After
    // that, the view no longer refers to this binding or to the target through the inner listener
    // class.
    imageButtonClickView.setOnClickListener(null);
    imageButtonClickView = null;
    closeSubtypesClickView.setOnClickListener(null);
    closeSubtypesClickView = null;
    backButtonClickView.setOnClickListener(null);
    backButtonClickView = null;
    saveButtonClickView.setOnClickListener(null);
    saveButtonClickView = null;
    deleteButtonClickView.setOnClickListener(null);
    deleteButtonClickView = null;
    coupleClickView.setOnClickListener(null);
    coupleClickView = null;
    groupClickView.setOnClickListener(null);
    groupClickView = null;

    // Cleared last so that the null check at the top only passes on the first call.
    this.target = null;
  }
}
