/*
 * Binds the fixed "create new module" row of a list. newInstance finds the title, icon and layout
 * views inside an inflated row and hands them to the constructor. configure sets the title from a
 * string resource and forwards taps on the layout to an AddModuleCallback. The class also has a
 * private lookup that finds the current user's permission string in a module's permission list.
 */
package com.evlario.android.dommuss.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlario.android.dommuss.R;
import com.evlario.android.dommuss.model.ModulePermission;
import com.evlario.android.dommuss.model.User;

public class AddModuleViewHolder extends RecyclerView.ViewHolder {

    // UI
    private final TextView itemTitle;
    private final ImageView itemIcon;
    private final RelativeLayout itemLayout;


    public AddModuleViewHolder(View itemView, TextView itemTitle, ImageView itemIcon, RelativeLayout itemLayout) {
        super(itemView);

        // UI
        this.itemTitle  = itemTitle;
        this.itemIcon = itemIcon;
        this.itemLayout = itemLayout;
    }
    public static AddModuleViewHolder newInstance(View parent){
        // UI
        TextView itemTitle  = parent.findViewById(R.id.title);
        ImageView itemIcon = parent.findViewById(R.id.icon);
        RelativeLayout itemLayout = parent.findViewById(R.id.layout);

        return new AddModuleViewHolder(parent, itemTitle, itemIcon, itemLayout);
    }

    /**
     * Only the title and the click are set here. The listener is replaced on every call, so a
     * recycled row calls the callback passed in last.
     */
    public void configure (Context context, AddModuleCallback addModuleCallback) {
        itemTitle.setText(context.getResources().getString(R.string.create_new_module));
        itemLayout.setOnClickListener(view -> {
            addModuleCallback.createModule();
        });
    }

    /**
     * Gets the current user's permission for the module, or an empty string if there is none
     */
    private String userPermission (com.evlario.android.dommuss.model.Module module) {
        // Compares each entry's user id with the current user's id in list order, so when entries
        // are duplicated the first match wins.
        for (ModulePermission modulePermission : module.realmGet$permissions()) {
            if (modulePermission.realmGet$id_user().equals(User.currentUser().realmGet$id_user())) {
                Log.d("List", "User permission: " + modulePermission.realmGet$permission());
                return modulePermission.realmGet$permission();
            }
        }

        return "";
    }


}
