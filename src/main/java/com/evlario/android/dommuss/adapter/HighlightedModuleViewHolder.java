/*
 * Binds one module tile: it sets the title, picks an icon from the module's type, dims the tile
 * when the module is limited to subscribers and the user is not one, and handles taps. A tap first
 * looks up the current user's permission among the module's permissions. A value of "0" shows an
 * access error. Any other value repeats the subscription check before calling the callback's
 * moduleSelected. Subscription state is read again on every tap, so it can differ from the state
 * that set the tile's alpha at bind time.
 */
package com.evlario.android.dommuss.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.Alert;
import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.Module;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.model.User;

public class HighlightedModuleViewHolder extends RecyclerView.ViewHolder {

    private final TextView itemTitle;
    private final ImageView itemIcon;
    private final RelativeLayout itemLayout;

    /**
     * Takes views that were already looked up, so the findViewById calls happen once per holder in
     * newInstance and not on every bind.
     */
    public HighlightedModuleViewHolder(View view, TextView itemTitle, ImageView itemIcon, RelativeLayout itemLayout) {

        super(view);

        this.itemTitle = itemTitle;
        this.itemIcon  = itemIcon;
        this.itemLayout = itemLayout;

    }

    /**
     * The inflated item view must contain the title, icon and layout ids; if one is missing, the
     * matching field is null and configure fails on it.
     */
    public static HighlightedModuleViewHolder newInstance(View view) {

        TextView itemTitle       = view.findViewById(R.id.title);
        ImageView itemIcon       = view.findViewById(R.id.icon);
        RelativeLayout itemLayout = view.findViewById(R.id.layout);

        return new HighlightedModuleViewHolder(view, itemTitle, itemIcon, itemLayout);
    }

    public void configure(final Module module, final Activity activity, final ModulesCallback modulesCallback) {

        // Only the value 2 gates the tile on a subscription. The null check comes first because
        // comparing a null wrapper with 2 would unbox it and throw.
        if (module.realmGet$visible_also_not_plus() != null && module.realmGet$visible_also_not_plus() == 2) {
            boolean isSubscribed = Subscription.isSubscribed(activity);

            if (isSubscribed) {
                itemLayout.setAlpha(1.0f);
            } else {
                itemLayout.setAlpha(0.5f);
            }
        } else {
            // The alpha is reset here because recycled holders keep the alpha of the module they
            // showed before; without it a dimmed tile would stay dimmed for an unrestricted
            // module.
            itemLayout.setAlpha(1.0f);
        }

        itemTitle.setText(module.realmGet$title());
        // Type values that match no case leave the icon as it was, which on a recycled holder is
        // the previous module's icon.
        switch (module.realmGet$type_module()) {
            case "list":
                // "list" modules are split again by their type, compared case-insensitively:
                // "shopping" gets its own icon and every other type gets the generic list icon.
                if (module.realmGet$type().equalsIgnoreCase("shopping")) {
                    itemIcon.setImageResource(R.drawable.module_shopping);
                } else {
                    itemIcon.setImageResource(R.drawable.module_list);
                }
                break;
            case "note":
                itemIcon.setImageResource(R.drawable.module_notes);
                break;
            case "contact":
                itemIcon.setImageResource(R.drawable.module_contacts);
                break;
            case "shared_file":
                itemIcon.setImageResource(R.drawable.module_photos);
                break;
            case "calendar":
                itemIcon.setImageResource(R.drawable.module_calendar);
                break;
            case "menu":
                itemIcon.setImageResource(R.drawable.module_menu);
                break;
            case "whishlist":
                itemIcon.setImageResource(R.drawable.wishlist);
                break;
            case "planner":
                itemIcon.setImageResource(R.drawable.module_planner);
                break;
        }

        itemLayout.setOnClickListener(v -> {

            // userPermission returns "" when the user has no entry. That is not "0", so such a
            // user goes on to the subscription check and is not blocked.
            String permission = userPermission(module);

            if(permission.equals(String.valueOf(0))){
                Alert.showErrorMessage(activity, activity.getResources().getString(R.string.cant_access_module));
            } else {
                // This is the same subscriber-only test used for the alpha, evaluated again at
                // click time.
                if (module.realmGet$visible_also_not_plus() != null && module.realmGet$visible_also_not_plus() == 2) {
                    boolean isSubscribed = Subscription.isSubscribed(activity);

                    if (isSubscribed) {
                        modulesCallback.moduleSelected(module);
                    } else {
                        Alert.showPlus(activity, activity.getResources().getString(R.string.become_plus_acccess_dommuss));
                    }
                } else {
                    modulesCallback.moduleSelected(module);
                }
            }



        });

    }

    /**
     * Scans the module's permissions in order and returns the value of the first entry whose
     * id_user equals the current user's id_user, or "" when none matches.
     */
    private String userPermission(Module module) {


        for (ModulePermission permission : module.realmGet$permissions()) {
            if (permission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())) {
                Log.d("List", "User permission: " + permission.realmGet$permission());
                return permission.realmGet$permission();
            }
        }

        return "";

    }

}
