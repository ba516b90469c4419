/*
 * Binds the files screen layout to a FilesActivity. Most ids become activity fields. The add,
 * settings and back views get debounced click listeners that call addPhoto, settings and goBack.
 * Those three views are also kept in this object's View fields until unbind. unbind nulls the
 * activity's fields, detaches the three listeners and throws on a second call.
 */
package com.evlario.android.dommuss;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

public class FilesActivity_ViewBinding<T extends FilesActivity> implements Unbinder {
  protected T target;

  private View view2131624176;

  private View view2131624178;

  private View view2131624177;

  public FilesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dommussName = Utils.findRequiredViewAsType(source, R.id.dommussName, "field 'dommussName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // SegmentedGroup comes from an external segmented-control library; binding fails with
    // IllegalStateException if the view under this id is of another class.
    target.segmented = Utils.findRequiredViewAsType(source, R.id.segmented, "field 'segmented'", SegmentedGroup.class);
    // list is bound as a RadioButton, so the layout's list id must name a radio button, not a list
    // widget.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RadioButton.class);
    // recyclerView and gridRecyclerView are two separate RecyclerView fields; this binding only
    // stores both and attaches nothing to either.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.gridRecyclerView = Utils.findRequiredViewAsType(source, R.id.gridRecyclerView, "field 'gridRecyclerView'", RecyclerView.class);
    // add is both a field and a click target; a tap calls addPhoto.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'addPhoto'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    view2131624176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "field 'settings' and method 'settings'");
    target.settings = Utils.castView(view, R.id.settings, "field 'settings'", ImageView.class);
    view2131624178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settings();
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    // backButton is bound for its handler only, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'goBack'");
    view2131624177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dommussName = null;
    target.title = null;
    target.segmented = null;
    target.list = null;
    target.recyclerView = null;
    target.loading = null;
    target.gridRecyclerView = null;
    target.add = null;
    target.settings = null;
    target.empty = null;

    // Each detach drops the listener that captured target, then the field is cleared.
    view2131624176.setOnClickListener(null);
    view2131624176 = null;
    view2131624178.setOnClickListener(null);
    view2131624178 = null;
    view2131624177.setOnClickListener(null);
    view2131624177 = null;

    this.target = null;
  }
}
