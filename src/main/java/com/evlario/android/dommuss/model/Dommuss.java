/*
 * Persists the user's dommuss entries in Realm and tracks which one is current. The choice lives
 * in the static field current for the running process and in the "last_selected_dommuss"
 * preference across restarts. currentDommuss looks first in memory, then in the preference, then
 * takes the lowest order, and finally returns an unsaved empty placeholder. syncOnCompletion
 * refreshes the list from DommussAPI, then requests details for whichever entry currentDommuss
 * picks and starts Module.sync. The static writes open their own default Realm and transaction.
 */
package com.evlario.android.dommuss.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evlario.android.dommuss.api.DommussAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.sync.SyncCallback;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evlario_android_dommuss_model_DommussRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Dommuss extends RealmObject implements com_evlario_android_dommuss_model_DommussRealmProxyInterface {
    @PrimaryKey
    public String id_dommuss;
    public String id_user;
    public String title;
    public String picture_dommuss;
    public Integer type;
    public Integer subtype;
    public String zip;
    public String date;
    /**
     * Related Member rows, held as a Realm list on this entry.
     */
    public RealmList<Member> users;
    /**
     * Sort key for the fallback in currentDommuss, where the lowest value wins.
     */
    public Integer order;
    /**
     * Id chosen during this process. It is not persisted by itself, and it is only checked against
     * the store when currentDommuss reads it.
     */
    public static String current;
    public static String TAG = "Dommuss";

    public Dommuss() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Calls Member.removeAll before the upsert. A payload without a "type" key is stored with type
     * -1.
     */
    public static void createFromJSONObject(JSONObject data) {
        Member.removeAll();

        if (!data.has("type")) {
            try {
                data.put("type", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createOrUpdateObjectFromJson(Dommuss.class, data);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Tries the in-memory current id if a stored row has it, then the saved preference id if that
     * row still exists, then the row with the smallest order. That last row is saved as the new
     * preference but not assigned to current. With no rows at all, an empty unmanaged Dommuss is
     * returned, so the result is never null. Example: if current is "a" and no longer stored while
     * the preference "b" still exists, row "b" is returned.
     */
    public static Dommuss currentDommuss(Context context) {

        Dommuss fallbackDommuss = null;

        if (current != null) {
            RealmResults<Dommuss> dommussList = Realm.getDefaultInstance().where(Dommuss.class).equalTo("id_dommuss", current).findAll();
            if (dommussList.size() > 0) {
                return dommussList.first();
            }
        }

        Realm realm = Realm.getDefaultInstance();
        RealmResults<Dommuss> dommussList = realm.where(Dommuss.class)
                .findAll()
                .sort("order", Sort.ASCENDING);

        if (dommussList.size() > 0) {
            RealmResults<Dommuss> selected;


            String id = lastSelectedDommuss(context);

            // The empty string is the preference default and means nothing has been saved yet.
            if (!id.equals("")) {
                selected = realm.where(Dommuss.class)
                        .equalTo("id_dommuss", id)
                        .findAll();

                if (selected.size() > 0) {
                    return selected.first();
                }
            }

            fallbackDommuss = dommussList.first();
            saveLastSelectedDommuss(context, fallbackDommuss.realmGet$id_dommuss());
            return fallbackDommuss;
        }

        return emptyDommuss();
    }

    /**
     * Built with new and never added to Realm, so nothing persists it. Its id, title and picture
     * are "" so that callers can read them without null checks.
     */
    private static Dommuss emptyDommuss() {
        Dommuss emptyDommuss = new Dommuss();
        emptyDommuss.id_dommuss = "";
        emptyDommuss.title = "";
        emptyDommuss.picture_dommuss = "";
        return emptyDommuss;
    }

    /**
     * Returns the stored row with that id, or null when there is none, unlike currentDommuss,
     * which falls back instead.
     */
    public static Dommuss dommussWithIdentifier(String id_dommuss) {
        RealmResults<Dommuss> dommussList = Realm.getDefaultInstance()
                .where(Dommuss.class)
                .equalTo("id_dommuss", id_dommuss)
                .findAll();

        if (dommussList.size() > 0) {
            return dommussList.first();
        }

        return null;
    }

    /**
     * Sets both memory and preference, so the choice survives restarts.
     */
    public static void setCurrentDommuss(Context context, String id_dommuss) {
        current = id_dommuss;
        saveLastSelectedDommuss(context, id_dommuss);
    }

    /**
     * Clears both, so the next currentDommuss call falls back to the lowest-order row and saves
     * that one instead.
     */
    public static void removeCurrentDommuss(Context context) {
        current = null;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("last_selected_dommuss");
        editor.apply();
    }

    private static void saveLastSelectedDommuss(Context context, String id) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("last_selected_dommuss", id);
        editor.apply();
    }

    private static String lastSelectedDommuss(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("last_selected_dommuss", "");
    }

    public static void sync(Context context) {
        syncOnCompletion(context, () -> {
            // Do nothing
        });
    }

    /**
     * Both outcomes of the list request do the same work, so a failed refresh still fetches
     * details for the current entry from what is already stored. currentDommuss runs only after
     * the list request returns, so a freshly fetched list can change which entry is picked. The
     * callback fires when the details request ends, whether it succeeds or fails. Module.sync is
     * started alongside it and is not awaited.
     */
    public static void syncOnCompletion(final Context context, final SyncCallback callback) {

        DommussAPI.getAllDommuss(context, new APICallback() {
            @Override
            public void onSuccess() {
                DommussAPI.getDetailsForDommuss(context, currentDommuss(context).realmGet$id_dommuss(), new APICallback() {
                    @Override
                    public void onSuccess() {
                        callback.onCompletion();
                    }

                    @Override
                    public void onError(String error) {
                        callback.onCompletion();
                    }
                });
                Module.sync(context);
            }

            @Override
            public void onError(String error) {
                DommussAPI.getDetailsForDommuss(context, currentDommuss(context).realmGet$id_dommuss(), new APICallback() {
                    @Override
                    public void onSuccess() {
                        callback.onCompletion();
                    }

                    @Override
                    public void onError(String error) {
                        callback.onCompletion();
                    }
                });
                Module.sync(context);
            }
        });
    }

    /**
     * Refreshes details for the current entry only; the callback fires on success and on error
     * alike.
     */
    public static void getMembersOnCompletion(final Context context, final SyncCallback callback) {
        DommussAPI.getDetailsForDommuss(context, currentDommuss(context).realmGet$id_dommuss(), new APICallback() {
            @Override
            public void onSuccess() {
                callback.onCompletion();
            }

            @Override
            public void onError(String error) {
                callback.onCompletion();
            }
        });
    }

    public static void removeAll() {

        Realm realm = Realm.getDefaultInstance();
        RealmResults<Dommuss> results = realm.where(Dommuss.class).findAll();
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Deletes every stored entry whose id is not in ids, inside one transaction; an empty list
     * deletes all of them. Ids are compared by exact string equality.
     */
    public static void removeNotIn(ArrayList<String> ids) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Dommuss> items = realm.where(Dommuss.class).findAll();

        realm.beginTransaction();

        for (Dommuss item : items) {
            boolean found = false;

            for (String id : ids) {
                if (item.realmGet$id_dommuss().equals(id)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                item.deleteFromRealm();
            }
        }

        realm.commitTransaction();
        realm.close();
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$id_dommuss() {
        return id_dommuss;
    }

    @Override
    public String realmGet$id_user() {
        return id_user;
    }

    @Override
    public Integer realmGet$order() {
        return order;
    }

    @Override
    public String realmGet$picture_dommuss() {
        return picture_dommuss;
    }

    @Override
    public Integer realmGet$subtype() {
        return subtype;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public Integer realmGet$type() {
        return type;
    }

    @Override
    public RealmList realmGet$users() {
        return users;
    }

    @Override
    public String realmGet$zip() {
        return zip;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$id_dommuss(String id_dommuss) {
        this.id_dommuss = id_dommuss;
    }

    @Override
    public void realmSet$id_user(String id_user) {
        this.id_user = id_user;
    }

    @Override
    public void realmSet$order(Integer order) {
        this.order = order;
    }

    @Override
    public void realmSet$picture_dommuss(String picture_dommuss) {
        this.picture_dommuss = picture_dommuss;
    }

    @Override
    public void realmSet$subtype(Integer subtype) {
        this.subtype = subtype;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(Integer type) {
        this.type = type;
    }

    @Override
    public void realmSet$users(RealmList users) {
        this.users = users;
    }

    @Override
    public void realmSet$zip(String zip) {
        this.zip = zip;
    }

    public String getTitle() {
        return title;
    }
}
