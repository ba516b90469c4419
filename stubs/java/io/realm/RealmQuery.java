// Stand-in for Realm (io.realm), written for this project from its callers: Realm's native core
// cannot run on a JVM, so this is a small in-memory object store with only the members the app calls.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{RealmStore.field(clazz, fieldName), value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(new Object[]{RealmStore.field(clazz, fieldName), value});
        return this;
    }

    /**
     * Live results: they follow every later change to the store.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(store, clazz, new ArrayList<>(conditions), new ArrayList<>());
    }

    /**
     * The stored instance of the first match, or null.
     */
    public E findFirst() {
        List<E> rows = store.select(clazz, conditions, Collections.emptyList());
        return rows.isEmpty() ? null : rows.get(0);
    }
}
