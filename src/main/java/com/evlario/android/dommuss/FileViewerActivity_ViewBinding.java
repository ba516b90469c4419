/*
 * Binds the file viewer layout to a FileViewerActivity. photo, title and position become activity
 * fields, and the back and delete buttons get debounced click listeners that call goBack and
 * deleteItem. unbind nulls those fields, detaches both listeners and throws if it has already run.
 */
package com.evlario.android.dommuss;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FileViewerActivity_ViewBinding<T extends FileViewerActivity> implements Unbinder {
  protected T target;

  private View view2131624183;

  private View view2131624184;

  public FileViewerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'goBack'");
    view2131624183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    // deleteButton is wired only to deleteItem; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.deleteButton, "method 'deleteItem'");
    view2131624184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteItem();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photo = null;
    target.title = null;
    target.position = null;

    // Removing the listeners releases their captured reference to the activity.
    view2131624183.setOnClickListener(null);
    view2131624183 = null;
    view2131624184.setOnClickListener(null);
    view2131624184 = null;

    this.target = null;
  }
}
