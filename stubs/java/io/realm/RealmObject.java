// Stand-in for Realm (io.realm), written for this project from its callers: Realm's native core
// cannot run on a JVM, so this is a small in-memory object store with only the members the app calls.
package io.realm;

import java.util.Collections;

/**
 * Base class of the models. A managed object is the instance the store holds, so writing its
 * fields inside a transaction changes the stored data.
 */
public abstract class RealmObject {
    transient RealmStore realmStore;
    transient boolean realmDeleted;

    /**
     * False once the object has been deleted; an object never stored counts as valid.
     */
    public final boolean isValid() {
        return !realmDeleted;
    }

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.delete(Collections.singletonList(this));
    }
}
