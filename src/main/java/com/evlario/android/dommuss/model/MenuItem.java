/*
 * Keeps menu elements in the default Realm, keyed by the integer id_menu_element, and mirrors the
 * server copy. JSON from the server is upserted as is, MenuAPI is asked to fetch elements for an
 * identifier, and the remove methods clear the table, one element, or every element absent from a
 * list of ids. Each write runs in its own transaction on a Realm instance opened and closed inside
 * the method.
 */
package com.evlario.android.dommuss.model;

import android.content.Context;

import com.evlario.android.dommuss.api.MenuAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.sync.SyncCallback;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONObject;

public class MenuItem extends RealmObject {
    public static String TAG = "MenuItem";

    @PrimaryKey
    public Integer id_menu_element;
    public String id_menu;
    public String text1;
    public String text2;
    public String text3;

    public static void createFromJSONObject(JSONObject data) {

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // No reshaping is done, so the JSON keys must already match the field names; an existing
        // id_menu_element is overwritten rather than duplicated.
        realm.createOrUpdateObjectFromJson(MenuItem.class, data);
        realm.commitTransaction();
        realm.close();
    }

    public static void getItemsForIdentifier(Context context, String identifier) {
        getItemsForIdentifierOnCompletion(context, identifier, () -> {
        });

    }

    /**
     * The completion callback fires on success and on error alike, so callers proceed either way
     * and never see the error text.
     */
    public static void getItemsForIdentifierOnCompletion(Context context, String identifier, final SyncCallback callback) {

        MenuAPI.getItemsForIdentifier(context, identifier, new APICallback() {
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
        RealmResults<MenuItem> menu_items = realm.where(MenuItem.class).findAll();
        realm.beginTransaction();
        menu_items.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void removeItem(String id_menu_element) {
        Realm realm = Realm.getDefaultInstance();
        // The text id is parsed to match the Integer key; anything that is not a decimal integer
        // throws NumberFormatException, and no transaction is opened.
        MenuItem menu_item = realm.where(MenuItem.class).equalTo("id_menu_element", Integer.parseInt(id_menu_element)).findFirst();
        if (menu_item != null) {
            realm.beginTransaction();
            menu_item.deleteFromRealm();
            realm.commitTransaction();
        }

        realm.close();
    }

    public static void removeNotIn(ArrayList<String> ids) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<MenuItem> menu_items = realm.where(MenuItem.class).findAll();
        realm.beginTransaction();
        for (MenuItem menu_item : menu_items) {
            boolean hasId = false;
            for (String id_menu_element : ids) {
                // The stored number is turned into text before comparing, so id 5 survives only if
                // the list holds exactly "5".
                if (String.valueOf(menu_item.id_menu_element).equals(id_menu_element)) {
                    hasId = true;
                    break;
                }
            }
            if (!hasId) {
                menu_item.deleteFromRealm();
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    public Integer realmGet$id_menu_element() {
        return id_menu_element;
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
