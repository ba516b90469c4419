/*
 * Gives typed, non-null access to the views of the activity_calendar_detail layout that this class
 * needs, so callers avoid repeated findViewById calls and casts. A caller either inflates the
 * layout through one of the inflate methods or passes an existing root to bind. Both paths end in
 * bind, which looks up each ID under the root, wraps the included header and eighty invitation
 * rows in their own binding objects, and passes everything to the private constructor. The result
 * holds only final references, and neither bind nor the constructor changes the view tree. If any
 * required ID is absent, bind throws instead of returning a partial binding, and the root must be
 * a DrawerLayout.
 */
package com.evlario.android.dommuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Implements ViewBinding so code that only knows the interface can still call getRoot. Instances
 * come only from bind, because the constructor is private. Every public field is final, so a
 * binding keeps pointing at the same views for its whole life, even if the tree changes later.
 * Holding a binding keeps all of those views reachable, including the eighty invitation rows and
 * their nested bindings.
 */
public final class ActivityCalendarDetailBinding implements ViewBinding {
  /**
   * The inflated or supplied root, kept private and exposed through getRoot. bind fills it with
   * the same object it stores in drawerLayout, so the two always refer to one view.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Found under R.id.alarm. Like every view field here, it is non-null once bind returns, because
   * bind throws rather than build a binding with a missing view.
   */
  @NonNull
  public final LinearLayout alarm;

  @NonNull
  public final TextView alarmText;

  /**
   * SwitchButton comes from the com.kyleduo.switchbutton library, not the platform widgets, so its
   * API is that library's. bind resolves it by R.id.allDay and would fail with a
   * ClassCastException if the layout placed a different view class under that ID.
   */
  @NonNull
  public final SwitchButton allDay;

  @NonNull
  public final RelativeLayout bar;

  @NonNull
  public final Button cancelButton;

  /**
   * Not looked up by ID. bind casts the root itself to DrawerLayout and stores it here, so
   * drawerLayout and getRoot() return the same instance.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout endHourLayout;

  @NonNull
  public final TextView endHourTextView;

  /**
   * A separate ID from endHourTextView, though both are TextViews with similar names. Swapping the
   * two in the constructor call would still compile, so check the name pairing when editing.
   */
  @NonNull
  public final TextView endTextView;

  @NonNull
  public final EditText eventEditText;

  /**
   * Nested binding for the included header layout. bind finds the include's root by R.id.header
   * and then calls NavigationHeaderBinding.bind on it, so the header's own views are reached
   * through this object's fields rather than directly on this class.
   */
  @NonNull
  public final NavigationHeaderBinding header;

  /**
   * invitation1 through invitation80 are eighty separate fields of the same ItemInvitationBinding
   * type, one per R.id.invitationN include. They are declared in text order of their names (1, 10,
   * 11 … 19, 2, 20 …), not numeric order. Nothing in this class groups them into an array or list,
   * so code that walks them as a sequence must name each field itself.
   */
  @NonNull
  public final ItemInvitationBinding invitation1;

  @NonNull
  public final ItemInvitationBinding invitation10;

  @NonNull
  public final ItemInvitationBinding invitation11;

  @NonNull
  public final ItemInvitationBinding invitation12;

  @NonNull
  public final ItemInvitationBinding invitation13;

  @NonNull
  public final ItemInvitationBinding invitation14;

  @NonNull
  public final ItemInvitationBinding invitation15;

  @NonNull
  public final ItemInvitationBinding invitation16;

  @NonNull
  public final ItemInvitationBinding invitation17;

  @NonNull
  public final ItemInvitationBinding invitation18;

  @NonNull
  public final ItemInvitationBinding invitation19;

  @NonNull
  public final ItemInvitationBinding invitation2;

  @NonNull
  public final ItemInvitationBinding invitation20;

  @NonNull
  public final ItemInvitationBinding invitation21;

  @NonNull
  public final ItemInvitationBinding invitation22;

  @NonNull
  public final ItemInvitationBinding invitation23;

  @NonNull
  public final ItemInvitationBinding invitation24;

  @NonNull
  public final ItemInvitationBinding invitation25;

  @NonNull
  public final ItemInvitationBinding invitation26;

  @NonNull
  public final ItemInvitationBinding invitation27;

  @NonNull
  public final ItemInvitationBinding invitation28;

  @NonNull
  public final ItemInvitationBinding invitation29;

  @NonNull
  public final ItemInvitationBinding invitation3;

  @NonNull
  public final ItemInvitationBinding invitation30;

  @NonNull
  public final ItemInvitationBinding invitation31;

  @NonNull
  public final ItemInvitationBinding invitation32;

  @NonNull
  public final ItemInvitationBinding invitation33;

  @NonNull
  public final ItemInvitationBinding invitation34;

  @NonNull
  public final ItemInvitationBinding invitation35;

  @NonNull
  public final ItemInvitationBinding invitation36;

  @NonNull
  public final ItemInvitationBinding invitation37;

  @NonNull
  public final ItemInvitationBinding invitation38;

  @NonNull
  public final ItemInvitationBinding invitation39;

  @NonNull
  public final ItemInvitationBinding invitation4;

  @NonNull
  public final ItemInvitationBinding invitation40;

  @NonNull
  public final ItemInvitationBinding invitation41;

  @NonNull
  public final ItemInvitationBinding invitation42;

