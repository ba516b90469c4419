/*
 * Holds the elements of shared lists in the default Realm, keyed by id_list_element, and mirrors
 * the server copy. Incoming JSON is reshaped so the responsible member's id and colour become flat
 * user and color fields, then upserted. changeStatus and changeImportant edit a single managed
 * element in place, and the remove methods prune rows the server no longer reports. Every method
 * that opens the default Realm closes it again before returning.
 */
package com.evlario.android.dommuss.model;

import android.content.Context;

import com.evlario.android.dommuss.api.ListAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.sync.SyncCallback;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListItem extends RealmObject {
    @PrimaryKey
    public String id_list_element;
    public String id_list;
    public String name;
    public String status;
    public String user;
    public String important;
    public String color;
    public String date;

    public static void createFromJSONObject(JSONObject data) {

        // Both fields come from the nested responsable object; if it is missing neither is copied,
        // and if only its color is missing user is already set, yet the upsert below still runs
        // with whatever was copied.
        try {
            data.put("user", data.getJSONObject("responsable").getString("id_user"));
            data.put("color", data.getJSONObject("responsable").getString("color"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Upsert on id_list_element, so an element already stored is overwritten with the incoming
        // values.
        realm.createOrUpdateObjectFromJson(ListItem.class, data);
        realm.commitTransaction();
        realm.close();
    }

    public static void getItemsForIdentifier(Context context, String identifier) {
        getItemsForIdentifierOnCompletion(context, identifier, () -> {
        });
    }

    /**
     * Error and success both finish with callback.onCompletion(), and the error message goes
     * unused.
     */
    public static void getItemsForIdentifierOnCompletion(Context context, String identifier, final SyncCallback callback) {
        ListAPI.getItemsForIdentifier(context, identifier, new APICallback() {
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

    public void changeStatus(String status) {
        // isValid is false once the element was deleted or its Realm closed; then the call does
        // nothing instead of failing inside the write.
        if (isValid()) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // The field is assigned between beginTransaction and commitTransaction, as Realm
            // requires for changes to a managed object.
            this.status = status;
            realm.commitTransaction();
            realm.close();
        }

    }

    public void changeImportant(String important) {
        if (isValid()) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            this.important = important;
            realm.commitTransaction();
            realm.close();
        }

    }

    public static void removeAll() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ListItem> list_items = realm.where(ListItem.class).findAll();
        realm.beginTransaction();
        list_items.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void removeItem(String id_list_element) {
        Realm realm = Realm.getDefaultInstance();
        // Unlike the integer keys of files and menus, the key here is text, so the id is compared
        // as given without parsing.
        ListItem list_item = realm.where(ListItem.class).equalTo("id_list_element", id_list_element).findFirst();
        if (list_item != null) {
            realm.beginTransaction();
            list_item.deleteFromRealm();
            realm.commitTransaction();
        }

        realm.close();
    }

    public static void removeNotIn(ArrayList<String> ids) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ListItem> list_items = realm.where(ListItem.class).findAll();
        realm.beginTransaction();
        for (ListItem list_item : list_items) {
            boolean hasId = false;
            for (String id_list_element : ids) {
                // Exact string comparison: "7" in ids keeps element "7", but "07" does not.
                if (list_item.id_list_element.equals(id_list_element)) {
                    hasId = true;
                    break;
                }
            }
            if (!hasId) {
                list_item.deleteFromRealm();
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    public String realmGet$id_list_element() {
        return id_list_element;
    }

    public String realmGet$id_list() {
        return id_list;
    }

    public void realmSet$id_list(String id_list) {
        this.id_list = id_list;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public String realmGet$status() {
        return status;
    }

    public void realmSet$status(String status) {
        this.status = status;
    }

    public String realmGet$user() {
        return user;
    }

    public String realmGet$important() {
        return important;
    }

    public String realmGet$color() {
        return color;
    }
}
