/*
 * Wraps the view tree of the menu_right layout and exposes typed references to its buttons, images
 * and twenty nested item bindings, so callers avoid repeated id lookups. Both inflate overloads
 * inflate the layout unattached, optionally add it to the parent, and then hand the root to bind.
 * bind can also be called directly on a view tree that is already inflated. bind looks up every
 * required child in a fixed order and passes them to the private constructor, which sets each
 * final field once. If any id is absent, bind stops at the first missing one and throws
 * NullPointerException naming that resource.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlario.android.dommuss.R;

/**
 * Immutable holder: once bind returns, every public field points at the same view instance for the
 * life of this object, and no field is ever reassigned.
 */
public final class MenuRightBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the passed root, so a root
   * that is not a LinearLayout fails with ClassCastException even if every child id is found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView blog;

  @NonNull
  public final RelativeLayout blogButton;

  @NonNull
  public final Button createButton;

  /**
   * Each dommussN field is a nested binding over the child view with that id, not the raw view.
   * Fields, constructor parameters and the bind call are ordered as strings (1, 10, 11 … 19, 2,
   * 20, 3 …), not numerically. All twenty share one type, so a swapped argument still compiles and
   * silently wires the wrong item.
   */
  @NonNull
  public final ItemDommussBinding dommuss1;

  @NonNull
  public final ItemDommussBinding dommuss10;

  @NonNull
  public final ItemDommussBinding dommuss11;

  @NonNull
  public final ItemDommussBinding dommuss12;

  @NonNull
  public final ItemDommussBinding dommuss13;

  @NonNull
  public final ItemDommussBinding dommuss14;

  @NonNull
  public final ItemDommussBinding dommuss15;

  @NonNull
  public final ItemDommussBinding dommuss16;

  @NonNull
  public final ItemDommussBinding dommuss17;

  @NonNull
  public final ItemDommussBinding dommuss18;

  @NonNull
  public final ItemDommussBinding dommuss19;

  @NonNull
  public final ItemDommussBinding dommuss2;

  @NonNull
  public final ItemDommussBinding dommuss20;

  @NonNull
  public final ItemDommussBinding dommuss3;

  @NonNull
  public final ItemDommussBinding dommuss4;

  @NonNull
  public final ItemDommussBinding dommuss5;

  @NonNull
  public final ItemDommussBinding dommuss6;

  @NonNull
  public final ItemDommussBinding dommuss7;

  @NonNull
  public final ItemDommussBinding dommuss8;

  @NonNull
  public final ItemDommussBinding dommuss9;

  @NonNull
  public final ImageButton facebook;

  @NonNull
  public final ImageButton instagram;

  @NonNull
  public final Button invitationButton;

  @NonNull
  public final ImageButton pinterest;

  @NonNull
  public final RelativeLayout recommendButton;

  @NonNull
  public final ImageView star;

  @NonNull
  public final ImageView store;

  @NonNull
  public final RelativeLayout storeButton;

  /**
   * Only stores references. The parameter order must match the argument list at the end of bind
   * position by position, since many adjacent parameters have the same type.
   */
  private MenuRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView blog,
      @NonNull RelativeLayout blogButton, @NonNull Button createButton,
      @NonNull ItemDommussBinding dommuss1, @NonNull ItemDommussBinding dommuss10,
      @NonNull ItemDommussBinding dommuss11, @NonNull ItemDommussBinding dommuss12,
      @NonNull ItemDommussBinding dommuss13, @NonNull ItemDommussBinding dommuss14,
      @NonNull ItemDommussBinding dommuss15, @NonNull ItemDommussBinding dommuss16,
      @NonNull ItemDommussBinding dommuss17, @NonNull ItemDommussBinding dommuss18,
      @NonNull ItemDommussBinding dommuss19, @NonNull ItemDommussBinding dommuss2,
      @NonNull ItemDommussBinding dommuss20, @NonNull ItemDommussBinding dommuss3,
      @NonNull ItemDommussBinding dommuss4, @NonNull ItemDommussBinding dommuss5,
      @NonNull ItemDommussBinding dommuss6, @NonNull ItemDommussBinding dommuss7,
      @NonNull ItemDommussBinding dommuss8, @NonNull ItemDommussBinding dommuss9,
      @NonNull ImageButton facebook, @NonNull ImageButton instagram,
      @NonNull Button invitationButton, @NonNull ImageButton pinterest,
      @NonNull RelativeLayout recommendButton, @NonNull ImageView star, @NonNull ImageView store,
      @NonNull RelativeLayout storeButton) {
    this.rootView = rootView;
    this.blog = blog;
    this.blogButton = blogButton;
    this.createButton = createButton;
    this.dommuss1 = dommuss1;
    this.dommuss10 = dommuss10;
    this.dommuss11 = dommuss11;
    this.dommuss12 = dommuss12;
    this.dommuss13 = dommuss13;
    this.dommuss14 = dommuss14;
    this.dommuss15 = dommuss15;
    this.dommuss16 = dommuss16;
    this.dommuss17 = dommuss17;
    this.dommuss18 = dommuss18;
    this.dommuss19 = dommuss19;
    this.dommuss2 = dommuss2;
    this.dommuss20 = dommuss20;
    this.dommuss3 = dommuss3;
    this.dommuss4 = dommuss4;
    this.dommuss5 = dommuss5;
    this.dommuss6 = dommuss6;
    this.dommuss7 = dommuss7;
    this.dommuss8 = dommuss8;
    this.dommuss9 = dommuss9;
    this.facebook = facebook;
    this.instagram = instagram;
    this.invitationButton = invitationButton;
    this.pinterest = pinterest;
    this.recommendButton = recommendButton;
    this.star = star;
    this.store = store;
    this.storeButton = storeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_* attributes cannot be turned into LayoutParams
   * until the caller adds the view to a container.
   */
  @NonNull
  public static MenuRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that the parent is used only to build matching
    // LayoutParams; attaching is done by hand below. Passing true with a null parent reaches
    // parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.menu_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so the returned object refers to views already
    // placed in the parent.
    return bind(root);
  }

  /**
   * Resolves each required child of rootView through ViewBindings.findChildViewById, which
   * searches the root's descendants rather than the root itself. Ids are checked in the order
   * written, so the first absent one decides the exception message.
   */
  @NonNull
  public static MenuRightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the id that failed, and
    // the code after the block reports it. A complete lookup returns from inside the block and
    // never reaches the throw.
    missingId: {
      id = R.id.blog;
      ImageView blog = ViewBindings.findChildViewById(rootView, id);
      if (blog == null) {
        break missingId;
      }

      id = R.id.blogButton;
      RelativeLayout blogButton = ViewBindings.findChildViewById(rootView, id);
      if (blogButton == null) {
        break missingId;
      }

      id = R.id.createButton;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.dommuss1;
      // The include is fetched as a plain View and null-checked before being wrapped. A missing
      // item is therefore reported under its own id here and not from inside
      // ItemDommussBinding.bind.
      View dommuss1 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss1 == null) {
        break missingId;
      }
      // The nested binding is built right away, so its own lookups run before the remaining ids
      // here are checked. A failure inside any item surfaces before later ids such as facebook are
      // examined.
      ItemDommussBinding binding_dommuss1 = ItemDommussBinding.bind(dommuss1);

      id = R.id.dommuss10;
      View dommuss10 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss10 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss10 = ItemDommussBinding.bind(dommuss10);

      id = R.id.dommuss11;
      View dommuss11 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss11 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss11 = ItemDommussBinding.bind(dommuss11);

      id = R.id.dommuss12;
      View dommuss12 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss12 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss12 = ItemDommussBinding.bind(dommuss12);

      id = R.id.dommuss13;
      View dommuss13 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss13 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss13 = ItemDommussBinding.bind(dommuss13);

      id = R.id.dommuss14;
      View dommuss14 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss14 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss14 = ItemDommussBinding.bind(dommuss14);

      id = R.id.dommuss15;
      View dommuss15 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss15 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss15 = ItemDommussBinding.bind(dommuss15);

      id = R.id.dommuss16;
      View dommuss16 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss16 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss16 = ItemDommussBinding.bind(dommuss16);

      id = R.id.dommuss17;
      View dommuss17 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss17 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss17 = ItemDommussBinding.bind(dommuss17);

      id = R.id.dommuss18;
      View dommuss18 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss18 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss18 = ItemDommussBinding.bind(dommuss18);

      id = R.id.dommuss19;
      View dommuss19 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss19 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss19 = ItemDommussBinding.bind(dommuss19);

      id = R.id.dommuss2;
      View dommuss2 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss2 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss2 = ItemDommussBinding.bind(dommuss2);

      id = R.id.dommuss20;
      View dommuss20 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss20 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss20 = ItemDommussBinding.bind(dommuss20);

      id = R.id.dommuss3;
      View dommuss3 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss3 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss3 = ItemDommussBinding.bind(dommuss3);

      id = R.id.dommuss4;
      View dommuss4 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss4 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss4 = ItemDommussBinding.bind(dommuss4);

      id = R.id.dommuss5;
      View dommuss5 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss5 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss5 = ItemDommussBinding.bind(dommuss5);

      id = R.id.dommuss6;
      View dommuss6 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss6 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss6 = ItemDommussBinding.bind(dommuss6);

      id = R.id.dommuss7;
      View dommuss7 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss7 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss7 = ItemDommussBinding.bind(dommuss7);

      id = R.id.dommuss8;
      View dommuss8 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss8 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss8 = ItemDommussBinding.bind(dommuss8);

      id = R.id.dommuss9;
      View dommuss9 = ViewBindings.findChildViewById(rootView, id);
      if (dommuss9 == null) {
        break missingId;
      }
      ItemDommussBinding binding_dommuss9 = ItemDommussBinding.bind(dommuss9);

      id = R.id.facebook;
      ImageButton facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageButton instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.invitationButton;
      Button invitationButton = ViewBindings.findChildViewById(rootView, id);
      if (invitationButton == null) {
        break missingId;
      }

      id = R.id.pinterest;
      ImageButton pinterest = ViewBindings.findChildViewById(rootView, id);
      if (pinterest == null) {
        break missingId;
      }

      id = R.id.recommendButton;
      RelativeLayout recommendButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendButton == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.store;
      ImageView store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }

      id = R.id.storeButton;
      RelativeLayout storeButton = ViewBindings.findChildViewById(rootView, id);
      if (storeButton == null) {
        break missingId;
      }

      // Reached only when all thirty-one child lookups succeed. The cast of rootView happens only
      // here, so a wrong root type shows up only after every child was found.
      return new MenuRightBinding((LinearLayout) rootView, blog, blogButton, createButton,
          binding_dommuss1, binding_dommuss10, binding_dommuss11, binding_dommuss12,
          binding_dommuss13, binding_dommuss14, binding_dommuss15, binding_dommuss16,
          binding_dommuss17, binding_dommuss18, binding_dommuss19, binding_dommuss2,
          binding_dommuss20, binding_dommuss3, binding_dommuss4, binding_dommuss5, binding_dommuss6,
          binding_dommuss7, binding_dommuss8, binding_dommuss9, facebook, instagram,
          invitationButton, pinterest, recommendButton, star, store, storeButton);
    }
    // Turns the numeric id into its package:type/name form for the message. For example, with no
    // storeButton present the text ends in ":id/storeButton".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type the caller sees for a layout that lacks a required view,
    // whichever view it was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
