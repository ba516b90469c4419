// Stand-in for Realm (io.realm), written for this project from its callers: Realm's native core
// cannot run on a JVM, so this is a small in-memory object store with only the members the app calls.
package io.realm.internal;

/**
 * No class implements it here: the store keeps the model instances themselves.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
