/*
 * Builds Invitation rows from server JSON and keeps a one-shot invitation code in the default
 * shared preferences. createFromJSONObject first lifts the fields of the nested dommuss and user
 * objects onto the root with flat, so that Realm's JSON import finds them as top-level fields,
 * then writes a new row. The pending code is written by setPendingInvitationCode and removed by
 * the first pendingInvitationCode call that reads it.
 */
package com.evlario.android.dommuss.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Invitation extends RealmObject {
    public static String TAG = "Invitation";

    public String firstname;
    public String lastname;
    public String email;
    public String picture_profile;
    public String picture_dommuss;
    public String code;
    public String title;

    public static Invitation createFromJSONObject(JSONObject data) {

        // Both lifts share one try, so a missing dommuss object stops the block before user is
        // flattened; user runs second, so a key present in both ends up with the user value.
        try {
            flat(data, "dommuss");
            flat(data, "user");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Invitation has no primary key, so each call adds another row; the returned object is
        // managed by the default Realm instance opened above.
        Invitation invitation = realm.createObjectFromJson(Invitation.class, data);
        realm.commitTransaction();

        return invitation;
    }

    public static String pendingInvitationCode(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String pending_invitation_code = prefs.getString("pending_invitation_code", "");
        // Clear the Invitation Code.
        SharedPreferences.Editor ed = prefs.edit();
        ed.remove("pending_invitation_code");
        ed.apply();

        // An empty stored value counts as no code, so setPendingInvitationCode(context, "") has
        // the same effect as never setting one.
        if (pending_invitation_code.equals("")) {
            return null;
        }
        return pending_invitation_code;
    }

    public static void setPendingInvitationCode(Context context, String code) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ed.putString("pending_invitation_code", code);
        ed.apply();
    }

    /**
     * Copies all attributes from <field_name> to the root
     *
     * @param data       json object
     * @param field_name field name to unwrap
     * @throws JSONException if the field is missing or not an object
     */
    static void flat(JSONObject data, String field_name) throws JSONException {
        JSONObject json_data = data.getJSONObject(field_name);
        Iterator<String> keys = json_data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Example: {"user":{"code":"x"}} gains a root "code":"x" while the nested user object
            // stays in place.
            data.put(key, json_data.get(key));
        }
    }

    public String realmGet$firstname() {
        return firstname;
    }

    public String realmGet$lastname() {
        return lastname;
    }

    public String realmGet$email() {
        return email;
    }

    public String realmGet$picture_profile() {
        return picture_profile;
    }

    public String realmGet$picture_dommuss() {
        return picture_dommuss;
    }

    public String realmGet$code() {
        return code;
    }

    public String realmGet$title() {
        return title;
    }

    public String getTitle() {
        return title;
    }
}