  @NonNull
  public final ItemInvitationBinding invitation43;

  @NonNull
  public final ItemInvitationBinding invitation44;

  @NonNull
  public final ItemInvitationBinding invitation45;

  @NonNull
  public final ItemInvitationBinding invitation46;

  @NonNull
  public final ItemInvitationBinding invitation47;

  @NonNull
  public final ItemInvitationBinding invitation48;

  @NonNull
  public final ItemInvitationBinding invitation49;

  @NonNull
  public final ItemInvitationBinding invitation5;

  @NonNull
  public final ItemInvitationBinding invitation50;

  @NonNull
  public final ItemInvitationBinding invitation51;

  @NonNull
  public final ItemInvitationBinding invitation52;

  @NonNull
  public final ItemInvitationBinding invitation53;

  @NonNull
  public final ItemInvitationBinding invitation54;

  @NonNull
  public final ItemInvitationBinding invitation55;

  @NonNull
  public final ItemInvitationBinding invitation56;

  @NonNull
  public final ItemInvitationBinding invitation57;

  @NonNull
  public final ItemInvitationBinding invitation58;

  @NonNull
  public final ItemInvitationBinding invitation59;

  @NonNull
  public final ItemInvitationBinding invitation6;

  @NonNull
  public final ItemInvitationBinding invitation60;

  @NonNull
  public final ItemInvitationBinding invitation61;

  @NonNull
  public final ItemInvitationBinding invitation62;

  @NonNull
  public final ItemInvitationBinding invitation63;

  @NonNull
  public final ItemInvitationBinding invitation64;

  @NonNull
  public final ItemInvitationBinding invitation65;

  @NonNull
  public final ItemInvitationBinding invitation66;

  @NonNull
  public final ItemInvitationBinding invitation67;

  @NonNull
  public final ItemInvitationBinding invitation68;

  @NonNull
  public final ItemInvitationBinding invitation69;

  @NonNull
  public final ItemInvitationBinding invitation7;

  @NonNull
  public final ItemInvitationBinding invitation70;

  @NonNull
  public final ItemInvitationBinding invitation71;

  @NonNull
  public final ItemInvitationBinding invitation72;

  @NonNull
  public final ItemInvitationBinding invitation73;

  @NonNull
  public final ItemInvitationBinding invitation74;

  @NonNull
  public final ItemInvitationBinding invitation75;

  @NonNull
  public final ItemInvitationBinding invitation76;

  @NonNull
  public final ItemInvitationBinding invitation77;

  @NonNull
  public final ItemInvitationBinding invitation78;

  @NonNull
  public final ItemInvitationBinding invitation79;

  @NonNull
  public final ItemInvitationBinding invitation8;

  @NonNull
  public final ItemInvitationBinding invitation80;

  @NonNull
  public final ItemInvitationBinding invitation9;

  /**
   * ProgressBar found under R.id.loading. This class only holds the reference and never changes
   * its visibility, so showing or hiding it is up to the code that uses the binding.
   */
  @NonNull
  public final ProgressBar loading;

  /**
   * Bound from R.id.nav_left_view. The field name is the ID with underscores removed and the
   * following letter capitalised, which is why it differs from the resource name used in bind.
   */
  @NonNull
  public final NavigationView navLeftView;

  /**
   * Second NavigationView, bound from R.id.nav_right_view. Both navigation views are descendants
   * of the same DrawerLayout root, and bind checks the left one first.
   */
  @NonNull
  public final NavigationView navRightView;

  @NonNull
  public final EditText notesEditText;

  @NonNull
  public final EditText placeEditText;

  @NonNull
  public final LinearLayout repeat;

  @NonNull
  public final TextView repeatText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * ImageButton under R.id.showMap. This class sets no listeners on it or on any other view, so
   * click handling must be attached by the caller.
   */
  @NonNull
  public final ImageButton showMap;

  @NonNull
  public final LinearLayout startHourLayout;

  @NonNull
  public final TextView startHourTextView;

  @NonNull
  public final TextView startTextView;

