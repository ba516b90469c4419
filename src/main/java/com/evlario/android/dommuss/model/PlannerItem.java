/*
 * Keeps planner elements in the default Realm, keyed by integer id_planner_element and grouped by
 * the id_planner string, each carrying three text fields. Every static helper opens the default
 * instance, does its work inside one write transaction when it changes data, and closes the
 * instance afterwards. JSON is stored through createOrUpdateObjectFromJson, so an incoming element
 * whose id already exists replaces the stored one. Fetching goes through PlannerAPI, whose success
 * and error paths both end in the caller's completion callback, and removeItem and removeNotIn
 * accept ids as strings that are compared to the integer key.
 */
package com.evlario.android.dommuss.model;

import android.content.Context;

import com.evlario.android.dommuss.api.PlannerAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.sync.SyncCallback;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONObject;

public class PlannerItem extends RealmObject {
    public static String TAG = "PlannerItem";

    @PrimaryKey
    public Integer id_planner_element;

    public String id_planner;
    public String text1;
    public String text2;
    public String text3;

    public static void getItemsForIdentifier(final Context context, final String id_planner) {
        // The empty callback makes this a fire-and-forget fetch.
        getItemsForIdentifierOnCompletion(context, id_planner, new SyncCallback() {
            @Override
            public void onCompletion() {

            }
        });
    }

    public static void getItemsForIdentifierOnCompletion(final Context context, final String id_planner, final SyncCallback callback) {

        PlannerAPI.getItemsForIdentifier(context, id_planner, new APICallback() {
            @Override
            public void onSuccess() {
                callback.onCompletion();
            }

            @Override
            public void onError(String errorMessageId) {
                // The error id is dropped; callers only learn that the request finished.
                callback.onCompletion();
            }
        });
    }

    public static void removeAll() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<PlannerItem> items = realm.where(PlannerItem.class).findAll();
        realm.beginTransaction();
        items.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void createFromJSONObject(JSONObject data){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createOrUpdateObjectFromJson(PlannerItem.class, data);
        realm.commitTransaction();
        realm.close();
    }

    public static void removeItem(String id_planner_element) {
        Realm realm = Realm.getDefaultInstance();
        // Integer.parseInt throws NumberFormatException for a non-numeric id before any
        // transaction opens; an unknown id is a no-op.
        PlannerItem item = realm.where(PlannerItem.class).equalTo("id_planner_element", Integer.parseInt(id_planner_element)).findFirst();
        if(item != null) {
            realm.beginTransaction();
            item.deleteFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    public static void removeNotIn(ArrayList<String> id_planner_elements) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<PlannerItem> items = realm.where(PlannerItem.class).findAll();
        realm.beginTransaction();
        for(PlannerItem item : items) {
            boolean contains = false;
            for(String id_planner_element : id_planner_elements) {
                // The integer key is compared as its decimal string, so "12" keeps element 12 but
                // " 12" does not; an empty list removes everything.
                if(String.valueOf(item.id_planner_element).equals(id_planner_element)) {
                    contains = true;
                }
            }
            if(!contains) {
                item.deleteFromRealm();
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    public Integer realmGet$id_planner_element() {
        return id_planner_element;
    }

    public String realmGet$text1() {
        return text1;
    }

    public String realmGet$text2() {
        return text2;
    }

    public String realmGet$text3() {
        return text3;
    }
}
