/*
 * Keeps contact entries in Realm, keyed by id_contact_element. It fetches contacts through
 * ContactsAPI, upserts one from JSON, and deletes one entry, all entries, or those the server no
 * longer lists. Each static write gets the default Realm itself and runs inside its own
 * transaction rather than joining one held by the caller.
 */
package com.evlario.android.dommuss.model;

import android.content.Context;

import com.evlario.android.dommuss.api.ContactsAPI;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.sync.SyncCallback;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evlario_android_dommuss_model_ContactItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

import org.json.JSONObject;

public class ContactItem extends RealmObject implements com_evlario_android_dommuss_model_ContactItemRealmProxyInterface {
    @PrimaryKey
    public Integer id_contact_element;
    public String id_contact;
    public String name;
    public String phone;
    public String date;
    public String email;
    public String address;
    public String url;

    public ContactItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Upserts by id_contact_element. On a RuntimeException the transaction is cancelled and the
     * Realm closed before rethrowing, so no partial write is committed.
     */
    public static void createFromJSONObject(JSONObject data) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        try {
            realm.createOrUpdateObjectFromJson(ContactItem.class, data);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            realm.close();
            throw e;
        }
        realm.commitTransaction();
        realm.close();
    }


    /**
     * Fire-and-forget form of the fetch below, passing a callback that does nothing.
     */
    public static void getItemsForIdentifier(final Context context, String identifier) {
        getItemsForIdentifierOnCompletion(context, identifier, () -> {
            // Do nothing
        });
    }

    /**
     * The callback runs on success and on error alike, so callers learn only that the request
     * finished, not whether it worked; the error text is dropped.
     */
    public static void getItemsForIdentifierOnCompletion(final Context context, String identifier, final SyncCallback callback) {
        ContactsAPI.getItemsForIdentifier(context, identifier, new APICallback() {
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
        RealmResults<ContactItem> results = realm.where(ContactItem.class).findAll();
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void removeItem(String id) {
        Realm realm = Realm.getDefaultInstance();

        // A non-numeric id makes Integer.parseInt throw NumberFormatException before any
        // transaction begins.
        ContactItem item = realm.where(ContactItem.class).equalTo("id_contact_element", Integer.parseInt(id)).findFirst();

        if (item != null) {
            realm.beginTransaction();
            item.deleteFromRealm();
            realm.commitTransaction();
        }

        realm.close();
    }

    /**
     * Keeps only contacts whose id appears in ids and deletes the rest in one transaction; an
     * empty list deletes every contact. Ids are compared as strings, so "12" matches 12 but "012"
     * does not.
     */
    public static void removeNotIn(ArrayList<String> ids) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ContactItem> items = realm.where(ContactItem.class).findAll();

        realm.beginTransaction();

        for (ContactItem item : items) {
            boolean found = false;

            for (String id : ids) {
                if (String.valueOf(item.realmGet$id_contact_element()).equals(id)) {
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
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$id_contact() {
        return id_contact;
    }

    @Override
    public Integer realmGet$id_contact_element() {
        return id_contact_element;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$id_contact(String id_contact) {
        this.id_contact = id_contact;
    }

    @Override
    public void realmSet$id_contact_element(Integer id_contact_element) {
        this.id_contact_element = id_contact_element;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
