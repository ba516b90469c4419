/*
 * Member rows hold a user's id, name, colour and profile picture in the default Realm, keyed by
 * id_user; removeAll wipes the whole table in one write transaction, and the realmGet$ methods
 * return the fields.
 */
package com.evlario.android.dommuss.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

public class Member extends RealmObject {
    public static String TAG = "Member";

    @PrimaryKey
    public String id_user;
    public String firstname;
    public String lastname;
    public String color;
    public String picture_profile;

    public static void removeAll() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Member> members = realm.where(Member.class).findAll();
        realm.beginTransaction();
        // The results are deleted inside the transaction opened just before, since Realm rejects
        // deletes outside one.
        members.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public String realmGet$id_user() {
        return id_user;
    }

    public String realmGet$firstname() {
        return firstname;
    }

    public String realmGet$lastname() {
        return lastname;
    }

    public String realmGet$color() {
        return color;
    }

    public String realmGet$picture_profile() {
        return picture_profile;
    }
}
