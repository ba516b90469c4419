/*
 * Shows one module row with its title, a type icon, a drag handle and a badge for modules gated
 * behind a subscription. configure sets the badge and dimming from visible_also_not_plus and
 * Subscription, then picks the icon from the module type. A press on the handle starts a drag
 * through OnStartDragListener. A tap checks the current user's permission and the subscription
 * before passing the module to ModulesCallback.
 */
package com.evlario.android.dommuss.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.Alert;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.model.User;

import io.realm.RealmList;

public class ModuleViewHolder extends RecyclerView.ViewHolder {
    private final TextView itemTitle;
    private final ImageView itemIcon;
    private final ImageView itemHandler;
    private final RelativeLayout itemLayout;
    private final LinearLayout itemPlusBadge;

    public ModuleViewHolder(View view, TextView title, ImageView icon, ImageView handler, RelativeLayout layout, LinearLayout plusBadge) {
        super(view);
        this.itemTitle = title;
        this.itemIcon = icon;
        this.itemHandler = handler;
        this.itemLayout = layout;
        this.itemPlusBadge = plusBadge;
    }

    public static ModuleViewHolder newInstance(View view) {
        TextView title = view.findViewById(R.id.title);
        ImageView icon = view.findViewById(R.id.icon);
        ImageView handler = view.findViewById(R.id.handler);
        RelativeLayout layout = view.findViewById(R.id.layout);
        LinearLayout plusBadge = view.findViewById(R.id.plusBadge);
        return new ModuleViewHolder(view, title, icon, handler, layout, plusBadge);
    }

    public void configure(final Module item, final Activity activity, final OnStartDragListener dragListener, final ModulesCallback callback) {
        // Only the value 2 shows the badge. Null or any other value hides it and restores full
        // opacity, which matters because a recycled holder may still carry the previous row's
        // badge or dimming.
        if (item.realmGet$visible_also_not_plus() != null && item.realmGet$visible_also_not_plus() == 2){
            itemPlusBadge.setVisibility(View.VISIBLE);
            if (Subscription.isSubscribed(activity)) {
                itemLayout.setAlpha(1.0F);
            } else {
                // A non-subscriber sees the gated row at half opacity, but the row stays
                // clickable, and the click handler below shows the upgrade prompt instead of
                // opening the module.
                itemLayout.setAlpha(0.5F);
            }
        } else {
            itemLayout.setAlpha(1.0F);
            itemPlusBadge.setVisibility(View.GONE);
        }
        this.itemTitle.setText(item.realmGet$title());
        // A type not listed here leaves the icon unchanged, so a recycled holder keeps whatever
        // icon the previous row set.
        switch (item.realmGet$type_module()) {
            case "calendar":
                this.itemIcon.setImageResource(R.drawable.module_calendar);
                break;
            case "planner":
                this.itemIcon.setImageResource(R.drawable.module_planner);
                break;
            case "list":
                // List modules are split further by their own type field, compared without case,
                // so "Shopping" and "shopping" both get the shopping icon.
                if (item.realmGet$type().equalsIgnoreCase("shopping")) {
                    this.itemIcon.setImageResource(R.drawable.module_shopping);
                } else {
                    this.itemIcon.setImageResource(R.drawable.module_list);
                }
                break;
            case "shared_file":
                this.itemIcon.setImageResource(R.drawable.module_photos);
                break;
            case "menu":
                this.itemIcon.setImageResource(R.drawable.module_menu);
                break;
            case "contact":
                this.itemIcon.setImageResource(R.drawable.module_contacts);
                break;
            case "note":
                this.itemIcon.setImageResource(R.drawable.module_notes);
                break;
            case "whishlist":
                this.itemIcon.setImageResource(R.drawable.wishlist);
                break;
        }

        // Returning false leaves the touch unconsumed. Only the down event calls onStartDrag, so
        // the drag begins as soon as the finger lands on the handle.
        this.itemHandler.setOnTouchListener((view, motionEvent) -> {
            if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                dragListener.onStartDrag(this);
            }
            return false;
        });

        this.itemLayout.setOnClickListener(v -> {
            // A permission of "0" blocks the module with the cant_access_module error. An empty
            // result, which means the current user has no entry, is not "0" and so falls through
            // to the subscription check.
            if (this.userPermission(item).equals(String.valueOf(0))){
                Alert.showErrorMessage(activity, activity.getResources().getString(R.string.cant_access_module));
            } else {
                // This is the same gate as the badge: the value 2 without a subscription shows the
                // upgrade prompt instead of opening the module.
                if (item.realmGet$visible_also_not_plus() != null && item.realmGet$visible_also_not_plus() == 2 && !Subscription.isSubscribed(activity)){
                    Alert.showPlus(activity, activity.getResources().getString(R.string.become_plus_acccess_dommuss));
                } else {
                    callback.moduleSelected(item);
                }
            }
        });
    }

    /**
     * Returns the permission string of the first entry whose user id matches the current user, or
     * an empty string when no entry matches or the list is empty.
     */
    private String userPermission(final Module module){
        String permissionString = "";
        RealmList<ModulePermission> modulePermissions = module.realmGet$permissions();
        for (ModulePermission modulePermission: modulePermissions) {
            if (modulePermission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())){
                Log.d("List", "User permission: " + modulePermission.realmGet$permission());
                return modulePermission.realmGet$permission();
            }
        }
        return permissionString;
    }
}
