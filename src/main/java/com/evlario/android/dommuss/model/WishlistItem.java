/*
 * Stores wishlist items in the default Realm and keeps them in step with the server. Server
 * fetches go through WishlistAPI and report back through a SyncCallback. JSON rows are written by
 * upserting on the primary key, and stale rows are pruned by checking them against a list of
 * current ids. Each static helper opens its own Realm instance, runs at most one write transaction
 * and closes the instance before returning.
 */
package com.evlario.android.dommuss.model;

import android.content.Context;

import com.evlario.android.dommuss.api.WishlistAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.sync.SyncCallback;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONObject;

public class WishlistItem extends RealmObject {
    /**
     * Upserts in createFromJSONObject match on this id, so a JSON row with an existing id
     * overwrites that item instead of adding a second one.
     */
    @PrimaryKey
    public String id_whishitem;
    public String id_whishlist;
    public String title;
    public String name;
    public String section;
    public String text;
    public String url;
    public String promo;

    public static void createFromJSONObject(JSONObject jsonObject) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        try {
            realm.createOrUpdateObjectFromJson(WishlistItem.class, jsonObject);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            realm.close();
            throw e;
        }
        realm.commitTransaction();
        realm.close();
    }

    public static void getItemsForIdentifier(Context context, String identifier) {
        // The empty callback drops the completion signal, so callers of this variant are never
        // told when the fetch ends.
        getItemsForIdentifierOnCompletion(context, identifier, () -> {

        });
    }

    public static void getItemsForIdentifierOnCompletion(Context context, String identifier, SyncCallback syncCallback) {

        WishlistAPI.getItemsForIdentifier(context, identifier, new APICallback() {
            @Override
            public void onSuccess() {
                syncCallback.onCompletion();
            }

            // Errors are not passed on: the callback fires the same way on failure, so callers
            // learn only that the fetch ended.
            @Override
            public void onError(String errorMessage) {
                syncCallback.onCompletion();
            }
        });

    }

    public static void removeAll() {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<WishlistItem> results = realm.where(WishlistItem.class).findAll();

        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void removeItem(String id_whishitem) {
        Realm realm = Realm.getDefaultInstance();
        WishlistItem toRemove = realm.where(WishlistItem.class).equalTo("id_whishitem", id_whishitem).findFirst();
        if (toRemove != null) {
            realm.beginTransaction();
            toRemove.deleteFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Deletes every stored item whose id is absent from ids, and an empty list deletes all items.
     * Each item costs a scan of the whole list, e.g. 50 items against 40 ids is up to 2000
     * comparisons.
     */
    public static void removeNotIn(ArrayList<String> ids) {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<WishlistItem> results = realm.where(WishlistItem.class).findAll();

        realm.beginTransaction();

        for (WishlistItem toCheck : results) {
            boolean found = false;
            for (String id : ids) {
                if (toCheck.id_whishitem.equals(id)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                toCheck.deleteFromRealm();
            }
        }

        realm.commitTransaction();
        realm.close();
    }

    public String realmGet$id_whishitem() {
        return id_whishitem;
    }

    public String realmGet$title() {
        return title;
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$section() {
        return section;
    }

    public String realmGet$text() {
        return text;
    }

    public String realmGet$url() {
        return url;
    }

    public String realmGet$promo() {
        return promo;
    }
}
