/*
 * Stores shared file records in the default Realm and keeps them in step with the server. Records
 * arrive as JSON and are upserted by id_file, and the remove methods delete everything, one id, or
 * every row whose id is missing from a given list. Each static method opens the default Realm,
 * does its work inside one write transaction and closes the instance again. The fetch methods only
 * hand the request to FilesAPI and signal completion; they write no rows themselves.
 */
package com.evlario.android.dommuss.model;

import android.content.Context;

import com.evlario.android.dommuss.api.FilesAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.sync.SyncCallback;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONObject;

public class FileItem extends RealmObject {
    @PrimaryKey
    public Integer id_file;
    public String id_shared_file;
    public String name;
    public String title;
    public String date;

    /**
     * Upserts by the id_file primary key, so a JSON object whose id_file already exists overwrites
     * that row's fields instead of adding a second one.
     */
    public static void createFromJSONObject(JSONObject data) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createOrUpdateObjectFromJson(FileItem.class, data);
        realm.commitTransaction();
        realm.close();
    }

    public static void getItemsForIdentifier(Context context, String identifier) {
        getItemsForIdentifierOnCompletion(context, identifier, () -> {
        });
    }

    /**
     * Success and error both end in callback.onCompletion(), so the caller cannot tell them apart
     * and the error text is not passed along.
     */
    public static void getItemsForIdentifierOnCompletion(Context context, String identifier, final SyncCallback callback) {

        FilesAPI.getItemsForIdentifier(context, identifier, new APICallback() {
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
        RealmResults<FileItem> results = realm.where(FileItem.class).findAll();
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void removeItem(String id_file) {
        Realm realm = Realm.getDefaultInstance();
        // The id arrives as text but the key is an Integer, so it is parsed first; a non-numeric
        // id such as "abc" throws NumberFormatException before any transaction starts.
        FileItem item = realm.where(FileItem.class).equalTo("id_file", Integer.parseInt(id_file)).findFirst();
        if (item != null) {
            realm.beginTransaction();
            item.deleteFromRealm();
            realm.commitTransaction();
        }

        realm.close();
    }

    public static void removeNotIn(ArrayList<String> ids) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<FileItem> items = realm.where(FileItem.class).findAll();
        realm.beginTransaction();
        for (FileItem item : items) {
            boolean hasId = false;
            for (String id_file : ids) {
                // Matching is on the decimal text of the key: id_file 42 keeps its row for "42"
                // but not for "042" or " 42".
                if (String.valueOf(item.id_file).equals(id_file)) {
                    hasId = true;
                    break;
                }
            }
            if (!hasId) {
                item.deleteFromRealm();
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    public Integer realmGet$id_file() {
        return id_file;
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$title() {
        return title;
    }
}
