/*
 * Holds the signed-in account as a Realm record keyed by id_user, plus the last entered email in
 * default shared preferences. Login state is read from the table itself: any stored User counts as
 * logged in, and currentUser returns the first one. Account data arrives as JSON through
 * createOrUpdateObjectFromJson and is refreshed through UserAPI. logout clears the User table, the
 * auth token, the other listed model tables and the stored purchase-token preferences, so
 * afterwards isUserLogged returns false.
 */
package com.evlario.android.dommuss.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evlario.android.dommuss.api.API;
import com.evlario.android.dommuss.api.UserAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.sync.SyncCallback;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class User extends RealmObject {
    public static String TAG = "User";

    @PrimaryKey
    public String id_user;
    public String email;
    public String firstname;
    public String lastname;
    public String birthdate;
    public Long created_date;
    public String subscription_expiration_date;
    public Integer push_status;
    public String color;
    public Integer all_access;
    public String picture_profile;
    public String city;
    public String email_period;

    public static void saveLastEmail(Context context, String email) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("last_email", email);
        editor.apply();
    }

    public static String lastEmail(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty string is returned when no email has been saved.
        return prefs.getString("last_email", "");
    }

    public static void sync(Context context) {
        syncOnCompletion(context, new SyncCallback() {
            @Override
            public void onCompletion() {

            }
        });
    }

    public static void syncOnCompletion(final Context context, final SyncCallback callback) {
        // Both requests start right away without waiting for each other; only getAccount drives
        // the callback, which runs on success or error.
        UserAPI.getAccount(context, new APICallback() {
            @Override
            public void onSuccess() {
                callback.onCompletion();
            }

            @Override
            public void onError(String errorMessageId) {
                callback.onCompletion();
            }
        });
        // The access-date update's outcome is ignored either way.
        UserAPI.updateAccessDate(context, new APICallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorMessageId) {
            }
        });
    }

    public static Boolean isUserLogged() {
        Realm realm = Realm.getDefaultInstance();
        // Any count of stored users above zero counts as logged in.
        Boolean isLogged = realm.where(User.class).findAll().size() > 0;
        realm.close();
        return isLogged;
    }

    public static User currentUser() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<User> currentUser = realm.where(User.class).findAll();
        if (currentUser.size() > 0) {
            // With several stored users, only the first in query order is returned.
            return currentUser.first();
        }

        return null;
    }

    public static void logout(Context context) {
        // The User table is cleared first, so the user reads as logged out even before the
        // remaining tables are emptied.
        removeAll();

        API.clearAuthToken(context);

        Dommuss.removeAll();
        Module.removeAll();
        Notification.removeAll();
        ListItem.removeAll();
        NoteItem.removeAll();
        FileItem.removeAll();
        ContactItem.removeAll();
        CalendarItem.removeAll();

        // Purchase-token keys are removed with apply, which writes to disk asynchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove("purchaseToken");
        editor.remove("purchaseTokenAlreadyUsed");
        editor.apply();
    }

    public static Boolean isAdmin(Context context) {
        // The current user is admin when its id equals the id_user of the current Dommuss; a
        // missing user short-circuits to false before Dommuss is consulted.
        return User.currentUser()!= null
                && User.currentUser().id_user.equals(Dommuss.currentDommuss(context).id_user);
    }

    public static void removeAll() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<User> user = realm.where(User.class).findAll();
        realm.beginTransaction();
        user.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public void changePicture(String picturePath) {
        Realm realm = Realm.getDefaultInstance();
        // The field write sits inside a transaction on the default instance, as Realm requires for
        // changing stored objects.
        realm.beginTransaction();
        picture_profile = picturePath;
        realm.commitTransaction();
        realm.close();
    }


    public static void createFromJSONObject(JSONObject data){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // A payload whose id_user matches the stored record updates it in place rather than adding
        // a second user.
        realm.createOrUpdateObjectFromJson(User.class, data);
        realm.commitTransaction();
        realm.close();
    }

    public String realmGet$id_user() {
        return id_user;
    }

    public String realmGet$email() {
        return email;
    }

    public String realmGet$firstname() {
        return firstname;
    }

    public String realmGet$lastname() {
        return lastname;
    }

    public String realmGet$birthdate() {
        return birthdate;
    }

    public Long realmGet$created_date() {
        return created_date;
    }

    public String realmGet$subscription_expiration_date() {
        return subscription_expiration_date;
    }

    public Integer realmGet$push_status() {
        return push_status;
    }

    public String realmGet$color() {
        return color;
    }

    public Integer realmGet$all_access() {
        return all_access;
    }

    public String realmGet$picture_profile() {
        return picture_profile;
    }

    public String realmGet$city() {
        return city;
    }

    public String realmGet$email_period() {
        return email_period;
    }
}
