// Stand-in for Realm Java (io.realm, not usable here): a query over the stored objects of a class.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {

    private final List<E> candidates;

    RealmQuery(List<E> candidates) {
        this.candidates = candidates;
    }

    /** Keeps the objects whose String field contains value (case-sensitive, as Realm's default). */
    public RealmQuery<E> contains(String fieldName, String value) {
        List<E> kept = new ArrayList<>();
        for (E e : candidates) {
            Object v = Realm.read(e, Realm.field(e.getClass(), fieldName));
            if (v instanceof String && ((String) v).contains(value)) {
                kept.add(e);
            }
        }
        return new RealmQuery<>(kept);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(candidates);
    }
}
