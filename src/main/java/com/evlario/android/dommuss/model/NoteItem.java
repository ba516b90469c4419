/*
 * Keeps note elements in the default Realm, keyed by their integer id_note_element, with static
 * helpers that each open the default instance, run at most one write transaction and close it.
 * Records come in from JSON through createOrUpdateObjectFromJson, so a record whose id is already
 * stored replaces the old one. Fetching is handed to NotesAPI, and the completion callback fires
 * whether that request succeeds or fails. removeItem and removeNotIn take ids as strings and
 * compare them against the integer key, which lets a caller prune local records down to a given
 * set.
 */
package com.evlario.android.dommuss.model;

import android.content.Context;

import com.evlario.android.dommuss.api.NotesAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.sync.SyncCallback;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONObject;

public class NoteItem extends RealmObject {

    @PrimaryKey
    public Integer id_note_element;
    public String id_note;
    public String title;
    public String text;
    public String date;

    public static void removeAll() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<NoteItem> items = realm.where(NoteItem.class).findAll();
        realm.beginTransaction();
        items.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void createFromJSONObject(JSONObject data){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createOrUpdateObjectFromJson(NoteItem.class, data);
        realm.commitTransaction();
        realm.close();
    }

    public static void getItemsForIdentifier(final Context context, final String id_note) {
        // Fire-and-forget form: the empty callback discards the completion signal.
        getItemsForIdentifierOnCompletion(context, id_note, new SyncCallback() {
            @Override
            public void onCompletion() {

            }
        });
    }

    public static void getItemsForIdentifierOnCompletion(final Context context, final String id_note, final SyncCallback callback) {

        NotesAPI.getItemsForIdentifier(context, id_note, new APICallback() {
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

    public static void removeItem(String id_note_element) {
        Realm realm = Realm.getDefaultInstance();
        // Integer.parseInt throws NumberFormatException for a non-numeric id before any
        // transaction is opened; an unknown id does nothing.
        NoteItem item = realm.where(NoteItem.class).equalTo("id_note_element", Integer.parseInt(id_note_element)).findFirst();
        if(item != null) {
            realm.beginTransaction();
            item.deleteFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    public static void removeNotIn(ArrayList<String> id_note_elements) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<NoteItem> items = realm.where(NoteItem.class).findAll();
        realm.beginTransaction();
        // Each stored id is turned into its decimal string and matched against the list, so "7"
        // keeps item 7 while "07" does not; an empty list deletes every item.
        for(NoteItem item : items) {
            boolean contains = false;
            for(String id_note_element : id_note_elements) {
                if(String.valueOf(item.id_note_element).equals(id_note_element)) {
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

    public Integer realmGet$id_note_element() {
        return id_note_element;
    }

    public String realmGet$title() {
        return title;
    }

    public String realmGet$text() {
        return text;
    }
}