  /**
   * TextView under R.id.title, the last ID bind checks. If it is the only one missing, every
   * earlier lookup and all eighty nested invitation binds have already run before the exception is
   * thrown.
   */
  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build an instance. It just stores each reference. Its
   * parameter order must match the argument list at the end of bind exactly: many parameters share
   * a type, so a swap would compile but wire the wrong view to a field.
   */
  private ActivityCalendarDetailBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout alarm, @NonNull TextView alarmText, @NonNull SwitchButton allDay,
      @NonNull RelativeLayout bar, @NonNull Button cancelButton,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout endHourLayout,
      @NonNull TextView endHourTextView, @NonNull TextView endTextView,
      @NonNull EditText eventEditText, @NonNull NavigationHeaderBinding header,
      @NonNull ItemInvitationBinding invitation1, @NonNull ItemInvitationBinding invitation10,
      @NonNull ItemInvitationBinding invitation11, @NonNull ItemInvitationBinding invitation12,
      @NonNull ItemInvitationBinding invitation13, @NonNull ItemInvitationBinding invitation14,
      @NonNull ItemInvitationBinding invitation15, @NonNull ItemInvitationBinding invitation16,
      @NonNull ItemInvitationBinding invitation17, @NonNull ItemInvitationBinding invitation18,
      @NonNull ItemInvitationBinding invitation19, @NonNull ItemInvitationBinding invitation2,
      @NonNull ItemInvitationBinding invitation20, @NonNull ItemInvitationBinding invitation21,
      @NonNull ItemInvitationBinding invitation22, @NonNull ItemInvitationBinding invitation23,
      @NonNull ItemInvitationBinding invitation24, @NonNull ItemInvitationBinding invitation25,
      @NonNull ItemInvitationBinding invitation26, @NonNull ItemInvitationBinding invitation27,
      @NonNull ItemInvitationBinding invitation28, @NonNull ItemInvitationBinding invitation29,
      @NonNull ItemInvitationBinding invitation3, @NonNull ItemInvitationBinding invitation30,
      @NonNull ItemInvitationBinding invitation31, @NonNull ItemInvitationBinding invitation32,
      @NonNull ItemInvitationBinding invitation33, @NonNull ItemInvitationBinding invitation34,
      @NonNull ItemInvitationBinding invitation35, @NonNull ItemInvitationBinding invitation36,
      @NonNull ItemInvitationBinding invitation37, @NonNull ItemInvitationBinding invitation38,
      @NonNull ItemInvitationBinding invitation39, @NonNull ItemInvitationBinding invitation4,
      @NonNull ItemInvitationBinding invitation40, @NonNull ItemInvitationBinding invitation41,
      @NonNull ItemInvitationBinding invitation42, @NonNull ItemInvitationBinding invitation43,
      @NonNull ItemInvitationBinding invitation44, @NonNull ItemInvitationBinding invitation45,
      @NonNull ItemInvitationBinding invitation46, @NonNull ItemInvitationBinding invitation47,
      @NonNull ItemInvitationBinding invitation48, @NonNull ItemInvitationBinding invitation49,
      @NonNull ItemInvitationBinding invitation5, @NonNull ItemInvitationBinding invitation50,
      @NonNull ItemInvitationBinding invitation51, @NonNull ItemInvitationBinding invitation52,
      @NonNull ItemInvitationBinding invitation53, @NonNull ItemInvitationBinding invitation54,
      @NonNull ItemInvitationBinding invitation55, @NonNull ItemInvitationBinding invitation56,
      @NonNull ItemInvitationBinding invitation57, @NonNull ItemInvitationBinding invitation58,
      @NonNull ItemInvitationBinding invitation59, @NonNull ItemInvitationBinding invitation6,
      @NonNull ItemInvitationBinding invitation60, @NonNull ItemInvitationBinding invitation61,
      @NonNull ItemInvitationBinding invitation62, @NonNull ItemInvitationBinding invitation63,
      @NonNull ItemInvitationBinding invitation64, @NonNull ItemInvitationBinding invitation65,
      @NonNull ItemInvitationBinding invitation66, @NonNull ItemInvitationBinding invitation67,
      @NonNull ItemInvitationBinding invitation68, @NonNull ItemInvitationBinding invitation69,
      @NonNull ItemInvitationBinding invitation7, @NonNull ItemInvitationBinding invitation70,
      @NonNull ItemInvitationBinding invitation71, @NonNull ItemInvitationBinding invitation72,
      @NonNull ItemInvitationBinding invitation73, @NonNull ItemInvitationBinding invitation74,
      @NonNull ItemInvitationBinding invitation75, @NonNull ItemInvitationBinding invitation76,
      @NonNull ItemInvitationBinding invitation77, @NonNull ItemInvitationBinding invitation78,
      @NonNull ItemInvitationBinding invitation79, @NonNull ItemInvitationBinding invitation8,
      @NonNull ItemInvitationBinding invitation80, @NonNull ItemInvitationBinding invitation9,
      @NonNull ProgressBar loading, @NonNull NavigationView navLeftView,
      @NonNull NavigationView navRightView, @NonNull EditText notesEditText,
      @NonNull EditText placeEditText, @NonNull LinearLayout repeat, @NonNull TextView repeatText,
      @NonNull Button saveButton, @NonNull ScrollView scrollView, @NonNull ImageButton showMap,
      @NonNull LinearLayout startHourLayout, @NonNull TextView startHourTextView,
      @NonNull TextView startTextView, @NonNull TextView title) {
    // rootView and drawerLayout receive two arguments that bind derives from the same root object,
    // so they are equal by reference.
    this.rootView = rootView;
    this.alarm = alarm;
    this.alarmText = alarmText;
    this.allDay = allDay;
    this.bar = bar;
    this.cancelButton = cancelButton;
    this.drawerLayout = drawerLayout;
    this.endHourLayout = endHourLayout;
    this.endHourTextView = endHourTextView;
    this.endTextView = endTextView;
    this.eventEditText = eventEditText;
    // Nested bindings arrive already bound. No lookup happens in the constructor, so it performs
    // no checks and throws nothing itself.
    this.header = header;
    // Each invitationN parameter is copied to the field with the same number. In this long run of
    // same-typed assignments, a mismatched name would go unnoticed by the compiler.
    this.invitation1 = invitation1;
    this.invitation10 = invitation10;
    this.invitation11 = invitation11;
    this.invitation12 = invitation12;
    this.invitation13 = invitation13;
    this.invitation14 = invitation14;
    this.invitation15 = invitation15;
    this.invitation16 = invitation16;
    this.invitation17 = invitation17;
    this.invitation18 = invitation18;
    this.invitation19 = invitation19;
    this.invitation2 = invitation2;
    this.invitation20 = invitation20;
    this.invitation21 = invitation21;
    this.invitation22 = invitation22;
    this.invitation23 = invitation23;
    this.invitation24 = invitation24;
    this.invitation25 = invitation25;
    this.invitation26 = invitation26;
    this.invitation27 = invitation27;
    this.invitation28 = invitation28;
    this.invitation29 = invitation29;
    this.invitation3 = invitation3;
    this.invitation30 = invitation30;
    this.invitation31 = invitation31;
    this.invitation32 = invitation32;
    this.invitation33 = invitation33;
    this.invitation34 = invitation34;
    this.invitation35 = invitation35;
    this.invitation36 = invitation36;
    this.invitation37 = invitation37;
    this.invitation38 = invitation38;
    this.invitation39 = invitation39;
    this.invitation4 = invitation4;
    this.invitation40 = invitation40;
    this.invitation41 = invitation41;
    this.invitation42 = invitation42;
    this.invitation43 = invitation43;
    this.invitation44 = invitation44;
    this.invitation45 = invitation45;
    this.invitation46 = invitation46;
    this.invitation47 = invitation47;
    this.invitation48 = invitation48;
    this.invitation49 = invitation49;
    this.invitation5 = invitation5;
    this.invitation50 = invitation50;
    this.invitation51 = invitation51;
    this.invitation52 = invitation52;
    this.invitation53 = invitation53;
    this.invitation54 = invitation54;
    this.invitation55 = invitation55;
    this.invitation56 = invitation56;
    this.invitation57 = invitation57;
    this.invitation58 = invitation58;
    this.invitation59 = invitation59;
    this.invitation6 = invitation6;
    this.invitation60 = invitation60;
    this.invitation61 = invitation61;
    this.invitation62 = invitation62;
    this.invitation63 = invitation63;
    this.invitation64 = invitation64;
    this.invitation65 = invitation65;
    this.invitation66 = invitation66;
    this.invitation67 = invitation67;
    this.invitation68 = invitation68;
    this.invitation69 = invitation69;
    this.invitation7 = invitation7;
    this.invitation70 = invitation70;
    this.invitation71 = invitation71;
    this.invitation72 = invitation72;
    this.invitation73 = invitation73;
    this.invitation74 = invitation74;
    this.invitation75 = invitation75;
    this.invitation76 = invitation76;
    this.invitation77 = invitation77;
    this.invitation78 = invitation78;
    this.invitation79 = invitation79;
    this.invitation8 = invitation8;
    this.invitation80 = invitation80;
    this.invitation9 = invitation9;
    // After the invitation block, the remaining plain views are assigned in the same name order
    // used by the fields and by bind.
    this.loading = loading;
    this.navLeftView = navLeftView;
    this.navRightView = navRightView;
    this.notesEditText = notesEditText;
    this.placeEditText = placeEditText;
    this.repeat = repeat;
    this.repeatText = repeatText;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.showMap = showMap;
    this.startHourLayout = startHourLayout;
    this.startHourTextView = startHourTextView;
    this.startTextView = startTextView;
    // title is the last assignment. After this the object is fully built, and nothing in the class
    // modifies it again.
    this.title = title;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the stored root, the same object on every call, which bind has already checked to be
    // a DrawerLayout.
    return rootView;
  }

  /**
   * Convenience form for the case with no parent. It delegates with parent null and attachToParent
   * false, so the returned root is not attached anywhere. Without a parent, LayoutInflater cannot
   * turn the XML root's layout_ attributes into LayoutParams.
   */
  @NonNull
  public static ActivityCalendarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the code calls
   * parent.addView on it directly. With attachToParent false, parent may be null and is only used
   * by LayoutInflater to build layout parameters for the new root.
   */
  @NonNull
  public static ActivityCalendarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as LayoutInflater's attach flag, even when the caller asked to attach.
    // With false, the call returns the layout's own root rather than parent, and that root is what
    // bind needs. Attaching is done afterwards by hand.
    View root = inflater.inflate(R.layout.activity_calendar_detail, parent, false);
    // Attaching happens before bind runs, so if bind then throws for a missing ID, the new view
    // stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate forms end here, so the same ID checks and exceptions apply whether the caller
    // inflated the layout or supplied the view.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a DrawerLayout whose view tree contains every listed ID. Each
   * lookup goes through the children of rootView rather than matching rootView itself, so an ID
   * set only on the root would not be found. On success it returns a fully populated binding; at
   * the first missing ID it throws a NullPointerException naming that ID.
   */
  @NonNull
  public static ActivityCalendarDetailBinding bind(@NonNull View rootView) {
    // id holds the ID currently being looked up. It is declared outside the labeled block so that,
    // after a break, it still names the lookup that failed, which is all the error path uses.
    int id;
    // Labeled block used as a single exit for failure. Each null check does break missingId, which
    // skips the remaining lookups and the return, and control falls to the exception after the
    // block. Control never leaves the block any other way, because the block ends with a return.
    missingId: {
      // Setting id before each lookup keeps the error message right. If a lookup were moved
      // without its id assignment, a failure would report the previous ID instead.
      id = R.id.alarm;
      LinearLayout alarm = ViewBindings.findChildViewById(rootView, id);
      if (alarm == null) {
        break missingId;
      }

      id = R.id.alarmText;
      TextView alarmText = ViewBindings.findChildViewById(rootView, id);
      if (alarmText == null) {
        break missingId;
      }

      id = R.id.allDay;
      SwitchButton allDay = ViewBindings.findChildViewById(rootView, id);
      if (allDay == null) {
        break missingId;
      }

      id = R.id.bar;
      RelativeLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up, and only after the cancelButton check. A
      // root that is some other ViewGroup holding the first five IDs gets past those lookups and
      // then fails here with ClassCastException, not with the missing-ID exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.endHourLayout;
      LinearLayout endHourLayout = ViewBindings.findChildViewById(rootView, id);
      if (endHourLayout == null) {
        break missingId;
      }

      id = R.id.endHourTextView;
      TextView endHourTextView = ViewBindings.findChildViewById(rootView, id);
      if (endHourTextView == null) {
        break missingId;
      }

      id = R.id.endTextView;
      TextView endTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTextView == null) {
        break missingId;
      }

      id = R.id.eventEditText;
      EditText eventEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventEditText == null) {
        break missingId;
      }

      // Included layouts are fetched as plain View, because their type is whatever the included
      // file's root is. The nested binding decides how to read it.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from NavigationHeaderBinding.bind propagates out of this method at this
      // point, before any invitation is examined, and no binding for this layout is returned.
      NavigationHeaderBinding binding_header = NavigationHeaderBinding.bind(header);

      // The eighty invitation lookups follow one pattern: set id, find the include root, stop on
      // null, then wrap it with ItemInvitationBinding.bind. findChildViewById returns the first
      // matching descendant, so each R.id.invitationN must appear once in the layout for the
      // fields to map one-to-one onto rows.
      id = R.id.invitation1;
      View invitation1 = ViewBindings.findChildViewById(rootView, id);
      if (invitation1 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation1 = ItemInvitationBinding.bind(invitation1);

      // Checking follows name order, not numeric order. If both invitation2 and invitation10 were
      // absent, this lookup would fail first and the message would name invitation10, even though
      // 2 is less than 10.
      id = R.id.invitation10;
      View invitation10 = ViewBindings.findChildViewById(rootView, id);
      if (invitation10 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation10 = ItemInvitationBinding.bind(invitation10);

      id = R.id.invitation11;
      View invitation11 = ViewBindings.findChildViewById(rootView, id);
      if (invitation11 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation11 = ItemInvitationBinding.bind(invitation11);

      id = R.id.invitation12;
      View invitation12 = ViewBindings.findChildViewById(rootView, id);
      if (invitation12 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation12 = ItemInvitationBinding.bind(invitation12);

      id = R.id.invitation13;
      View invitation13 = ViewBindings.findChildViewById(rootView, id);
      if (invitation13 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation13 = ItemInvitationBinding.bind(invitation13);

      id = R.id.invitation14;
      View invitation14 = ViewBindings.findChildViewById(rootView, id);
      if (invitation14 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation14 = ItemInvitationBinding.bind(invitation14);

      id = R.id.invitation15;
      View invitation15 = ViewBindings.findChildViewById(rootView, id);
      if (invitation15 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation15 = ItemInvitationBinding.bind(invitation15);

      id = R.id.invitation16;
      View invitation16 = ViewBindings.findChildViewById(rootView, id);
      if (invitation16 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation16 = ItemInvitationBinding.bind(invitation16);

      id = R.id.invitation17;
      View invitation17 = ViewBindings.findChildViewById(rootView, id);
      if (invitation17 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation17 = ItemInvitationBinding.bind(invitation17);

      id = R.id.invitation18;
      View invitation18 = ViewBindings.findChildViewById(rootView, id);
      if (invitation18 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation18 = ItemInvitationBinding.bind(invitation18);

      id = R.id.invitation19;
      View invitation19 = ViewBindings.findChildViewById(rootView, id);
      if (invitation19 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation19 = ItemInvitationBinding.bind(invitation19);

      // invitation2 is reached only after invitation10 through invitation19 have all been found
      // and bound, which follows from the text sort of the names.
      id = R.id.invitation2;
      View invitation2 = ViewBindings.findChildViewById(rootView, id);
      if (invitation2 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation2 = ItemInvitationBinding.bind(invitation2);

      id = R.id.invitation20;
      View invitation20 = ViewBindings.findChildViewById(rootView, id);
      if (invitation20 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation20 = ItemInvitationBinding.bind(invitation20);

      id = R.id.invitation21;
      View invitation21 = ViewBindings.findChildViewById(rootView, id);
      if (invitation21 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation21 = ItemInvitationBinding.bind(invitation21);

      id = R.id.invitation22;
      View invitation22 = ViewBindings.findChildViewById(rootView, id);
      if (invitation22 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation22 = ItemInvitationBinding.bind(invitation22);

      id = R.id.invitation23;
      View invitation23 = ViewBindings.findChildViewById(rootView, id);
      if (invitation23 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation23 = ItemInvitationBinding.bind(invitation23);

      id = R.id.invitation24;
      View invitation24 = ViewBindings.findChildViewById(rootView, id);
      if (invitation24 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation24 = ItemInvitationBinding.bind(invitation24);

      id = R.id.invitation25;
      View invitation25 = ViewBindings.findChildViewById(rootView, id);
      if (invitation25 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation25 = ItemInvitationBinding.bind(invitation25);

      id = R.id.invitation26;
      View invitation26 = ViewBindings.findChildViewById(rootView, id);
      if (invitation26 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation26 = ItemInvitationBinding.bind(invitation26);

      id = R.id.invitation27;
      View invitation27 = ViewBindings.findChildViewById(rootView, id);
      if (invitation27 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation27 = ItemInvitationBinding.bind(invitation27);

      id = R.id.invitation28;
      View invitation28 = ViewBindings.findChildViewById(rootView, id);
      if (invitation28 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation28 = ItemInvitationBinding.bind(invitation28);

      id = R.id.invitation29;
      View invitation29 = ViewBindings.findChildViewById(rootView, id);
      if (invitation29 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation29 = ItemInvitationBinding.bind(invitation29);

      id = R.id.invitation3;
      View invitation3 = ViewBindings.findChildViewById(rootView, id);
      if (invitation3 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation3 = ItemInvitationBinding.bind(invitation3);

      id = R.id.invitation30;
      View invitation30 = ViewBindings.findChildViewById(rootView, id);
      if (invitation30 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation30 = ItemInvitationBinding.bind(invitation30);

      id = R.id.invitation31;
      View invitation31 = ViewBindings.findChildViewById(rootView, id);
      if (invitation31 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation31 = ItemInvitationBinding.bind(invitation31);

      id = R.id.invitation32;
      View invitation32 = ViewBindings.findChildViewById(rootView, id);
      if (invitation32 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation32 = ItemInvitationBinding.bind(invitation32);

      id = R.id.invitation33;
      View invitation33 = ViewBindings.findChildViewById(rootView, id);
      if (invitation33 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation33 = ItemInvitationBinding.bind(invitation33);

      id = R.id.invitation34;
      View invitation34 = ViewBindings.findChildViewById(rootView, id);
      if (invitation34 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation34 = ItemInvitationBinding.bind(invitation34);

      id = R.id.invitation35;
      View invitation35 = ViewBindings.findChildViewById(rootView, id);
      if (invitation35 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation35 = ItemInvitationBinding.bind(invitation35);

      id = R.id.invitation36;
      View invitation36 = ViewBindings.findChildViewById(rootView, id);
      if (invitation36 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation36 = ItemInvitationBinding.bind(invitation36);

      id = R.id.invitation37;
      View invitation37 = ViewBindings.findChildViewById(rootView, id);
      if (invitation37 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation37 = ItemInvitationBinding.bind(invitation37);

      id = R.id.invitation38;
      View invitation38 = ViewBindings.findChildViewById(rootView, id);
      if (invitation38 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation38 = ItemInvitationBinding.bind(invitation38);

      id = R.id.invitation39;
      View invitation39 = ViewBindings.findChildViewById(rootView, id);
      if (invitation39 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation39 = ItemInvitationBinding.bind(invitation39);

      id = R.id.invitation4;
      View invitation4 = ViewBindings.findChildViewById(rootView, id);
      if (invitation4 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation4 = ItemInvitationBinding.bind(invitation4);

      id = R.id.invitation40;
      View invitation40 = ViewBindings.findChildViewById(rootView, id);
      if (invitation40 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation40 = ItemInvitationBinding.bind(invitation40);

      id = R.id.invitation41;
      View invitation41 = ViewBindings.findChildViewById(rootView, id);
      if (invitation41 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation41 = ItemInvitationBinding.bind(invitation41);

      id = R.id.invitation42;
      View invitation42 = ViewBindings.findChildViewById(rootView, id);
      if (invitation42 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation42 = ItemInvitationBinding.bind(invitation42);

      id = R.id.invitation43;
      View invitation43 = ViewBindings.findChildViewById(rootView, id);
      if (invitation43 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation43 = ItemInvitationBinding.bind(invitation43);

      id = R.id.invitation44;
      View invitation44 = ViewBindings.findChildViewById(rootView, id);
      if (invitation44 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation44 = ItemInvitationBinding.bind(invitation44);

      id = R.id.invitation45;
      View invitation45 = ViewBindings.findChildViewById(rootView, id);
      if (invitation45 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation45 = ItemInvitationBinding.bind(invitation45);

      id = R.id.invitation46;
      View invitation46 = ViewBindings.findChildViewById(rootView, id);
      if (invitation46 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation46 = ItemInvitationBinding.bind(invitation46);

      id = R.id.invitation47;
      View invitation47 = ViewBindings.findChildViewById(rootView, id);
      if (invitation47 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation47 = ItemInvitationBinding.bind(invitation47);

      id = R.id.invitation48;
      View invitation48 = ViewBindings.findChildViewById(rootView, id);
      if (invitation48 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation48 = ItemInvitationBinding.bind(invitation48);

      id = R.id.invitation49;
      View invitation49 = ViewBindings.findChildViewById(rootView, id);
      if (invitation49 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation49 = ItemInvitationBinding.bind(invitation49);

      id = R.id.invitation5;
      View invitation5 = ViewBindings.findChildViewById(rootView, id);
      if (invitation5 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation5 = ItemInvitationBinding.bind(invitation5);

      id = R.id.invitation50;
      View invitation50 = ViewBindings.findChildViewById(rootView, id);
      if (invitation50 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation50 = ItemInvitationBinding.bind(invitation50);

      id = R.id.invitation51;
      View invitation51 = ViewBindings.findChildViewById(rootView, id);
      if (invitation51 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation51 = ItemInvitationBinding.bind(invitation51);

      id = R.id.invitation52;
      View invitation52 = ViewBindings.findChildViewById(rootView, id);
      if (invitation52 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation52 = ItemInvitationBinding.bind(invitation52);

      id = R.id.invitation53;
      View invitation53 = ViewBindings.findChildViewById(rootView, id);
      if (invitation53 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation53 = ItemInvitationBinding.bind(invitation53);

      id = R.id.invitation54;
      View invitation54 = ViewBindings.findChildViewById(rootView, id);
      if (invitation54 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation54 = ItemInvitationBinding.bind(invitation54);

      id = R.id.invitation55;
      View invitation55 = ViewBindings.findChildViewById(rootView, id);
      if (invitation55 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation55 = ItemInvitationBinding.bind(invitation55);

      id = R.id.invitation56;
      View invitation56 = ViewBindings.findChildViewById(rootView, id);
      if (invitation56 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation56 = ItemInvitationBinding.bind(invitation56);

      id = R.id.invitation57;
      View invitation57 = ViewBindings.findChildViewById(rootView, id);
      if (invitation57 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation57 = ItemInvitationBinding.bind(invitation57);

      id = R.id.invitation58;
      View invitation58 = ViewBindings.findChildViewById(rootView, id);
      if (invitation58 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation58 = ItemInvitationBinding.bind(invitation58);

      id = R.id.invitation59;
      View invitation59 = ViewBindings.findChildViewById(rootView, id);
      if (invitation59 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation59 = ItemInvitationBinding.bind(invitation59);

      id = R.id.invitation6;
      View invitation6 = ViewBindings.findChildViewById(rootView, id);
      if (invitation6 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation6 = ItemInvitationBinding.bind(invitation6);

      id = R.id.invitation60;
      View invitation60 = ViewBindings.findChildViewById(rootView, id);
      if (invitation60 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation60 = ItemInvitationBinding.bind(invitation60);

      id = R.id.invitation61;
      View invitation61 = ViewBindings.findChildViewById(rootView, id);
      if (invitation61 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation61 = ItemInvitationBinding.bind(invitation61);

      id = R.id.invitation62;
      View invitation62 = ViewBindings.findChildViewById(rootView, id);
      if (invitation62 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation62 = ItemInvitationBinding.bind(invitation62);

      id = R.id.invitation63;
      View invitation63 = ViewBindings.findChildViewById(rootView, id);
      if (invitation63 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation63 = ItemInvitationBinding.bind(invitation63);

      id = R.id.invitation64;
      View invitation64 = ViewBindings.findChildViewById(rootView, id);
      if (invitation64 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation64 = ItemInvitationBinding.bind(invitation64);

      id = R.id.invitation65;
      View invitation65 = ViewBindings.findChildViewById(rootView, id);
      if (invitation65 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation65 = ItemInvitationBinding.bind(invitation65);

      id = R.id.invitation66;
      View invitation66 = ViewBindings.findChildViewById(rootView, id);
      if (invitation66 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation66 = ItemInvitationBinding.bind(invitation66);

      id = R.id.invitation67;
      View invitation67 = ViewBindings.findChildViewById(rootView, id);
      if (invitation67 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation67 = ItemInvitationBinding.bind(invitation67);

      id = R.id.invitation68;
      View invitation68 = ViewBindings.findChildViewById(rootView, id);
      if (invitation68 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation68 = ItemInvitationBinding.bind(invitation68);

      id = R.id.invitation69;
      View invitation69 = ViewBindings.findChildViewById(rootView, id);
      if (invitation69 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation69 = ItemInvitationBinding.bind(invitation69);

      id = R.id.invitation7;
      View invitation7 = ViewBindings.findChildViewById(rootView, id);
      if (invitation7 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation7 = ItemInvitationBinding.bind(invitation7);

      id = R.id.invitation70;
      View invitation70 = ViewBindings.findChildViewById(rootView, id);
      if (invitation70 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation70 = ItemInvitationBinding.bind(invitation70);

      id = R.id.invitation71;
      View invitation71 = ViewBindings.findChildViewById(rootView, id);
      if (invitation71 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation71 = ItemInvitationBinding.bind(invitation71);

      id = R.id.invitation72;
      View invitation72 = ViewBindings.findChildViewById(rootView, id);
      if (invitation72 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation72 = ItemInvitationBinding.bind(invitation72);

      id = R.id.invitation73;
      View invitation73 = ViewBindings.findChildViewById(rootView, id);
      if (invitation73 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation73 = ItemInvitationBinding.bind(invitation73);

      id = R.id.invitation74;
      View invitation74 = ViewBindings.findChildViewById(rootView, id);
      if (invitation74 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation74 = ItemInvitationBinding.bind(invitation74);

      id = R.id.invitation75;
      View invitation75 = ViewBindings.findChildViewById(rootView, id);
      if (invitation75 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation75 = ItemInvitationBinding.bind(invitation75);

      id = R.id.invitation76;
      View invitation76 = ViewBindings.findChildViewById(rootView, id);
      if (invitation76 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation76 = ItemInvitationBinding.bind(invitation76);

      id = R.id.invitation77;
      View invitation77 = ViewBindings.findChildViewById(rootView, id);
      if (invitation77 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation77 = ItemInvitationBinding.bind(invitation77);

      id = R.id.invitation78;
      View invitation78 = ViewBindings.findChildViewById(rootView, id);
      if (invitation78 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation78 = ItemInvitationBinding.bind(invitation78);

      id = R.id.invitation79;
      View invitation79 = ViewBindings.findChildViewById(rootView, id);
      if (invitation79 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation79 = ItemInvitationBinding.bind(invitation79);

      id = R.id.invitation8;
      View invitation8 = ViewBindings.findChildViewById(rootView, id);
      if (invitation8 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation8 = ItemInvitationBinding.bind(invitation8);

      // invitation80 is checked between invitation8 and invitation9, again by text order. It is
      // the highest-numbered include this class requires, and no field goes beyond it.
      id = R.id.invitation80;
      View invitation80 = ViewBindings.findChildViewById(rootView, id);
      if (invitation80 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation80 = ItemInvitationBinding.bind(invitation80);

      // invitation9 is the last invitation lookup. Once it passes, all eighty nested bindings
      // exist, and the remaining checks are plain views.
      id = R.id.invitation9;
      View invitation9 = ViewBindings.findChildViewById(rootView, id);
      if (invitation9 == null) {
        break missingId;
      }
      ItemInvitationBinding binding_invitation9 = ItemInvitationBinding.bind(invitation9);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The resource name uses underscores (nav_left_view) while the local and the field use
      // navLeftView. A missing view here is reported with the resource name, so search the layout
      // for nav_left_view, not navLeftView.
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

      id = R.id.notesEditText;
      EditText notesEditText = ViewBindings.findChildViewById(rootView, id);
      if (notesEditText == null) {
        break missingId;
      }

      id = R.id.placeEditText;
      EditText placeEditText = ViewBindings.findChildViewById(rootView, id);
      if (placeEditText == null) {
        break missingId;
      }

      id = R.id.repeat;
      LinearLayout repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.repeatText;
      TextView repeatText = ViewBindings.findChildViewById(rootView, id);
      if (repeatText == null) {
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

      id = R.id.showMap;
      ImageButton showMap = ViewBindings.findChildViewById(rootView, id);
      if (showMap == null) {
        break missingId;
      }

      id = R.id.startHourLayout;
      LinearLayout startHourLayout = ViewBindings.findChildViewById(rootView, id);
      if (startHourLayout == null) {
        break missingId;
      }

      id = R.id.startHourTextView;
      TextView startHourTextView = ViewBindings.findChildViewById(rootView, id);
      if (startHourTextView == null) {
        break missingId;
      }

      id = R.id.startTextView;
      TextView startTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTextView == null) {
        break missingId;
      }

      // Last lookup. Passing it means every required ID was found and each view had the type its
      // local variable expects.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to DrawerLayout a second time here for the rootView argument. This cast
      // cannot fail, because the same cast already succeeded above. Arguments follow the
      // constructor's parameter order, so adding or removing a view means changing the field,
      // parameter, assignment, lookup and this list together.
      return new ActivityCalendarDetailBinding((DrawerLayout) rootView, alarm, alarmText, allDay,
          bar, cancelButton, drawerLayout, endHourLayout, endHourTextView, endTextView, eventEditText,
          binding_header, binding_invitation1, binding_invitation10, binding_invitation11,
          binding_invitation12, binding_invitation13, binding_invitation14, binding_invitation15,
          binding_invitation16, binding_invitation17, binding_invitation18, binding_invitation19,
          binding_invitation2, binding_invitation20, binding_invitation21, binding_invitation22,
          binding_invitation23, binding_invitation24, binding_invitation25, binding_invitation26,
          binding_invitation27, binding_invitation28, binding_invitation29, binding_invitation3,
          binding_invitation30, binding_invitation31, binding_invitation32, binding_invitation33,
          binding_invitation34, binding_invitation35, binding_invitation36, binding_invitation37,
          binding_invitation38, binding_invitation39, binding_invitation4, binding_invitation40,
          binding_invitation41, binding_invitation42, binding_invitation43, binding_invitation44,
          binding_invitation45, binding_invitation46, binding_invitation47, binding_invitation48,
          binding_invitation49, binding_invitation5, binding_invitation50, binding_invitation51,
          binding_invitation52, binding_invitation53, binding_invitation54, binding_invitation55,
          binding_invitation56, binding_invitation57, binding_invitation58, binding_invitation59,
          binding_invitation6, binding_invitation60, binding_invitation61, binding_invitation62,
          binding_invitation63, binding_invitation64, binding_invitation65, binding_invitation66,
          binding_invitation67, binding_invitation68, binding_invitation69, binding_invitation7,
          binding_invitation70, binding_invitation71, binding_invitation72, binding_invitation73,
          binding_invitation74, binding_invitation75, binding_invitation76, binding_invitation77,
          binding_invitation78, binding_invitation79, binding_invitation8, binding_invitation80,
          binding_invitation9, loading, navLeftView, navRightView, notesEditText, placeEditText,
          repeat, repeatText, saveButton, scrollView, showMap, startHourLayout, startHourTextView,
          startTextView, title);
    }
    // Reached only through a break, so id is the ID of the first failed lookup. getResourceName
    // turns it into the full resource name in the form package:id/entry, which identifies the view
    // far better than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so a caller that wants to
    // recover must catch that type. No binding object exists yet, so nothing needs undoing except
    // a view that inflate has already attached to its parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
