// Stand-in for Realm Java (io.realm): the served library needs its annotation processor, its
// bytecode transformer and native code, none of which can run here. This default Realm keeps the
// stored objects in memory for the life of the process: copies of them, one per primary key.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<Class<?>, Map<Object, Object>> store = new HashMap<>();
    private static final Realm defaultRealm = new Realm();

    public static Realm getDefaultInstance() {
        return defaultRealm;
    }

    /**
     * Does nothing here, while Realm's close releases this thread's instance, which must not be
     * used after it.
     */
    public void close() {
    }

    /**
     * There is no rollback here: if the transaction throws, the writes already made stay, whereas
     * Realm cancels them.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    /**
     * Returns nothing here, whereas Realm returns the managed copies; in both, the caller's own
     * objects stay unmanaged.
     */
    public <E extends RealmObject> void copyToRealmOrUpdate(Iterable<E> objects) {
        synchronized (store) {
            for (E object : objects) {
                Map<Object, Object> table = store.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>());
                table.put(read(object, primaryKey(object.getClass())), copy(object));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (store) {
            Map<Object, Object> table = store.getOrDefault(clazz, new LinkedHashMap<>());
            return new RealmQuery<>(new ArrayList<>((Collection<E>) (Collection<?>) table.values()));
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    return f;
                }
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no field " + name);
    }

    static Object read(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copy(Object object) {
        try {
            Object copy = object.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(copy, f.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
