/*
 * Stores the modules of the current dommuss in the default Realm, keyed by id_module, with their
 * permissions as a linked list of ModulePermission rows. syncOnCompletion asks ModuleAPI for the
 * modules of the dommuss returned by Dommuss.currentDommuss and then signals completion.
 * createFromJSONObject upserts one module, and removeNotIn deletes the modules whose ids are
 * absent from a given list.
 */
package com.evlario.android.dommuss.model;

import android.content.Context;

import com.evlario.android.dommuss.api.ModuleAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.sync.SyncCallback;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONObject;

public class Module extends RealmObject {
    public static String TAG = "Module";

    @PrimaryKey
    public String id_module;
    public String title;
    public String type;
    public String id_dommuss;
    public Integer order;
    public RealmList<ModulePermission> permissions;
    public String tags;
    public Integer visible_also_not_plus;
    public String type_module;
    public String date;

    public Module() {
        super();
        // New instances start at 0 rather than null for this flag.
        visible_also_not_plus = 0;
    }

    public static void createFromJSONObject(JSONObject data) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Upsert on id_module, so re-importing a module replaces its stored fields.
        realm.createOrUpdateObjectFromJson(Module.class, data);
        realm.commitTransaction();
        realm.close();
    }

    public static void sync(Context context) {
        syncOnCompletion(context, () -> {

        });
    }

    public static void syncOnCompletion(Context context, final SyncCallback callback) {
        Dommuss dommuss = Dommuss.currentDommuss(context);
        // The current dommuss is read before the request, so one must already be set up; the
        // callback then runs on success and on error alike.
        ModuleAPI.getModules(context, dommuss.id_dommuss, new APICallback() {
            @Override
            public void onSuccess() {
                callback.onCompletion();
            }

            @Override
            public void onError(String errorMessage) {
                callback.onCompletion();
            }
        });
    }

    public static void removeAll() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Module> modules = realm.where(Module.class).findAll();
        realm.beginTransaction();
        // Realm does not cascade deletes, so ModulePermission rows referenced through permissions
        // stay in their own table.
        modules.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void removeNotIn(ArrayList<String> module_ids) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Module> modules = realm.where(Module.class).findAll();
        realm.beginTransaction();
        for (Module module : modules) {
            boolean hasId = false;
            for (String id_module : module_ids) {
                // Plain string equality on id_module; any module whose id is absent from
                // module_ids is deleted, which means every module when the list is empty.
                if (module.id_module.equals(id_module)) {
                    hasId = true;
                    break;
                }
            }
            if (!hasId) {
                module.deleteFromRealm();
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    public String realmGet$id_module() {
        return id_module;
    }

    public String realmGet$title() {
        return title;
    }

    public String realmGet$type() {
        return type;
    }

    public RealmList<ModulePermission> realmGet$permissions() {
        return permissions;
    }

    public String realmGet$tags() {
        return tags;
    }

    public Integer realmGet$visible_also_not_plus() {
        return visible_also_not_plus;
    }

    public String realmGet$type_module() {
        return type_module;
    }
}
