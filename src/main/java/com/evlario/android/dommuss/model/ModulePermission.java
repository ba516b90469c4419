/*
 * Realm-stored record pairing a user id with a permission string, read through plain realmGet$
 * accessors.
 */
package com.evlario.android.dommuss.model;

import io.realm.RealmObject;

public class ModulePermission extends RealmObject {
    public static String TAG = "ModulePermission";

    public String id_user;
    public String permission;

    public String realmGet$id_user() {
        return id_user;
    }

    public String realmGet$permission() {
        return permission;
    }
}
