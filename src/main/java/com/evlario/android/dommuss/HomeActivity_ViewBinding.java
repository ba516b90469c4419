/*
 * Binds the home screen layout to a HomeActivity. Most ids become activity fields only;
 * membersButton alone also gets a debounced click listener, which calls members. That view is kept
 * in the single View field so unbind can detach its listener. unbind nulls every bound activity
 * field, clears that one listener and throws if called twice.
 */
package com.evlario.android.dommuss;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  private View view2131624172;

  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.buttonsView = Utils.findRequiredViewAsType(source, R.id.buttonsView, "field 'buttonsView'", LinearLayout.class);
    // membersButton is both a field and a click target; a tap calls members.
    view = Utils.findRequiredView(source, R.id.membersButton, "field 'membersButton' and method 'members'");
    target.membersButton = Utils.castView(view, R.id.membersButton, "field 'membersButton'", ImageButton.class);
    view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.members();
      }
    });
    // settingsButton is bound as a field only; no click handler is attached here, unlike
    // membersButton.
    target.settingsButton = Utils.findRequiredViewAsType(source, R.id.settingsButton, "field 'settingsButton'", ImageButton.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    // empty, createModule, arrow, emptyText and emptySeparator are plain field bindings with no
    // listener attached.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.createModule = Utils.findRequiredViewAsType(source, R.id.createModule, "field 'createModule'", RelativeLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptySeparator = Utils.findRequiredViewAsType(source, R.id.emptySeparator, "field 'emptySeparator'", LinearLayout.class);
    // highlightedRecyclerView is a second RecyclerView, separate from recyclerView, and is also
    // stored only.
    target.highlightedRecyclerView = Utils.findRequiredViewAsType(source, R.id.highlightedRecyclerView, "field 'highlightedRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.image = null;
    target.recyclerView = null;
    target.buttonsView = null;
    target.membersButton = null;
    target.settingsButton = null;
    target.loading = null;
    target.empty = null;
    target.createModule = null;
    target.arrow = null;
    target.emptyText = null;
    target.emptySeparator = null;
    target.highlightedRecyclerView = null;

    // Only membersButton had a listener, so it is the only one to clear.
    view2131624172.setOnClickListener(null);
    view2131624172 = null;

    this.target = null;
  }
}
