// Stand-in for Realm (io.realm), written for this project from its callers: Realm's native core
// cannot run on a JVM, so this is a small in-memory object store with only the members the app calls.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Auto-updating like Realm's results: each read evaluates the query again once the store has
 * changed. Iterating works on a snapshot, so deleting inside a for-each loop is safe.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmStore store;
    final Class<E> clazz;
    private final List<Object[]> conditions;
    private final List<Object[]> sorts;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private List<E> rows;
    private long rowsVersion;
    private boolean observed;

    RealmResults(RealmStore store, Class<E> clazz, List<Object[]> conditions, List<Object[]> sorts) {
        this.store = store;
        this.clazz = clazz;
        this.conditions = conditions;
        this.sorts = sorts;
    }

    private List<E> rows() {
        synchronized (store) {
            // While a transaction is open its own field writes are read at once, as in Realm.
            if (rows == null || rowsVersion != store.version || store.writeLock.isLocked()) {
                rows = store.select(clazz, conditions, sorts);
                rowsVersion = store.version;
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    /**
     * Returns new results. The new field leads and earlier sorts break its ties, as in Realm.
     */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<Object[]> newSorts = new ArrayList<>(sorts);
        newSorts.add(new Object[]{RealmStore.field(clazz, fieldName), sortOrder});
        return new RealmResults<>(store, clazz, conditions, newSorts);
    }

    /**
     * The store is never closed, so results stay valid.
     */
    public boolean isValid() {
        return true;
    }

    public boolean deleteAllFromRealm() {
        List<E> current = rows();
        if (current.isEmpty()) {
            return false;
        }
        store.delete(current);
        return true;
    }

    /**
     * Like Realm, the store holds results weakly: keep a reference to them to go on hearing.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
        synchronized (store) {
            if (!observed) {
                observed = true;
                store.observe(this);
            }
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    boolean hasListeners() {
        return !listeners.isEmpty();
    }

    void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            // A listener removed by an earlier one in this round is skipped.
            if (listeners.contains(listener)) {
                listener.onChange(this);
            }
        }
    }
}
