// Stand-in for Realm (io.realm), written for this project from its callers: Realm's native core
// cannot run on a JVM, so this is a small in-memory object store with only the members the app calls.
package io.realm;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

/**
 * A handle on the process-wide store of its configuration. Handles from any thread see the same
 * data. One write transaction runs at a time; a second thread waits in beginTransaction.
 */
public class Realm {
    static File directory;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /**
     * Like Realm, this also sets a default configuration (schema version 0) until
     * setDefaultConfiguration replaces it.
     */
    public static synchronized void init(Context context) {
        directory = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /**
     * The first open of a store takes the configuration's schema version without a migration. A
     * later open with a higher version runs the migration once.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(RealmStore.open(configuration));
    }

    /**
     * The store lives as long as the process, so a handle holds nothing to release.
     */
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        store.beginTransaction();
    }

    /**
     * Change listeners of results whose model class changed run afterwards on the main looper.
     */
    public void commitTransaction() {
        store.commitTransaction();
    }

    /**
     * Discards the transaction's writes: the store is as it was at beginTransaction.
     */
    public void cancelTransaction() {
        store.cancelTransaction();
    }

    /**
     * Upsert by the primary key: keys present in the JSON overwrite, absent keys keep the stored
     * values, unknown keys are ignored.
     */
    public <E extends RealmObject> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        return store.createFromJson(clazz, json, true);
    }

    /**
     * Fails with RealmPrimaryKeyConstraintException when the primary key is already stored.
     */
    public <E extends RealmObject> E createObjectFromJson(Class<E> clazz, JSONObject json) {
        return store.createFromJson(clazz, json, false);
    }
}
