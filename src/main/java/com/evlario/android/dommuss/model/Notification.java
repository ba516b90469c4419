/*
 * Stores notifications in the default Realm keyed by id_notification and tracks their read state
 * in the string field status, where "0" counts as pending and markAsViewed writes "1". Incoming
 * JSON is reshaped before storage: the nested "data" object loses its own status, and its
 * remaining keys are lifted onto the outer object, which createOrUpdateObjectFromJson then inserts
 * or replaces. Each static helper opens the default instance, works inside one transaction when
 * writing, and closes it. Syncing is delegated to NotificationsAPI, with the completion callback
 * run on success and on error alike.
 */
package com.evlario.android.dommuss.model;

import android.content.Context;

import com.evlario.android.dommuss.api.NotificationsAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.sync.SyncCallback;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends RealmObject {

    @PrimaryKey
    public Integer id_notification;
    public String id_dommuss;
    public String id_module;
    public String type_module;
    public String type_list;
    public String title_module;
    public String textNotification;
    public String date;
    public String created_date;
    public String picture_profile;
    public String status;

    public static void createFromJSONArray(JSONArray data){
        // A malformed element is logged and skipped, and each element is stored in its own
        // transaction, so earlier ones stay saved.
        for(int i = 0; i < data.length(); i++){
            try {
                Notification.createFromJSONObject(data.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void createFromJSONObject(JSONObject data){

        try {
            JSONObject sub = data.getJSONObject("data");
            // getJSONObject returns the nested object itself, so removing status here keeps the
            // outer status when flat copies keys up; for
            // {"status":"0","data":{"status":"1","title_module":"A"}} the result keeps status "0"
            // and gains title_module "A".
            sub.remove("status");

            flat(data, "data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createOrUpdateObjectFromJson(Notification.class, data);
        realm.commitTransaction();
        realm.close();
    }

    public static void sync(final Context context) {
        syncOnCompletion(context, new SyncCallback() {
            @Override
            public void onCompletion() {

            }
        });
    }

    public static void syncOnCompletion(final Context context, final SyncCallback callback) {
        NotificationsAPI.getNotifications(context, new APICallback() {
            @Override
            public void onSuccess() {
                callback.onCompletion();
            }

            @Override
            public void onError(String errorMessageId) {
                callback.onCompletion();
            }
        });
    }

    public static String pending() {
        Realm realm = Realm.getDefaultInstance();
        // Returns the count as text, so three unread notifications give "3".
        String pending = String.valueOf(realm.where(Notification.class).equalTo("status", "0").findAll().size());
        realm.close();
        return pending;
    }

    public static void removeAll() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Notification> notifications = realm.where(Notification.class).findAll();
        realm.beginTransaction();
        notifications.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void markAsViewed() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Notification> notifications = realm.where(Notification.class).findAll();
        realm.beginTransaction();
        for(Notification notification : notifications) {
            notification.status = "1";
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Copies every key of json[key] onto json itself, overwriting outer keys of the same name
     * while the nested object stays in place; throws JSONException if key is missing or not an
     * object.
     */
    static void flat(JSONObject json, String key) throws JSONException {
        final JSONObject jsonObject = json.getJSONObject(key);
        Iterator<String> iterator = jsonObject.keys();

        while (iterator.hasNext()) {
            final String innerKey = iterator.next();

            json.put(innerKey, jsonObject.get(innerKey));
        }
    }

    public String realmGet$id_dommuss() {
        return id_dommuss;
    }

    public String realmGet$id_module() {
        return id_module;
    }

    public String realmGet$type_module() {
        return type_module;
    }

    public String realmGet$type_list() {
        return type_list;
    }

    public String realmGet$title_module() {
        return title_module;
    }

    public String realmGet$textNotification() {
        return textNotification;
    }

    public String realmGet$date() {
        return date;
    }

    public String realmGet$picture_profile() {
        return picture_profile;
    }
}
