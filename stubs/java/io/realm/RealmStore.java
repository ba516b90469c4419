// Stand-in for Realm (io.realm), written for this project from its callers: Realm's native core
// cannot run on a JVM, so this is a small in-memory object store with only the members the app calls.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object store behind one configuration: one list of stored model instances per model class,
 * in insertion order. The models' fields are found by reflection.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    final RealmSchema schema = new RealmSchema();
    // Raised by every commit, so results know when to evaluate again.
    long version;
    private long schemaVersion;
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final List<WeakReference<RealmResults<?>>> observed = new ArrayList<>();
    private Map<Class<?>, List<Object>> beforeTransaction;
    // Classes written from JSON in the open transaction: Realm notifies for these even when the
    // values written equal the stored ones.
    private final Set<Class<?>> written = new HashSet<>();

    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.path);
            if (store == null) {
                // A new store gets the current schema, so no migration runs.
                store = new RealmStore();
                store.schemaVersion = configuration.schemaVersion;
                STORES.put(configuration.path, store);
            } else if (configuration.schemaVersion < store.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + store.schemaVersion + ".");
            } else if (configuration.schemaVersion > store.schemaVersion) {
                if (configuration.migration != null) {
                    configuration.migration.migrate(new DynamicRealm(store), store.schemaVersion, configuration.schemaVersion);
                }
                store.schemaVersion = configuration.schemaVersion;
            }
            return store;
        }
    }

    /**
     * The persisted fields of a model: its own non-static, non-transient fields, by name.
     */
    static Map<String, Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            Map<String, Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new LinkedHashMap<>();
                for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                            field.setAccessible(true);
                            fields.putIfAbsent(field.getName(), field);
                        }
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String name) {
        Field field = fields(clazz).get(name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        return field;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            beforeTransaction = snapshot();
        }
    }

    void commitTransaction() {
        checkInTransaction();
        final List<RealmResults<?>> toNotify = new ArrayList<>();
        synchronized (this) {
            Map<Class<?>, List<Object>> after = snapshot();
            Set<Class<?>> changed = new HashSet<>(after.keySet());
            changed.addAll(beforeTransaction.keySet());
            changed.removeIf(c -> Objects.equals(beforeTransaction.getOrDefault(c, Collections.emptyList()),
                    after.getOrDefault(c, Collections.emptyList())));
            changed.addAll(written);
            written.clear();
            beforeTransaction = null;
            version++;
            for (Iterator<WeakReference<RealmResults<?>>> it = observed.iterator(); it.hasNext(); ) {
                RealmResults<?> results = it.next().get();
                if (results == null) {
                    it.remove();
                } else if (changed.contains(results.clazz) && results.hasListeners()) {
                    toNotify.add(results);
                }
            }
        }
        writeLock.unlock();
        if (!toNotify.isEmpty()) {
            // Listeners always run later on the main looper, whatever thread commits, and here
            // every listener is posted there. Real Realm instead delivers each listener on the
            // looper thread that registered it.
            new Handler(Looper.getMainLooper()).post(() -> {
                for (RealmResults<?> results : toNotify) {
                    results.notifyListeners();
                }
            });
        }
    }

    /**
     * Puts back the objects and field values of the snapshot taken at begin; objects made since
     * are dropped, as Realm discards a cancelled transaction.
     */
    @SuppressWarnings("unchecked")
    void cancelTransaction() {
        checkInTransaction();
        synchronized (this) {
            tables.clear();
            written.clear();
            for (Map.Entry<Class<?>, List<Object>> entry : beforeTransaction.entrySet()) {
                List<RealmObject> table = table(entry.getKey());
                Iterator<Object> values = entry.getValue().iterator();
                while (values.hasNext()) {
                    RealmObject object = (RealmObject) values.next();
                    object.realmDeleted = false;
                    for (Field field : fields(entry.getKey()).values()) {
                        Object value = values.next();
                        if (value instanceof List) {
                            RealmList<Object> list = listOf(field, object);
                            list.clear();
                            list.addAll((List<Object>) value);
                        } else {
                            set(field, object, value);
                        }
                    }
                    table.add(object);
                }
            }
            beforeTransaction = null;
        }
        writeLock.unlock();
    }

    /**
     * Every stored object with its field values (lists copied), per class, to see at commit which
     * classes the transaction changed, including plain field writes on managed objects.
     */
    private Map<Class<?>, List<Object>> snapshot() {
        Map<Class<?>, List<Object>> snapshot = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            List<Object> values = new ArrayList<>();
            for (RealmObject object : entry.getValue()) {
                values.add(object);
                for (Field field : fields(entry.getKey()).values()) {
                    Object value = get(field, object);
                    values.add(value instanceof RealmList ? new ArrayList<>((RealmList<?>) value) : value);
                }
            }
            snapshot.put(entry.getKey(), values);
        }
        return snapshot;
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    synchronized void observe(RealmResults<?> results) {
        observed.add(new WeakReference<>(results));
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> select(Class<E> clazz, List<Object[]> conditions, List<Object[]> sorts) {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : table(clazz)) {
            boolean matches = true;
            for (Object[] condition : conditions) {
                matches &= same(get((Field) condition[0], object), condition[1]);
            }
            if (matches) {
                rows.add((E) object);
            }
        }
        // Stable sorts one after another: the last sort leads, the earlier ones break its ties.
        for (Object[] sort : sorts) {
            Field field = (Field) sort[0];
            Comparator<E> comparator = (a, b) -> compare(get(field, a), get(field, b));
            rows.sort(sort[1] == Sort.DESCENDING ? comparator.reversed() : comparator);
        }
        return rows;
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue()
                    && ((Number) stored).doubleValue() == ((Number) value).doubleValue();
        }
        return Objects.equals(stored, value);
    }

    /**
     * Nulls sort first in ascending order, as in Realm.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E createFromJson(Class<E> clazz, JSONObject json, boolean update) {
        checkInTransaction();
        if (update && primaryKey(clazz) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        written.add(clazz);
        try {
            return (E) fromJson(clazz, json, update);
        } catch (JSONException e) {
            throw new RealmException("Could not map JSON", e);
        }
    }

    /**
     * Finds the stored object by primary key (or makes a new one), then writes the JSON keys that
     * name its fields. Nested objects and lists of objects go through the same path.
     */
    private RealmObject fromJson(Class<?> clazz, JSONObject json, boolean update) throws JSONException {
        Field primaryKey = primaryKey(clazz);
        RealmObject object = null;
        if (primaryKey != null) {
            if (update && !json.has(primaryKey.getName())) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '" + primaryKey.getName() + "'.");
            }
            Object key = json.has(primaryKey.getName()) ? value(primaryKey, json, update) : null;
            for (RealmObject stored : table(clazz)) {
                if (same(get(primaryKey, stored), key)) {
                    object = stored;
                    break;
                }
            }
            if (object != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
        }
        boolean created = object == null;
        if (created) {
            try {
                object = (RealmObject) clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Field field : fields(clazz).values()) {
            if (!json.has(field.getName()) || (field == primaryKey && !created)) {
                continue;
            }
            Object value = value(field, json, update);
            if (field.getType() == RealmList.class) {
                // A managed list is never null: JSON null empties it.
                RealmList<Object> list = listOf(field, object);
                list.clear();
                if (value != null) {
                    list.addAll((List<?>) value);
                }
            } else {
                set(field, object, value);
            }
        }
        if (created) {
            for (Field field : fields(clazz).values()) {
                if (field.getType() == RealmList.class) {
                    listOf(field, object);
                }
            }
            object.realmStore = this;
            table(clazz).add(object);
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    private static RealmList<Object> listOf(Field field, Object object) {
        RealmList<Object> list = (RealmList<Object>) get(field, object);
        if (list == null) {
            list = new RealmList<>();
            set(field, object, list);
        }
        return list;
    }

    /**
     * The JSON value converted to the field's type, with org.json's coercions ("5" reads as 5, 5
     * as "5").
     */
    private Object value(Field field, JSONObject json, boolean update) throws JSONException {
        String name = field.getName();
        Class<?> type = field.getType();
        if (json.isNull(name)) {
            return null;
        } else if (type == String.class) {
            return json.getString(name);
        } else if (type == Integer.class || type == int.class) {
            return json.getInt(name);
        } else if (type == Long.class || type == long.class) {
            return json.getLong(name);
        } else if (type == Double.class || type == double.class) {
            return json.getDouble(name);
        } else if (type == Float.class || type == float.class) {
            return (float) json.getDouble(name);
        } else if (type == Boolean.class || type == boolean.class) {
            return json.getBoolean(name);
        } else if (RealmObject.class.isAssignableFrom(type)) {
            return fromJson(type, json.getJSONObject(name), update);
        } else if (type == RealmList.class) {
            Class<?> elementType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            JSONArray array = json.getJSONArray(name);
            List<Object> elements = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                elements.add(fromJson(elementType, array.getJSONObject(i), update));
            }
            return elements;
        }
        throw new IllegalArgumentException("Unsupported field type " + type + " for " + name);
    }

    /**
     * Removes the objects from the store and from every link that points at them, as Realm does.
     */
    synchronized void delete(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        Set<RealmObject> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmObject object : objects) {
            if (object.realmDeleted || object.realmStore != this) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            deleted.add(object);
        }
        for (RealmObject object : deleted) {
            object.realmDeleted = true;
        }
        for (List<RealmObject> table : tables.values()) {
            table.removeIf(deleted::contains);
        }
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            for (Field field : fields(entry.getKey()).values()) {
                boolean list = field.getType() == RealmList.class;
                if (!list && !RealmObject.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                for (RealmObject object : entry.getValue()) {
                    Object value = get(field, object);
                    if (list && value != null) {
                        ((RealmList<?>) value).removeIf(deleted::contains);
                    } else if (deleted.contains(value)) {
                        set(field, object, null);
                    }
                }
            }
        }
    }
}
